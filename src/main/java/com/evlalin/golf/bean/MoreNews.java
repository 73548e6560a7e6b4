/*
 * Carries one news entry as four strings behind plain accessors that store and return values
 * unchanged, each null until set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class MoreNews implements Serializable {
    private String desc;
    /**
     * htmlUrl and imgUrl are plain strings; no URL parsing or format check happens when they are
     * set.
     */
    private String htmlUrl;
    private String imgUrl;
    private String title;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
