/*
 * Converts between millisecond timestamps held as text and formatted date text, using a new
 * SimpleDateFormat for each call in the default time zone.
 */
package com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 日期显示格式
     */
    public static final String yyyyMMdd = "yyyy-MM-dd";

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 毫秒时间戳文本转为日期文本；空给 ""，不是数字的原样返回
     */
    public static String formatDate(String pattern, String stamp) {
        if (StringUtils.isEmpty(stamp)) {
            return "";
        }
        try {
            // For example, "0" formats as 1970-01-01 in a UTC zone; a stamp that is not a number
            // goes to the catch.
            return formatDate(pattern, new Date(Long.parseLong(stamp)));
        } catch (NumberFormatException e) {
            return stamp;
        }
    }

    /**
     * 日期文本转为毫秒时间戳文本；空文本给 ""
     */
    public static String dateToStamp(String text, String pattern) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        try {
            return String.valueOf(new SimpleDateFormat(pattern).parse(text).getTime());
        } catch (ParseException e) {
            // Text whose start does not match the pattern gives "" rather than an exception.
            return "";
        }
    }
}
