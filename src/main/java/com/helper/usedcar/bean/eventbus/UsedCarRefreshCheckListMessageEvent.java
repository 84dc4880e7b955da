package com.helper.usedcar.bean.eventbus;

/**
 * 刷新检测列表
 */
public class UsedCarRefreshCheckListMessageEvent {
}
