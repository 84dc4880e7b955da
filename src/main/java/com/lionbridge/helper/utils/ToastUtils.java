/*
 * Shows short toasts on the application context, so callers need no activity. showSingleToast
 * keeps the last toast in a static field and cancels it before showing the next, so quick messages
 * replace each other instead of queueing.
 */
package com.lionbridge.helper.utils;

import android.widget.Toast;

import com.example.admin.frameworks.App;

public class ToastUtils {

    private static Toast singleToast;

    public static void showToast(int resId) {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 同一时间只显示一个，新的替换正在显示的
     */
    public static void showSingleToast(String msg) {
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT);
        singleToast.show();
    }
}
