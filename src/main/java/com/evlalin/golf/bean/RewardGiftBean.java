/*
 * Wraps one DataBean, which holds a rate string, three int account fields and a list of
 * PeasInfoListBean entries with four string attributes each. Callers reach the entries through
 * getData().getPeasInfoList(). Both data and peasInfoList start unset, so each step of that path
 * needs a null check. None of the three types validates or converts its values; they only hold
 * state.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RewardGiftBean implements Serializable {
    /**
     * Null until setData runs. getData returns this same instance, so edits made through it change
     * what the wrapper holds.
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
         * Kept as a String rather than a number, so any parsing into a rate happens in the code
         * that reads it.
         */
        private String rmbWbRate;
        /**
         * The setter stores the given list without copying it, so later changes the caller makes
         * to that list appear here too.
         */
        private ArrayList<PeasInfoListBean> peasInfoList;
        /**
         * leftTimes, isSetPayPw and accountLeft are primitive ints that read 0 until set, so a
         * value never supplied looks the same as a real 0.
         */
        private int leftTimes;
        private int isSetPayPw;
        private int accountLeft;

        public String getRmbWbRate() {
            return rmbWbRate;
        }

        public void setRmbWbRate(String rmbWbRate) {
            this.rmbWbRate = rmbWbRate;
        }

        public ArrayList<PeasInfoListBean> getPeasInfoList() {
            return peasInfoList;
        }

        public void setPeasInfoList(ArrayList<PeasInfoListBean> peasInfoList) {
            this.peasInfoList = peasInfoList;
        }

        public int getLeftTimes() {
            return leftTimes;
        }

        public void setLeftTimes(int leftTimes) {
            this.leftTimes = leftTimes;
        }

        public int getIsSetPayPw() {
            return isSetPayPw;
        }

        public void setIsSetPayPw(int isSetPayPw) {
            this.isSetPayPw = isSetPayPw;
        }

        public int getAccountLeft() {
            return accountLeft;
        }

        public void setAccountLeft(int accountLeft) {
            this.accountLeft = accountLeft;
        }

        public static class PeasInfoListBean implements Serializable {
            private String code;
            private String icon;
            private String name;
            private String value;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
