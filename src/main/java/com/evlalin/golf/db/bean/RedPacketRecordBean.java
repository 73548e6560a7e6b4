/*
 * Holds a red-packet record: a single DataBean with the owner's logo and nick name, count, total
 * and account fields as strings, a page number, mode, memo and the list of claims. Each
 * RecordListBean is one claim with the claimer's logo, nick, time, account text and a best-luck
 * marker. Reading a claim goes getData(), then getRecordList(), then an element, and data or the
 * list is null until set. It has no @Table annotation, so xUtils doesn't store it despite the
 * package.
 */
package com.evlalin.golf.db.bean;

import java.util.ArrayList;

public class RedPacketRecordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String logo;
        private String nickName;
        /**
         * count, total and the account fields are strings, so adding or comparing them needs
         * parsing first; "10" sorts before "9" as text.
         */
        private String count;
        private String total;
        private String existAccount;
        private String totalAccount;
        private String accountRecord;
        private String memo;
        /**
         * page is an int, 0 when unset, so an unset page can't be told from page 0.
         */
        private int page;
        private String mode;
        /**
         * recordList is returned as stored, so appending entries through the getter grows this
         * same list.
         */
        private ArrayList<RecordListBean> recordList;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getExistAccount() {
            return existAccount;
        }

        public void setExistAccount(String existAccount) {
            this.existAccount = existAccount;
        }

        public String getTotalAccount() {
            return totalAccount;
        }

        public void setTotalAccount(String totalAccount) {
            this.totalAccount = totalAccount;
        }

        public String getAccountRecord() {
            return accountRecord;
        }

        public void setAccountRecord(String accountRecord) {
            this.accountRecord = accountRecord;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public ArrayList<RecordListBean> getRecordList() {
            return recordList;
        }

        public void setRecordList(ArrayList<RecordListBean> recordList) {
            this.recordList = recordList;
        }

        /**
         * Static nested, built without an outer DataBean; it holds one entry's text only, with no
         * link back to the DataBean that lists it.
         */
        public static class RecordListBean {
            private String accountRecord;
            /**
             * bestLuck is a string, not a boolean, so any check on it is a string comparison by
             * the caller.
             */
            private String bestLuck;
            private String joinLogo;
            private String joinNick;
            private String joinTime;

            public String getAccountRecord() {
                return accountRecord;
            }

            public void setAccountRecord(String accountRecord) {
                this.accountRecord = accountRecord;
            }

            public String getBestLuck() {
                return bestLuck;
            }

            public void setBestLuck(String bestLuck) {
                this.bestLuck = bestLuck;
            }

            public String getJoinLogo() {
                return joinLogo;
            }

            public void setJoinLogo(String joinLogo) {
                this.joinLogo = joinLogo;
            }

            public String getJoinNick() {
                return joinNick;
            }

            public void setJoinNick(String joinNick) {
                this.joinNick = joinNick;
            }

            public String getJoinTime() {
                return joinTime;
            }

            public void setJoinTime(String joinTime) {
                this.joinTime = joinTime;
            }
        }
    }
}
