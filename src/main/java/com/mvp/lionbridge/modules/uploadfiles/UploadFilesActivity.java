/*
 * Lists the files already stored for each configuration code and, unless the screen is read-only,
 * lets the user pick a file and upload it. onCreate builds a label, a file-list TextView and an
 * optional upload button for each code, then requests that code's list. A button stores its code
 * in pickCfgCd before starting the system picker. onActivityResult reads the chosen content into
 * memory and uploads it under that code, and a successful upload requests the list again.
 * Subclasses change the base URL and the picker's MIME type.
 */
package com.mvp.lionbridge.modules.uploadfiles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.frameworks.R;
import com.example.admin.frameworks.base.BaseActivity;
import com.helper.usedcar.bean.VehSrcInfBean;
import com.helper.usedcar.bean.response.BaseDataResponse;
import com.helper.usedcar.http.HttpApi;
import com.helper.usedcar.http.callback.JsonCallback;
import com.lionbridge.helper.utils.ToastUtils;
import com.mvp.lionbridge.utils.SerializableMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附件上传：按配置编码列出已上传的文件，非只读时可选文件上传
 */
public class UploadFilesActivity extends BaseActivity {
    /**
     * Matched in onActivityResult so that results from other launches are ignored.
     */
    private static final int PickFileReqCode = 100;
    /*配置编码 -> 主键id*/
    private Map<String, String> pkIdMap;
    /*配置编码 -> 文件列表*/
    private Map<String, TextView> fileViews = new HashMap<>();
    /*正在上传的配置编码*/
    private String pickCfgCd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_files);
        initTitleBar();
        Bundle bundle = getIntent().getExtras();
        // The extras and the pkIdMap entry are required; without them this line throws a
        // NullPointerException.
        pkIdMap = ((SerializableMap) bundle.getSerializable("pkIdMap")).getMap();
        boolean onlyRead = bundle.getBoolean("onlyRead");
        LinearLayout llUploadFiles = findViewById(R.id.llUploadFiles);
        // cfgCdList 形如 'VEH001','VEH006'
        for (String code : bundle.getString("cfgCdList", "").replace("'", "").split(",")) {
            if (code.isEmpty()) {
                continue;
            }
            final String cfgCd = code;
            TextView tvCode = new TextView(mActivity);
            tvCode.setText(cfgCd);
            TextView tvFiles = new TextView(mActivity);
            // Registered before getFileList, so the callback can find this code's TextView.
            fileViews.put(cfgCd, tvFiles);
            llUploadFiles.addView(tvCode);
            llUploadFiles.addView(tvFiles);
            if (!onlyRead) {
                Button btnUpload = new Button(mActivity);
                btnUpload.setText("上传");
                btnUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only one pick is tracked at a time; pressing a second button before the
                        // result arrives changes the code the file is uploaded under.
                        pickCfgCd = cfgCd;
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType(getMimeType());
                        startActivityForResult(intent, PickFileReqCode);
                    }
                });
                llUploadFiles.addView(btnUpload);
            }
            // Each list request fills only this code's TextView when it answers.
            getFileList(cfgCd);
        }
    }

    /**
     * 请求的路径
     */
    protected String getBaseUrl() {
        // The base URL comes from the trueUrl extra; UploadVedioFilesActivity may replace it.
        return getIntent().getStringExtra("trueUrl");
    }

    /**
     * 可选的文件类型
     */
    protected String getMimeType() {
        return "image/*";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result with no Uri.
        if (requestCode != PickFileReqCode || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the stream in 8 KB chunks until read returns -1, so the whole file is in
            // memory before the upload starts.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            uploadFile(pickCfgCd, uri.getLastPathSegment(), out.toByteArray());
        } catch (Exception e) {
            // Any failure while opening or reading, including a null stream, ends in this toast
            // and no upload is made.
            ToastUtils.showToast("读取文件失败");
        }
    }

    /**
     * 获取已上传的文件
     */
    private void getFileList(final String cfgCd) {
        HttpApi.getUploadFileList(getBaseUrl(), pkIdMap.get(cfgCd), cfgCd, new JsonCallback<BaseDataResponse<List<VehSrcInfBean.ImageBean>>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<VehSrcInfBean.ImageBean>> response) {
                try {
                    // A success value of 1 means the list can be shown; any other value shows the
                    // server's info text instead.
                    if (response.getSuccess() == 1) {
                        StringBuilder names = new StringBuilder();
                        if (response.getData() != null) {
                            for (VehSrcInfBean.ImageBean bean : response.getData()) {
                                names.append(bean.fileRem).append("\n");
                            }
                        }
                        // A null or empty list shows 暂无文件; otherwise trim drops the newline after
                        // the last fileRem.
                        fileViews.get(cfgCd).setText(names.length() > 0 ? names.toString().trim() : "暂无文件");
                    } else {
                        ToastUtils.showToast(response.getInfo());
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, such as a null response, shows the
                    // generic server error.
                    ToastUtils.showToast(R.string.common_server_error);
                } finally {
                    // Placed in finally so the dialog closes on every path through the reply.
                    dismissDialog();
                }
            }

            @Override
            public void handleError(Throwable error) {
                ToastUtils.showToast(R.string.common_server_error);
                dismissDialog();
            }
        });
    }

    /**
     * 上传文件，成功后刷新该编码的文件列表
     */
    private void uploadFile(final String cfgCd, String fileName, byte[] bytes) {
        HttpApi.uploadFile(getBaseUrl(), pkIdMap.get(cfgCd), cfgCd, fileName, bytes, new JsonCallback<BaseDataResponse>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse response) {
                try {
                    if (response.getSuccess() == 1) {
                        ToastUtils.showToast("上传成功");
                        // Requests this code's list again so the new file appears.
                        getFileList(cfgCd);
                    } else {
                        ToastUtils.showToast(response.getInfo());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.common_server_error);
                } finally {
                    dismissDialog();
                }
            }

            @Override
            public void handleError(Throwable error) {
                // Dismissed here too, so an error does not leave the progress dialog showing.
                ToastUtils.showToast(R.string.common_server_error);
                dismissDialog();
            }
        });
    }
}
