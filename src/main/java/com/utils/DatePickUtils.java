/*
 * Shares one date dialog and one listener through static fields. An init method builds the dialog
 * on today's date, showPickView shows it, and a picked date reaches the listener as a Date at
 * local midnight. An init must run before showPickView, and each init replaces the dialog for
 * every caller.
 */
package com.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择框
 */
public class DatePickUtils {

    private static DatePickerDialog dialog;
    private static onDatepickedListner listner;

    public static void initTimePiker(Activity activity) {
        Calendar now = Calendar.getInstance();
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields, so picking 7 March gives that day at
                // 00:00:00.000 local time; the month is 0-based, so 2 means March.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (listner != null) {
                    listner.datePickedlistner(null, picked.getTime());
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 不能选今天以后的日期
     */
    public static void initTimePiker2Today(Activity activity) {
        initTimePiker(activity);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    public static void showPickView() {
        dialog.show();
    }

    public static void setOnDatepickedListner(onDatepickedListner l) {
        listner = l;
    }

    public interface onDatepickedListner {
        void datePickedlistner(TextView view, Date date);
    }
}
