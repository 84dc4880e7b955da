/*
 * Keeps one shared progress dialog in a static field; showDialog returns early while it is
 * showing, so repeated calls display only one non-cancelable dialog.
 */
package com.helper.usedcar.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载框
 */
public class DataUtil {

    private static ProgressDialog dialog;

    public static void showDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next showDialog builds a dialog for its
        // own context.
        dialog = null;
    }
}
