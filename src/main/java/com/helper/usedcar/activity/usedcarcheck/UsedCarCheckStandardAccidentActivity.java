/*
 * Form page for the standard accident definition, started for a result. If a previous result bean
 * is passed in it fills both fields from it, then validates and posts the trimmed input as JSON.
 * Validation checks the condition field first, then the accident field, and stops at the first
 * empty one. A successful save both posts an EventBus event and sets RESULT_OK before closing, so
 * the caller can react either way.
 */
package com.helper.usedcar.activity.usedcarcheck;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.admin.frameworks.R;
import com.example.admin.frameworks.utils.GsonUtil;
import com.example.admin.frameworks.utils.Util;
import com.helper.usedcar.base.BaseActivityNew;
import com.helper.usedcar.bean.eventbus.UsedCarUpdateSaveCheckTypesMessageEvent;
import com.helper.usedcar.bean.response.BaseDataResponse;
import com.helper.usedcar.bean.response.StandardAccidentGetScoreResultBean;
import com.helper.usedcar.http.HttpApi;
import com.helper.usedcar.http.callback.JsonCallback;
import com.lionbridge.helper.utils.ToastUtils;
import com.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 标准事故定义：车况与事故情况
 */
public class UsedCarCheckStandardAccidentActivity extends BaseActivityNew {
    private String carId;
    private EditText etCondition;
    private EditText etAccident;

    public static void goActivity(Activity activity, String carId, int requestCode, StandardAccidentGetScoreResultBean bean) {
        Intent intent = new Intent(activity, UsedCarCheckStandardAccidentActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("bean", bean);
        // The bean may be null, and then the form starts empty. The request code belongs to the
        // caller.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_used_car_check_standard_accident;
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("标准事故定义");
        mCommonToolbar.setLeftImageview(R.drawable.titlebar_back);
        mCommonToolbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // carId goes into the saved bean and into the request query.
        carId = getIntent().getStringExtra("carId");
        etCondition = findViewById(R.id.etCondition);
        etAccident = findViewById(R.id.etAccident);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveScoreResult();
            }
        });
    }

    @Override
    public void initData() {
        // This runs after initView, so both EditText fields already exist when they are prefilled.
        StandardAccidentGetScoreResultBean bean = (StandardAccidentGetScoreResultBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            etCondition.setText(StringUtils.getString(bean.condition));
            etAccident.setText(StringUtils.getString(bean.accident));
        }
    }

    /**
     * 保存标准事故定义
     */
    private void saveScoreResult() {
        // A new bean is built from the form, so nothing from the prefill bean is sent except what
        // is still in the fields.
        StandardAccidentGetScoreResultBean bean = new StandardAccidentGetScoreResultBean();
        bean.carId = carId;
        // The text is trimmed, so input of only spaces reaches the isEmpty check as an empty
        // string.
        bean.condition = Util.toStringUtil(etCondition);
        bean.accident = Util.toStringUtil(etAccident);
        // Stops at the first empty field, and no request is sent.
        if (StringUtils.isEmpty(bean.condition)) {
            ToastUtils.showToast("请输入车况");
            return;
        }
        if (StringUtils.isEmpty(bean.accident)) {
            ToastUtils.showToast("请输入事故情况");
            return;
        }
        // The bean is sent as the JSON body, with carId also in the query.
        HttpApi.usedCarCheckSaveScoreResult(carId, GsonUtil.GsonString(bean), new JsonCallback<BaseDataResponse>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse response) {
                try {
                    if (response.getSuccess() == 1) {
                        // The event carries the standard-accident request code. RESULT_OK also
                        // goes to the activity that started this page.
                        EventBus.getDefault().post(new UsedCarUpdateSaveCheckTypesMessageEvent(UsedCarCheckInfoActivity.StandardAccdientReqCode));
                        setResult(RESULT_OK);
                        finish();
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
                ToastUtils.showToast(R.string.common_server_error);
                dismissDialog();
            }
        });
    }
}
