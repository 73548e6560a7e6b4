/*
 * Holds one friend entry with five strings and three ints, each read and written through plain
 * accessors with no checks.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class NewFriendsBean implements Serializable {
    private String contactName;
    private String content;
    private int id;
    /**
     * isAdd and status are ints that read 0 when unset, so a bean built without calling their
     * setters reports 0 for both; no range is checked.
     */
    private int isAdd;
    private String logo;
    /**
     * contactName, nickName and userName are separate strings with no fallback between them; a
     * null nickName stays null rather than taking another name.
     */
    private String nickName;
    private int status;
    private String userName;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
