/*
 * Builds its page in code from a text field and a confirm button; goActivity ignores its type and
 * always uses request code 0.
 */
package com.kernal.smartvision.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 替身：代替相机 OCR 识别 SDK 的扫描页（不是真正的 SDK）。
 * 没有相机，VIN 手工输入，确认后以结果码 3 和 "recogResult" 返回；未输入时不返回。
 */
public class CameraActivity extends Activity {

    public enum RecogType {
        SCAN
    }

    public static void goActivity(Activity activity, RecogType type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText etVin = new EditText(this);
        etVin.setHint("请输入VIN码");
        Button btnOk = new Button(this);
        btnOk.setText("确认");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vin = etVin.getText().toString().trim();
                if (vin.isEmpty()) {
                    return; // 未识别到 VIN：留在扫描页
                }
                Intent data = new Intent();
                data.putExtra("recogResult", vin);
                setResult(3, data);
                finish();
            }
        });
        layout.addView(etVin);
        layout.addView(btnOk);
        setContentView(layout);
    }
}
