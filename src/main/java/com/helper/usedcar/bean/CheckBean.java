/*
 * Dictionary entry used for option lists. code identifies an option, and codeGrpNm groups options
 * under an item.
 */
package com.helper.usedcar.bean;

/**
 * 字典 / 配置项
 */
public class CheckBean {

    public static class DataBean {
        public String code;
        public String codeNm;
        /**
         * 配置项的选项组，"0" 或空为手填
         */
        private String codeDesc;
        private String codeGrpNm;

        public String getCode() {
            return code;
        }

        public String getCodeNm() {
            return codeNm;
        }

        public String getCodeDesc() {
            return codeDesc;
        }

        public String getCodeGrpNm() {
            return codeGrpNm;
        }

        /**
         * Returning codeNm makes ArrayAdapter rows show the display name.
         */
        @Override
        public String toString() {
            return codeNm;
        }
    }
}
