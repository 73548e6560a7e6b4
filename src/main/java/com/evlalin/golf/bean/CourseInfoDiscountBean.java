/*
 * Wraps a list of club activity entries in a two-level tree: the outer bean holds one DataBean,
 * and that DataBean holds the list of ClubActivityInfoListBean items. Each level implements
 * Serializable so the full structure serializes together, and the accessors only store and return
 * references.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class CourseInfoDiscountBean implements Serializable {
    /**
     * Stays null until setData is called, so readers must check it before reaching the activity
     * list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept by reference, not copied, so a caller that mutates the list after setting it
         * changes what this bean reports.
         */
        private List<ClubActivityInfoListBean> clubActivityInfoList;

        public List<ClubActivityInfoListBean> getClubActivityInfoList() {
            return clubActivityInfoList;
        }

        public void setClubActivityInfoList(List<ClubActivityInfoListBean> clubActivityInfoList) {
            this.clubActivityInfoList = clubActivityInfoList;
        }

        public static class ClubActivityInfoListBean implements Serializable {
            /**
             * Identifiers here are strings, so two ids match only when their text matches exactly;
             * for example, "7" and "07" differ.
             */
            private String ballsId;
            private String clubActivityId;
            private String subhead;
            private String title;
            private String type;

            public String getBallsId() {
                return ballsId;
            }

            public void setBallsId(String ballsId) {
                this.ballsId = ballsId;
            }

            public String getClubActivityId() {
                return clubActivityId;
            }

            public void setClubActivityId(String clubActivityId) {
                this.clubActivityId = clubActivityId;
            }

            public String getSubhead() {
                return subhead;
            }

            public void setSubhead(String subhead) {
                this.subhead = subhead;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
