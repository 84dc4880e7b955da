/*
 * Check-entry page: it fetches the check options, groups them on screen as checkboxes under their
 * item name, and pre-ticks those whose code is in the chosen map passed in. Saving reads every
 * checkbox back through its tag and builds one request entry per item name. It posts the result to
 * the server as a JSON array. On success it notifies listeners through EventBus and closes,
 * without setting an activity result. checkBoxes is the only link between what is shown and what
 * is saved, so it must hold every checkbox that is created.
 */
package com.helper.usedcar.activity.usedcarcheck;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.frameworks.R;
import com.example.admin.frameworks.utils.GsonUtil;
import com.helper.usedcar.activity.CarAddActivity;
import com.helper.usedcar.base.BaseActivityNew;
import com.helper.usedcar.bean.CheckBean;
import com.helper.usedcar.bean.eventbus.UsedCarUpdateSaveCheckTypesMessageEvent;
import com.helper.usedcar.bean.request.CheckInfoReqBean;
import com.helper.usedcar.bean.response.BaseDataResponse;
import com.helper.usedcar.http.HttpApi;
import com.helper.usedcar.http.callback.JsonCallback;
import com.lionbridge.helper.utils.ToastUtils;
import com.mvp.lionbridge.utils.SerializableMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 检测信息录入：按检测项勾选检测选项
 */
public class UsedCarCheckDetailActivity extends BaseActivityNew {
    private String carId;
    /*已选的选项 optId -> optId*/
    private Map<String, String> chosen;
    private LinearLayout llCheckItems;
    private List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * isSaveCheckInfo 本页不使用
     */
    public static void goActivity(Activity activity, String carId, boolean isSaveCheckInfo, Map<String, String> chosen) {
        // The map is wrapped so it can travel as one serializable extra. The page is started with
        // startActivity, so callers learn of a save through the EventBus event, not
        // onActivityResult.
        SerializableMap map = new SerializableMap();
        map.setMap(chosen);
        Intent intent = new Intent(activity, UsedCarCheckDetailActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("chosen", map);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_used_car_check_detail;
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("检测信息");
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
        carId = getIntent().getStringExtra("carId");
        // Every caller must supply "chosen", as goActivity does. Only its keys are used, as option
        // codes.
        chosen = ((SerializableMap) getIntent().getSerializableExtra("chosen")).getMap();
        llCheckItems = findViewById(R.id.llCheckItems);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCheckInfo();
            }
        });
    }

    @Override
    public void initData() {
        // initData runs after initView in BaseActivityNew, so llCheckItems and chosen are ready
        // before showOptions is called. The menu type goes out as its enum name.
        HttpApi.ucGetDropDownMenuList(CarAddActivity.DropDownMenu.CONFIGUR, "CHK0001", new JsonCallback<BaseDataResponse<List<CheckBean.DataBean>>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<CheckBean.DataBean>> response) {
                try {
                    if (response.getSuccess() == 1) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            showOptions(response.getData());
                        } else {
                            ToastUtils.showToast(R.string.common_no_data);
                        }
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

    /**
     * 选项按检测项分组显示，已选的打勾
     */
    private void showOptions(List<CheckBean.DataBean> list) {
        // The LinkedHashMap keeps groups in order of first appearance. For example, options A1,
        // B1, A2 give header A with A1 and A2, then header B with B1.
        Map<String, LinearLayout> groups = new LinkedHashMap<>();
        for (CheckBean.DataBean bean : list) {
            // Options are grouped by getCodeGrpNm. Each new group name adds a header TextView and
            // a vertical container to llCheckItems.
            LinearLayout group = groups.get(bean.getCodeGrpNm());
            if (group == null) {
                TextView tvItem = new TextView(mActivity);
                tvItem.setText(bean.getCodeGrpNm());
                group = new LinearLayout(mActivity);
                group.setOrientation(LinearLayout.VERTICAL);
                llCheckItems.addView(tvItem);
                llCheckItems.addView(group);
                groups.put(bean.getCodeGrpNm(), group);
            }
            CheckBox checkBox = new CheckBox(mActivity);
            checkBox.setText(bean.getCodeNm());
            // An option starts ticked when its code is a key of chosen.
            checkBox.setChecked(chosen.containsKey(bean.getCode()));
            // The tag carries the option bean so saveCheckInfo can recover its group and code.
            checkBox.setTag(bean);
            group.addView(checkBox);
            // Kept in response order for saveCheckInfo.
            checkBoxes.add(checkBox);
        }
    }

    /**
     * 保存检测信息：每个检测项一条，带其勾选的选项
     */
    private void saveCheckInfo() {
        // Builds one entry per group in display order. For example, with A1 ticked, A2 not ticked
        // and B1 not ticked, it sends [{grpNm A, [A1]}, {grpNm B, []}].
        Map<String, CheckInfoReqBean> items = new LinkedHashMap<>();
        for (CheckBox checkBox : checkBoxes) {
            CheckBean.DataBean bean = (CheckBean.DataBean) checkBox.getTag();
            CheckInfoReqBean item = items.get(bean.getCodeGrpNm());
            // The entry is created before the checked test, so a group with nothing ticked is
            // still sent, with an empty list. If the options never loaded, the JSON is an empty
            // array.
            if (item == null) {
                item = new CheckInfoReqBean();
                item.carId = carId;
                item.grpNm = bean.getCodeGrpNm();
                item.sysScoreDtlRecList = new ArrayList<>();
                items.put(item.grpNm, item);
            }
            // Only ticked boxes add their code as optId.
            if (checkBox.isChecked()) {
                CheckInfoReqBean.SysScoreDtlRecList opt = new CheckInfoReqBean.SysScoreDtlRecList();
                opt.optId = bean.getCode();
                item.sysScoreDtlRecList.add(opt);
            }
        }
        // carId is sent both as a query parameter and inside every entry of the JSON body.
        HttpApi.usedCarCheckSaveCheckInfo(carId, GsonUtil.GsonString(new ArrayList<>(items.values())), new JsonCallback<BaseDataResponse>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse response) {
                try {
                    if (response.getSuccess() == 1) {
                        // The event carries the check-info request code, so listeners can tell
                        // which section was saved.
                        EventBus.getDefault().post(new UsedCarUpdateSaveCheckTypesMessageEvent(UsedCarCheckInfoActivity.CheckInfoReqCode));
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
