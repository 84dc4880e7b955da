/*
 * Brand with an id and a name; toString returns the name, so a list of these renders as brand
 * names.
 */
package com.lionbridge.helper.bean;

/**
 * 品牌
 */
public class MakeBean {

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
