/*
 * Walks the upload pages the way a user reaches them. A tap on the opening screen starts a page
 * for result, and open() builds that page from the captured intent. upload() taps the page's
 * button, answers the file picker with a temporary file and waits until the server lists that file
 * under the given pkId and cfgCd. listed() reads the page's list, so the car-photo test can check
 * that the file still shows after the page is opened again.
 */
package com.mvp.lionbridge.modules.uploadfiles;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.admin.frameworks.R;
import com.helper.usedcar.AppTestBase;
import com.helper.usedcar.activity.CarAddActivity;
import com.helper.usedcar.activity.usedcarcheck.UsedCarCheckInfoActivity;
import com.helper.usedcar.bean.response.CheckCarListResBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upload pages opened from the car and check-info screens, against the server stand-in.
 */
public class UploadFilesActivityTest extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Builds the screen that this activity started last. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Robolectric returns null when no start for result is pending, so the dereference fails
        // the test here; each call also takes that start off the queue.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Passing the same intent keeps its extras, and setup() runs the page through create,
        // start and resume before awaitIdle() runs the work it queued.
        T page = Robolectric.buildActivity(screen, intent).setup().get();
        awaitIdle();
        return page;
    }

    private static Button uploadButton(Activity page) {
        ViewGroup list = page.findViewById(R.id.llUploadFiles);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof Button) {
                return (Button) list.getChildAt(i);
            }
        }
        // Null means the list holds no Button, which is the state the read-only test asserts.
        return null;
    }

    /** Taps upload, answers the system picker with a new file, and waits until the stand-in holds it. */
    private void upload(Activity page, String mime, String name, String pkId, String cfgCd) throws Exception {
        // On a page without a Button this line throws, so upload() only suits editable pages.
        uploadButton(page).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(mime, pick.intent.getType());
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Returns RESULT_OK with a file Uri to the page as the answer to the picker request.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // the list is reloaded from inside the upload's callback: wait on the stand-in itself
        until(() -> server.fileNames(pkId, cfgCd).equals(Collections.singletonList(name)));
    }

    private static String listed(Activity page) {
        ViewGroup list = page.findViewById(R.id.llUploadFiles);
        // The second child holds either the empty-list text or the first file's name; after a
        // single upload, that is the only file.
        return ((TextView) list.getChildAt(1)).getText().toString();
    }

    @Test
    public void carPhotoIsUploadedAndListedAfterReopening() throws Exception {
        Intent edit = new Intent().putExtra("id", "1");
        CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class, edit).setup().get();
        awaitIdle();
        add.findViewById(R.id.car_add_ll_carImg).performClick();
        UploadFilesActivity page = open(add, UploadFilesActivity.class);
        assertEquals("暂无文件", listed(page));
        upload(page, "image/*", "front.jpg", "1", "VEH001");
        // the list is reloaded from inside the upload's callback: wait on the stand-in itself
        until(() -> "front.jpg".equals(listed(page)));

        // A second tap starts a new page, which can show front.jpg only by loading it from the
        // server again.
        add.findViewById(R.id.car_add_ll_carImg).performClick();
        assertEquals("front.jpg", listed(open(add, UploadFilesActivity.class)));
    }

    @Test
    public void readOnlyPageListsFilesWithoutUpload() {
        CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class).setup().get();
        // With the last argument true, the page comes up without an upload button, as the
        // assertion below checks.
        CarAddActivity.pushToUploadFilesActivity(add, "1", Collections.singletonList("VEH002"), true);
        UploadFilesActivity page = open(add, UploadFilesActivity.class);
        assertEquals("暂无文件", listed(page));
        assertNull(uploadButton(page));
    }

    @Test
    public void videoPageUploadsUnderVeh008() throws Exception {
        CheckCarListResBean car = new CheckCarListResBean();
        car.id = "1";
        car.carType = "1";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UsedCarCheckInfoActivity.goActivity(list, car);
        Intent started = shadowOf(list).getNextStartedActivity();
        UsedCarCheckInfoActivity info = Robolectric.buildActivity(UsedCarCheckInfoActivity.class, started).setup().get();
        awaitIdle();
        info.findViewById(R.id.layoutCarVedio).performClick();
        UploadVedioFilesActivity page = open(info, UploadVedioFilesActivity.class);
        upload(page, "video/*", "walkaround.mp4", "1", "VEH008");
    }
}
