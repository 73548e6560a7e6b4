/*
 * Carries registration data: user name, password, nick name, city and country ids, plus a code and
 * msg pair, all as strings.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class RegisterInfoBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Stored as a plain String in the object; since the field is not transient and the class
     * implements Serializable, it is written along with the other fields if the object is
     * serialized.
     */
    private String password;
    private String userName;
    private String cityId;
    private String countryId;
    private String nickName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
