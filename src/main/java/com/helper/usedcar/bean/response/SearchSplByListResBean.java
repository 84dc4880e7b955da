/*
 * Serializable for result Intents. toString gives splNm, so list rows show the name.
 */
package com.helper.usedcar.bean.response;

import java.io.Serializable;

/**
 * 车商
 */
public class SearchSplByListResBean implements Serializable {

    public String splId;
    public String splNm;

    @Override
    public String toString() {
        return splNm;
    }
}
