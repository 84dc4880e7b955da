/*
 * Serializable code/name pair; toString returns the name, so a list of these shows names, not
 * codes, in any adapter or dialog that renders items with toString.
 */
package com.lionbridge.helper.bean;

import java.io.Serializable;

/**
 * 字典项：key 为编码，value 为名称
 */
public class DictionaryBean implements Serializable {

    private String key;
    private String value;

    public DictionaryBean() {
    }

    public DictionaryBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
