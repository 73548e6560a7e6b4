/*
 * Serializable data holder for one assist entry: the user's logo, user name, nick name and assist
 * time, all kept as plain strings with no checks.
 */
package com.quarevia.bean;

import java.io.Serializable;

public class AssistUserBean implements Serializable {
    private String logo;
    private String assistUserName;
    private String nickName;
    /**
     * The time is stored as text and never parsed here, so its format is whatever the setter
     * receives.
     */
    private String assistTime;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAssistUserName() {
        return assistUserName;
    }

    public void setAssistUserName(String assistUserName) {
        this.assistUserName = assistUserName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAssistTime() {
        return assistTime;
    }

    public void setAssistTime(String assistTime) {
        this.assistTime = assistTime;
    }
}
