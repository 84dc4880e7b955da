/*
 * Model item with its own id plus makeid and makename; toString returns makename, so a list of
 * these shows names in pickers.
 */
package com.lionbridge.helper.bean;

/**
 * 车型
 */
public class StyleBean {

    private String id;
    private String makeid;
    private String makename;

    public String getId() {
        return id;
    }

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
