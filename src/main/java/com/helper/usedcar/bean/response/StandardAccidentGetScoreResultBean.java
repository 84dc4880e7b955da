/*
 * Serves both as the Intent extra that prefills the form and as the saved JSON body.
 */
package com.helper.usedcar.bean.response;

import java.io.Serializable;

/**
 * 标准事故定义结果
 */
public class StandardAccidentGetScoreResultBean implements Serializable {

    public String carId;
    public String condition;
    public String accident;
}
