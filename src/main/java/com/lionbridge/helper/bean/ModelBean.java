/*
 * Series item kept in makeid and makename fields; toString returns makename, so pickers show it
 * directly.
 */
package com.lionbridge.helper.bean;

/**
 * 车系
 */
public class ModelBean {

    private String makeid;
    private String makename;

    public String getMakeid() {
        return makeid;
    }

    public String getMakename() {
        return makename;
    }

    @Override
    public String toString() {
        return makename;
    }
}
