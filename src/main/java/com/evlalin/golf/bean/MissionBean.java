/*
 * Holds one mission entry's display values in seven strings and an int status, each read and
 * written through plain accessors that store values unchanged.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class MissionBean implements Serializable {
    private String htmlUrl;
    private String logo;
    private String memo;
    /**
     * peas, personTimes and times are all Strings, so no counting or comparison happens here; a
     * caller summing them must parse each, and a null or non-numeric value will fail that parse.
     */
    private String peas;
    private String personTimes;
    /**
     * Reads 0 when never set.
     */
    private int status;
    private String times;
    private String title;

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPeas() {
        return peas;
    }

    public void setPeas(String peas) {
        this.peas = peas;
    }

    public String getPersonTimes() {
        return personTimes;
    }

    public void setPersonTimes(String personTimes) {
        this.personTimes = personTimes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
