/*
 * Shows the inspection-info entry screen for one used car. It sends the inspector to sub-screens
 * for car details, document, car and equipment photos, video, scored inspection items and the
 * standard accident definition. initView reads the car id and car type from the serialized list
 * item in the launching Intent, and initData uses the id to fetch the accident result. Two flags
 * record which sections are saved: the result fetch sets the accident flag, and EventBus messages
 * from sub-screens set the inspection or accident flag. Commit sends the car id with state "2"
 * and, on success, closes the screen and posts a list-refresh event.
 */
package com.helper.usedcar.activity.usedcarcheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.frameworks.R;
import com.example.admin.frameworks.utils.GsonUtil;
import com.google.gson.Gson;
import com.helper.usedcar.activity.CarAddActivity;
import com.helper.usedcar.base.BaseActivityNew;
import com.helper.usedcar.bean.eventbus.UsedCarRefreshCheckListMessageEvent;
import com.helper.usedcar.bean.eventbus.UsedCarUpdateSaveCheckTypesMessageEvent;
import com.helper.usedcar.bean.request.CheckInfoReqBean;
import com.helper.usedcar.bean.request.DetectionModifyReqBean;
import com.helper.usedcar.bean.response.BaseDataResponse;
import com.helper.usedcar.bean.response.CheckCarListResBean;
import com.helper.usedcar.bean.response.StandardAccidentGetScoreResultBean;
import com.helper.usedcar.http.HttpApi;
import com.helper.usedcar.http.callback.JsonCallback;
import com.lionbridge.helper.ConfigNew;
import com.lionbridge.helper.utils.ToastUtils;
import com.lionbridge.helper.utils.Utils;
import com.mvp.lionbridge.modules.uploadfiles.UploadFilesActivity;
import com.mvp.lionbridge.modules.uploadfiles.UploadVedioFilesActivity;
import com.mvp.lionbridge.utils.SerializableMap;
import com.utils.GsonUtils;
import com.utils.LogUtils;
import com.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目描述：二手车检测信息单据录入
 */
public class UsedCarCheckInfoActivity extends BaseActivityNew {
    /**
     * Passed on to the detail screen; it becomes true only when a sub-screen posts an event of
     * type CheckInfoReqCode.
     */
    private boolean isSaveCheckInfo = false;
    /**
     * True once the score result returns both a condition and an accident value, or once a
     * StandardAccdientReqCode event arrives; while false, a saved inspection opens the accident
     * screen automatically.
     */
    private boolean isSaveStandardAccdient = false;

    /**
     * Defaults to empty rather than null so initData's emptiness check catches an item missing
     * from the Intent; every upload and request keys on this id.
     */
    private String carId = "";
    /**
     * Left null when no item was passed; the photo branches map null to an empty string before
     * switching on it.
     */
    private String carType;
    /*添加车辆信息请求码*/
    public static final int AddCarInfoReqCode = 1;
    /*上传检测单据请求码*/
    public static final int DocumentPhotoReqCode = 2;
    /*检测信息录入代码*/
    public static final int CheckInfoReqCode = 3;
    /*上传上传车辆照片请求码*/
    public static final int CarPhotoReqCode = 4;
    /*车辆视频上传请求码*/
    public static final int CarVedioReqCode = 5;
    /*标准事故定义*/
    public static final int StandardAccdientReqCode = 6;
    //访问路径 标识
    private int URL_select = 2;

    /**
     * Packs the whole list row under the "item" extra; initView reads it back with
     * getSerializableExtra, so the bean must stay Serializable.
     */
    public static void goActivity(Context context, CheckCarListResBean checkCarListResBean) {
        Intent intent = new Intent(context, UsedCarCheckInfoActivity.class);
        intent.putExtra("item", checkCarListResBean);
        context.startActivity(intent);
    }

    /**
     * @return 设置布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_car_check_info;
    }


    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("检测信息");
        mCommonToolbar.setLeftImageview(R.drawable.titlebar_back);
        // The back arrow finishes the activity without sending anything.
        mCommonToolbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        /*获取车辆信息*/
        CheckCarListResBean checkCarListResBean = (CheckCarListResBean) getIntent().getSerializableExtra("item");
        // A missing extra leaves carId empty, which initData reports as a parameter error.
        if (checkCarListResBean != null) {
            carId = checkCarListResBean.id;
            carType = checkCarListResBean.getCarType();
        }
    }

    @Override
    public void initData() {
        // Stops before any request when no car id is known, so the accident flag stays false.
        if (StringUtils.isEmpty(carId)) {
            ToastUtils.showToast(R.string.params_exception);
            return;
        }

        // Fetches the accident result only to set isSaveStandardAccdient; passing false keeps the
        // accident screen from opening on load.
        checkGetScoreResult(false);

    }

    /**
     * ButterKnife wires these ids to this method once onCreate calls inject.
     */
    @OnClick({R.id.layoutAddCar, R.id.layoutDocumentPho, R.id.layoutCarPhoto, R.id.layoutEuipPhoto, R.id.layoutCheckInfo, R.id.btnCommit, R.id.layoutCarVedio, R.id.layoutStandardAccident})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutAddCar:
                Intent addCarIntent = new Intent(mActivity, CarAddActivity.class);
                addCarIntent.putExtra("id", carId);
                addCarIntent.putExtra("option", "checker_modify");
                // Started for a result in "checker_modify" mode with this car's id.
                startActivityForResult(addCarIntent, AddCarInfoReqCode);
                break;
            case R.id.layoutDocumentPho:
                // 检测单据照片（spdj）VEH002
                List<String> spdjList = new ArrayList<>();
                spdjList.add("VEH002");
                // Sends the single code VEH002 for this car; inside goUploadFiles the list becomes
                // the quoted string "'VEH002'".
                goUploadFiles(mActivity, spdjList, carId, false, CarPhotoReqCode);
                break;
            case R.id.layoutCarPhoto:
                //车辆照片（cljd）-VEH007
                //车辆照片（hcbw）VEH001
                List<String> cljdList = new ArrayList<>();
                String carTypeCode = "";
                // A switch on a null String throws NullPointerException, so a missing car type is
                // replaced with "" and falls to the default branch.
                if (carType != null) {
                    carTypeCode = carType;
                }
                // Car type "9" uploads under VEH007; any other value, including none, uses VEH001.
                switch (carTypeCode) {
                    case "9":
                        //交
                        cljdList.add("VEH007");
                        break;
                    default:
                        cljdList.add("VEH001");
                        //客
                        break;
                }
                goUploadFiles(mActivity, cljdList, carId, false, CarPhotoReqCode);
                break;
            //设备照片（sbzj）VEH006
            //设备照片（sbzjhl）VEH009
            case R.id.layoutEuipPhoto:
                List<String> sbzjList = new ArrayList<>();
                String code = "";
                if (carType != null) {
                    code = carType;
                }
                // Same mapping rule as the car photos: "9" selects VEH009, anything else VEH006.
                switch (code) {
                    case "9":
                        //交
                        sbzjList.add("VEH009");
                        break;
                    default:
                        //客
                        sbzjList.add("VEH006");
                        break;
                }

                goUploadFiles(mActivity, sbzjList, carId, false, CarPhotoReqCode);
                break;
            //车辆视频
            case R.id.layoutCarVedio:
                List<String> vedioList = new ArrayList<>();
                vedioList.add("VEH008");
                // Video goes through its own upload screen under CarVedioReqCode.
                goUploadVedios(vedioList, carId, CarVedioReqCode);
                break;
            case R.id.layoutCheckInfo:
                // Loads cached scores first so the detail screen opens with the options already
                // chosen.
                checkSysscorerecGetCacheScoreData();
                break;
            case R.id.btnCommit:
                // Commits whatever the two saved flags hold; nothing here checks them.
                saveData();
                break;
            case R.id.layoutStandardAccident:
                // Fetches the result again, then opens the accident screen with it.
                checkGetScoreResult(true);
                break;
        }
    }

    /**
     * Builds the same extras as goUploadFiles but adds URL_select, uses prjStsCd "2", and sends no
     * base URL or read-only flag.
     */
    private void goUploadVedios(List<String> cfgCdList, String carId, int requestCode) {
        List<String> list = new ArrayList<>();
        list.add(carId);
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        Map<String, String> linkedHashMap = new HashMap<>();
        StringBuffer configCdbuffer = new StringBuffer();
        // Each code maps to the car id in pkIdMap, and the codes join as a quoted, comma-separated
        // list; for ["A","B"] the loop yields "'A','B'" with no trailing comma.
        for (int i = 0; i < cfgCdList.size(); i++) {
            linkedHashMap.put(cfgCdList.get(i), carId);
            /*pKId为该上传节点拥有的业务体系*/

            if (i < cfgCdList.size() - 1) {
                configCdbuffer.append("'" + cfgCdList.get(i) + "',");
            } else {
                configCdbuffer.append("'" + cfgCdList.get(i) + "'");
            }
        }

        serializableMap.setMap(linkedHashMap);
        bundle.putInt("URL_select", URL_select);
        bundle.putSerializable("pkIdMap", serializableMap);
        bundle.putString("projectId", carId);
        // Utils.getEmployee() is dereferenced directly, so an employee must be available before an
        // upload starts.
        bundle.putString("cstId", Utils.getEmployee().getEMPLOYEE_ID());
        bundle.putString("prjStsCd", "2");
        bundle.putString("cfgCdList", configCdbuffer.toString());
        // dataIdList is a JSON array holding only the car id, e.g. ["123"] for id "123".
        bundle.putString("dataIdList", GsonUtils.GsonString(list));
        Intent intent = new Intent(this, UploadVedioFilesActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Static so other screens can open the file uploader for a car; the given activity receives
     * the result under requestCode.
     */
    public static void goUploadFiles(Activity activity, List<String> cfgCdList, String carId, boolean onlyRead, int requestCode) {
        List<String> list = new ArrayList<>();
        list.add(carId);
        Bundle bundle = new Bundle();

        SerializableMap serializableMap = new SerializableMap();
        Map<String, String> linkedHashMap = new HashMap<>();
        StringBuffer configCdbuffer = new StringBuffer();
        // With one code only the last-element branch runs, so "'VEH001'" gets no comma; an empty
        // list yields "" and an empty map.
        for (int i = 0; i < cfgCdList.size(); i++) {
            linkedHashMap.put(cfgCdList.get(i), carId);
            /*pKId为该上传节点拥有的业务体系*/

            if (i < cfgCdList.size() - 1) {
                configCdbuffer.append("'" + cfgCdList.get(i) + "',");
            } else {
                configCdbuffer.append("'" + cfgCdList.get(i) + "'");
            }
        }
        bundle.putString("cfgCdList", configCdbuffer.toString());
        serializableMap.setMap(linkedHashMap);
        bundle.putSerializable("pkIdMap", serializableMap);
        bundle.putString("projectId", carId);
        bundle.putString("cstId", Utils.getEmployee().getEMPLOYEE_ID());
        bundle.putString("prjStsCd", "0");
        // Points the uploader at the used-car server base URL and, unlike the video path, sends
        // prjStsCd "0".
        bundle.putString("trueUrl", ConfigNew.SECOND_HAND_CAR_URL_BASE);
        bundle.putString("dataIdList", new Gson().toJson(list));
        // onlyRead is forwarded unchanged; every call from this screen passes false.
        bundle.putBoolean("onlyRead", onlyRead);
        Intent intent = new Intent(activity, UploadFilesActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示检测信息数据
     */
    private void checkSysscorerecGetCacheScoreData() {
        // The dialog opens in handleStart and closes either in the finally block after a response
        // or in handleError.
        HttpApi.usedCarCheckSysscorerecGetCacheScoreData(carId, new JsonCallback<BaseDataResponse<List<CheckInfoReqBean>>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<CheckInfoReqBean>> response) {
                try {
                    // Only success code 1 opens the detail screen; any other code shows the
                    // server's info message.
                    if (response.getSuccess() == 1) {
                        // Passes isSaveCheckInfo as it stands when the response arrives.
                        UsedCarCheckDetailActivity.goActivity(mActivity, carId, isSaveCheckInfo, getCheckSysscorerecGetCacheScoreDataMap(response.getData()));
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
                LogUtils.e(error.toString());
                dismissDialog();
                ToastUtils.showToast(R.string.common_server_error);
            }
        });
    }

    /*
     * 分组数据，转换成MAP
     */
    private Map<String, String> getCheckSysscorerecGetCacheScoreDataMap(List<CheckInfoReqBean> list) {
        // Flattens the detail records of every group into a map whose key and value are both the
        // option id; duplicates collapse, so groups [[a,b],[b]] give {a=a, b=b}, and a null or
        // empty list gives an empty map.
        Map<String, String> maps = new HashMap<>();
        if (list != null && list.size() > 0) {
            for (CheckInfoReqBean entityBean : list) {
                // Null groups and groups without details are skipped rather than failing.
                if (entityBean != null && entityBean.sysScoreDtlRecList != null && entityBean.sysScoreDtlRecList.size() > 0) {
                    for (CheckInfoReqBean.SysScoreDtlRecList sysScoreDtlRecElementBean : entityBean.sysScoreDtlRecList) {
                        maps.put(sysScoreDtlRecElementBean.optId, sysScoreDtlRecElementBean.optId);
                    }
                }
            }
        }
        return maps;
    }

    /**
     * 获取标准事故定义标准信息
     *
     * @param isGoActivity 是否跳转页面
     */
    private void checkGetScoreResult(final boolean isGoActivity) {
        // Uses the same dialog and error pattern as the other requests; isGoActivity only decides
        // whether a successful result also opens the accident screen.
        HttpApi.usedCarCheckGetScoreResult(carId, new JsonCallback<BaseDataResponse<StandardAccidentGetScoreResultBean>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<StandardAccidentGetScoreResultBean> response) {
                try {
                    if (response.getSuccess() == 1) {
                        StandardAccidentGetScoreResultBean data = response.getData();
                        // Saved means both condition and accident are non-empty; a null data
                        // object or either field empty counts as unsaved.
                        if (null == data || StringUtils.isEmpty(data.condition) || StringUtils.isEmpty(data.accident)) {
                            isSaveStandardAccdient = false;
                        } else {
                            isSaveStandardAccdient = true;
                        }

                        if (isGoActivity) {
                            // Launches for a result under StandardAccdientReqCode with the fetched
                            // data, which may be null.
                            UsedCarCheckStandardAccidentActivity.goActivity(mActivity, carId, StandardAccdientReqCode, response.getData());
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
                LogUtils.e(error.toString());
                dismissDialog();
                ToastUtils.showToast(R.string.common_server_error);
            }
        });
    }


    /**
     * 保存数据
     */
    private void saveData() {
        DetectionModifyReqBean detectionModifyReqBean = new DetectionModifyReqBean();
        detectionModifyReqBean.id = carId;
        // Only the id and state "2" are set; the bean's other fields stay at their defaults.
        detectionModifyReqBean.state = "2";

        HttpApi.usedCarCheckModify(GsonUtil.GsonString(detectionModifyReqBean), new JsonCallback<BaseDataResponse>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse response) {
                try {
                    if (response.getSuccess() == 1) {
                        /*保存成功，销毁现在的界面*/
                        finish();
                        EventBus.getDefault().post(new UsedCarRefreshCheckListMessageEvent());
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
                LogUtils.e(error.toString());
                dismissDialog();
                ToastUtils.showToast(R.string.common_server_error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before clicks arrive so the @OnClick bindings exist; registering with EventBus
        // lets sub-screens update the saved flags while this screen is alive.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param event 刷新保存状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessageEvent(UsedCarUpdateSaveCheckTypesMessageEvent event) {
        // Event types are the request-code constants; only CheckInfoReqCode and
        // StandardAccdientReqCode change state, and the other cases do nothing.
        switch (event.type) {
            case AddCarInfoReqCode:
                break;
            case DocumentPhotoReqCode:
                break;
            case CheckInfoReqCode:
                isSaveCheckInfo = true;
                // Once inspection info is saved, the accident screen opens automatically unless
                // the accident definition is already saved.
                if (!isSaveStandardAccdient) {
                    checkGetScoreResult(true);
                }
                break;
            case CarPhotoReqCode:
                break;
            case CarVedioReqCode:
                break;
            case StandardAccdientReqCode:
                // Marks the accident definition saved so later inspection saves do not reopen its
                // screen.
                isSaveStandardAccdient = true;
                break;
        }
    }
}
