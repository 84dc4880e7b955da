/*
 * Drives the add-car screen, opened with no extras, through its pickers and checks what they fill
 * in. It uses the AppTestBase helpers, which tap, pick dialog items by text and idle until the
 * progress dialog closes. The helpers here read row texts and visibilities by id, compare the
 * items of the picker on screen, and find config rows by code or list their names in order. Each
 * test starts from a newly set-up activity, and the picker contents asserted come from the
 * server's data.
 */
package com.helper.usedcar.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.frameworks.R;
import com.helper.usedcar.AppTestBase;
import com.views.ConfigureView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The picking jobs of the add/edit-car screen, opened as a new car, against the server stand-in. */
public class CarAddActivityPickTest extends AppTestBase {

    private CarAddActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(CarAddActivity.class).setup().get();
    }

    /**
     * Clicks the view and waits for the request the tap started, through AppTestBase.click.
     */
    private void tap(int id) {
        click(activity.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Opens a row's picker and chooses an item, waiting after each step.
     */
    private void pickIn(int row, String item) {
        tap(row);
        pick(item);
    }

    private static void items(String... expected) {
        // pickerItems reads the items of the latest alert dialog, so the order asserted is the
        // order shown.
        String[] got = new String[pickerItems().length];
        for (int i = 0; i < got.length; i++) {
            got[i] = pickerItems()[i].toString();
        }
        assertArrayEquals(expected, got);
    }

    private LinearLayout configBox() {
        return activity.findViewById(R.id.car_add_ll_carConfigContanier);
    }

    private List<String> configNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < configBox().getChildCount(); i++) {
            // Each config row's name is its tvInsName text, taken in child order, so the order in
            // the assertions matters.
            names.add(((TextView) configBox().getChildAt(i).findViewById(R.id.tvInsName)).getText().toString());
        }
        return names;
    }

    private ConfigureView config(String code) {
        for (int i = 0; i < configBox().getChildCount(); i++) {
            // Every child of the config box is cast to ConfigureView; a row of another type would
            // fail the cast.
            ConfigureView v = (ConfigureView) configBox().getChildAt(i);
            if (code.equals(v.getCode())) {
                return v;
            }
        }
        throw new AssertionError(code + " not among the config rows");
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newCarShowsTitleAndSectionsFoldAndUnfold() {
        assertEquals("新增车辆", text(R.id.tv_titlebar_title));
        // Each triple is header, body and arrow. A tap on the header folds the body and turns the
        // arrow to -90; a second tap restores both.
        int[][] sections = {
                {R.id.car_add_ll_contactInfo, R.id.car_add_ll_contactInfo_list, R.id.car_add_iv_contactInfo},
                {R.id.car_add_ll_carInfo, R.id.car_add_ll_carInfo_list, R.id.car_add_iv_carInfo},
                {R.id.car_add_ll_carConfig, R.id.car_add_ll_carConfigContanier, R.id.car_add_iv_carConfig}};
        for (int[] s : sections) {
            activity.findViewById(s[0]).performClick();
            // Moves the looper clock forward one second so animations started by the click finish
            // before the checks.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(View.GONE, shown(s[1]));
            assertEquals(-90f, activity.findViewById(s[2]).getRotation(), 0.01f);
            activity.findViewById(s[0]).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, shown(s[1]));
            assertEquals(0f, activity.findViewById(s[2]).getRotation(), 0.01f);
        }
    }

    @Test
    public void vehicleTypeFillsConfigAndType9SwapsRows() {
        tap(R.id.car_add_ll_carTyp);
        items("牵引车", "载货车", "挂车");
        pick("挂车");
        assertEquals("挂车", text(R.id.car_add_tv_carTyp));
        // Choosing 挂车 loads its five config rows, relabels the brand row 生产集团, and hides the
        // series, layoutSelectFuelTypeId and layoutKil rows.
        assertEquals(Arrays.asList("轴数", "厢体长度", "挂厢型号", "悬挂品牌", "容积"), configNames());
        assertEquals("生产集团", text(R.id.carAddTvBrandNm));
        assertEquals(View.GONE, shown(R.id.car_add_ll_series));
        assertEquals(View.GONE, shown(R.id.layoutSelectFuelTypeId));
        assertEquals(View.GONE, shown(R.id.layoutKil));

        pickIn(R.id.car_add_ll_brand, "中集车辆");
        pickIn(R.id.car_add_ll_kind, "三轴 13米 仓栅半挂车");
        // another type clears the group and its model, and shows the rows again
        pickIn(R.id.car_add_ll_carTyp, "载货车");
        assertEquals(Arrays.asList("驱动形式", "排放标准", "额定功率", "厢体长度", "轴数", "载重量"), configNames());
        assertEquals("品牌", text(R.id.carAddTvBrandNm));
        assertEquals(View.VISIBLE, shown(R.id.car_add_ll_series));
        assertEquals(View.VISIBLE, shown(R.id.layoutSelectFuelTypeId));
        assertEquals(View.VISIBLE, shown(R.id.layoutKil));
        assertEquals("", text(R.id.car_add_tv_brand));
        assertEquals("", text(R.id.car_add_tv_series));
        assertEquals("", text(R.id.car_add_tv_kind));
        // The description is rebuilt from the current picks; with only a type chosen, it is the
        // type name plus a trailing space.
        assertEquals("载货车 ", text(R.id.car_add_et_carDes));
    }

    @Test
    public void brandSeriesModelFollowTheirParents() {
        // With nothing chosen, each row toasts which parent to pick first.
        tap(R.id.car_add_ll_brand);
        assertEquals("请先选择车辆类型!", toast());
        tap(R.id.car_add_ll_series);
        assertEquals("请先选择品牌!", toast());
        tap(R.id.car_add_ll_kind);
        assertEquals("请先选择车系!", toast());

        pickIn(R.id.car_add_ll_carTyp, "载货车");
        tap(R.id.car_add_ll_brand);
        // Brands appear once a type is chosen; the series and model lists follow the chosen brand
        // and series.
        items("重汽", "福田");
        pick("福田");
        tap(R.id.car_add_ll_series);
        items("欧曼");
        pick("欧曼");
        tap(R.id.car_add_ll_kind);
        items("2.0T 150马力 手动");
        pick("2.0T 150马力 手动");
        assertEquals("2.0T 150马力 手动", text(R.id.car_add_tv_kind));
        // The description order is brand, series, the horsepower part of the model, then type,
        // each followed by a space.
        assertEquals("福田 欧曼 150马力 载货车 ", text(R.id.car_add_et_carDes));

        // a new brand clears series and model; a new series clears the model
        pickIn(R.id.car_add_ll_brand, "重汽");
        assertEquals("", text(R.id.car_add_tv_series));
        assertEquals("", text(R.id.car_add_tv_kind));
        assertEquals("重汽 载货车 ", text(R.id.car_add_et_carDes));
        tap(R.id.car_add_ll_series);
        items("豪沃");
        pick("豪沃");
        pickIn(R.id.car_add_ll_kind, "7L 280马力 8挡 4X2");
        // Picking the same series again still clears the model, so the clearing does not depend on
        // the value changing.
        pickIn(R.id.car_add_ll_series, "豪沃");
        assertEquals("", text(R.id.car_add_tv_kind));
        assertEquals("重汽 豪沃 载货车 ", text(R.id.car_add_et_carDes));

        // type 9: production group, then the group's models
        pickIn(R.id.car_add_ll_carTyp, "挂车");
        // For type 挂车, the model row needs a production group rather than a series.
        tap(R.id.car_add_ll_kind);
        assertEquals("请先选择生产集团", toast());
        tap(R.id.car_add_ll_brand);
        items("中集车辆", "梁山华宇");
        pick("梁山华宇");
        tap(R.id.car_add_ll_kind);
        items("三轴 自卸半挂车");
        pick("三轴 自卸半挂车");
        assertEquals("三轴 自卸半挂车", text(R.id.car_add_tv_kind));
        // With a group and a model chosen, the description holds only the group and the type.
        assertEquals("梁山华宇 挂车 ", text(R.id.car_add_et_carDes));
        pickIn(R.id.car_add_ll_brand, "中集车辆");
        assertEquals("中集车辆", text(R.id.car_add_tv_brand));
        // Switching the group clears the model, and the next model list belongs to the new group.
        assertEquals("", text(R.id.car_add_tv_kind));
        tap(R.id.car_add_ll_kind);
        items("三轴 13米 仓栅半挂车", "三轴 11.5米 低平板半挂车");
    }

    @Test
    public void listPickersAndDateRowsFillTheirRows() {
        tap(R.id.layoutSelectFuelTypeId);
        items("柴油", "汽油", "天然气");
        pick("汽油");
        assertEquals("汽油", text(R.id.tvSelectFuelTypeId));
        tap(R.id.car_add_ll_area);
        items("济南市", "青岛市", "北京市", "南京市");
        pick("青岛市");
        assertEquals("青岛市", text(R.id.car_add_tv_area));
        tap(R.id.car_add_ll_transfer);
        items("可以", "不可以", "待确定");
        pick("不可以");
        assertEquals("不可以", text(R.id.car_add_tv_transfer));
        tap(R.id.car_add_ll_isRefit);
        items("是", "否");
        pick("否");
        assertEquals("否", text(R.id.car_add_tv_isRefit));

        // every date row shows the picked date; only the licence date has today as its latest
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        int[][] dates = {{R.id.car_add_ll_releaseDate, R.id.car_add_tv_releaseDate},
                {R.id.car_add_ll_asTm, R.id.car_add_tv_asTm},
                {R.id.car_add_ll_insure, R.id.car_add_tv_insure}};
        for (int[] d : dates) {
            // Month 2 is March (0-based), so the text reads next-03-07. A max date more than 366
            // days ahead shows that these rows set no limit at today.
            assertTrue(pickDate(d[0], next, 2, 7) > System.currentTimeMillis() + 366L * 24 * 3600 * 1000);
            assertEquals(next + "-03-07", text(d[1]));
        }
        // The licence row's max date falls on today, and a year two before next is accepted; month
        // 0 is January.
        long max = pickDate(R.id.car_add_ll_licTm, next - 2, 0, 9);
        // The fixed pattern and the US locale compare only the calendar days of now and of the max
        // date.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        assertEquals(day.format(new Date()), day.format(new Date(max)));
        assertEquals((next - 2) + "-01-09", text(R.id.car_add_tv_licTm));
    }

    /** Taps a date row, sets the date in its dialog and confirms; gives the dialog's latest date. */
    private long pickDate(int row, int year, int month, int day) {
        tap(row);
        // Date rows open a DatePickerDialog, taken as the latest dialog shown.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // Pressing the positive button delivers the set date to the row's listener; idling lets
        // posted work finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Read after confirming, while the max date the row set is still on the picker.
        return dialog.getDatePicker().getMaxDate();
    }

    @Test
    public void configRowsPickByGroupAndTakeInputLimits() {
        pickIn(R.id.car_add_ll_carTyp, "牵引车");
        ConfigureView drive = config("styleDriveMode");
        drive.findViewById(R.id.configurViewLl).performClick();
        // This row fetches its options from the server, so the test waits for that request.
        awaitIdle();
        items("4X2", "6X2", "6X4", "8X4");
        pick("6X4");
        assertEquals("6X4", rowText(drive, R.id.tvAmt));
        ConfigureView emission = config("emissionStandard");
        emission.findViewById(R.id.configurViewLl).performClick();
        awaitIdle();
        items("国四", "国五", "国六");
        pick("国五");
        assertEquals("国五", rowText(emission, R.id.tvAmt));
        // Drive mode, type and emission standard make up the description, in that order.
        assertEquals("6X4 牵引车 国五 ", text(R.id.car_add_et_carDes));

        // lightRepeat opens its two choices at once, with no request
        ConfigureView light = config("lightRepeat");
        light.findViewById(R.id.configurViewLl).performClick();
        items("轻体", "重体");
        pick("重体");
        assertEquals("重体", rowText(light, R.id.tvAmt));

        ConfigureView axis = config("axisNum");
        EditText et = axis.findViewById(R.id.etAmt);
        // axisNum is a typed row: the EditText takes the place of the text value, with the unit
        // (个).
        assertEquals(View.VISIBLE, et.getVisibility());
        assertEquals(View.GONE, axis.findViewById(R.id.tvAmt).getVisibility());
        assertEquals("(个)", rowText(axis, R.id.tvUnit));
        assertEquals(InputType.TYPE_CLASS_NUMBER, et.getInputType());
        // The first input filter is a LengthFilter of 8, so the ten digits passed to setText are
        // cut to 12345678.
        assertEquals(8, ((InputFilter.LengthFilter) et.getFilters()[0]).getMax());
        et.setText("1234567890");
        assertEquals("12345678", et.getText().toString());
    }
}
