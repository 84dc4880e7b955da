/*
 * Request body holding a record id and a state, both as strings.
 */
package com.helper.usedcar.bean.request;

public class DetectionModifyReqBean {

    public String id;
    public String state;
}
