/*
 * String checks that accept null. isEmpty treats null and "" alike, and getString maps null to "".
 * The two validators reject null, then match the whole string against a pattern.
 */
package com.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String getString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 大陆身份证号：15 位数字，或 17 位数字加数字或 X
     */
    public static boolean isIDCard(String idCard) {
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
    }
}
