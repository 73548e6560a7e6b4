/*
 * Holds six display strings and a list of its own nested UserListBean entries, all through plain
 * accessors that store values unchanged; getUserList returns the stored list itself, null until
 * set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class NewMatchEndBean implements Serializable {
    private String dateStr;
    private String name;
    private String playTime;
    private String roomUser;
    /**
     * Typed with this file's nested UserListBean, not LivingHomeBean.BallListBean.UserListBean; a
     * list of one cannot be assigned to the other, since the types are unrelated.
     */
    private List<UserListBean> userList;
    /**
     * roomUser and voteInitiator are separate strings; nothing here checks that either appears
     * among the nickNames in userList.
     */
    private String voteInitiator;
    private String weekStr;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(String roomUser) {
        this.roomUser = roomUser;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public String getVoteInitiator() {
        return voteInitiator;
    }

    public void setVoteInitiator(String voteInitiator) {
        this.voteInitiator = voteInitiator;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public static class UserListBean implements Serializable {
        /**
         * An int that reads 0 when unset; it is the only numeric field in this nested type, and no
         * range is checked on set.
         */
        private int isTourist;
        private String logo;
        private String nickName;

        public int getIsTourist() {
            return isTourist;
        }

        public void setIsTourist(int isTourist) {
            this.isTourist = isTourist;
        }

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
    }
}
