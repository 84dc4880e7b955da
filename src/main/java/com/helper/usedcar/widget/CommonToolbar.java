/*
 * Builds a title bar in code: a blue RelativeLayout with a square back icon at the top-left and a
 * white 18sp title centred in the parent. Callers fill it through the three setters after
 * inflation, which set the title text, the icon resource and the icon's click listener.
 */
package com.helper.usedcar.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回图标，中间标题
 */
public class CommonToolbar extends RelativeLayout {

    private ImageView leftImageview;
    private TextView centerTitle;

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#2F7DE1"));
        // 48dp converted to pixels for the current density, for example 96px at xhdpi (density 2).
        // It is used as the icon's side and as the title's height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftImageview = new ImageView(context);
        leftImageview.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftImageview, new LayoutParams(size, size));
        centerTitle = new TextView(context);
        centerTitle.setTextColor(Color.WHITE);
        centerTitle.setTextSize(18);
        centerTitle.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        params.addRule(CENTER_IN_PARENT);
        addView(centerTitle, params);
    }

    public void setCenterTitle(String title) {
        centerTitle.setText(title);
    }

    public void setLeftImageview(int resId) {
        leftImageview.setImageResource(resId);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftImageview.setOnClickListener(listener);
    }
}
