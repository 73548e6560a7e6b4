/*
 * Wraps a list of InfoBean entries, each with a string id, template name and an isDefault value.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class PlayRuleBean implements Serializable {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean implements Serializable {
        private String id;
        /**
         * Held as a String, not a boolean, so whatever value is set is returned unchanged and
         * comparing it is left to callers.
         */
        private String isDefault;
        private String templateName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }
    }
}
