/*
 * Carries one page of team album results: a total count, a page number and a list of
 * GroupPhotoBallsListBean entries. Each entry names a game along with its picture count, picture
 * URL, source, address, formatted time and course id. The classes only store what the setters
 * receive and return it through the getters.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class TeamAlbumBean implements Serializable {

    /**
     * count and page are ints that default to 0. Nothing here ties count to the size of
     * groupPhotoBallsList or checks that page is in range.
     */
    private int count;
    private int page;
    private List<GroupPhotoBallsListBean> groupPhotoBallsList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<GroupPhotoBallsListBean> getGroupPhotoBallsList() {
        return groupPhotoBallsList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list are visible through
     * getGroupPhotoBallsList.
     */
    public void setGroupPhotoBallsList(List<GroupPhotoBallsListBean> groupPhotoBallsList) {
        this.groupPhotoBallsList = groupPhotoBallsList;
    }

    /**
     * Static and Serializable, so elements can be created on their own and serialized along with
     * the outer list.
     */
    public static class GroupPhotoBallsListBean implements Serializable {

        /**
         * The picture total is held as a String, not a number.
         */
        private String totalPicNum;
        private String ballsName;
        private String picUrl;
        private String ballsId;
        private String source;
        private String address;
        private String formatTime;
        private String courseId;

        public String getTotalPicNum() {
            return totalPicNum;
        }

        public void setTotalPicNum(String totalPicNum) {
            this.totalPicNum = totalPicNum;
        }

        public String getBallsName() {
            return ballsName;
        }

        public void setBallsName(String ballsName) {
            this.ballsName = ballsName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getBallsId() {
            return ballsId;
        }

        public void setBallsId(String ballsId) {
            this.ballsId = ballsId;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public void setFormatTime(String formatTime) {
            this.formatTime = formatTime;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
    }
}
