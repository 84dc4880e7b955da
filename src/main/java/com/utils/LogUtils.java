/*
 * Logs errors under one fixed tag; String.valueOf turns a null message into the text "null".
 */
package com.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "usedcar";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
