/*
 * Builds one labelled row for a vehicle configuration item described by a CheckBean.DataBean,
 * shown either as a free-text EditText or as a tap-to-pick TextView. init inflates the layout,
 * picks the mode from the bean's code description and the enable flag, and sets the unit label,
 * input type and length limit from the bean's code. In picker mode a tap either opens a fixed
 * two-option picker for "lightRepeat" or asks the server for options through getDropDownMenuList,
 * storing the picked code in value. Callers preload the row with setText and read the result with
 * getValue. Click, text-change and selection listeners are read only when their event happens, so
 * they may be set after construction.
 */
package com.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.admin.frameworks.R;
import com.helper.usedcar.activity.CarAddActivity;
import com.helper.usedcar.bean.CheckBean;
import com.helper.usedcar.bean.response.BaseDataResponse;
import com.helper.usedcar.http.HttpApi;
import com.helper.usedcar.http.callback.JsonCallback;
import com.helper.usedcar.utils.DataUtil;
import com.lionbridge.helper.utils.ToastUtils;
import com.utils.KeyBoardUtils;
import com.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical container that holds exactly one child, the inflated insView row.
 */
public class ConfigureView extends LinearLayout {

    private Context context;
    private View insView;
    private LinearLayout configurViewLl;
    private TextView tvInsName;
    private TextView tvAmt;
    private TextView tvUnit;
    private TextView tvXingHao;
    private EditText etAmt;
    private ImageView ivChoose;
    private OptionsPickerView optionsPickerView;
    /**
     * Current result: typed text, the code of a picked item, or "1"/"2" for lightRepeat. It stays
     * null until one of these is set, and getValue uses that null to fall back to the shown text.
     */
    private String value;
    private CheckBean.DataBean bean;
    private String code;
    private OnSelectChangeListener mOnSelectChangeListener;
    private OnInsAmtChangeListener onInsAmtChangeListener;
    private boolean enable = true;
    /**
     * Copied from the bean's code description in init. Empty or "0" selects text entry; any other
     * value selects picker mode and is sent as the group code of the drop-down request.
     */
    private String codeGrpCd;

    public String getCode() {
        return code;
    }

    /**
     * The click handler and getValue read code when they run, so a new code affects them, but not
     * the unit and filter choices init already made from bean.getCode().
     */
    public void setCode(String code) {
        this.code = code;
    }

    private OnItemClicked onItemClicked;

    public OnItemClicked getOnItemClicked() {
        return onItemClicked;
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    /**
     * bean must not be null, because init dereferences it straight away.
     */
    public ConfigureView(Context context, CheckBean.DataBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        init();
    }

    /**
     * With enable false the row is read-only: only the text view is shown and no click handler is
     * attached.
     */
    public ConfigureView(Context context, CheckBean.DataBean bean, boolean enable) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.enable = enable;
        init();
    }


    private void init() {
        setOrientation(VERTICAL);
        insView = View.inflate(context, R.layout.item_used_car_configur_view, null);
        configurViewLl = insView.findViewById(R.id.configurViewLl);
        tvInsName = insView.findViewById(R.id.tvInsName);
        tvAmt = insView.findViewById(R.id.tvAmt);
        etAmt = insView.findViewById(R.id.etAmt);
        tvUnit = insView.findViewById(R.id.tvUnit);
        tvXingHao = insView.findViewById(R.id.tvXingHao);
        ivChoose = insView.findViewById(R.id.ivChoose);
        codeGrpCd = bean.getCodeDesc();
        code = bean.getCode();
        tvInsName.setText(bean.getCodeNm());


        // lightRepeat forces picker mode even when the bean's description is empty or "0", and its
        // taps use the local two-item list instead of the server.
        if (!StringUtils.isEmpty(code)) {
            if ("lightRepeat".equals(code)) {
                codeGrpCd = "1";
            }

        }


        // In read-only mode setText writes to tvAmt and getValue reads it back from there.
        if (!enable) {
            tvAmt.setHint("");
            tvAmt.setVisibility(View.VISIBLE);
            etAmt.setVisibility(View.GONE);
            ivChoose.setVisibility(View.GONE);
        } else {
            // Example: a description of "0" gives a text-entry row; "12" gives a picker row whose
            // taps request the options of group "12".
            if (!TextUtils.isEmpty(codeGrpCd) && !"0".equals(codeGrpCd)) {
                tvAmt.setVisibility(View.VISIBLE);
                etAmt.setVisibility(View.GONE);
                ivChoose.setVisibility(View.VISIBLE);
                configurViewLl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the soft keyboard before any picker opens over the row.
                        KeyBoardUtils.hideSoftInput(configurViewLl);

                        // Fires on every tap, before the picker is built or the request is sent.
                        if (onItemClicked != null) {
                            onItemClicked.onItemClicked();
                        }
                        if (!StringUtils.isEmpty(code) && "lightRepeat".equals(code)) {
                            List<String> list = new ArrayList<>();
                            list.add("轻体");
                            list.add("重体");
                            // The picker is rebuilt on each tap. Index 0 stores "1" and index 1
                            // stores "2", the same mapping getValue applies to the shown labels.
                            optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                                    if (option1 == 0) {
                                        tvAmt.setText("轻体");
                                        value = "1";
                                    } else if (option1 == 1) {
                                        tvAmt.setText("重体");
                                        value = "2";
                                    }

                                }
                            }).isDialog(false).build();
                            optionsPickerView.setPicker(list);
                            optionsPickerView.show();
                        } else {
                            // Sends codeGrpCd, not code, as the request's code argument.
                            getDropDownMenuList(CarAddActivity.DropDownMenu.CONFIGUR, codeGrpCd);
                        }
                    }
                });
            } else {
                tvAmt.setVisibility(View.GONE);
                etAmt.setVisibility(View.VISIBLE);
                ivChoose.setVisibility(View.GONE);
            }
        }
        // Attached in every mode, so setText on a text-entry row also updates value and fires
        // onAmtChange.
        etAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                value = s.toString();
                Log.e("afterTextChanged", value);
                if (onInsAmtChangeListener != null) {
                    onInsAmtChangeListener.onAmtChange();
                }
            }
        });
        tvXingHao.setVisibility(View.GONE);
        //根据Tag类型设置单位 没有找到类型 就使用默认单位
        String deafultTag = "";
        if (!TextUtils.isEmpty(bean.getCode())) {
            deafultTag = bean.getCode();
        }
        // An empty code becomes "", which matches no case, as does any unlisted code; such rows
        // keep the layout's own input type and filters. setFilters replaces the whole filter list,
        // so each case leaves exactly one length limit: 11 for decimal amounts, 8 for whole counts
        // and 30 for brand or model text. tvXingHao is shown only for the five model-style codes.
        switch (deafultTag) {
            case "volume"://容积
                tvUnit.setText("m³");
                // The decimal flag lets a decimal point be typed in a numeric field; no sign flag
                // is set.
                etAmt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case "loadweight"://载重量
                tvUnit.setText("(吨)");
                etAmt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case "axisNum"://轴数
                tvUnit.setText("(个)");
                etAmt.setInputType(InputType.TYPE_CLASS_NUMBER);
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case "containerLength"://厢体长度
                tvUnit.setText("(米)");
                etAmt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case "trailerModel"://挂厢型号
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case "makeupBrand"://补胎机品牌
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case "rearAxle"://后桥品牌
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case "reducerBrand"://分动箱品牌
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case "gerrboxBrand"://变速箱品牌
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case "suspension"://半挂车悬挂品牌
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case "styleDriveMode"://驱动形式
                tvXingHao.setVisibility(VISIBLE);
                break;
            case "gearboxNum"://变速箱型号
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                tvXingHao.setVisibility(VISIBLE);
                break;
            case "emissionStandard"://排放标准
                tvXingHao.setVisibility(VISIBLE);
                break;
            case "engineMaxHorsepower"://额定功率
                etAmt.setInputType(InputType.TYPE_CLASS_NUMBER);
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                tvXingHao.setVisibility(VISIBLE);
                break;
            case "engMdl"://发动机型号
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                tvXingHao.setVisibility(VISIBLE);
                break;
            case "mupVol":
                etAmt.setInputType(InputType.TYPE_CLASS_TEXT);
                etAmt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;

        }
        // The row is added only after all of its views are configured.
        addView(insView);
    }

    public String getCodeGrpCd() {
        return codeGrpCd;
    }

    /**
     * The result is read from whichever view is visible. etAmt is checked second, so it wins if
     * both are visible. A picker row keeps the code of a picked item and reads its shown text only
     * when nothing was picked (a loaded value); "lightRepeat" always maps its shown label below.
     */
    public String getValue() {
        // For lightRepeat the shown label is always reread, so a picked value is turned back into
        // its label and mapped again below.
        if (tvAmt.getVisibility() == View.VISIBLE && (value == null || "lightRepeat".equals(code))) {
            value = tvAmt.getText().toString();
        }
        // In text mode the EditText is always reread, so the watcher's copy of the text only
        // mirrors it.
        if (etAmt.getVisibility() == View.VISIBLE) {
            value = etAmt.getText().toString();
        }
        // Example: a shown label of "重体" returns "2" and "轻体" returns "1". Any other text,
        // including empty, is stored and returned as "1".
        if ("lightRepeat".equals(code)) {
            if ("轻体".equals(value)) {
                return "1";
            } else if ("重体".equals(value)) {
                value = "2";
                return value;
            }
            value = "1";
        }
        return value;

    }

    public String getCodeGrpNm() {
        return bean.getCodeNm();
    }

    public EditText getEtAmt() {
        return etAmt;
    }

    public View getInsView() {
        return insView;
    }

    /**
     * Null or empty input clears the label.
     */
    public void setInsName(String InsName) {
        if (!StringUtils.isEmpty(InsName)) {
            tvInsName.setText(InsName);
        } else {
            tvInsName.setText("");
        }
    }

    /**
     * In picker mode only the shown text changes and value is kept, so getValue returns the new
     * text only while nothing has been picked (value null), or after mapping it for lightRepeat.
     */
    public void setText(String action) {

        if (!enable) {
            tvAmt.setText(TextUtils.isEmpty(action) ? "" : action);
            tvAmt.setHint("");
        } else {


            // Uses the same test as init, so the text goes to whichever view init made visible.
            if (!TextUtils.isEmpty(codeGrpCd) && !"0".equals(codeGrpCd)) {
                tvAmt.setText(action);
            } else {
                etAmt.setText(action);
            }


        }


    }

    /**
     * Changes only etAmt. Because getValue checks visibility, hiding it makes getValue read tvAmt
     * if that is visible, or else return the stored value.
     */
    public void setTextVisiable(int visibility) {
        etAmt.setVisibility(visibility);
    }

    public interface OnInsAmtChangeListener {
        void onAmtChange();
    }

    public OnInsAmtChangeListener getOnInsAmtChangeListener() {
        return onInsAmtChangeListener;
    }

    public void setOnInsAmtChangeListener(OnInsAmtChangeListener onInsAmtChangeListener) {
        this.onInsAmtChangeListener = onInsAmtChangeListener;
    }

    /**
     * Inner class whose public String fields are named after codes handled in init's switch; no
     * method here reads or writes them.
     */
    public class Type {
        public String axisNum;//轴数
        public String emissionStandard;//排放标准
        public String engMdl;//发动机型号
        public String containerLength;//厢体长度
        public String engineMaxHorsepower;//功率型号
        public String gearboxNum;//变速箱型号
        public String loadweight;//载重量
        public String rearAxle;//后桥品牌
        public String makeupBrand;//补胎机品牌
        public String reducerBrand;//分动箱品牌
        public String suspension;//半挂车悬挂品牌
        public String trailerModel;//挂厢型号
        public String volume;//容积
        public String styleDriveMode;//驱动形式

    }

    //下拉菜单数据
    private void getDropDownMenuList(final CarAddActivity.DropDownMenu type, final String code) {
        // handleStart shows the loading dialog, and both handleSuccess (in its finally block) and
        // handleError dismiss it.
        HttpApi.ucGetDropDownMenuList(type, code, new JsonCallback<BaseDataResponse<List<CheckBean.DataBean>>>(context) {
            @Override
            public void handleStart() {
                DataUtil.showDialog(ConfigureView.this.context);
            }

            @Override
            public void handleSuccess(BaseDataResponse<List<CheckBean.DataBean>> response) {
                try {
                    // A success flag other than 1 shows the server's info text and opens no
                    // picker.
                    if (response.getSuccess() == 1) {
                        if (response.data != null) {
                            final List<CheckBean.DataBean> list = response.getData();
                            // An empty list shows the no-data message and opens no picker.
                            if (list.size() > 0) {
                                switch (type) {
                                    case CONFIGUR:
                                        optionsPickerView = new OptionsPickerView.Builder(ConfigureView.this.context, new OptionsPickerView.OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                                                // option1 indexes the list from this response, which
                                                // the listener captures. The picked item's name is
                                                // shown and its code becomes value.
                                                CheckBean.DataBean bean = list.get(option1);
                                                if (bean != null) {
                                                    tvAmt.setText(bean.getCodeNm());
                                                    value = bean.getCode();
                                                    if (mOnSelectChangeListener != null) {
                                                        // Passes this row's own bean as parent and the
                                                        // picked item as the second argument.
                                                        mOnSelectChangeListener.onSelectChangeListener(ConfigureView.this.bean, bean);
                                                    }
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
                    DataUtil.dismissDialog();
                }
            }

            @Override
            public void handleError(Throwable exception) {
                ToastUtils.showToast(R.string.common_server_error);
                DataUtil.dismissDialog();
            }
        });
    }

    /**
     * Called only after a server-loaded option is picked, not for the lightRepeat picker or for
     * typed text.
     */
    public interface OnSelectChangeListener {
        void onSelectChangeListener(CheckBean.DataBean parent, CheckBean.DataBean bean);
    }

    public OnSelectChangeListener getOnSelectChangeListener() {
        return mOnSelectChangeListener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener mOnSelectChangeListener) {
        this.mOnSelectChangeListener = mOnSelectChangeListener;
    }

    /**
     * Called at the start of every tap on a picker-mode row.
     */
    public interface OnItemClicked {
        void onItemClicked();
    }
}
