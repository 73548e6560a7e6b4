/*
 * Holds one consult item's display data as seven string fields, each with a plain getter and
 * setter that store and return the value unchanged. Nothing is validated or derived here, and
 * every field stays null until it is set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class HomeConsult implements Serializable {
    private String consultName;
    private String homeConsultId;
    private String htmlUrl;
    private String imgUrl;
    private String memo;
    /**
     * Kept as a String, so a count arrives here already formatted and is never parsed or
     * incremented by this class; callers that need arithmetic must convert it themselves.
     */
    private String readCount;
    private String title;

    public String getConsultName() {
        return consultName;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }

    public String getHomeConsultId() {
        return homeConsultId;
    }

    public void setHomeConsultId(String homeConsultId) {
        this.homeConsultId = homeConsultId;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
