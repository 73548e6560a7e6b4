/*
 * Wraps an int code, an int isUpload and two lists of NewFriendsBean, info and userList, which are
 * independent: setting one never fills the other, and both getters return the stored lists, null
 * until set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class NewFriendsListBean implements Serializable {
    private int code;
    private List<NewFriendsBean> info;
    private int isUpload;
    private List<NewFriendsBean> userList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NewFriendsBean> getInfo() {
        return info;
    }

    public void setInfo(List<NewFriendsBean> info) {
        this.info = info;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public List<NewFriendsBean> getUserList() {
        return userList;
    }

    public void setUserList(List<NewFriendsBean> userList) {
        this.userList = userList;
    }
}
