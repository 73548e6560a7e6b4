/*
 * Carries one ranking row of five string fields through plain getters and setters; values are
 * stored exactly as given and default to null.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class LaudRankBean implements Serializable {
    private String homePage;
    private String logo;
    private String nickName;
    /**
     * The total is a String rather than a number, so sorting rows by it needs a numeric conversion
     * first; compared as text, "9" sorts after "10".
     */
    private String total;
    private String userName;

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
