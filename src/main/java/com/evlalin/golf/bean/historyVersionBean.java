/*
 * Holds one entry with a creation time, a title and an HTML URL. All three are strings that stay
 * null until set and are not parsed or checked here.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class historyVersionBean implements Serializable {
    private String createTime;
    private String htmlUrl;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
