/*
 * Drives CarAddActivity under Robolectric the way a user fills it: rows are clicked and list
 * items, dates or dealers picked, then save, submit or an upload row is pressed and the test reads
 * what the server object from AppTestBase stored, which dialog showed or which screen was started.
 * newCar builds a complete tractor or trailer form, and open starts the screen with an optional
 * car id and extras, waiting for the car to load. The tests expect the server to hold car 1 from
 * the start, so each new car added within one test takes the next id: 2, then 3 and 4.
 */
package com.helper.usedcar.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.frameworks.R;
import com.google.gson.JsonObject;
import com.helper.usedcar.AppTestBase;
import com.helper.usedcar.activity.cardealermaintain.ChooseDealerActivity;
import com.mvp.lionbridge.modules.uploadfiles.UploadFilesActivity;
import com.mvp.lionbridge.utils.SerializableMap;
import com.views.ConfigureView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CarAddActivity's saving jobs: checks, draft, submit, edit, the option modes, server codes 9 and 10,
 * and the upload rows, through the screen against the server stand-in.
 */
public class CarAddActivitySaveTest extends AppTestBase {

    /**
     * Seventeen characters, the length the save check accepts; the VIN typed in the first test is
     * two characters short.
     */
    private static final String VIN = "LGAX3A13XK1000001";

    @Test
    public void saveChecksStopAtTheFirstFaultInOrder() {
        CarAddActivity a = open(null);
        // Each of these three values fails its own check: a ten-digit phone, a fourteen-digit ID
        // number and a fifteen-character VIN.
        a.carAddEtOwnerPhone.setText("2380013800");
        a.carAddEtCardNo.setText("37010219800101");
        a.carAddEtVin.setText("LGAX3A13XK10000");
        // Messages in the order the screen checks the fields; each pass saves, expects the next
        // message, then fixes only the field that failed, so the following save gets past it to
        // the next check.
        String[] steps = {"请输入正确手机号", "请输入正确身份证号", "出厂日期不能为空!", "VIN应为17位"};
        for (String expected : steps) {
            click(a.carAddBtnSaveDraft);
            assertEquals(expected, toast());
            if (expected.contains("手机")) {
                a.carAddEtOwnerPhone.setText("13800138000");
            } else if (expected.contains("身份证")) {
                a.carAddEtCardNo.setText("37010219800101123X");
            } else if (expected.contains("出厂")) {
                // Inspection date and car type are filled along with the release date, so the next
                // save reports the VIN length and not one of these rows.
                date(a.carAddLlReleaseDate, 2018, 3, 1);
                date(a.carAddLlAsTm, 2026, 6, 30);
                click(a.carAddLlCarTyp);
                pick("牵引车");
            }
        }
        // No save reached the server: the last id is still that of the car it starts with.
        assertEquals("1", server.lastCarId());
        assertFalse(a.isFinishing());
    }

    @Test
    public void draftAddsEveryValueAndCloses() throws Exception {
        // A complete tractor is car 2 once saved.
        CarAddActivity a = newCar(false, VIN);
        click(a.carAddBtnSaveDraft);
        JsonObject car = server.car("2");
        // Pairs of request key and expected value; the two dates that are sent as epoch
        // milliseconds come from stamp, while the release and inspection dates are sent as text.
        String[] sent = {"carType", "1", "carTypeNm", "牵引车", "vin", VIN, "brId", "101", "brName", "解放",
                "modelid", "1011", "modelidName", "J6P", "paraId", "10111", "paraName", "13L 460马力 12挡 6X4",
                "slPrice", "268000.5", "prvCode", "", "cityCode", "370100", "mfrId", "501", "mfrNm", "济南鸿运二手车",
                "licDt", stamp("2018-06-01"), "insExpDt", stamp("2026-07-01"), "mil", "32", "isTrans", "1",
                "prdRem", "定期保养", "prdNm", "解放 J6P 460马力 6X4 牵引车 国五", "ownerNm", "张伟",
                "ownerPhone", "13800138000", "cardNo", "370102198001011234", "licensePlateNumber", "鲁A12345",
                "releaseDate", "2018-03-01", "asTm", "2026-06-30", "searchViolation", "无", "isRefit", "1",
                "fuelTypeId", "1", "styleDriveMode", "6X4", "emissionStandard", "国V", "engineMaxHorsepower", "460",
                "lightRepeat", "2", "engMdl", "", "axisNum", ""};
        for (int i = 0; i < sent.length; i += 2) {
            // A key missing from the request compares as null, so it fails with the key as the
            // message, and keys expected as "" must be present with an empty value.
            assertEquals(sent[i], sent[i + 1], car.has(sent[i]) ? car.get(sent[i]).getAsString() : null);
        }
        // A draft add sends no state field.
        assertFalse(car.has("state"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void submitAddsThenModifiesWithState1() {
        CarAddActivity a = newCar(false, VIN);
        // performClick plus until, because the add and the modify that follows it answer
        // asynchronously, and the screen finishes only after both.
        a.carAddBtnSubChk.performClick();
        until(a::isFinishing);
        assertEquals("2", server.lastCarId());
        assertEquals(VIN, server.car("2").get("vin").getAsString());
        // Submitting marks the stored car with state 1.
        assertEquals("1", server.car("2").get("state").getAsString());
        assertEquals(23, shadowOf(a).getResultCode());
    }

    @Test
    public void editLoadsEveryFieldAndSavesWithState0() {
        // Car 2 is created by a draft save, then opened again by its id for editing.
        click(newCar(false, VIN).carAddBtnSaveDraft);
        CarAddActivity a = open("2");
        assertEquals("编辑车辆", ((TextView) a.findViewById(R.id.tv_titlebar_title)).getText().toString());
        // rows and shown are paired by index; labels such as the transfer and refit rows show the
        // screen's own wording, not always the text picked in newCar.
        TextView[] rows = {a.carAddTvCarTyp, a.carAddTvBrand, a.carAddTvSeries, a.carAddTvKind, a.tvSelectFuelTypeId,
                a.carAddEtVin, a.carAddEtNakedPrc, a.carAddTvArea, a.carAddTvDealer, a.carAddTvReleaseDate,
                a.carAddTvAsTm, a.carAddTvLicTm, a.carAddTvInsure, a.carAddEtKil, a.carAddTvTransfer,
                a.carAddTvIsRefit, a.carAddEtOwnerNm, a.carAddEtCardNo, a.carAddEtOwnerPhone,
                a.carAddEtLicensePlateNumber, a.carAddEtSearchViolation, a.carAddEtCarMark, a.carAddEtCarDes};
        String[] shown = {"牵引车", "解放", "J6P", "13L 460马力 12挡 6X4", "柴油", VIN, "268000.5", "济南市",
                "济南鸿运二手车", "2018-03-01", "2026-06-30", "2018-06-01", "2026-07-01", "32", "可过户", "是", "张伟",
                "370102198001011234", "13800138000", "鲁A12345", "无", "定期保养", "解放 J6P 460马力 6X4 牵引车 国五"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], rows[i].getText().toString());
        }
        assertEquals("6X4", config(a, "styleDriveMode", R.id.tvAmt));
        assertEquals("国V", config(a, "emissionStandard", R.id.tvAmt));
        // This config row shows a label while the request carries the code "2", as the draft test
        // and the save below both show.
        assertEquals("重体", config(a, "lightRepeat", R.id.tvAmt));
        assertEquals("460", config(a, "engineMaxHorsepower", R.id.etAmt));

        a.carAddEtKil.setText("40");
        a.carAddBtnSaveDraft.performClick();
        until(a::isFinishing);
        JsonObject car = server.car("2");
        // Saving an existing car as a draft sends state 0 and keeps its id; lastCarId staying "2"
        // shows no new car was added.
        assertEquals("0", car.get("state").getAsString());
        assertEquals("40", car.get("mil").getAsString());
        assertEquals("2", car.get("lightRepeat").getAsString());
        assertEquals("2", server.lastCarId());
        assertEquals(23, shadowOf(a).getResultCode());
    }

    @Test
    public void optionModesLockTheirRows() {
        // Extras come in key and value pairs; checker_modify disables the four rows that fix the
        // car type and model.
        CarAddActivity a = open("1", "option", "checker_modify");
        for (View row : new View[]{a.carAddLlCarTyp, a.carAddLlBrand, a.carAddLlSeries, a.carAddLlKind}) {
            assertFalse(row.isEnabled());
        }
        a.carAddEtKil.setText("45");
        a.carAddBtnSubChk.performClick();
        until(a::isFinishing);
        assertEquals("45", server.car("1").get("mil").getAsString());
        assertEquals(23, shadowOf(a).getResultCode());

        // evalue_modify locks the price field and makes the two date rows unclickable.
        CarAddActivity e = open("1", "option", "evalue_modify");
        assertFalse(e.carAddEtNakedPrc.isEnabled());
        assertFalse(e.carAddLlLicTm.isClickable());
        assertFalse(e.carAddLlInsure.isClickable());
    }

    @Test
    public void serverCodes9And10ShowTheirDialogs() {
        // The stand-in answers 9 for a VIN it holds already.
        CarAddActivity a = newCar(false, "LFWSRXRJ5J1A00001");
        click(a.carAddBtnSaveDraft);
        assertEquals("该VIN已存在", message());
        // The rejected save added no car.
        assertEquals("1", server.lastCarId());

        // With the minimum app version raised, the next save is answered with code 10 and the
        // screen shows the upgrade dialog and stays open.
        server.setMinAppVersion(1000);
        a.carAddEtVin.setText(VIN);
        click(a.carAddBtnSaveDraft);
        assertEquals("当前版本过低，请升级到最新版本", message());
        assertFalse(a.isFinishing());

        // Loading a car hands forceUpdate the whole response body.
        Robolectric.buildActivity(CarAddActivity.class, new Intent().putExtra("id", "1")).setup();
        awaitIdle();
        assertEquals("当前版本过低，请升级到最新版本", message());
    }

    @Test
    public void uploadRowsSaveANewCarFirstAndOpenAtOnceForAnExistingOne() {
        CarAddActivity a = newCar(false, VIN);
        // For a new car the upload row first saves the car, which becomes car 2, then opens the
        // upload screen with that id.
        click(a.carAddLlCarimg);
        assertUpload(a, "VEH001", "2");
        assertEquals(VIN, server.car("2").get("vin").getAsString());

        CarAddActivity b = newCar(false, "LGAX3A13XK1000002");
        click(b.layoutCarDocumentImg);
        // A second new car in the same test takes id 3 and uses the document code.
        assertUpload(b, "VEH002", "3");

        CarAddActivity t = newCar(true, "LGAX3A13XK1000003");
        click(t.findViewById(R.id.car_add_ll_equiImg));
        // The equipment row of a trailer uses a different code from the one an existing tractor
        // gets below.
        assertUpload(t, "VEH009", "4");

        // An existing car opens each upload screen at once with its own id; the last id staying
        // "4" proves none of these taps saved a car.
        CarAddActivity e = open("1");
        View[] rows = {e.carAddLlCarimg, e.findViewById(R.id.car_add_ll_equiImg), e.layoutCarDocumentImg};
        String[] codes = {"VEH001", "VEH006", "VEH002"};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertUpload(e, codes[i], "1");
        }
        assertEquals("4", server.lastCarId());
    }

    /** Fills a complete new car as a user does; a trailer (type 9) takes a group and a group model. */
    private CarAddActivity newCar(boolean trailer, String vin) {
        // A trailer skips the series, fuel, mileage and config rows; the rest is filled the same
        // for both kinds.
        CarAddActivity a = open(null);
        click(a.carAddLlCarTyp);
        pick(trailer ? "挂车" : "牵引车");
        click(a.carAddLlBrand);
        pick(trailer ? "中集车辆" : "解放");
        if (!trailer) {
            click(a.carAddLlSeries);
            pick("J6P");
        }
        click(a.carAddLlKind);
        pick(trailer ? "三轴 13米 仓栅半挂车" : "13L 460马力 12挡 6X4");
        if (!trailer) {
            click(a.layoutSelectFuelTypeId);
            pick("柴油");
            a.carAddEtKil.setText("32");
            // Config rows are the ConfigureView children loaded for the picked model, so they
            // exist only after the kind is picked.
            click(config(a, "styleDriveMode"));
            pick("6X4");
            click(config(a, "emissionStandard"));
            // The picked item is labelled differently from the value that is sent and shown later.
            pick("国五");
            click(config(a, "lightRepeat"));
            pick("重体");
            ((TextView) config(a, "engineMaxHorsepower").findViewById(R.id.etAmt)).setText("460");
        }
        click(a.carAddLlArea);
        pick("济南市");
        click(a.carAddLlTransfer);
        pick("可以");
        click(a.carAddLlIsRefit);
        pick("是");
        date(a.carAddLlReleaseDate, 2018, 3, 1);
        date(a.carAddLlAsTm, 2026, 6, 30);
        date(a.carAddLlLicTm, 2018, 6, 1);
        date(a.carAddLlInsure, 2026, 7, 1);

        // The dealer row opens ChooseDealerActivity; its pick comes back as the result.
        click(a.carAddLlDealer);
        // The dealer screen was started for a result; its intent is reused so the chooser sees
        // exactly what the screen passed.
        ShadowActivity.IntentForResult go = shadowOf(a).getNextStartedActivityForResult();
        ChooseDealerActivity d = Robolectric.buildActivity(ChooseDealerActivity.class, go.intent).setup().get();
        awaitIdle();
        ListView dealers = d.findViewById(R.id.lvDealer);
        // The first dealer listed is the one the requests and edit view expect.
        assertEquals("济南鸿运二手车", dealers.getItemAtPosition(0).toString());
        dealers.performItemClick(null, 0, 0);
        // Hands the chooser's result code and data to the screen's onActivityResult.
        shadowOf(a).receiveResult(go.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());

        // Typed fields are set after the picks.
        a.carAddEtVin.setText(vin);
        a.carAddEtNakedPrc.setText("268000.5");
        a.carAddEtOwnerNm.setText("张伟");
        a.carAddEtCardNo.setText("370102198001011234");
        a.carAddEtOwnerPhone.setText("13800138000");
        a.carAddEtLicensePlateNumber.setText("鲁A12345");
        a.carAddEtSearchViolation.setText("无");
        a.carAddEtCarMark.setText("定期保养");
        return a;
    }

    /** Opens the screen; with an id it waits until the car and its config rows are loaded. */
    private static CarAddActivity open(String id, String... extras) {
        Intent intent = new Intent();
        // Extras are only attached when an id is given; without one the screen opens as a new-car
        // form.
        if (id != null) {
            Bundle b = new Bundle();
            b.putString("id", id);
            // Extras are read as key and value pairs, so an odd count throws on the missing value.
            for (int i = 0; i < extras.length; i += 2) {
                b.putString(extras[i], extras[i + 1]);
            }
            intent.putExtras(b);
        }
        CarAddActivity a = Robolectric.buildActivity(CarAddActivity.class, intent).setup().get();
        awaitIdle();
        if (id != null) {
            // Loading is finished only when the config container has rows.
            until(() -> a.carAddLlCarconfigcontanier.getChildCount() > 0);
        }
        return a;
    }

    private static void date(View row, int y, int m, int d) {
        click(row);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero based, so date(row, 2018, 3, 1) gives 2018-03-01 as shown on
        // the row.
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the row text is set before the caller goes
        // on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the clickable part of the config row with this code; a code that matches no row
     * fails the test.
     */
    private static View config(CarAddActivity a, String code) {
        for (int i = 0; i < a.carAddLlCarconfigcontanier.getChildCount(); i++) {
            ConfigureView v = (ConfigureView) a.carAddLlCarconfigcontanier.getChildAt(i);
            if (code.equals(v.getCode())) {
                return v.findViewById(R.id.configurViewLl);
            }
        }
        throw new AssertionError("no config row " + code);
    }

    /**
     * Reads the text of one view inside a config row, such as its label or its input field.
     */
    private static String config(CarAddActivity a, String code, int viewId) {
        return ((TextView) config(a, code).findViewById(viewId)).getText().toString();
    }

    /**
     * Consumes the next started-for-result intent and checks that it opens the upload screen with
     * this code quoted, for example 'VEH001', a single code to car id map, and the server's base
     * URL.
     */
    private void assertUpload(CarAddActivity a, String code, String id) {
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UploadFilesActivity.class.getName(), next.intent.getComponent().getClassName());
        Bundle b = next.intent.getExtras();
        assertEquals("'" + code + "'", b.getString("cfgCdList"));
        assertEquals(Collections.singletonMap(code, id), ((SerializableMap) b.getSerializable("pkIdMap")).getMap());
        assertEquals(server.baseUrl(), b.getString("trueUrl"));
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert dialog must still be showing, so a dialog already closed fails here.
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    private static String stamp(String day) throws Exception {
        // Parses with the default time zone and returns milliseconds as a decimal string, matching
        // how the screen sends licDt and insExpDt.
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime());
    }
}
