/*
 * Serializable form of an application to join a group, holding name, sex, phone, location,
 * company, vocation, ball age, handicap and a free-text message. Every field is a String with no
 * parsing or validation, so numeric-looking values stay as text exactly as set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class ApplyToGroupBean implements Serializable {
    /**
     * Kept as text; code that needs a number must parse it and handle empty or non-numeric input
     * itself.
     */
    private String ballAge;
    private String city;
    private String company;
    private String content;
    private String country;
    /**
     * A String, so values such as "12.4" or "+2" are stored verbatim, with no rounding or sign
     * handling here.
     */
    private String handicap;
    /**
     * Stored as given with no format check; empty strings and null both pass through.
     */
    private String phoneNo;
    private String realName;
    private String sex;
    private String vocation;

    public String getBallAge() {
        return ballAge;
    }

    public void setBallAge(String ballAge) {
        this.ballAge = ballAge;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }
}
