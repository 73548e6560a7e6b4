/*
 * Holds one message record: its id, an int type, the sender, the sender's nickname and logo, the
 * text, a creation time and an isGet value, plus a group number and a ball id. All fields are
 * plain values with pass-through accessors. type is the only primitive, so it reads 0 when unset
 * while the strings stay null.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class GroupAndPlayerMsg implements Serializable {
    private String id;
    /**
     * A primitive int, so an unset type reads as 0 and looks the same as a stored 0.
     */
    private int type;
    private String fromUser;
    private String nickName;
    private String logo;
    private String content;
    /**
     * createTime is kept as a String, so nothing is parsed or adjusted for time zone here;
     * comparing two values compares their text, not their times.
     */
    private String createTime;
    /**
     * isGet is a String rather than a boolean, so any yes or no check has to compare its text with
     * equals.
     */
    private String isGet;
    private String groupNo;
    private String ballId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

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

    public String getIsGet() {
        return isGet;
    }

    public void setIsGet(String isGet) {
        this.isGet = isGet;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getBallId() {
        return ballId;
    }

    public void setBallId(String ballId) {
        this.ballId = ballId;
    }
}
