/*
 * Wraps a library of subjects: the outer bean holds one DataBean, which holds the list of subject
 * configurations. Each configuration carries an id, default and display names, an int kind and a
 * selected flag. Reading a subject goes getData() then getSubjectConfigList(), and either step
 * yields null while unset.
 */
package com.evlalin.golf.bean.vote;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectLibraryBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private ArrayList<SubjectConfigListBean> subjectConfigList;

        public ArrayList<SubjectConfigListBean> getSubjectConfigList() {
            return subjectConfigList;
        }

        public void setSubjectConfigList(ArrayList<SubjectConfigListBean> subjectConfigList) {
            this.subjectConfigList = subjectConfigList;
        }

        public static class SubjectConfigListBean implements Serializable {
            /**
             * defaultName and subjectName are stored separately; nothing here falls back from one
             * to the other when one is null.
             */
            private String defaultName;
            private String subjectConfigId;
            private int subjectKind;
            private String subjectName;
            /**
             * selected is plain mutable state, false by default; since the getter hands out the
             * same list, toggling it on an entry changes what every holder of that list sees.
             */
            private boolean selected;

            public String getDefaultName() {
                return defaultName;
            }

            public void setDefaultName(String defaultName) {
                this.defaultName = defaultName;
            }

            public String getSubjectConfigId() {
                return subjectConfigId;
            }

            public void setSubjectConfigId(String subjectConfigId) {
                this.subjectConfigId = subjectConfigId;
            }

            public int getSubjectKind() {
                return subjectKind;
            }

            public void setSubjectKind(int subjectKind) {
                this.subjectKind = subjectKind;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
