/*
 * Two-step picker that reuses one ListView: it first lists the provinces passed in the Intent,
 * then the cities of the tapped province, fetched from the server. The province field is the only
 * state and decides which step a tap belongs to. A tap in the second step returns both choices to
 * the caller and closes the page. If the city fetch fails or comes back empty, the province list
 * stays on screen and province stays null, so the user can tap again.
 */
package com.helper.usedcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.admin.frameworks.R;
import com.example.admin.frameworks.base.BaseActivity;
import com.helper.usedcar.bean.response.BaseDataResponse;
import com.helper.usedcar.http.HttpApi;
import com.helper.usedcar.http.callback.JsonCallback;
import com.lionbridge.helper.bean.DictionaryBean;
import com.lionbridge.helper.utils.ToastUtils;

import java.util.List;

/**
 * 选择地区：先选省份，再选城市
 */
public class UsedCarChooseAreaActivity extends BaseActivity {
    private ListView lvArea;
    /*已选省份，为空时列表显示省份*/
    private DictionaryBean province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_car_choose_area);
        initTitleBar();
        lvArea = findViewById(R.id.lvArea);
        // The caller must put a serializable List of DictionaryBean under "listobj". The cast is
        // unchecked.
        showList((List<DictionaryBean>) getIntent().getSerializableExtra("listobj"));
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictionaryBean bean = (DictionaryBean) parent.getItemAtPosition(position);
                // A null province means the province list is on screen. It is set only after a
                // non-empty city list has replaced the adapter.
                if (province == null) {
                    getCityList(bean);
                } else {
                    Intent data = new Intent();
                    data.putExtra("pareaList", province);
                    data.putExtra("pcityList", bean);
                    // The result code is 4096, not RESULT_OK, so the caller must check for 4096.
                    // The province and city go back as serializable extras.
                    setResult(4096, data);
                    finish();
                }
            }
        });
    }

    /**
     * Each row shows the item's toString, and the whole adapter is replaced rather than updated.
     */
    private void showList(List<DictionaryBean> list) {
        lvArea.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, list));
    }

    /**
     * 获取省份下的城市
     */
    private void getCityList(final DictionaryBean prv) {
        // The province's key is sent as prvCode.
        HttpApi.ucGetCityList(prv.getKey(), new JsonCallback<BaseDataResponse<List<DictionaryBean>>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<DictionaryBean>> response) {
                try {
                    if (response.getSuccess() == 1) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            // The province is recorded together with the list swap, so later taps
                            // pick a city.
                            province = prv;
                            showList(response.getData());
                        } else {
                            ToastUtils.showToast(R.string.common_no_data);
                        }
                    } else {
                        ToastUtils.showToast(response.getInfo());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.common_server_error);
                } finally {
                    // The finally block closes the dialog on every success-path outcome, including
                    // parse failures. handleError closes it when the request itself fails.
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
}
