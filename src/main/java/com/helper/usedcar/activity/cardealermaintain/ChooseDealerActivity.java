/*
 * Loads the dealer list from the server when the page opens and shows each dealer by its toString,
 * which is the dealer name. Tapping a row sends the chosen SearchSplByListResBean back to the
 * caller and closes the page. Until a non-empty list arrives the ListView has no adapter, so
 * nothing can be tapped.
 */
package com.helper.usedcar.activity.cardealermaintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.admin.frameworks.R;
import com.example.admin.frameworks.base.BaseActivity;
import com.helper.usedcar.bean.response.BaseDataResponse;
import com.helper.usedcar.bean.response.SearchSplByListResBean;
import com.helper.usedcar.http.HttpApi;
import com.helper.usedcar.http.callback.JsonCallback;
import com.lionbridge.helper.utils.ToastUtils;

import java.util.List;

/**
 * 选择所属车商
 */
public class ChooseDealerActivity extends BaseActivity {
    private ListView lvDealer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_dealer);
        initTitleBar();
        lvDealer = findViewById(R.id.lvDealer);
        // The listener is set before the request starts, but it only fires once the adapter is
        // filled.
        lvDealer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The key "mfrId" holds the whole dealer bean, which is Serializable, not just an
                // id. The result code is 38185, so the caller must match that value.
                data.putExtra("mfrId", (SearchSplByListResBean) parent.getItemAtPosition(position));
                setResult(38185, data);
                finish();
            }
        });
        // The request starts only after the list view and its listener exist.
        searchSplByList();
    }

    /**
     * 获取车商列表
     */
    private void searchSplByList() {
        HttpApi.searchSplByList(new JsonCallback<BaseDataResponse<List<SearchSplByListResBean>>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<SearchSplByListResBean>> response) {
                try {
                    if (response.getSuccess() == 1) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            // The response list is passed directly to the adapter.
                            lvDealer.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, response.getData()));
                        } else {
                            ToastUtils.showToast(R.string.common_no_data);
                        }
                    } else {
                        ToastUtils.showToast(response.getInfo());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.common_server_error);
                } finally {
                    // The dialog closes whether the response was usable or not.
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
