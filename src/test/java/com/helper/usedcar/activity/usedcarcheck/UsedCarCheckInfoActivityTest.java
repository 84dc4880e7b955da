/*
 * Runs UsedCarCheckInfoActivity, the inspection screen, and the pages it starts against the server
 * object from AppTestBase. open starts it through goActivity from a blank caller and waits for its
 * first load; build keeps each controller so @After can pause, stop and destroy them, letting the
 * screen unregister from EventBus before the next test. call runs one HttpApi request directly to
 * prepare server data, and postCheckInfoSaved posts the save event the screen reacts to. Tests
 * then tap rows, build the started page from its intent and check intents, request codes, server
 * state and EventBus events.
 */
package com.helper.usedcar.activity.usedcarcheck;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.admin.frameworks.R;
import com.helper.usedcar.AppTestBase;
import com.helper.usedcar.activity.CarAddActivity;
import com.helper.usedcar.bean.eventbus.UsedCarRefreshCheckListMessageEvent;
import com.helper.usedcar.bean.eventbus.UsedCarUpdateSaveCheckTypesMessageEvent;
import com.helper.usedcar.bean.response.CheckCarListResBean;
import com.helper.usedcar.http.HttpApi;
import com.helper.usedcar.http.callback.JsonCallback;
import com.mvp.lionbridge.modules.uploadfiles.UploadFilesActivity;
import com.mvp.lionbridge.modules.uploadfiles.UploadVedioFilesActivity;
import com.mvp.lionbridge.utils.SerializableMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The inspection screen's jobs, run through the screen against the server stand-in.
 */
public class UsedCarCheckInfoActivityTest extends AppTestBase {

    /**
     * Every activity built in a test, destroyed in order after it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Counts the refresh events that the check list would get. */
    public static class ListRefresh {
        int count;

        @Subscribe
        public void on(UsedCarRefreshCheckListMessageEvent event) {
            count++;
        }
    }

    @After
    public void destroyActivities() {
        // the inspection screen unregisters from EventBus in onDestroy
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        // Recording the controller is what lets destroyActivities end the activity's life cycle.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Opens the screen as the check list does, and waits for its first load. */
    private UsedCarCheckInfoActivity open(String id, String carType) {
        // goActivity needs a started activity to launch from; a blank one records the intent it
        // starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CheckCarListResBean bean = new CheckCarListResBean();
        bean.id = id;
        bean.carType = carType;
        UsedCarCheckInfoActivity.goActivity(caller, bean);
        UsedCarCheckInfoActivity screen = build(UsedCarCheckInfoActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent);
        awaitIdle();
        return screen;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife drops clicks until the runnable that the click posted has run
        ShadowLooper.idleMainLooper();
    }

    /** Runs one HttpApi call from the test and waits for its answer. */
    private static void call(Consumer<JsonCallback<String>> api) throws InterruptedException {
        // An array so the anonymous callback can set the flag that until polls.
        final boolean[] done = {false};
        api.accept(new JsonCallback<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void handleStart() {
            }

            @Override
            public void handleSuccess(String response) {
                done[0] = true;
            }

            @Override
            public void handleError(Throwable error) {
                // Any request error fails the test instead of leaving until waiting.
                throw new AssertionError(error);
            }
        });
        until(() -> done[0]);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first through the view tree, so boxes come back in layout order.
     */
    private static List<CheckBox> checkBoxes(View view) {
        List<CheckBox> out = new ArrayList<>();
        if (view instanceof CheckBox) {
            out.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(checkBoxes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Texts of the ticked boxes in layout order.
     */
    private static List<String> ticked(Activity detail) {
        List<String> out = new ArrayList<>();
        for (CheckBox box : checkBoxes(detail.findViewById(R.id.llCheckItems))) {
            if (box.isChecked()) {
                out.add(box.getText().toString());
            }
        }
        return out;
    }

    private static void postCheckInfoSaved() {
        // Posted with CheckInfoReqCode, as the tests treat it like a finished check-info save.
        EventBus.getDefault().post(new UsedCarUpdateSaveCheckTypesMessageEvent(UsedCarCheckInfoActivity.CheckInfoReqCode));
        awaitIdle();
    }

    @Test
    public void openingFetchesTheAccidentResultOrWantsACarId() throws Exception {
        // Stores an accident result for car 1 before the screen opens, so its first load finds
        // one.
        call(cb -> HttpApi.usedCarCheckSaveScoreResult("1", "{\"condition\":\"良好\",\"accident\":\"无\"}", cb));
        UsedCarCheckInfoActivity screen = open("1", "1");
        // the result fetched on entry counts as saved: a check-info save no longer opens the accident page
        postCheckInfoSaved();
        // No page was started: with a result already fetched, the save event leads nowhere.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // Without a car id the screen shows the parameter error toast.
        open(null, null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.params_exception), toast());
    }

    @Test
    public void carInfoIsEditedInCheckerModifyAndReturns23() throws Exception {
        UsedCarCheckInfoActivity screen = open("1", "1");
        click(screen, R.id.layoutAddCar);
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CarAddActivity.class.getName(), started.intent.getComponent().getClassName());
        // The edit page is opened for car 1 in checker_modify mode, with AddCarInfoReqCode as
        // request code.
        assertEquals(UsedCarCheckInfoActivity.AddCarInfoReqCode, started.requestCode);
        assertEquals("1", started.intent.getStringExtra("id"));
        assertEquals("checker_modify", started.intent.getStringExtra("option"));

        final CarAddActivity carAdd = build(CarAddActivity.class, started.intent);
        // the car loads, then its config rows
        until(() -> ((LinearLayout) carAdd.findViewById(R.id.car_add_ll_carConfigContanier)).getChildCount() > 0);
        ((EditText) carAdd.findViewById(R.id.car_add_et_kil)).setText("45");
        click(carAdd, R.id.car_add_btn_subChk);
        awaitIdle();

        assertEquals("45", server.car("1").get("mil").getAsString());
        assertTrue(carAdd.isFinishing());
        assertEquals(23, shadowOf(carAdd).getResultCode());
    }

    @Test
    public void photoAndVideoRowsOpenTheUploadPagesWithTheCarsCodes() throws Exception {
        // Adds a type 9 car so both car types can be compared; its id is the last one the server
        // gave.
        call(cb -> HttpApi.ucAddCar("{\"carType\":\"9\",\"vin\":\"LZZ1BXND0JW000009\"}", cb));
        String truck = server.lastCarId();
        // Each case is car id, car type, then the codes expected for the document, photo and
        // equipment rows.
        String[][] cases = {
                {"1", "1", "'VEH002'", "'VEH001'", "'VEH006'"},
                {truck, "9", "'VEH002'", "'VEH007'", "'VEH009'"}};
        int[] rows = {R.id.layoutDocumentPho, R.id.layoutCarPhoto, R.id.layoutEuipPhoto};
        for (String[] c : cases) {
            UsedCarCheckInfoActivity screen = open(c[0], c[1]);
            for (int i = 0; i < rows.length; i++) {
                click(screen, rows[i]);
                Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
                assertEquals(UploadFilesActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(c[2 + i], intent.getStringExtra("cfgCdList"));
                SerializableMap map = (SerializableMap) intent.getSerializableExtra("pkIdMap");
                // The map key is the code without its quotes, mapped to the car id.
                assertEquals(Collections.singletonMap(c[2 + i].replace("'", ""), c[0]), map.getMap());
                assertEquals(server.baseUrl(), intent.getStringExtra("trueUrl"));
            }
            click(screen, R.id.layoutCarVedio);
            IntentForResult video = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(UploadVedioFilesActivity.class.getName(), video.intent.getComponent().getClassName());
            assertEquals(UsedCarCheckInfoActivity.CarVedioReqCode, video.requestCode);
            assertEquals("'VEH008'", video.intent.getStringExtra("cfgCdList"));
            assertEquals(c[0], ((SerializableMap) video.intent.getSerializableExtra("pkIdMap")).getMap().get("VEH008"));
            // The video row passes 2 as URL_select.
            assertEquals(2, video.intent.getIntExtra("URL_select", 0));
        }
    }

    @Test
    public void checkInfoIsTickedSavedAndLeadsToTheAccidentPage() throws Exception {
        final UsedCarCheckInfoActivity screen = open("1", "1");
        click(screen, R.id.layoutCheckInfo);
        awaitIdle();
        Activity detail = build(UsedCarCheckDetailActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        awaitIdle();
        List<CheckBox> boxes = checkBoxes(detail.findViewById(R.id.llCheckItems));
        // Eight check items, none ticked for a car never checked.
        assertEquals(8, boxes.size());
        assertEquals(Collections.emptyList(), ticked(detail));
        for (CheckBox box : boxes) {
            if (Arrays.asList("轻微划痕", "有异响").contains(box.getText().toString())) {
                box.performClick();
            }
        }
        click(detail, R.id.btnSave);
        // the saved event makes the screen fetch the accident result and open that page itself
        until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        IntentForResult accident = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UsedCarCheckStandardAccidentActivity.class.getName(), accident.intent.getComponent().getClassName());
        assertEquals(UsedCarCheckInfoActivity.StandardAccdientReqCode, accident.requestCode);
        // The detail page closes itself after saving.
        assertTrue(detail.isFinishing());

        click(screen, R.id.layoutCheckInfo);
        awaitIdle();
        Activity again = build(UsedCarCheckDetailActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        awaitIdle();
        // Reopened, the page shows the two saved ticks.
        assertEquals(Arrays.asList("轻微划痕", "有异响"), ticked(again));
    }

    @Test
    public void standardAccidentIsCheckedSavedAndShownAgain() throws Exception {
        UsedCarCheckInfoActivity screen = open("1", "1");
        click(screen, R.id.layoutStandardAccident);
        awaitIdle();
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UsedCarCheckInfoActivity.StandardAccdientReqCode, started.requestCode);
        Activity page = build(UsedCarCheckStandardAccidentActivity.class, started.intent);
        // A car with no accident result opens the page with empty fields.
        assertEquals("", text(page, R.id.etCondition));

        ((EditText) page.findViewById(R.id.etCondition)).setText("车况良好");
        click(page, R.id.btnSave);
        // Saving with only the condition filled stops at the accident field's toast.
        assertEquals("请输入事故情况", toast());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.etAccident)).setText("无事故");
        click(page, R.id.btnSave);
        awaitIdle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // its saved event means a check-info save no longer opens the accident page
        postCheckInfoSaved();
        // After this save, a later check-info save no longer starts the accident page.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        click(screen, R.id.layoutStandardAccident);
        awaitIdle();
        Activity again = build(UsedCarCheckStandardAccidentActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        assertEquals("车况良好", text(again, R.id.etCondition));
        assertEquals("无事故", text(again, R.id.etAccident));
    }

    @Test
    public void commitSetsState2ClosesAndRefreshesTheList() throws Exception {
        UsedCarCheckInfoActivity screen = open("1", "1");
        ListRefresh list = new ListRefresh();
        // Registered only around the commit; the finally block unregisters it even when the click
        // fails.
        EventBus.getDefault().register(list);
        try {
            click(screen, R.id.btnCommit);
            awaitIdle();
        } finally {
            EventBus.getDefault().unregister(list);
        }
        // Commit marks the car with state 2.
        assertEquals("2", server.car("1").get("state").getAsString());
        assertTrue(screen.isFinishing());
        // Exactly one refresh is posted per commit.
        assertEquals(1, list.count);
    }
}
