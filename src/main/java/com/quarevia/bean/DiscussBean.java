/*
 * Serializable data holder for one discussion entry: author fields, text, counts, an optional
 * at-target and a list of assist users. Every field is set and read through plain accessors with
 * no validation and no derived values.
 */
package com.quarevia.bean;

import java.io.Serializable;
import java.util.List;

public class DiscussBean implements Serializable {
    private String uuid;
    private String content;
    private String userName;
    private String discussTime;
    /**
     * assistCnt is stored independently of assistList, and nothing here keeps the count equal to
     * the list size.
     */
    private int assistCnt;
    private String discussId;
    private String logo;
    private String nickName;
    /**
     * atNickName, atUserName and atContent belong together, but the bean does not require them to
     * be set together.
     */
    private String atNickName;
    private String atUserName;
    private int disCussCnt;
    /**
     * Stored as an int flag, not a boolean; no range is enforced, so any int passes through.
     */
    private int isAssist;
    private String atContent;
    /**
     * Holds typed AssistUserBean entries, so serializing the bean also serializes them, and the
     * list object itself must be serializable at runtime.
     */
    private List<AssistUserBean> assistList;
    private String focus;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDiscussTime() {
        return discussTime;
    }

    public void setDiscussTime(String discussTime) {
        this.discussTime = discussTime;
    }

    public int getAssistCnt() {
        return assistCnt;
    }

    public void setAssistCnt(int assistCnt) {
        this.assistCnt = assistCnt;
    }

    public String getDiscussId() {
        return discussId;
    }

    public void setDiscussId(String discussId) {
        this.discussId = discussId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAtNickName() {
        return atNickName;
    }

    public void setAtNickName(String atNickName) {
        this.atNickName = atNickName;
    }

    public String getAtUserName() {
        return atUserName;
    }

    public void setAtUserName(String atUserName) {
        this.atUserName = atUserName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getDisCussCnt() {
        return disCussCnt;
    }

    public void setDisCussCnt(int disCussCnt) {
        this.disCussCnt = disCussCnt;
    }

    public int getIsAssist() {
        return isAssist;
    }

    public void setIsAssist(int isAssist) {
        this.isAssist = isAssist;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    /**
     * Returns the stored reference, so changes the caller makes to it show up in this bean.
     */
    public List<AssistUserBean> getAssistList() {
        return assistList;
    }

    /**
     * The list is kept as given, not copied, and null is accepted.
     */
    public void setAssistList(List<AssistUserBean> assistList) {
        this.assistList = assistList;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }
}
