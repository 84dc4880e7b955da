package com.lionbridge.helper;

public class ConfigNew {

    /**
     * 二手车服务地址，以 "/" 结尾；由系统属性 usedcar.server 设置（测试和启动指向本机的替身服务）
     */
    public static String SECOND_HAND_CAR_URL_BASE = System.getProperty("usedcar.server", "http://localhost:8080/");
}
