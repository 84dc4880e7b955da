/*
 * Loose UI helpers that share only a static EmployeeBean. They cover a decimal-place limiter for
 * EditTexts, a measurer that needs no layout pass, and two alert dialogs for server replies, one
 * of which unwraps a JSON body.
 */
package com.lionbridge.helper.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lionbridge.helper.bean.EmployeeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Starts as an empty EmployeeBean, so getEmployee returns an object whose id reads as an empty
     * string.
     */
    private static EmployeeBean employee = new EmployeeBean();

    /**
     * 限制小数位数
     */
    public static void setPricePoint(EditText editText, final int digits) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int dot = s.toString().indexOf('.');
                // The number of digits after the dot is length - dot - 1. For "12.345" with digits
                // 2: dot is 2 and 6-2-1=3 > 2, so the characters from index 5 are deleted, leaving
                // "12.34".
                if (dot >= 0 && s.length() - dot - 1 > digits) {
                    s.delete(dot + digits + 1, s.length());
                }
            }
        });
    }

    /**
     * 测量控件大小，type 为 2 时返回高度，否则宽度
     */
    public static int getViewWidthOrHeight(int type, View view) {
        // UNSPECIFIED with size 0 lets the view report its natural size, even before it has been
        // laid out.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return type == 2 ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    public static EmployeeBean getEmployee() {
        return employee;
    }

    /**
     * 服务器提示（code 9）
     */
    public static void showDialogHint(Activity activity, String msg) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * 强制更新提示（code 10）：msg 为提示本身，或整个响应体（此时显示其 data 的 value）
     */
    public static void forceUpdate(Activity activity, String msg) {
        try {
            // Takes data.value when msg is a JSON body; any parse failure, including a missing
            // key, leaves msg unchanged.
            msg = new JSONObject(msg).getJSONObject("data").getString("value");
        } catch (JSONException e) {
            // 不是响应体，原样显示
        }
        new AlertDialog.Builder(activity).setTitle("版本更新").setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", null).show();
    }
}
