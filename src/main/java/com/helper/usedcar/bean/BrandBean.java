/*
 * Brand data with nested model entries. It has only getters, so values can only be filled by
 * reflection-based parsing such as Gson's, matched on the field names.
 */
package com.helper.usedcar.bean;

import java.util.List;

public class BrandBean {

    public static class DataBean {
        private String makeid;
        private String makename;
        private List<ModelListBean> modelList;

        public String getMakeid() {
            return makeid;
        }

        public String getMakename() {
            return makename;
        }

        public List<ModelListBean> getModelList() {
            return modelList;
        }

        public static class ModelListBean {
            private String modelid;
            private String modelname;

            public String getModelid() {
                return modelid;
            }

            public String getModelname() {
                return modelname;
            }
        }
    }
}
