/*
 * Serializable holder of three string fields, logo, nickName and total, with plain getters and
 * setters and no logic; total is text, so callers must parse it before doing any arithmetic.
 */
package com.quarevia.bean;

import java.io.Serializable;

public class BallRecordLogPlayerBean implements Serializable {
    private String logo;
    private String nickName;
    private String total;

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
}
