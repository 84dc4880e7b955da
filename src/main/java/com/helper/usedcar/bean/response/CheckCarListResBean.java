/*
 * Serializable, so a car to check can travel as an Intent extra.
 */
package com.helper.usedcar.bean.response;

import java.io.Serializable;

/**
 * 待检测车辆
 */
public class CheckCarListResBean implements Serializable {

    public String id;
    public String carType;

    public String getCarType() {
        return carType;
    }
}
