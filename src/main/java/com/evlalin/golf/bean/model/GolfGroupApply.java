/*
 * Holds one request record: content text, a creation time, the sender, a group name and number, an
 * int id, a logo, a nickname and an int statu. Values are stored exactly as given, and no field is
 * checked against another.
 */
package com.evlalin.golf.bean.model;

import java.io.Serializable;

public class GolfGroupApply implements Serializable {
    private String content;
    private String createTime;
    private String fromUser;
    private String groupName;
    private String groupNo;
    /**
     * A primitive id, so a record whose id was never set reports 0 rather than null.
     */
    private int id;
    private String logo;
    private String nickName;
    /**
     * An int code whose values are set by callers. It reads 0 until setStatu runs, which looks the
     * same as a real 0.
     */
    private int statu;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }
}
