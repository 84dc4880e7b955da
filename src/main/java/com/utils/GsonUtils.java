/*
 * Passes object-to-JSON conversion on to the framework's GsonUtil under a second class name.
 */
package com.utils;

import com.example.admin.frameworks.utils.GsonUtil;

public class GsonUtils {

    public static String GsonString(Object object) {
        return GsonUtil.GsonString(object);
    }
}
