/*
 * Holds the used-car service base URL in a static field that is not final; AppStart reassigns it
 * before any activity opens.
 */
package com.lionbridge.helper;

public class ConfigNew {

    /**
     * 二手车服务地址，以 "/" 结尾（测试和启动把它指向本机的替身服务）
     */
    public static String SECOND_HAND_CAR_URL_BASE = "http://localhost:8080/";
}
