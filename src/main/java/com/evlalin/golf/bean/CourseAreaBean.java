/*
 * Holds a nested object tree in which a CourseAreaBean wraps one DataBean, and that DataBean
 * carries account and summary text fields plus a list of ClubsBean entries, one per club. Every
 * level implements Serializable, so the whole tree can go through Java serialization as a unit.
 * All accessors are plain field reads and writes, with no validation, defaulting or copying.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class CourseAreaBean implements Serializable {
    /**
     * Null until setData is called, so code reaching into getData().getClubs() has to guard
     * against both levels being null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing CourseAreaBean; it must stay
     * Serializable, or serializing the outer bean fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String accountRecord;
        private String count;
        private String existAccount;
        private String logo;
        private String memo;
        private String nickName;
        private String total;
        private String totalAccount;
        /**
         * The list reference is stored and returned as given, with no copy, so changes a caller
         * makes after setClubs are seen by every reader; for serialization the list implementation
         * itself must be serializable, as ArrayList is.
         */
        private List<ClubsBean> clubs;

        public String getAccountRecord() {
            return accountRecord;
        }

        public void setAccountRecord(String accountRecord) {
            this.accountRecord = accountRecord;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getExistAccount() {
            return existAccount;
        }

        public void setExistAccount(String existAccount) {
            this.existAccount = existAccount;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTotalAccount() {
            return totalAccount;
        }

        public void setTotalAccount(String totalAccount) {
            this.totalAccount = totalAccount;
        }

        public List<ClubsBean> getClubs() {
            return clubs;
        }

        public void setClubs(List<ClubsBean> clubs) {
            this.clubs = clubs;
        }

        public static class ClubsBean implements Serializable {
            private String avgScore;
            /**
             * Primitive int, so a club whose id was never set reads as 0 and cannot be told apart
             * from a real id of 0.
             */
            private int clubId;
            private String clubLogo;
            private String clubName;
            private String collection;
            private String setting;

            public String getAvgScore() {
                return avgScore;
            }

            public void setAvgScore(String avgScore) {
                this.avgScore = avgScore;
            }

            public int getClubId() {
                return clubId;
            }

            public void setClubId(int clubId) {
                this.clubId = clubId;
            }

            public String getClubLogo() {
                return clubLogo;
            }

            public void setClubLogo(String clubLogo) {
                this.clubLogo = clubLogo;
            }

            public String getClubName() {
                return clubName;
            }

            public void setClubName(String clubName) {
                this.clubName = clubName;
            }

            public String getCollection() {
                return collection;
            }

            public void setCollection(String collection) {
                this.collection = collection;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }
        }
    }
}
