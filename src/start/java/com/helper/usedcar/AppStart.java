/*
 * Runs the app once under Robolectric against StandInServer, with ConfigNew pointed at it. It
 * opens the manifest's launcher activity or, when the car system property is set, the check-info
 * screen for that car. The chosen activity is built and set up, and the main looper is idled for
 * about two seconds so replies can arrive. Then the visible text is printed and the decor view is
 * drawn to target/screenshot.png.
 */
package com.helper.usedcar;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.helper.usedcar.activity.usedcarcheck.UsedCarCheckInfoActivity;
import com.helper.usedcar.bean.response.CheckCarListResBean;
import com.helper.usedcar.server.StandInServer;
import com.lionbridge.helper.ConfigNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：在 Robolectric 中打开应用（与替身服务一起），打印屏幕文字并截图到 target/。
 * mvn test -Dtest=AppStart            新增车辆（清单中的启动页）
 * mvn test -Dtest=AppStart -Dcar=1    该车的检测信息页
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        // Set before any activity is built, so every request the screen makes goes to this server.
        ConfigNew.SECOND_HAND_CAR_URL_BASE = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        String car = System.getProperty("car");
        Intent intent;
        if (car == null || car.isEmpty()) {
            // 与系统一样，从清单中找启动页
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
            // Throws a NullPointerException if no launcher activity resolves for this package.
            intent = main.setClassName(app, info.activityInfo.name);
        } else {
            CheckCarListResBean bean = new CheckCarListResBean();
            bean.id = car;
            // carType comes from the server's record for this car, or stays null when the server
            // has no such car.
            bean.carType = server.car(car) == null ? null : server.car(car).get("carType").getAsString();
            // 由一个页面打开检测信息页
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            UsedCarCheckInfoActivity.goActivity(caller, bean);
            // The Intent that goActivity built is captured rather than launched, so its extras
            // reach the screen built below unchanged.
            intent = shadowOf(caller).getNextStartedActivity();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty rounds of idling with 100 ms sleeps, about two seconds in all, give replies
        // posted back to the main thread time to run.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // Sized from the laid-out decor view; the w360dp-h720dp-xhdpi qualifiers give a 720 by
        // 1440 px screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
        server.stop();
    }

    private static void print(View view) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty field falls back to its hint; EditText text is printed in brackets to tell
            // inputs apart from labels.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println((view instanceof EditText ? "  [" + text + "]" : text));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
