/*
 * Sent with EventBus.getDefault().post after a check page saves successfully.
 */
package com.helper.usedcar.bean.eventbus;

/**
 * 某部分检测信息已保存，type 为检测页的请求码
 */
public class UsedCarUpdateSaveCheckTypesMessageEvent {

    public int type;

    public UsedCarUpdateSaveCheckTypesMessageEvent(int type) {
        this.type = type;
    }
}
