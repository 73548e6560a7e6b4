/*
 * Serializable record of one user with a logo, nickname, user name, an eachFocus flag kept as
 * text, and a sex value.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class FouseFansBean implements Serializable {
    /**
     * eachFocus is a string, so callers test it by exact text comparison rather than as a boolean.
     */
    private String eachFocus;
    private String logo;
    /**
     * nickname and userName are independent strings, and neither is derived from the other.
     */
    private String nickname;
    private String userName;
    private String sex;

    public String getEachFocus() {
        return eachFocus;
    }

    public void setEachFocus(String eachFocus) {
        this.eachFocus = eachFocus;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
