/*
 * Production group with an id and a name; toString returns the name, so pickers list groups by
 * name.
 */
package com.lionbridge.helper.bean;

/**
 * 生产集团
 */
public class GroupBean {

    private String id;
    private String groupName;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public String toString() {
        return groupName;
    }
}
