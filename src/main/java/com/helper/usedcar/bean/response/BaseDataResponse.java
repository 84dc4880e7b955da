/*
 * Generic reply wrapper. Pages treat getSuccess() == 1 as success and check getData for null or
 * empty before using it.
 */
package com.helper.usedcar.bean.response;

/**
 * 服务器返回：success 为 1 成功，info 为提示，id 为新增记录的 id
 */
public class BaseDataResponse<T> {

    public int success;
    public String info;
    public T data;
    public String id;

    public int getSuccess() {
        return success;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public String getId() {
        return id;
    }
}
