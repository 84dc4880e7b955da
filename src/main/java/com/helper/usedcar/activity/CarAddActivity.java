/*
 * Lets the user create or edit a used-car record: it loads an existing record, drives chained
 * pickers for vehicle type, brand or production group, series and style, validates the form and
 * sends it to the server. Selections are held in the activity's string fields (carType, brId,
 * modelid, paraId, productionGroupId, trailerParaId and others). Picker callbacks clear the
 * choices that depend on the one just made and rebuild the description through setCarDes. When the
 * intent carries extras, getCarInfo fills the form and then requests the configuration list with
 * the raw data object, so addAllConfigureView can preset the configuration views. Saving goes
 * through saveOrCheck, which validates in a fixed order, builds one parameter map and routes it to
 * addCar, modifyAfterAdd or modifyCar according to the record id, the button and whether images
 * are to be uploaded; image sections need an id, so a new record is saved first and the upload
 * screen opens from the add response.
 */
package com.helper.usedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.admin.frameworks.R;
import com.example.admin.frameworks.base.BaseActivity;
import com.example.admin.frameworks.utils.GsonUtil;
import com.example.admin.frameworks.utils.Util;
import com.google.gson.Gson;
import com.helper.usedcar.activity.cardealermaintain.ChooseDealerActivity;
import com.helper.usedcar.bean.BrandBean;
import com.helper.usedcar.bean.CheckBean;
import com.helper.usedcar.bean.VehSrcInfBean;
import com.helper.usedcar.bean.VehicleTypeBean;
import com.helper.usedcar.bean.response.BaseDataResponse;
import com.helper.usedcar.bean.response.SearchSplByListResBean;
import com.helper.usedcar.http.HttpApi;
import com.helper.usedcar.http.callback.JsonCallback;
import com.kernal.smartvision.ocr.CameraActivity;
import com.lionbridge.helper.ConfigNew;
import com.lionbridge.helper.bean.DictionaryBean;
import com.lionbridge.helper.bean.GroupBean;
import com.lionbridge.helper.bean.MakeBean;
import com.lionbridge.helper.bean.ModelBean;
import com.lionbridge.helper.bean.StyleBean;
import com.lionbridge.helper.utils.HiddenAnimUtils;
import com.lionbridge.helper.utils.ToastUtils;
import com.lionbridge.helper.utils.Utils;
import com.mvp.lionbridge.modules.uploadfiles.UploadFilesActivity;
import com.mvp.lionbridge.utils.SerializableMap;
import com.utils.DatePickUtils;
import com.utils.DateUtil;
import com.utils.KeyBoardUtils;
import com.utils.LogUtils;
import com.utils.StringUtils;
import com.views.ConfigureView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CarAddActivity extends BaseActivity {

    /**
     * Configuration views keyed by the code of the list entry that built them. The map stays null
     * until a CARTYPE dropdown request returns a non-empty list, and saveOrCheck skips
     * configuration values while it is null. addAllConfigureView rebuilds it from scratch on every
     * successful load.
     */
    private Map<String, ConfigureView> configureViewMap;
    /**
     * One picker reference shared by the selection dialogs of this screen; each picker-building
     * path assigns a new instance here before calling setPicker and show.
     */
    private OptionsPickerView optionsPickerView;
    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @InjectView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @InjectView(R.id.rl_one)
    RelativeLayout rlOne;
    @InjectView(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @InjectView(R.id.tv_titlebar_left1)
    TextView tvTitlebarLeft1;
    @InjectView(R.id.edt_seacher1)
    EditText edtSeacher1;
    @InjectView(R.id.rl_titlebar_search1)
    RelativeLayout rlTitlebarSearch1;
    @InjectView(R.id.rl_titlebar_search)
    RelativeLayout rlTitlebarSearch;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @InjectView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;
    @InjectView(R.id.btn_titlebar)
    Button btnTitlebar;
    @InjectView(R.id.edt_titlebar)
    EditText edtTitlebar;
    @InjectView(R.id.titlebar)
    Toolbar titlebar;
    @InjectView(R.id.car_add_iv_contactInfo)
    ImageView carAddIvContactInfo;
    @InjectView(R.id.car_add_ll_contactInfo)
    LinearLayout carAddLlContactInfo;
    @InjectView(R.id.car_add_ll_contactInfo_list)
    LinearLayout carAddLlContactInfoList;
    @InjectView(R.id.car_add_iv_carInfo)
    ImageView carAddIvCarinfo;
    @InjectView(R.id.car_add_ll_carInfo)
    LinearLayout carAddLlCarInfo;
    @InjectView(R.id.car_add_ll_carInfo_list)
    LinearLayout carAddLlCarInfoList;
    @InjectView(R.id.car_add_ll_carTyp)
    LinearLayout carAddLlCarTyp;
    @InjectView(R.id.car_add_tv_carTyp)
    TextView carAddTvCarTyp;
    @InjectView(R.id.car_add_ll_brand)
    LinearLayout carAddLlBrand;
    /**
     * Label in front of the brand row, switched between 品牌 and 生产集团 when the form enters or leaves
     * production-group mode, because brand and production group share carAddTvBrand.
     */
    @InjectView(R.id.carAddTvBrandNm)
    TextView carAddTvBrandNm;
    @InjectView(R.id.car_add_tv_brand)
    TextView carAddTvBrand;
    @InjectView(R.id.car_add_ll_series)
    LinearLayout carAddLlSeries;
    @InjectView(R.id.car_add_tv_series)
    TextView carAddTvSeries;
    @InjectView(R.id.car_add_ll_kind)
    LinearLayout carAddLlKind;
    @InjectView(R.id.car_add_tv_kind)
    TextView carAddTvKind;
    @InjectView(R.id.car_add_et_nakedPrc)
    EditText carAddEtNakedPrc;
    @InjectView(R.id.car_add_et_slPrc)
    EditText carAddEtSlPrc;
    @InjectView(R.id.car_add_ll_registerTm)
    LinearLayout carAddLlRegisterTm;
    @InjectView(R.id.car_add_tv_registerTm)
    TextView carAddTvRegisterTm;
    @InjectView(R.id.car_add_ll_vehRegPlace)
    LinearLayout carAddLlVehRegPlace;
    @InjectView(R.id.car_add_et_transNum)
    EditText carAddEtTransNum;
    @InjectView(R.id.car_add_tv_vehRegPlace)
    TextView carAddTvVehRegPlace;
    @InjectView(R.id.car_add_ll_area)
    LinearLayout carAddLlArea;
    @InjectView(R.id.car_add_tv_area)
    TextView carAddTvArea;
    @InjectView(R.id.car_add_ll_dealer)
    LinearLayout carAddLlDealer;
    @InjectView(R.id.car_add_tv_dealer)
    TextView carAddTvDealer;
    @InjectView(R.id.car_add_ll_licTm)
    LinearLayout carAddLlLicTm;
    @InjectView(R.id.car_add_tv_licTm)
    TextView carAddTvLicTm;
    @InjectView(R.id.car_add_ll_insure)
    LinearLayout carAddLlInsure;
    @InjectView(R.id.car_add_tv_insure)
    TextView carAddTvInsure;
    @InjectView(R.id.car_add_et_kil)
    EditText carAddEtKil;
    @InjectView(R.id.car_add_ll_transfer)
    LinearLayout carAddLlTransfer;
    @InjectView(R.id.car_add_tv_transfer)
    TextView carAddTvTransfer;
    @InjectView(R.id.car_add_iv_carConfig)
    ImageView carAddIvCarconfig;
    @InjectView(R.id.car_add_ll_carConfig)
    LinearLayout carAddLlCarConfig;
    /**
     * Holds the ConfigureView rows; cleared and refilled by addAllConfigureView and expanded or
     * collapsed by the configuration header click.
     */
    @InjectView(R.id.car_add_ll_carConfigContanier)
    LinearLayout carAddLlCarconfigcontanier;
    @InjectView(R.id.car_add_et_carMark)
    EditText carAddEtCarMark;
    @InjectView(R.id.car_add_et_carDes)
    EditText carAddEtCarDes;
    @InjectView(R.id.car_add_btn_saveDraft)
    Button carAddBtnSaveDraft;
    @InjectView(R.id.car_add_btn_subChk)
    Button carAddBtnSubChk;
    @InjectView(R.id.car_add_ll_opt)
    LinearLayout carAddLlOpt;
    @InjectView(R.id.car_add_et_vin)
    EditText carAddEtVin;
    @InjectView(R.id.car_add_btn_vin)
    Button carAddBtnVin;
    @InjectView(R.id.car_add_ll_carImg)
    LinearLayout carAddLlCarimg;
    @InjectView(R.id.car_add_et_ownerNm)
    EditText carAddEtOwnerNm;
    @InjectView(R.id.car_add_et_cardNo)
    EditText carAddEtCardNo;
    @InjectView(R.id.car_add_et_ownerPhone)
    EditText carAddEtOwnerPhone;
    @InjectView(R.id.car_add_et_licensePlateNumber)
    EditText carAddEtLicensePlateNumber;
    @InjectView(R.id.car_add_tv_releaseDate)
    TextView carAddTvReleaseDate;
    @InjectView(R.id.car_add_ll_releaseDate)
    LinearLayout carAddLlReleaseDate;
    @InjectView(R.id.car_add_tv_asTm)
    TextView carAddTvAsTm;
    @InjectView(R.id.car_add_ll_asTm)
    LinearLayout carAddLlAsTm;
    @InjectView(R.id.car_add_tv_isRefit)
    TextView carAddTvIsRefit;
    @InjectView(R.id.car_add_ll_isRefit)
    LinearLayout carAddLlIsRefit;
    @InjectView(R.id.car_add_et_car_location)
    EditText carAddEtCarLocation;
    @InjectView(R.id.car_add_et_searchViolation)
    EditText carAddEtSearchViolation;
    @InjectView(R.id.iv_seacher_one)
    ImageView ivSeacherOne;
    @InjectView(R.id.rl_all)
    RelativeLayout rlAll;
    @InjectView(R.id.tv_out)
    TextView tvOut;
    @InjectView(R.id.car_add_et_sale_consultant)
    EditText carAddEtSaleConsultant;
    @InjectView(R.id.car_add_et_sale_phone)
    EditText carAddEtSalePhone;
    /**
     * Status sent with a submit on an existing record. It is read from the intent extras and set
     * to "1" when addCar opens the upload screen or modifyAfterAdd receives its new id; it is null
     * when the extras lack it.
     */
    private String state;
    /**
     * Series list of the brand last chosen through getBrdOrSerList; the series branch of
     * getBrdOrSerList builds its picker from it.
     */
    private List<BrandBean.DataBean.ModelListBean> modelList;
    /**
     * Refit choices, filled in initView with 是 at index 0 and 否 at index 1. The picker writes the
     * chosen text, and saveOrCheck sends "1" only when the text is 是.
     */
    private List<String> isRefitDatas = new ArrayList<>();
    /**
     * Province list cached by the first successful ucGetPrvList, so later clicks on the
     * registration-place row open the chooser without another request. An empty cached list leads
     * to a fresh request on the next click.
     */
    private List<DictionaryBean> proBeanList = new ArrayList<>();

    /**
     * Record id; empty means a new record. initView sets it from the extras, and addCar and
     * modifyAfterAdd overwrite it with the id the server returns, so the next save takes the edit
     * branch of saveOrCheck.
     */
    private String id = "";
    /**
     * Vehicle type key and display name from the type picker or the loaded record. The key "9"
     * switches the form into production-group mode, and the key is also sent as the code of the
     * configuration dropdown request.
     */
    private String carType = "";
    private String carTypeNm = "";
    /**
     * Brand id and name; set by the brand picker, cleared when the vehicle type changes, read by
     * setCarDes and saveOrCheck.
     */
    private String brId = "";
    private String brIdNm = "";
    /**
     * Series id and name; cleared whenever the type, brand or production group changes.
     */
    private String modelid = "";
    private String modelidNm = "";
    /**
     * Style id and name for ordinary vehicles; setCarDes also scans paraIdNm for a horsepower
     * token.
     */
    private String paraId = "";
    private String paraIdNm = "";
    /**
     * Transfer key chosen in getTransList ("1", "0" or "2"); saveOrCheck rejects the form while it
     * is empty.
     */
    private String isTrans = "";
    /**
     * Province and city codes of where the car is located. An area chooser result sets both, while
     * the CONFIGUR dropdown picker sets only cityCode; saveOrCheck requires cityCode alone.
     */
    private String prvCode = "";
    private String cityCode = "";
    /**
     * Dealer id and name from the dealer chooser result or the loaded record; mfrId is required on
     * save.
     */
    private String mfrId = "";
    private String mfrNm = "";
    /**
     * Production group id and name: null at start and after a vehicle-type change, "" when the
     * picked item is null. saveOrCheck accepts the brand step when either brId or this id is
     * non-empty.
     */
    private String productionGroupId;
    private String productionGroupName;
    /**
     * Style chosen under a production group; saveOrCheck accepts the style step when either paraId
     * or this id is non-empty. A type change resets it to null, a group change to "".
     */
    private String trailerParaId;
    private String trailerParaName;
    /**
     * Mode passed in the extras (save, evalue_modify, checker_modify or empty). It decides which
     * fields initView locks, whether the submit button uses ButtonType.MODIFY, and whether
     * modifyCar uses the checker request.
     */
    private String option;
    @InjectView(R.id.layoutSelectFuelTypeId)
    LinearLayout layoutSelectFuelTypeId;
    @InjectView(R.id.tvSelectFuelTypeId)
    TextView tvSelectFuelTypeId;
    @InjectView(R.id.layoutCarDocumentImg)
    LinearLayout layoutCarDocumentImg;
    @InjectView(R.id.layoutKil)
    LinearLayout layoutKil;

    /**
     * Drive mode and emission standard names fed from the configuration views' listener into
     * setCarDes. They are not reset when the vehicle type changes, so they stay in the description
     * until those configuration views report a new choice.
     */
    private String driverName = "";
    private String emissionStandard = "";
    /**
     * Fuel type code from the FUElTYPE picker or the loaded record; required on save only while
     * the fuel row is visible.
     */
    private String fuelTypeId = "";


    /**
     * Request code for the registration-place chooser; onActivityResult compares the request code
     * with it to tell a registration place from a car location.
     */
    public static int vehRegPlaceReqCode = 1011;

    /**
     * 根据已选信息生成车辆描述
     */
    private void setCarDes() {
        // Appends each non-empty part followed by a space, in the order brand, production group,
        // series, horsepower token, drive mode, vehicle type name, emission standard. Example:
        // brIdNm "A", modelidNm "B", paraIdNm "2.0T 150马力 auto" and carTypeNm "C" give "A B 150马力
        // C ", trailing space included.
        StringBuffer buffer = new StringBuffer();
        if (!StringUtils.isEmpty(brIdNm)) {
            buffer.append(brIdNm);
            buffer.append(" ");
        }
        if (!StringUtils.isEmpty(productionGroupName)) {
            buffer.append(productionGroupName);
            buffer.append(" ");
        }
        if (!StringUtils.isEmpty(modelidNm)) {
            buffer.append(modelidNm);
            buffer.append(" ");
        }
        // Only paraIdNm is searched for horsepower; a style chosen under a production group adds
        // nothing at this step.
        if (!StringUtils.isEmpty(paraIdNm)) {
            // 提取马力数据
            String[] ss = paraIdNm.split(" ");
            if (ss != null) {
                for (int i = 0; i < ss.length; i++) {
                    // The first space-separated token containing 马力 is taken and the search stops;
                    // a name without such a token adds nothing.
                    if (ss[i].contains("马力")) {
                        buffer.append(ss[i]);
                        buffer.append(" ");
                        break;
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(driverName)) {
            buffer.append(driverName);
            buffer.append(" ");
        }
        if (!StringUtils.isEmpty(carTypeNm)) {
            buffer.append(carTypeNm);
            buffer.append(" ");
        }
        if (!StringUtils.isEmpty(emissionStandard)) {
            buffer.append(emissionStandard);
            buffer.append(" ");
        }
        // The field is overwritten only when at least one part was present, so an all-empty
        // selection leaves the current description as it is.
        if (buffer != null && !StringUtils.isEmpty(buffer.toString())) {
            carAddEtCarDes.setText(buffer.toString());
        }
    }

    /**
     * Injection has to run before initTitle and initView because both touch views bound by
     * ButterKnife, and initView may already start the record request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_add);
        ButterKnife.inject(this);
        initTitle();
        initView();
    }


    /**
     * Sets the back icon on the title bar prepared by the base class; the title text is set later
     * in initView once the id is known.
     */
    private void initTitle() {
        initTitleBar();
        iv_titlebar_left.setImageResource(R.drawable.titlebar_back);
    }

    private void initView() {
        // The refit picker maps its selected index straight into this list, so the add order fixes
        // index 0 as 是 and index 1 as 否.
        isRefitDatas.add("是");
        isRefitDatas.add("否");
        //获取数据
        Bundle extras = getIntent().getExtras();
        // Without extras the screen starts as a blank new record. With extras, the mode switch
        // runs before the record is requested with whatever id they carry, so field locks are in
        // place before data arrives.
        if (null != extras) {
            id = extras.getString("id");
            option = extras.getString("option");
            // A switch on a null String throws a NullPointerException, so a missing option becomes
            // "" and falls to the default case.
            if (StringUtils.isEmpty(option)) {
                option = "";
            }
            switch (option) {
                // Save mode hides the draft button and relabels submit as 保存; the click still
                // reaches saveOrCheck with ButtonType.CHECK.
                case "save":
                    carAddBtnSaveDraft.setVisibility(View.GONE);
                    carAddBtnSubChk.setText("保存");
                    break;
                case "evalue_modify":
                    // 评估修改时,车主报价、上牌日期和保险到期日不可修改
                    carAddEtNakedPrc.setEnabled(false);
                    // In this mode the owner price cannot take focus, and the licence and
                    // insurance rows are made non-clickable so their date pickers do not open.
                    carAddEtNakedPrc.setFocusableInTouchMode(false);
                    carAddLlLicTm.setClickable(false);
                    carAddLlInsure.setClickable(false);
                    carAddBtnSaveDraft.setVisibility(View.GONE);
                    carAddBtnSubChk.setText("保存");
                    break;
                // Checker mode disables the type, brand, series and style rows so the vehicle
                // identity stays as loaded, locks the owner price, and makes the submit button use
                // ButtonType.MODIFY.
                case "checker_modify":
                    carAddLlCarTyp.setEnabled(false);
                    carAddLlBrand.setEnabled(false);
                    carAddLlSeries.setEnabled(false);
                    carAddLlKind.setEnabled(false);
                    carAddEtNakedPrc.setEnabled(false);
                    carAddEtNakedPrc.setFocusableInTouchMode(false);
                    carAddBtnSaveDraft.setVisibility(View.GONE);
                    carAddBtnSubChk.setText("保存");
                    break;
                default:
                    break;
            }
            // Kept for saveOrCheck, which passes it as the state when an existing record is
            // submitted.
            state = extras.getString("state");
            getCarInfo(id);
        }


        // A null id from the extras is normalised to "", so later TextUtils.isEmpty(id) checks and
        // the "id" map entry see an empty string rather than null.
        if (TextUtils.isEmpty(id)) {
            id = "";
            tv_titlebar_title.setText("新增车辆");
        } else {
            tv_titlebar_title.setText("编辑车辆");
        }
        // 设置里程和报价的小数位数
        Utils.setPricePoint(carAddEtKil, 2);
        Utils.setPricePoint(carAddEtNakedPrc, 2);
        // Runs on both focus gain and loss; a non-empty VIN whose length is not 17, for example 16
        // characters, raises a toast without blocking input. The blocking check is in saveOrCheck.
        carAddEtVin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!Util.toStringUtil(carAddEtVin).isEmpty()) {//vin号为非空校验.
                    if (Util.toStringUtil(carAddEtVin).length() != 17) {//vin号长度校验.
                        ToastUtils.showSingleToast("VIN格式有误");
                    }
                }
            }
        });
    }

    /**
     * One click handler for the form rows and buttons. The soft keyboard is hidden first so
     * pickers and dialogs are not covered by it.
     */
    @OnClick({R.id.car_add_ll_contactInfo, R.id.car_add_ll_carInfo, R.id.car_add_ll_carTyp, R.id.car_add_ll_brand,
            R.id.car_add_ll_series, R.id.car_add_ll_kind, R.id.car_add_ll_registerTm, R.id.car_add_ll_vehRegPlace,
            R.id.car_add_ll_area, R.id.car_add_ll_dealer, R.id.car_add_ll_licTm, R.id.car_add_ll_insure, R.id.car_add_ll_transfer,
            R.id.car_add_ll_carConfig, R.id.car_add_btn_vin, R.id.car_add_ll_carImg, R.id.car_add_ll_equiImg, R.id.car_add_ll_releaseDate,
            R.id.car_add_ll_asTm, R.id.car_add_ll_isRefit, R.id.car_add_btn_saveDraft, R.id.car_add_btn_subChk,
                R.id.layoutCarDocumentImg, R.id.layoutSelectFuelTypeId})
    public void onViewClicked(View view) {
        KeyBoardUtils.hideSoftInput(view);
        switch (view.getId()) {
            // Images need a record id. A new record is saved first with UploadImage.TRUE, and
            // addCar opens the upload screen for this configuration code once the id comes back;
            // an existing record opens the upload screen directly.
            case R.id.layoutCarDocumentImg:
                if (TextUtils.isEmpty(id)) {
                    saveOrCheck(ButtonType.SAVE, UploadImage.TRUE, "VEH002");
                } else {
                    List<String> list = new ArrayList<>();
                    list.add("VEH002");
                    pushToUploadFilesActivity(mActivity, id, list, false);
                }
                break;
            case R.id.car_add_btn_saveDraft:
                saveOrCheck(ButtonType.SAVE, UploadImage.FALSE, null);
                break;

            // Only checker_modify mode submits with MODIFY; other modes submit with CHECK, whose
            // handling in saveOrCheck depends on whether the record already has an id.
            case R.id.car_add_btn_subChk:
                if (!StringUtils.isEmpty(option) && "checker_modify".equals(option)) {
                    saveOrCheck(ButtonType.MODIFY, UploadImage.FALSE, null);
                } else {
                    saveOrCheck(ButtonType.CHECK, UploadImage.FALSE, null);
                }
                break;

            // onActivityResult reads the scan from result code 3 and puts its recogResult text
            // into the VIN field.
            case R.id.car_add_btn_vin:
                //开始扫描 参数一：当前Activity
                CameraActivity.goActivity(mActivity, CameraActivity.RecogType.SCAN);
                break;
            // Fuel types come from the dropdown request under a fixed dictionary code; the picker
            // stores the chosen code in fuelTypeId and shows its name.
            case R.id.layoutSelectFuelTypeId:
                getDropDownMenuList(DropDownMenu.FUElTYPE, "CVM0004", false, null);
                break;
            // The car location row uses the CONFIGUR dropdown rather than the area chooser; its
            // picker sets cityCode only, leaving prvCode at its previous value.
            case R.id.car_add_ll_area:
                getDropDownMenuList(DropDownMenu.CONFIGUR, "VEH0029", false, null);
                break;

            // Each date row sets up the picker again and registers its own listener, which writes
            // the picked date into its field in DateUtil's yyyyMMdd pattern.
            case R.id.car_add_ll_asTm:
                //  年审到期
                DatePickUtils.initTimePiker(this);
                DatePickUtils.showPickView();
                DatePickUtils.setOnDatepickedListner(
                        new DatePickUtils.onDatepickedListner() {
                            @Override
                            public void datePickedlistner(TextView view, Date date) {
                                carAddTvAsTm.setText(DateUtil.formatDate(DateUtil.yyyyMMdd, date));
                            }
                        });
                break;
            // In production-group mode the brand row lists production groups, which need no
            // vehicle type; otherwise the brand list needs carType and shows a toast while it is
            // empty.
            case R.id.car_add_ll_brand:
                if ("9".equals(carType)) {
                    selectBrAndMakeAndModel(carType, null, null, BrdOrSeries.PRD_GROUP);
                } else {
                    // 其他
                    selectBrAndMakeAndModel(carType, null, null, BrdOrSeries.BRD);
                }
                break;
            // The container's measured height is handed to HiddenAnimUtils, which toggles the
            // container together with its arrow icon.
            case R.id.car_add_ll_carConfig:
                int viewWidthOrHeight = Utils.getViewWidthOrHeight(2, carAddLlCarconfigcontanier);
                HiddenAnimUtils.newInstance(this, carAddLlCarconfigcontanier, carAddIvCarconfig, viewWidthOrHeight).toggle2();
                break;

            // The vehicle-image configuration code depends on production-group mode; otherwise the
            // same save-first rule as for the document images applies.
            case R.id.car_add_ll_carImg:
                String cfgCd;
                if ("9".equals(carType)) {
                    cfgCd = "VEH007";
                } else {
                    cfgCd = "VEH001";
                }
                if (TextUtils.isEmpty(id)) {
                    saveOrCheck(ButtonType.SAVE, UploadImage.TRUE, cfgCd);
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(cfgCd);
                    pushToUploadFilesActivity(mActivity, id, list, false);
                }
                break;

            // Plain visibility toggle without height animation; the flag passed to startAnimation
            // follows the current state so the arrow matches the list.
            case R.id.car_add_ll_carInfo:
                if (carAddLlCarInfoList.getVisibility() == View.VISIBLE) {
                    HiddenAnimUtils.startAnimation(true, carAddIvCarinfo);
                    carAddLlCarInfoList.setVisibility(View.GONE);
                } else {
                    HiddenAnimUtils.startAnimation(false, carAddIvCarinfo);
                    carAddLlCarInfoList.setVisibility(View.VISIBLE);
                }
                break;

            // Vehicle types are requested on every click; choosing one resets brand, series and
            // style.
            case R.id.car_add_ll_carTyp:
                getVechileMakeList();
                break;

            case R.id.car_add_ll_contactInfo:
                int viewWidthOrHeight1 = Utils.getViewWidthOrHeight(2, carAddLlContactInfoList);
                HiddenAnimUtils.newInstance(mActivity, carAddLlContactInfoList, carAddIvContactInfo, viewWidthOrHeight1).toggle2();
                break;

            // Opens the dealer chooser with request code 38185. onActivityResult handles the reply
            // by result code 38185, so the dealer is taken only when the chooser returns that
            // result code.
            case R.id.car_add_ll_dealer:
                Intent dealer = new Intent(mActivity, ChooseDealerActivity.class);
                startActivityForResult(dealer, 38185);
                break;

            // The equipment-image code follows the same production-group rule and save-first rule
            // as the vehicle images.
            case R.id.car_add_ll_equiImg:
                String cfgCd2;
                if ("9".equals(carType)) {
                    cfgCd2 = "VEH009";
                } else {
                    cfgCd2 = "VEH006";
                }
                if (TextUtils.isEmpty(id)) {
                    saveOrCheck(ButtonType.SAVE, UploadImage.TRUE, cfgCd2);
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(cfgCd2);
                    pushToUploadFilesActivity(mActivity, id, list, false);
                }
                break;

            case R.id.car_add_ll_insure:
                DatePickUtils.initTimePiker(this);
                DatePickUtils.showPickView();
                DatePickUtils.setOnDatepickedListner(
                        new DatePickUtils.onDatepickedListner() {
                            @Override
                            public void datePickedlistner(TextView view, Date date) {
                                carAddTvInsure.setText(DateUtil.formatDate(DateUtil.yyyyMMdd, date));
                            }
                        });
                break;

            // The picker index maps straight into isRefitDatas, so the row shows 是 or 否.
            case R.id.car_add_ll_isRefit:
                optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        carAddTvIsRefit.setText(isRefitDatas.get(options1));
                    }
                }).isDialog(false).build();
                optionsPickerView.setPicker(isRefitDatas);
                optionsPickerView.show();
                break;

            // The style list depends on the mode: production groups list styles by
            // productionGroupId, other types by the chosen series modelid. Each path shows a toast
            // while its parent is not chosen.
            case R.id.car_add_ll_kind:
                if ("9".equals(carType)) {
                    selectGroupStyleList(productionGroupId);
                } else {
                    // 其他
                    selectBrAndMakeAndModel(null, null, modelid, BrdOrSeries.STYLE);
                }
                break;

            // The licence date uses initTimePiker2Today, a different picker setup from the other
            // date rows.
            case R.id.car_add_ll_licTm:
                DatePickUtils.initTimePiker2Today(this);
                DatePickUtils.showPickView();
                DatePickUtils.setOnDatepickedListner(
                        new DatePickUtils.onDatepickedListner() {
                            @Override
                            public void datePickedlistner(TextView view, Date date) {
                                carAddTvLicTm.setText(DateUtil.formatDate(DateUtil.yyyyMMdd, date));
                            }
                        });
                break;

            case R.id.car_add_ll_releaseDate:
                //  出厂日期
                DatePickUtils.initTimePiker(this);
                DatePickUtils.showPickView();
                DatePickUtils.setOnDatepickedListner(
                        new DatePickUtils.onDatepickedListner() {
                            @Override
                            public void datePickedlistner(TextView view, Date date) {
                                carAddTvReleaseDate.setText(DateUtil.formatDate(DateUtil.yyyyMMdd, date));
                            }
                        });
                break;

            // Series are requested for brId; in production-group mode this row is hidden.
            case R.id.car_add_ll_series:
                // 根据品牌查询其下的车系
                selectBrAndMakeAndModel(null, brId, null, BrdOrSeries.SERIES);
                break;

            // Transfer options are a fixed local list, so no request is made.
            case R.id.car_add_ll_transfer:
                getTransList();
                break;

            // Uses the cached province list when it has entries, otherwise requests it; both paths
            // start the chooser with vehRegPlaceReqCode.
            case R.id.car_add_ll_vehRegPlace:
                if (proBeanList != null && proBeanList.size() > 0) {
                    Intent i = new Intent(mActivity, UsedCarChooseAreaActivity.class);
                    i.putExtra("listobj", (Serializable) proBeanList);
                    startActivityForResult(i, vehRegPlaceReqCode);
                } else {
                    ucGetPrvList(vehRegPlaceReqCode);
                }
                break;
        }
    }

    /**
     * Cases are chosen by the result code the returning screen sets, not by the request code; a
     * reply without an Intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 3://扫描 返回结果
                // The recognised text replaces the VIN field as it is; its length is checked only
                // on focus change or on save.
                String result = data.getExtras().getString("recogResult");

                System.out.print(result);
                carAddEtVin.setText(result);
                break;

            // Both area replies carry a province and a city. For the registration place only the
            // names are shown joined, for example "A" and "B" give "AB", and no codes are kept;
            // otherwise the codes go to prvCode and cityCode and the text reads "A/B".
            case 4096://车辆所在地
                DictionaryBean areaList = (DictionaryBean) data.getSerializableExtra("pareaList");
                DictionaryBean cityList = (DictionaryBean) data.getSerializableExtra("pcityList");
                if (requestCode == vehRegPlaceReqCode) {
                    //车辆登记地
                    carAddTvVehRegPlace.setText(String.format("%s%s", areaList.getValue(), cityList.getValue()));
                } else {
                    //车辆所在地
                    prvCode = areaList.getKey();
                    cityCode = cityList.getKey();
                    carAddTvArea.setText(String.format("%s/%s", areaList.getValue(), cityList.getValue()));
                }
                break;

            case 38185:         //所属车商
                // The dealer bean's splId and splNm become mfrId and mfrNm through String.valueOf,
                // and the name is shown in the dealer row.
                SearchSplByListResBean mSearchSplInfListBean = (SearchSplByListResBean) data.getSerializableExtra("mfrId");//获取车商信息
                mfrId = String.valueOf(mSearchSplInfListBean.splId);
                mfrNm = String.valueOf(mSearchSplInfListBean.splNm);
                carAddTvDealer.setText(mfrNm);
                break;
        }
    }

    /**
     * Requests the vehicle types and shows them in a picker. Choosing a type stores carType,
     * switches production-group mode on or off, clears the dependent selections, reloads the
     * configuration views for the new type and rebuilds the description. The list requests below
     * share these success checks: success must be 1 and data non-null and non-empty, otherwise a
     * toast explains; an exception shows the server-error toast, and finally dismisses the dialog.
     */
    private void getVechileMakeList() {
        HttpApi.ucGetVechileMakeList(new JsonCallback<BaseDataResponse<List<DictionaryBean>>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<DictionaryBean>> response) {
                try {
                    if (response.getSuccess() == 1) {
                        if (response.data != null) {
                            final List<DictionaryBean> datas = response.getData();
                            if (datas.size() > 0) {
                                optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        // A null entry clears the type instead of throwing,
                                        // leaving carType empty so the brand row and saveOrCheck
                                        // ask for a type.
                                        if (datas.get(options1) != null) {
                                            carType = datas.get(options1).getKey();
                                            carTypeNm = datas.get(options1).getValue();
                                            carAddTvCarTyp.setText(carTypeNm);
                                        } else {
                                            carType = "";
                                            carTypeNm = "";
                                            carAddTvCarTyp.setText(null);
                                        }

                                        //如果选择是生产集团 品牌下面多了车系
                                        if ("9".equals(carType)) {
                                            //生产集团
                                            carAddTvBrandNm.setText("生产集团");
                                            // Production-group mode hides series, fuel type and
                                            // mileage. saveOrCheck keys its series and fuel checks
                                            // on these visibilities, so hiding the rows also drops
                                            // those requirements.
                                            carAddLlSeries.setVisibility(View.GONE);
                                            layoutSelectFuelTypeId.setVisibility(View.GONE);//燃油类型
                                            layoutKil.setVisibility(View.GONE);//里程
                                        } else {
                                            //其他
                                            carAddTvBrandNm.setText("品牌");
                                            carAddLlSeries.setVisibility(View.VISIBLE);
                                            layoutSelectFuelTypeId.setVisibility(View.VISIBLE);
                                            layoutKil.setVisibility(View.VISIBLE);
                                        }
                                        // The choices below the type belonged to the previous
                                        // type, so brand, series and style ids are cleared to ""
                                        // and group and trailer ids to null. The configuration
                                        // list is then reloaded for the new carType without preset
                                        // values, which replaces the old configuration views; if
                                        // that list comes back empty, the old views stay.
                                        brId = "";
                                        brIdNm = "";
                                        carAddTvBrand.setText(null);
                                        carAddTvBrand.setHint(R.string.text_view_hint);
                                        modelid = "";
                                        modelidNm = "";
                                        carAddTvSeries.setText(null);
                                        carAddTvSeries.setHint(R.string.text_view_hint);
                                        paraId = "";
                                        paraIdNm = "";
                                        productionGroupId = productionGroupName = null;
                                        trailerParaId = trailerParaName = null;
                                        carAddTvKind.setText(null);
                                        carAddTvKind.setHint(R.string.text_view_hint);

                                        //获取车辆配置列表
                                        getDropDownMenuList(DropDownMenu.CARTYPE, carType, false, null);
                                        // 选择车辆类型生成车辆描述
                                        setCarDes();
                                    }
                                }).isDialog(false).build();
                                optionsPickerView.setPicker(datas);
                                optionsPickerView.show();
                            } else {
                                ToastUtils.showToast(R.string.common_no_data);
                            }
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
     * 获取生产集团下的车型
     */
    private void selectGroupStyleList(String groupId) {
        // Lists the styles of the chosen production group and refuses with a toast when no group
        // is chosen. The picked bean's id and makename become trailerParaId and trailerParaName.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showSingleToast("请先选择生产集团");
            return;
        }
        HttpApi.selectGroupStyleList(groupId, new JsonCallback<BaseDataResponse<List<StyleBean>>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<StyleBean>> response) {
                try {
                    if (response.getSuccess() == 1) {
                        if (response.data != null) {
                            final List<StyleBean> datas = response.getData();
                            if (datas.size() > 0) {
                                optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        StyleBean dataBean = datas.get(options1);
                                        if (dataBean != null) {
                                            trailerParaId = dataBean.getId();
                                            trailerParaName = dataBean.getMakename();
                                            carAddTvKind.setText(trailerParaName);
                                        } else {
                                            trailerParaId = "";
                                            trailerParaName = "";
                                            carAddTvKind.setText(trailerParaName);
                                        }
                                        setCarDes();
                                    }
                                }).isDialog(false).build();
                                optionsPickerView.setPicker(datas);
                                optionsPickerView.show();
                            } else {
                                ToastUtils.showToast(R.string.common_no_data);
                            }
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
     * 选择品牌、车系、车型或生产集团
     */
    private void selectBrAndMakeAndModel(String carTypeCode, String brandId, String seriesId, BrdOrSeries brdOrSeries) {
        // Runs one of four cascading list requests chosen by brdOrSeries: brands for a vehicle
        // type, series for a brand, styles for a series, or production groups. Each selection
        // clears only the levels below it and rebuilds the description. Brand and production group
        // share the brand text view, but a group choice leaves brId as it was and a brand choice
        // leaves productionGroupId as it was.
        switch (brdOrSeries) {
            case BRD:
                // Brands need a vehicle type code; the caller passes carType, which is empty until
                // a type is picked.
                if (TextUtils.isEmpty(carTypeCode)) {
                    ToastUtils.showSingleToast("请先选择车辆类型!");
                    return;
                }
                HttpApi.selectBr(carTypeCode, new JsonCallback<BaseDataResponse<List<MakeBean>>>(mActivity) {
                    @Override
                    public void handleStart() {
                        showDialog();
                    }

                    @Override
                    public void handleSuccess(BaseDataResponse<List<MakeBean>> response) {
                        try {
                            if (response.getSuccess() == 1) {
                                if (response.data != null) {
                                    final List<MakeBean> datas = response.getData();
                                    if (datas.size() > 0) {
                                        optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                MakeBean dataBean = datas.get(options1);
                                                if (dataBean != null) {
                                                    brId = String.valueOf(dataBean.getMakeid());
                                                    brIdNm = dataBean.getMakename();
                                                    carAddTvBrand.setText(brIdNm);
                                                } else {
                                                    brId = "";
                                                    brIdNm = "";
                                                    carAddTvBrand.setText(null);
                                                }
                                                // A new brand invalidates the series and style, so
                                                // both are cleared and their hints restored.
                                                modelid = "";
                                                modelidNm = "";
                                                carAddTvSeries.setText(null);
                                                carAddTvSeries.setHint(R.string.text_view_hint);
                                                paraId = "";
                                                paraIdNm = "";
                                                carAddTvKind.setText(null);
                                                carAddTvKind.setHint(R.string.text_view_hint);
                                                // 选择品牌生成车辆描述
                                                setCarDes();
                                            }
                                        }).isDialog(false).build();
                                        optionsPickerView.setPicker(datas);
                                        optionsPickerView.show();
                                    } else {
                                        ToastUtils.showToast(R.string.common_no_data);
                                    }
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
                break;
            case SERIES:
                // Series need the brand id; the caller passes brId.
                if (TextUtils.isEmpty(brandId)) {
                    ToastUtils.showSingleToast("请先选择品牌!");
                    return;
                }
                HttpApi.selectMake(brandId, new JsonCallback<BaseDataResponse<List<ModelBean>>>(mActivity) {
                    @Override
                    public void handleStart() {
                        showDialog();
                    }

                    @Override
                    public void handleSuccess(BaseDataResponse<List<ModelBean>> response) {
                        try {
                            if (response.getSuccess() == 1) {
                                if (response.data != null) {
                                    final List<ModelBean> datas = response.getData();
                                    if (datas.size() > 0) {
                                        optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                ModelBean dataBean = datas.get(options1);
                                                if (dataBean != null) {
                                                    // The series bean's makeid and makename become
                                                    // modelid and modelidNm, and the style below is
                                                    // cleared.
                                                    modelid = dataBean.getMakeid();
                                                    modelidNm = dataBean.getMakename();
                                                    carAddTvSeries.setText(modelidNm);
                                                } else {
                                                    modelid = "";
                                                    modelidNm = "";
                                                    carAddTvSeries.setText(null);
                                                }
                                                paraId = "";
                                                paraIdNm = "";
                                                carAddTvKind.setText(null);
                                                carAddTvKind.setHint(R.string.text_view_hint);
                                                // 选择车系生成车辆描述
                                                setCarDes();
                                            }
                                        }).isDialog(false).build();
                                        optionsPickerView.setPicker(datas);
                                        optionsPickerView.show();
                                    } else {
                                        ToastUtils.showToast(R.string.common_no_data);
                                    }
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
                break;
            case STYLE:
                // Styles need the series id, passed in from modelid.
                if (TextUtils.isEmpty(seriesId)) {
                    ToastUtils.showSingleToast("请先选择车系!");
                    return;
                }
                HttpApi.selectModel(seriesId, new JsonCallback<BaseDataResponse<List<StyleBean>>>(mActivity) {
                    @Override
                    public void handleStart() {
                        showDialog();
                    }

                    @Override
                    public void handleSuccess(BaseDataResponse<List<StyleBean>> response) {
                        try {
                            if (response.getSuccess() == 1) {
                                if (response.data != null) {
                                    final List<StyleBean> datas = response.getData();
                                    if (datas.size() > 0) {
                                        optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                StyleBean dataBean = datas.get(options1);
                                                if (dataBean != null) {
                                                    // The style's makeid and makename become paraId and
                                                    // paraIdNm; setCarDes then takes its horsepower
                                                    // token from that name.
                                                    paraId = dataBean.getMakeid();
                                                    paraIdNm = dataBean.getMakename();
                                                    carAddTvKind.setText(paraIdNm);
                                                } else {
                                                    paraId = "";
                                                    paraIdNm = "";
                                                    carAddTvKind.setText(paraIdNm);
                                                }
                                                // 选择车型生成车辆描述
                                                setCarDes();
                                            }
                                        }).isDialog(false).build();
                                        optionsPickerView.setPicker(datas);
                                        optionsPickerView.show();
                                    } else {
                                        ToastUtils.showToast(R.string.common_no_data);
                                    }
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
                break;
            case PRD_GROUP:
                // Production groups are requested without a parameter.
                HttpApi.selectTtailerManu(new JsonCallback<BaseDataResponse<List<GroupBean>>>(mActivity) {
                    @Override
                    public void handleStart() {
                        showDialog();
                    }

                    @Override
                    public void handleSuccess(BaseDataResponse<List<GroupBean>> response) {
                        try {
                            if (response.getSuccess() == 1) {
                                if (response.data != null) {
                                    final List<GroupBean> datas = response.getData();
                                    if (datas.size() > 0) {
                                        optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                GroupBean dataBean = datas.get(options1);
                                                if (dataBean != null) {
                                                    // A group choice stores its id and name and clears
                                                    // series, style and trailer style, which belonged to
                                                    // the previous group.
                                                    productionGroupId = String.valueOf(dataBean.getId());
                                                    productionGroupName = dataBean.getGroupName();
                                                    carAddTvBrand.setText(productionGroupName);
                                                } else {
                                                    productionGroupId = "";
                                                    productionGroupName = "";
                                                    carAddTvBrand.setText(null);
                                                }
                                                modelid = "";
                                                modelidNm = "";
                                                carAddTvSeries.setText(null);
                                                carAddTvSeries.setHint(R.string.text_view_hint);
                                                paraId = "";
                                                paraIdNm = "";
                                                carAddTvKind.setText(null);
                                                carAddTvKind.setHint(R.string.text_view_hint);
                                                trailerParaId = "";
                                                trailerParaName = "";
                                                // 选择生产集团生成车辆描述
                                                setCarDes();
                                            }
                                        }).isDialog(false).build();
                                        optionsPickerView.setPicker(datas);
                                        optionsPickerView.show();
                                    } else {
                                        ToastUtils.showToast(R.string.common_no_data);
                                    }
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
                break;
            default:
                break;
        }
    }

    /**
     * 获取过户信息
     */
    private void getTransList() {
        // Offers three fixed transfer options keyed "1", "0" and "2". A null entry leaves isTrans
        // unchanged. getCarInfo shows the same keys with different wording (可过户, 不可过户, 待确定).
        final List<DictionaryBean> modelList = new ArrayList<>();
        modelList.add(new DictionaryBean("1", "可以"));
        modelList.add(new DictionaryBean("0", "不可以"));
        modelList.add(new DictionaryBean("2", "待确定"));
        optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (modelList.get(options1) != null) {
                    isTrans = modelList.get(options1).getKey();
                    carAddTvTransfer.setText(modelList.get(options1).getValue());
                }
            }
        }).isDialog(false).build();
        optionsPickerView.setPicker(modelList);
        optionsPickerView.show();
    }

    //获取下拉菜单数据
    public void getDropDownMenuList(final DropDownMenu type, String carType, final boolean isLoadData, final JSONObject jsonResult) {
        // Requests a dropdown list for one of three uses given by type; carType is the code sent
        // with the request, the vehicle type for CARTYPE and a fixed dictionary code for the other
        // two. CARTYPE builds the configuration views, presetting them from jsonResult when
        // isLoadData is true; CONFIGUR and FUElTYPE open a picker. An empty list only shows a
        // toast, so for CARTYPE the previous configuration views stay in place.
        HttpApi.ucGetDropDownMenuList(type, carType, new JsonCallback<BaseDataResponse<List<CheckBean.DataBean>>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<CheckBean.DataBean>> response) {
                try {
                    if (response.getSuccess() == 1) {
                        if (response.data != null) {
                            final List<CheckBean.DataBean> list = response.getData();
                            if (list.size() > 0) {
                                switch (type) {
                                    case CARTYPE:
                                        addAllConfigureView(list, isLoadData, jsonResult);
                                        break;
                                    case CONFIGUR:
                                        optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                CheckBean.DataBean selBean = list.get(options1);
                                                if (selBean != null) {
                                                    // Only cityCode is set; prvCode keeps whatever the
                                                    // loaded record or an earlier area choice left.
                                                    cityCode = selBean.getCode();
                                                    carAddTvArea.setText(selBean.getCodeNm());
                                                }
                                            }
                                        }).isDialog(false).build();
                                        optionsPickerView.setPicker(list);
                                        optionsPickerView.show();
                                        break;
                                    case FUElTYPE:
                                        optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                CheckBean.DataBean dataBean = list.get(options1);
                                                if (dataBean != null) {
                                                    // Stores the fuel type code and shows its name;
                                                    // saveOrCheck requires it while the fuel row is
                                                    // visible.
                                                    fuelTypeId = dataBean.getCode();
                                                    tvSelectFuelTypeId.setText(dataBean.getCodeNm());
                                                }
                                            }
                                        }).isDialog(false).build();
                                        optionsPickerView.setPicker(list);
                                        optionsPickerView.show();
                                        break;
                                }

                            } else {
                                ToastUtils.showToast(R.string.common_no_data);
                            }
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
     * 添加全部车辆配置填写项
     */
    private void addAllConfigureView(final List<CheckBean.DataBean> list, boolean isLoadData, JSONObject jsonResult) {
        // Replaces the map and the container contents with one ConfigureView per list entry, in
        // list order, keyed by its code. Two entries with the same code both appear on screen, but
        // only the later one stays in the map, so only its value is sent by saveOrCheck.
        configureViewMap = new HashMap<>();
        carAddLlCarconfigcontanier.removeAllViews();
        for (final CheckBean.DataBean bean : list) {
            final ConfigureView cfv = new ConfigureView(mActivity, bean);
            // Two configuration codes feed the description: styleDriveMode sets driverName from
            // the chosen entry's group name, and emissionStandard sets emissionStandard from its
            // code name; either rebuilds the description at once.
            cfv.setOnSelectChangeListener(new ConfigureView.OnSelectChangeListener() {
                @Override
                public void onSelectChangeListener(CheckBean.DataBean configBean, CheckBean.DataBean dataBean) {
                    if ("styleDriveMode".equals(configBean.code)) {
                        //车辆驱动方式 设置车辆描述
                        driverName = dataBean.getCodeGrpNm();
                        setCarDes();
                    }
                    if ("emissionStandard".equals(configBean.code)) {
                        // 排放标准 设置车辆描述
                        emissionStandard = dataBean.codeNm;
                        setCarDes();
                    }
                }
            });
            configureViewMap.put(bean.getCode(), cfv);
            carAddLlCarconfigcontanier.addView(cfv);
        }
        //如果是加载数据，则设置是否有值
        if (isLoadData && null != jsonResult) {
            // When loading a record, every view whose code is a key of the record's data object
            // gets that value as text; views whose code is absent keep their default.
            for (Map.Entry<String, ConfigureView> entry : configureViewMap.entrySet()) {
                if (jsonResult.has(entry.getKey())) {
                    ConfigureView v = entry.getValue();
                    try {
                        String value = jsonResult.getString(entry.getKey());
                        // lightRepeat is stored as a key: "1" shows as 轻体, "2" as 重体, any other
                        // value as an empty string.
                        if (entry.getKey().equals("lightRepeat")) {
                            if (StringUtils.isEmpty(value)) {
                                value = "";
                            } else if ("1".equals(value)) {
                                value = "轻体";
                            } else if ("2".equals(value)) {
                                value = "重体";
                            } else {
                                value = "";
                            }
                        }
                        // A failure on one entry shows its exception text in a toast, and the loop
                        // carries on with the remaining views.
                        v.setText(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showSingleToast(e.toString());
                    }
                }
            }
        }
    }

    /**
     * Reads the form, validates it and sends it. Checks run in a fixed order and the first failure
     * shows a toast and returns without a request: phone and ID number (only when filled in),
     * release date, inspection date, vehicle type, VIN, brand or group, series, style, owner
     * price, location city, dealer, licence date, transfer and fuel type. Insurance date, mileage,
     * remarks, owner name and plate are optional.
     */
    private void saveOrCheck(final ButtonType buttonType, final UploadImage uploadImage, final String cfgCd) {
        final String vin = Util.toStringUtil(carAddEtVin);              //vin
        String nakedPrc = Util.toStringUtil(carAddEtNakedPrc);          //车主报价
        String licDt = Util.toStringUtil(carAddTvLicTm);      //上牌日期
        String insExpDt = Util.toStringUtil(carAddTvInsure);         //商业险到期时间
        String mil = Util.toStringUtil(carAddEtKil);              //里程
        String prdRem = Util.toStringUtil(carAddEtCarMark);       //车辆备注
        String prdNm = Util.toStringUtil(carAddEtCarDes);         //车辆描述
        String ownerNm = Util.toStringUtil(carAddEtOwnerNm);
        String cardNo = Util.toStringUtil(carAddEtCardNo);
        String ownerPhone = Util.toStringUtil(carAddEtOwnerPhone);
        String searchViolation = Util.toStringUtil(carAddEtSearchViolation);
        String licensePlateNumber = Util.toStringUtil(carAddEtLicensePlateNumber);
        String releaseDate = carAddTvReleaseDate.getText().toString().trim();
        String asTm = carAddTvAsTm.getText().toString().trim();
        String isRefit = carAddTvIsRefit.getText().toString().trim();

        //校验
        if (!StringUtils.isEmpty(ownerPhone)) {
            // Phone and ID number are checked only when something was typed, so empty values pass.
            if (!StringUtils.isMobileNO(ownerPhone)) {
                ToastUtils.showToast("请输入正确手机号");
                return;
            }
        }

        if (!StringUtils.isEmpty(cardNo)) {
            if (!StringUtils.isIDCard(cardNo)) {
                ToastUtils.showToast("请输入正确身份证号");
                return;
            }
        }

        if (StringUtils.isEmpty(releaseDate)) {
            ToastUtils.showSingleToast("出厂日期不能为空!");
            return;
        }
        if (StringUtils.isEmpty(asTm)) {
            ToastUtils.showSingleToast("年检到期日不能为空!");
            return;
        }

        if (TextUtils.isEmpty(carType)) {
            ToastUtils.showSingleToast("车辆类型不能为空!");
            return;
        }

        if (TextUtils.isEmpty(vin)) {
            ToastUtils.showSingleToast("VIN不能为空!");
            return;
        } else {
            // A VIN must be exactly 17 characters; 16 or 18 characters stop the save here.
            if (vin.length() != 17) {
                ToastUtils.showSingleToast("VIN应为17位");
                return;
            }
        }

        // Either a brand or a production group satisfies this check, so production-group mode
        // passes with brId empty.
        if (TextUtils.isEmpty(brId) && TextUtils.isEmpty(productionGroupId)) {
            ToastUtils.showSingleToast("品牌不能为空!");
            return;
        }

        // Series is required only while its row is visible, which is not the case in
        // production-group mode.
        if (carAddLlSeries.getVisibility() == View.VISIBLE && TextUtils.isEmpty(modelid)) {
            ToastUtils.showSingleToast("车系不能为空!");
            return;
        }

        // Either an ordinary style or a production-group style satisfies this check.
        if (TextUtils.isEmpty(paraId) && TextUtils.isEmpty(trailerParaId)) {
            ToastUtils.showSingleToast("车型不能为空!");
            return;
        }

        if (TextUtils.isEmpty(nakedPrc)) {
            ToastUtils.showSingleToast("车主报价不能为空!");
            return;
        }

        if (TextUtils.isEmpty(cityCode)) {
            ToastUtils.showSingleToast("车辆所在地不能为空!");
            return;
        }

        if (TextUtils.isEmpty(mfrId)) {
            ToastUtils.showSingleToast("所属车商不能为空!");
            return;
        }

        if (TextUtils.isEmpty(licDt)) {
            ToastUtils.showSingleToast("上牌时间不能为空!");
            return;
        }

        if (TextUtils.isEmpty(isTrans)) {
            ToastUtils.showSingleToast("过户信息不能为空!");
            return;

        }

        // Fuel type is required only outside production-group mode, where its row is visible.
        if (layoutSelectFuelTypeId.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(fuelTypeId)) {
                ToastUtils.showSingleToast("燃油类型不能为空!");
                return;
            }
        }

        // The map is built fresh on each call with the field names the server reads; the owner
        // price goes out as slPrice.
        Map<String, Object> parmaMap = new HashMap<>();
        parmaMap.put("id", id);
        parmaMap.put("carType", carType);
        parmaMap.put("carTypeNm", carTypeNm);
        parmaMap.put("vin", vin);
        parmaMap.put("brId", brId);
        parmaMap.put("brName", brIdNm);
        parmaMap.put("modelid", modelid);
        parmaMap.put("modelidName", modelidNm);
        parmaMap.put("paraId", paraId);
        parmaMap.put("paraName", paraIdNm);
        parmaMap.put("slPrice", nakedPrc);
        parmaMap.put("prvCode", prvCode);
        parmaMap.put("cityCode", cityCode);
        parmaMap.put("mfrId", mfrId);
        parmaMap.put("mfrNm", mfrNm);
        // Licence and insurance dates are converted from yyyyMMdd text to time stamps by DateUtil,
        // while release and inspection dates are sent as the displayed text.
        parmaMap.put("licDt", DateUtil.dateToStamp(licDt, DateUtil.yyyyMMdd));
        parmaMap.put("insExpDt", DateUtil.dateToStamp(insExpDt, DateUtil.yyyyMMdd));
        parmaMap.put("mil", mil);
        parmaMap.put("isTrans", isTrans);
        parmaMap.put("prdRem", prdRem);
        parmaMap.put("prdNm", prdNm);

        parmaMap.put("ownerNm", ownerNm);
        parmaMap.put("ownerPhone", ownerPhone);
        parmaMap.put("cardNo", cardNo);
        parmaMap.put("licensePlateNumber", licensePlateNumber);
        parmaMap.put("releaseDate", releaseDate);
        parmaMap.put("asTm", asTm);
        parmaMap.put("searchViolation", searchViolation);
        // Only 是 becomes "1"; 否 or a row never picked sends "0".
        if (isRefit.equals("是")) {
            parmaMap.put("isRefit", "1");
        } else {
            parmaMap.put("isRefit", "0");
        }
        parmaMap.put("fuelTypeId",fuelTypeId);

        //车辆配置
        if (null != configureViewMap) {
            // Configuration values are added after the fixed keys, so a configuration code equal
            // to a fixed key, for example "mil", would replace that value.
            for (Map.Entry<String, ConfigureView> entry : configureViewMap.entrySet()) {
                ConfigureView v = entry.getValue();
                parmaMap.put(v.getCode(), v.getValue());
            }
        }
        // 集团id
        parmaMap.put("productionGroupId", productionGroupId);
        // 集团name
        parmaMap.put("productionGroupName", productionGroupName);
        // 挂车
        parmaMap.put("trailerParaId", trailerParaId);
        // Production-group and trailer fields can be null; Gson's default toJson leaves null map
        // entries out of the JSON.
        parmaMap.put("trailerParaName", trailerParaName);

        // Callers pass UploadImage.TRUE only when the record has no id, so that branch adds the
        // record and then opens the upload screen; FALSE chooses the request from the id and the
        // button.
        switch (uploadImage) {
            case TRUE://打开上传图片页面时，先保存
                addCar(new Gson().toJson(parmaMap), uploadImage, cfgCd);
                break;

            case FALSE://否则就直接修改
                // New record: SAVE adds it and closes the screen, CHECK adds it and then modifies
                // it with state "1" through modifyAfterAdd, and MODIFY sends the modification with
                // state "1".
                if (TextUtils.isEmpty(id)) {
                    switch (buttonType) {
                        case SAVE:
                            // 新增下 点保存
                            addCar(new Gson().toJson(parmaMap), uploadImage, cfgCd);
                            break;
                        case CHECK:
                            // 新增下 点提交
                            modifyAfterAdd(parmaMap);
                            break;
                        case MODIFY:
                            //新增页面的修改
                            modifyCar(parmaMap, "1");
                            break;
                    }
                } else {
                    // Existing record: SAVE sends state "0", CHECK sends the state from the
                    // extras, which is null when they carried none, and MODIFY sends "1".
                    switch (buttonType) {
                        case SAVE:
                            // 修改下 点保存
                            modifyCar(parmaMap, "0");
                            break;
                        case CHECK:
                            // 修改下 点提交
                            modifyCar(parmaMap, state);
                            break;
                        case MODIFY:
                            //评估编辑的修改
                            modifyCar(parmaMap, "1");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 先保存车源获取id, 再提交修改
     */
    private void modifyAfterAdd(final Map<String, Object> parmaMap) {
        // Adds the record so the server assigns an id, then resubmits the same map with that id
        // through modifyCar with state "1". The returned id is also kept in the field, so if the
        // second request fails, the next tap goes through the edit branch instead of adding
        // another record.
        String content = new Gson().toJson(parmaMap);
        //保存
        HttpApi.ucAddCar(content, new JsonCallback<BaseDataResponse<DictionaryBean>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<DictionaryBean> response) {
                try {
                    // On the success path the progress dialog is left to modifyCar's request; this
                    // callback dismisses it itself only when something fails.
                    if (response.getSuccess() == 1) {
                        id = response.getId();
                        if (id != null) {
                            state = "1";
                            parmaMap.put("id", id);
                            modifyCar(parmaMap, "1");
                        } else {
                            ToastUtils.showToast(R.string.common_no_data);
                            dismissDialog();
                        }
                    } else {
                        ToastUtils.showToast(response.getInfo());
                        dismissDialog();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.common_server_error);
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
     * 新增车源
     */
    private void addCar(String content, final UploadImage uploadImage, final String cfgCd) {
        //保存
        HttpApi.ucAddCar(content, new JsonCallback<BaseDataResponse<DictionaryBean>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<DictionaryBean> response) {
                try {
                    // Result code 9 shows the server's message in a dialog; 10 starts the forced
                    // update and falls through into the handling of 1; 1 stores the new id.
                    // Without image upload the screen closes only for 1, not after 10. With image
                    // upload the upload screen opens for cfgCd with the new id. The server's info
                    // is toasted for 1, 10 and any other code except 9.
                    switch (response.success) {
                        case 9:
                            Utils.showDialogHint(mActivity, response.getInfo());
                            break;
                        case 10:
                            Utils.forceUpdate(mActivity, response.data.toString());
                            // 继续执行下方处理
                        case 1:
                            id = response.getId();
                            switch (uploadImage) {
                                case FALSE:
                                    if (response.getSuccess() == 1) {
                                        mActivity.finish();
                                    }
                                    break;

                                case TRUE:
                                    // Once the record exists and the upload screen opens, a later
                                    // submit from this screen passes state "1".
                                    state = "1";
                                    List<String> list = new ArrayList<>();
                                    list.add(cfgCd);
                                    //跳转至图片上传页面
                                    pushToUploadFilesActivity(mActivity, id, list, false);
                                    break;
                            }
                            ToastUtils.showToast(response.getInfo());
                            break;

                        default:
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
     * 修改车源
     */
    private void modifyCar(Map<String, Object> parmaMap, String state) {
        // Sends the map as an update with the given state; the parameter shadows the state field,
        // so the argument is what goes out. checker_modify mode uses the checker modification
        // request, other modes the ordinary one. Both toast the server's info, and on success set
        // result code 23 and close the screen.
        if (!StringUtils.isEmpty(option) && "checker_modify".equals(option)) {
            parmaMap.put("state", state);
            String content = "";
            try {
                // If serialisation throws, the error is logged and the request goes out with an
                // empty body.
                content = new Gson().toJson(parmaMap);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
            HttpApi.usedCarCheckModify(content, new JsonCallback<BaseDataResponse>(mActivity) {
                @Override
                public void handleStart() {
                    showDialog();
                }

                @Override
                public void handleSuccess(BaseDataResponse response) {
                    try {
                        ToastUtils.showToast(response.getInfo());
                        if (response.getSuccess() == 1) {
                            // Result code 23 is set before closing; addCar's closing path sets no
                            // result.
                            setResult(23);
                            mActivity.finish();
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
        } else {
            parmaMap.put("state", state);
            // 一般的修改逻辑
            HttpApi.ucModifyCar(new Gson().toJson(parmaMap), new JsonCallback<BaseDataResponse<DictionaryBean>>(mActivity) {
                @Override
                public void handleStart() {
                    showDialog();
                }

                @Override
                public void handleSuccess(BaseDataResponse<DictionaryBean> response) {
                    try {
                        ToastUtils.showToast(response.getInfo());
                        if (response.getSuccess() == 1) {
                            setResult(23);
                            mActivity.finish();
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

    /**
     * Sends the map to the checker modification request with the given state, serialised through
     * GsonUtil; on success it sets result code 23 and closes the screen, as the checker branch of
     * modifyCar does.
     */
    private void checkerModifyData(Map<String, Object> parmaMap, String state) {
        parmaMap.put("state", state);
        HttpApi.usedCarCheckModify(GsonUtil.GsonString(parmaMap), new JsonCallback<BaseDataResponse>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse response) {
                try {
                    ToastUtils.showToast(response.getInfo());
                    if (response.getSuccess() == 1) {
                        setResult(23);
                        mActivity.finish();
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
     * 根据id获取车辆信息
     */
    private void getCarInfo(String id) {
        // Loads one record by id. The body is parsed twice: JSONObject keeps the raw data object
        // for presetting configuration views by key, and Gson maps the same data onto
        // VehSrcInfBean for the fixed fields. Success 1 fills the form and then requests the
        // configuration list; 9 shows the message in a dialog, 10 starts the forced update with
        // the whole response, other codes toast the info.
        HttpApi.ucGetCarDetaibyId(id, new JsonCallback<String>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int success = jsonObj.getInt("success");
                    String info = jsonObj.getString("info");
                    switch (success) {
                        case 1:
                            // A success response without a data key fills nothing; the dialog is
                            // still dismissed in finally.
                            if (jsonObj.has("data")) {
                                JSONObject data = jsonObj.getJSONObject("data");
                                VehSrcInfBean vehSrcInfBean = new Gson().fromJson(jsonObj.getString("data"), VehSrcInfBean.class);
                                if (vehSrcInfBean != null) {
                                    // Fuel type is restored even in production-group mode, where
                                    // its row is hidden but the value is still sent on save.
                                    fuelTypeId = vehSrcInfBean.fuelTypeId;
                                    tvSelectFuelTypeId.setText(StringUtils.getString(vehSrcInfBean.fuelTypeNm));
                                    carType = vehSrcInfBean.getCarType();
                                    carTypeNm = vehSrcInfBean.getCarTypeNm();
                                    carAddTvCarTyp.setText(StringUtils.getString(carTypeNm));


                                    //如果选择是生产集团 品牌下面多了车系
                                    if ("9".equals(carType)) {
                                        //生产集团
                                        carAddTvBrandNm.setText("生产集团");
                                        // Same mode switch as in the type picker, so a loaded
                                        // production-group record hides series, fuel and mileage
                                        // and relaxes those checks in saveOrCheck.
                                        carAddLlSeries.setVisibility(View.GONE);
                                        layoutSelectFuelTypeId.setVisibility(View.GONE);//燃油类型
                                        layoutKil.setVisibility(View.GONE);//里程
                                    } else {
                                        //其他
                                        carAddTvBrandNm.setText("品牌");
                                        carAddLlSeries.setVisibility(View.VISIBLE);
                                        layoutSelectFuelTypeId.setVisibility(View.VISIBLE);
                                        layoutKil.setVisibility(View.VISIBLE);
                                    }
                                    carAddEtVin.setText(vehSrcInfBean.getVin());
                                    brId = vehSrcInfBean.getBrId();
                                    brIdNm = vehSrcInfBean.getBrName();
                                    productionGroupId = vehSrcInfBean.getProductionGroupId();
                                    productionGroupName = vehSrcInfBean.getProductionGroupName();
                                    if (!TextUtils.isEmpty(brIdNm)) {
                                        carAddTvBrand.setText(brIdNm);
                                    }
                                    // When both a brand and a group name are present, the group
                                    // name is written last and is the one shown; style and trailer
                                    // style below follow the same order.
                                    if (!TextUtils.isEmpty(productionGroupName)) {
                                        carAddTvBrand.setText(productionGroupName);
                                    }
                                    modelid = vehSrcInfBean.getModelid();
                                    modelidNm = vehSrcInfBean.getModelidName();
                                    carAddTvSeries.setText(StringUtils.getString(modelidNm));
                                    paraId = vehSrcInfBean.getParaId();
                                    paraIdNm = vehSrcInfBean.getParaName();
                                    trailerParaId = vehSrcInfBean.getTrailerParaId();
                                    trailerParaName = vehSrcInfBean.getTrailerParaName();
                                    if (!TextUtils.isEmpty(paraIdNm)) {
                                        carAddTvKind.setText(paraIdNm);
                                    }
                                    if (!TextUtils.isEmpty(trailerParaName)) {
                                        carAddTvKind.setText(trailerParaName);
                                    }
                                    carAddEtNakedPrc.setText(StringUtils.getString(vehSrcInfBean.getSlPrice()));
                                    prvCode = vehSrcInfBean.getPrvCode();
                                    cityCode = vehSrcInfBean.getCityCode();
                                    // Location text is "province/city"; a missing province drops
                                    // the slash, and a missing city leaves a trailing slash, for
                                    // example "A/".
                                    StringBuilder areaBulider = new StringBuilder();
                                    if (vehSrcInfBean.getPrvName() != null) {
                                        areaBulider.append(vehSrcInfBean.getPrvName());
                                        areaBulider.append("/");
                                    }
                                    if (vehSrcInfBean.getCityName() != null) {
                                        areaBulider.append(vehSrcInfBean.getCityName());
                                    }
                                    carAddTvArea.setText(areaBulider.toString());

                                    mfrId = vehSrcInfBean.getMfrId();
                                    mfrNm = vehSrcInfBean.getMfrNm();
                                    carAddTvDealer.setText(StringUtils.getString(vehSrcInfBean.getMfrNm()));
                                    // Time stamps from the record are formatted back to yyyyMMdd
                                    // text, which saveOrCheck converts to time stamps again on
                                    // save.
                                    carAddTvLicTm.setText(DateUtil.formatDate(DateUtil.yyyyMMdd, vehSrcInfBean.getLicDt()));
                                    carAddTvInsure.setText(DateUtil.formatDate(DateUtil.yyyyMMdd, vehSrcInfBean.getInsExpDt()));
                                    carAddEtKil.setText(vehSrcInfBean.getMil());
                                    // A null transfer value becomes "" so the String switch cannot
                                    // throw; keys other than "1", "0" and "2" leave the transfer
                                    // text unchanged.
                                    isTrans = vehSrcInfBean.getIsTrans() == null ? "" : vehSrcInfBean.getIsTrans();
                                    switch (isTrans) {
                                        case "1":
                                            carAddTvTransfer.setText("可过户");
                                            break;
                                        case "0":
                                            carAddTvTransfer.setText("不可过户");
                                            break;
                                        case "2":
                                            carAddTvTransfer.setText("待确定");
                                            break;
                                    }
                                    carAddEtCarDes.setText(StringUtils.getString(vehSrcInfBean.getPrdNm()));
                                    carAddEtCarMark.setText(StringUtils.getString(vehSrcInfBean.getPrdRem()));

                                    carAddEtOwnerNm.setText(StringUtils.getString(vehSrcInfBean.ownerNm));
                                    carAddEtCardNo.setText(StringUtils.getString(vehSrcInfBean.cardNo));
                                    carAddEtOwnerPhone.setText(StringUtils.getString(vehSrcInfBean.ownerPhone));
                                    carAddEtSearchViolation.setText(StringUtils.getString(vehSrcInfBean.searchViolation));
                                    carAddEtLicensePlateNumber.setText(StringUtils.getString(vehSrcInfBean.licensePlateNumber));
                                    carAddTvReleaseDate.setText(DateUtil.formatDate(DateUtil.yyyyMMdd, vehSrcInfBean.releaseDate));
                                    carAddTvAsTm.setText(DateUtil.formatDate(DateUtil.yyyyMMdd, vehSrcInfBean.asTm));
                                    // Only "1" shows 是; anything else, a missing value included,
                                    // shows 否 and is sent back as "0".
                                    if (!StringUtils.isEmpty(vehSrcInfBean.isRefit) && "1".equals(vehSrcInfBean.isRefit)) {
                                        carAddTvIsRefit.setText("是");
                                    } else {
                                        carAddTvIsRefit.setText("否");
                                    }

                                    // Requested last, with isLoadData true and the raw data
                                    // object, so the configuration views are rebuilt for the
                                    // loaded type and filled from the record. The description
                                    // comes from the record's prdNm and is not regenerated here.
                                    getDropDownMenuList(DropDownMenu.CARTYPE, carType, true, data);
                                } else {
                                    ToastUtils.showToast(R.string.common_no_data);
                                }
                            }
                            break;

                        case 9:
                            Utils.showDialogHint(mActivity, info);
                            break;

                        case 10:
                            Utils.forceUpdate(mActivity, response);
                            break;

                        default:
                            ToastUtils.showToast(info);
                            break;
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
     * Looks up brands or series through one request. BRD shows the brands for carType and, on
     * selection, stores the brand together with its embedded series list in modelList, without
     * clearing series or style. Any other value requires brandId, requests the list again, takes
     * modelList from the entry whose makeid equals brId and shows a picker over it.
     */
    private void getBrdOrSerList(final String carType, String brandId, final BrdOrSeries brdOrSeries) {
        if (TextUtils.isEmpty(carType)) {
            ToastUtils.showSingleToast("请先选择车辆类型!");
            return;
        }
        switch (brdOrSeries) {
            case BRD:
                //获取品牌 或车系
                HttpApi.ucGetBrdOrSerList(carType, brandId, new JsonCallback<BaseDataResponse<List<BrandBean.DataBean>>>(mActivity) {
                    @Override
                    public void handleStart() {
                        showDialog();
                    }

                    @Override
                    public void handleSuccess(BaseDataResponse<List<BrandBean.DataBean>> response) {
                        try {
                            if (response.getSuccess() == 1) {
                                if (response.data != null) {
                                    final List<BrandBean.DataBean> datas = response.getData();
                                    if (datas.size() > 0) {
                                        optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                BrandBean.DataBean dataBean = datas.get(options1);
                                                modelList = datas.get(options1).getModelList();
                                                if (dataBean != null) {
                                                    brId = String.valueOf(datas.get(options1).getMakeid());
                                                    brIdNm = datas.get(options1).getMakename();
                                                    carAddTvBrand.setText(brIdNm);
                                                } else {
                                                    brId = "";
                                                    brIdNm = "";
                                                    carAddTvBrand.setText(null);
                                                }
                                                // 选择品牌生成车辆描述
                                                setCarDes();
                                            }
                                        }).isDialog(false).build();
                                        optionsPickerView.setPicker(datas);
                                        optionsPickerView.show();
                                    } else {
                                        ToastUtils.showToast(R.string.common_no_data);
                                    }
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
                break;
            default:
                if (TextUtils.isEmpty(brandId)) {
                    ToastUtils.showSingleToast("请先选择品牌!");
                    return;
                }
                //获取品牌 或车系
                HttpApi.ucGetBrdOrSerList(carType, brandId, new JsonCallback<BaseDataResponse<List<BrandBean.DataBean>>>(mActivity) {
                    @Override
                    public void handleStart() {
                        showDialog();
                    }

                    @Override
                    public void handleSuccess(final BaseDataResponse<List<BrandBean.DataBean>> response) {
                        try {
                            // This branch also accepts a response whose info contains 成功 when
                            // success is not 1.
                            if (response.getSuccess() == 1 || response.getInfo().contains("成功")) {
                                if (response.data != null) {
                                    final List<BrandBean.DataBean> datas = response.getData();
                                    if (datas.size() > 0) {
                                        // When several entries match brId the last one wins; when
                                        // none match, modelList keeps its previous value.
                                        for (BrandBean.DataBean dataBean : datas) {
                                            if (brId.equals(String.valueOf(dataBean.getMakeid()))) {
                                                modelList = dataBean.getModelList();
                                            }
                                        }
                                        optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                BrandBean.DataBean.ModelListBean dataBean = modelList.get(options1);
                                                if (dataBean != null) {
                                                    modelid = String.valueOf(dataBean.getModelid());
                                                    modelidNm = dataBean.getModelname();
                                                    carAddTvSeries.setText(modelidNm);
                                                } else {
                                                    modelid = "";
                                                    modelidNm = "";
                                                    carAddTvSeries.setText(null);
                                                }
                                                // 选择车系生成车辆描述
                                                setCarDes();


                                            }
                                        }).isDialog(false).build();
                                        optionsPickerView.setPicker(modelList);
                                        optionsPickerView.show();

                                    } else {
                                        ToastUtils.showToast(R.string.common_no_data);
                                    }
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
                break;
        }
    }


    /**
     * Shows a picker over the series list passed in, after requiring carType and brId in the
     * fields; the chosen series sets modelid and modelidNm and rebuilds the description without
     * clearing the style.
     */
    private void getSerList(final List<BrandBean.DataBean.ModelListBean> modelList) {
        if (TextUtils.isEmpty(carType)) {
            ToastUtils.showSingleToast("请先选择车辆类型!");
            return;
        }
        if (TextUtils.isEmpty(brId)) {
            ToastUtils.showSingleToast("请先选择品牌!");
            return;
        }
        optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                BrandBean.DataBean.ModelListBean dataBean = modelList.get(options1);
                if (dataBean != null) {
                    modelid = String.valueOf(dataBean.getModelid());
                    modelidNm = dataBean.getModelname();
                    carAddTvSeries.setText(modelidNm);
                } else {
                    modelid = "";
                    modelidNm = "";
                    carAddTvSeries.setText(null);
                }
                // 选择车系生成车辆描述
                setCarDes();
            }
        }).isDialog(false).build();
        optionsPickerView.setPicker(modelList);
        optionsPickerView.show();
    }


    /**
     * 获取车辆车型
     */
    private void ucGetPrdMdlList(String modelid) {
        // Lists styles for a series id through the product-model request; the chosen entry's id
        // and styleName become paraId and paraIdNm.
        if (TextUtils.isEmpty(modelid)) {
            ToastUtils.showSingleToast("请先选择车系!");
            return;
        }
        HttpApi.ucGetPrdMdlList(modelid, new JsonCallback<BaseDataResponse<List<VehicleTypeBean>>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<VehicleTypeBean>> response) {
                try {
                    if (response.getSuccess() == 1) {
                        if (response.data != null) {
                            final List<VehicleTypeBean> datas = response.getData();
                            if (datas.size() > 0) {
                                optionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        VehicleTypeBean dataBean = datas.get(options1);
                                        if (dataBean != null) {
                                            paraId = String.valueOf(dataBean.getId());
                                            paraIdNm = dataBean.getStyleName();
                                            carAddTvKind.setText(paraIdNm);
                                        } else {
                                            paraId = "";
                                            paraIdNm = "";
                                            carAddTvKind.setText(paraIdNm);
                                        }
                                        // 选择车型生成车辆描述
                                        setCarDes();
                                    }
                                }).isDialog(false).build();
                                optionsPickerView.setPicker(datas);
                                optionsPickerView.show();
                            } else {
                                ToastUtils.showToast(R.string.common_no_data);
                            }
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
     * 获取车辆地区
     */
    private void ucGetPrvList(final int reqCode) {
        // Requests the provinces, caches them in proBeanList and opens the area chooser with the
        // given request code, so onActivityResult can tell the caller apart by that code.
        HttpApi.ucGetPrvList(new JsonCallback<BaseDataResponse<List<DictionaryBean>>>(mActivity) {
            @Override
            public void handleStart() {
                showDialog();
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<DictionaryBean>> response) {
                try {
                    if (response.getSuccess() == 1) {
                        if (response.data != null) {
                            proBeanList = response.getData();
                            if (proBeanList.size() > 0) {
                                Intent i = new Intent(mActivity, UsedCarChooseAreaActivity.class);
                                i.putExtra("listobj", (Serializable) proBeanList);
                                startActivityForResult(i, reqCode);
                            } else {
                                ToastUtils.showToast(R.string.common_no_data);
                            }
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
     * 跳转至图片上传页面
     */
    public static void pushToUploadFilesActivity(Activity mActivity, String id, List<String> list, boolean isReadonly) {
        // Opens the upload screen for one record. Every configuration code in list maps to the
        // same id in pkIdMap, and the codes are also joined into a quoted, comma-separated string,
        // for example ["VEH001", "VEH006"] becomes "'VEH001','VEH006'". dataIdList is a JSON array
        // holding the one id, the status is "0", and the screen starts with request code 10000.
        // Being static, it needs only the calling activity.
        List<String> idList = new ArrayList<>();
        idList.add(id);
        Bundle bundle = new Bundle();
        // pkIdMap: key 为配置编码, value 为主键id
        Map<String, String> map = new HashMap<>();
        SerializableMap pkIdMap = new SerializableMap();
        StringBuffer stringBuffer = new StringBuffer();
        // An empty list gives an empty string and an empty map; a duplicate code collapses to one
        // map entry but appears twice in the string.
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i), id);
            if (i < list.size() - 1) {
                stringBuffer.append("'" + list.get(i) + "',");
            } else {
                stringBuffer.append("'" + list.get(i) + "'");
            }
        }
        pkIdMap.setMap(map);
        bundle.putString("cfgCdList", stringBuffer.toString());

        pkIdMap.setMap(map);

        //pkIdMap
        bundle.putSerializable("pkIdMap", pkIdMap);
        //过程id
        bundle.putString("projectId", id);
        //用户id
        bundle.putString("cstId", Utils.getEmployee().getEMPLOYEE_ID());
        //过程状态
        bundle.putString("prjStsCd", "0");
        //请求的路径
        bundle.putString("trueUrl", ConfigNew.SECOND_HAND_CAR_URL_BASE);
        //主键id集合
        bundle.putString("dataIdList", new Gson().toJson(idList));
        //是否是浏览模式
        bundle.putBoolean("onlyRead", isReadonly);
        Intent intent = new Intent(mActivity, UploadFilesActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, 10000);
    }


    /**
     * Button that started saveOrCheck: SAVE from the draft button and the image rows, CHECK from
     * the submit button, MODIFY from the submit button in checker_modify mode.
     */
    public enum ButtonType {
        SAVE, CHECK, MODIFY;
    }

    /**
     * Whether saveOrCheck adds the record and then opens the upload screen (TRUE) or only saves or
     * submits (FALSE).
     */
    public enum UploadImage {
        TRUE, FALSE
    }

    //品牌, 车系, 车型, 生产集团
    public enum BrdOrSeries {
        /**
         * Which list selectBrAndMakeAndModel requests: brands, series, styles or production
         * groups; getBrdOrSerList only tells BRD apart from the rest.
         */
        BRD, SERIES, STYLE, PRD_GROUP;
    }

    /**
     * What getDropDownMenuList does with its list: CARTYPE rebuilds the configuration views,
     * CONFIGUR picks the location city, FUElTYPE picks the fuel type.
     */
    public enum DropDownMenu {
        CARTYPE, CONFIGUR, FUElTYPE;
    }


}
