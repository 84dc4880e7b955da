/*
 * Base for the app's activities: it stores the activity itself in mActivity for subclasses and
 * anonymous callbacks, wires the shared title bar's back icon, and passes loading-dialog calls on
 * to DataUtil.
 */
package com.example.admin.frameworks.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.frameworks.R;
import com.helper.usedcar.utils.DataUtil;

public class BaseActivity extends Activity {

    protected Activity mActivity;
    protected ImageView iv_titlebar_left;
    protected TextView tv_titlebar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    /**
     * 标题栏：左侧图标关闭页面
     */
    protected void initTitleBar() {
        // Call only after setContentView with a layout that has both title bar ids, or the lookups
        // return null and setting the listener throws.
        iv_titlebar_left = findViewById(R.id.iv_titlebar_left);
        tv_titlebar_title = findViewById(R.id.tv_titlebar_title);
        iv_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The dialog is shown for this activity, while dismissDialog passes no activity to DataUtil.
     */
    public void showDialog() {
        DataUtil.showDialog(this);
    }

    public void dismissDialog() {
        DataUtil.dismissDialog();
    }
}
