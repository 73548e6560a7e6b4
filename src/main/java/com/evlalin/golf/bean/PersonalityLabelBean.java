/*
 * Serves only as an outer namespace for two nested static label types and declares no fields of
 * its own. MultiLabelListBean groups a list of LabelListBean code-and-name pairs under its own
 * label code and name, giving a two-level tree. PlayerLabelListBean holds a label, its kind and a
 * player label id. Being static, the nested classes can be created without an outer instance.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalityLabelBean implements Serializable {

    /**
     * Its labelCode and labelName describe the group itself, while each LabelListBean in labelList
     * carries its own code and name; the two levels share field names but hold separate values.
     */
    public static class MultiLabelListBean implements Serializable {
        private String labelCode;
        private List<LabelListBean> labelList;
        private String labelName;

        public String getLabelCode() {
            return labelCode;
        }

        public void setLabelCode(String labelCode) {
            this.labelCode = labelCode;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public static class LabelListBean implements Serializable {
            private String labelCode;
            private String labelName;

            public String getLabelCode() {
                return labelCode;
            }

            public void setLabelCode(String labelCode) {
                this.labelCode = labelCode;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }
        }
    }

    public static class PlayerLabelListBean implements Serializable {
        private String label;
        private String labelKind;
        private String playerLabelId;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabelKind() {
            return labelKind;
        }

        public void setLabelKind(String labelKind) {
            this.labelKind = labelKind;
        }

        public void setPlayerLabelId(String playerLabelId) {
            this.playerLabelId = playerLabelId;
        }
    }
}
