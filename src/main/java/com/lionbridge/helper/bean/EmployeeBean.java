/*
 * Holds the logged-in employee's id, which defaults to an empty string rather than null.
 */
package com.lionbridge.helper.bean;

/**
 * 登录员工（登录在本模块之外）
 */
public class EmployeeBean {

    private String EMPLOYEE_ID = "";

    public String getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }
}
