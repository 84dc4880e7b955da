/*
 * Vehicle style with an id and name that can only be filled by parsing.
 */
package com.helper.usedcar.bean;

public class VehicleTypeBean {

    private String id;
    private String styleName;

    public String getId() {
        return id;
    }

    public String getStyleName() {
        return styleName;
    }
}
