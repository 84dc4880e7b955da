/*
 * One element of the JSON array sent by saveCheckInfo. The option list may be empty.
 */
package com.helper.usedcar.bean.request;

import java.util.List;

/**
 * 一个检测项及其选中的选项
 */
public class CheckInfoReqBean {

    public String carId;
    public String grpNm;
    public List<SysScoreDtlRecList> sysScoreDtlRecList;

    public static class SysScoreDtlRecList {
        public String optId;
    }
}
