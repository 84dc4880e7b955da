package com.helper.usedcar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.helper.usedcar.server.StandInServer;
import com.helper.usedcar.utils.DataUtil;
import com.lionbridge.helper.ConfigNew;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in on this machine, with ConfigNew pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ConfigNew.SECOND_HAND_CAR_URL_BASE = server.baseUrl();
    }

    @After
    public void stopServer() {
        // runs what the last click left queued (ButterKnife re-enables clicks in a posted task)
        ShadowLooper.idleMainLooper();
        DataUtil.dismissDialog();
        server.stop();
    }

    /** Idles the main looper until the request in flight (its progress dialog) is done. */
    protected static void awaitIdle() {
        until(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return !(latest instanceof ProgressDialog && latest.isShowing());
        });
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (bounded); for requests chained in a callback. */
    protected static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the server stand-in");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps the view and waits for what it asked of the server. */
    protected static void click(View view) {
        view.performClick();
        awaitIdle();
    }

    /** The items of the picker on screen. */
    protected static CharSequence[] pickerItems() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    }

    /** Picks the item with this text in the picker on screen, then waits for what it asked. */
    protected static void pick(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (text.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
                awaitIdle();
                return;
            }
        }
        throw new AssertionError(text + " not in the picker");
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
