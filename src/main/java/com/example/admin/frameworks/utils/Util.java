/*
 * Reads form text from TextView controls before the calling pages validate it.
 */
package com.example.admin.frameworks.utils;

import android.widget.TextView;

public class Util {

    /**
     * 控件文字，去掉首尾空格
     */
    public static String toStringUtil(TextView view) {
        return view.getText().toString().trim();
    }
}
