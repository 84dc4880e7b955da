/*
 * Checks the chooser screens that CarAddActivity's rows open and what each result does to the
 * form. Each test taps a row, checks which screen class was started, builds that screen from the
 * very intent, picks an entry in its list and hands its result back, then reads the row the form
 * shows. tap and back pair up around each chooser, and clickItem finds a list entry by its
 * toString text. One test instead returns RESULT_CANCELED for two choosers and checks that the
 * rows stay blank and that a second area tap passes the province list in the intent.
 */
package com.helper.usedcar.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.frameworks.R;
import com.helper.usedcar.AppTestBase;
import com.helper.usedcar.activity.cardealermaintain.ChooseDealerActivity;
import com.kernal.smartvision.ocr.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chooser screens opened from CarAddActivity's rows, with their results fed back to it.
 */
public class ChooserScreensTest extends AppTestBase {

    /**
     * A fresh form for each test, built in openCarAdd.
     */
    private CarAddActivity add;

    @Before
    public void openCarAdd() {
        add = Robolectric.buildActivity(CarAddActivity.class).setup().get();
    }

    /** Taps a row of CarAddActivity and returns the screen it started, of that class. */
    private ShadowActivity.IntentForResult tap(int rowId, Class<?> screen) {
        click(add.findViewById(rowId));
        // Taking the next started activity removes it, so each tap is checked against its own
        // start.
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Hands the closed screen's result to CarAddActivity's onActivityResult. */
    private void back(ShadowActivity.IntentForResult started, Activity screen) {
        // The chooser must have finished itself after the pick, before its result is read.
        assertTrue(screen.isFinishing());
        shadowOf(add).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void clickItem(ListView lv, String text) {
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(adapter.getItem(i).toString())) {
                // Clicks with the adapter's own view, position and id, as a real tap on that entry
                // would.
                lv.performItemClick(adapter.getView(i, null, lv), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    private String text(int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }

    @Test
    public void registrationPlaceShowsPickedProvinceAndCity() {
        ShadowActivity.IntentForResult started = tap(R.id.car_add_ll_vehRegPlace, UsedCarChooseAreaActivity.class);
        UsedCarChooseAreaActivity area = Robolectric.buildActivity(UsedCarChooseAreaActivity.class, started.intent).setup().get();
        ListView lv = area.findViewById(R.id.lvArea);
        // Three provinces are listed.
        assertEquals(3, lv.getAdapter().getCount());
        clickItem(lv, "江苏省");
        // The province pick loads its cities into the same list, so idle before picking a city.
        awaitIdle();
        clickItem(lv, "苏州市");
        back(started, area);
        // The row joins province and city with no separator.
        assertEquals("江苏省苏州市", text(R.id.car_add_tv_vehRegPlace));
    }

    @Test
    public void dealerShowsPickedNameAndKeepsItsId() throws Exception {
        ShadowActivity.IntentForResult started = tap(R.id.car_add_ll_dealer, ChooseDealerActivity.class);
        ChooseDealerActivity dealers = Robolectric.buildActivity(ChooseDealerActivity.class, started.intent).setup().get();
        awaitIdle();
        ListView lv = dealers.findViewById(R.id.lvDealer);
        // Two dealers are listed.
        assertEquals(2, lv.getAdapter().getCount());
        clickItem(lv, "青岛顺达车行");
        back(started, dealers);
        assertEquals("青岛顺达车行", text(R.id.car_add_tv_dealer));
        // mfrId is what saveOrCheck sends
        Field mfrId = CarAddActivity.class.getDeclaredField("mfrId");
        mfrId.setAccessible(true);
        assertEquals("502", mfrId.get(add));
    }

    @Test
    public void scannedVinFillsTheVinField() {
        ShadowActivity.IntentForResult started = tap(R.id.car_add_btn_vin, CameraActivity.class);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        // The camera screen's content is a form whose first child is the VIN field and second the
        // confirm button.
        ViewGroup form = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(" LFWSRXRJ5J1A00002 ");
        form.getChildAt(1).performClick();
        // The VIN was typed with surrounding spaces; the form shows it trimmed.
        back(started, camera);
        assertEquals("LFWSRXRJ5J1A00002", text(R.id.car_add_et_vin));
    }

    @Test
    public void closedWithoutPickKeepsRowsAndProvincesAreFetchedOnce() {
        ShadowActivity.IntentForResult area = tap(R.id.car_add_ll_vehRegPlace, UsedCarChooseAreaActivity.class);
        // A cancelled result carries no data.
        shadowOf(add).receiveResult(area.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult dealer = tap(R.id.car_add_ll_dealer, ChooseDealerActivity.class);
        shadowOf(add).receiveResult(dealer.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", text(R.id.car_add_tv_vehRegPlace));
        assertEquals("", text(R.id.car_add_tv_dealer));
        // the second tap reuses the cached provinces: the screen starts at once, no request
        add.findViewById(R.id.car_add_ll_vehRegPlace).performClick();
        ShadowActivity.IntentForResult again = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(UsedCarChooseAreaActivity.class.getName(), again.intent.getComponent().getClassName());
        // The list fetched on the first tap travels in the intent under listobj.
        assertEquals(3, ((List<?>) again.intent.getSerializableExtra("listobj")).size());
    }
}
