/*
 * Holds a file entry's id, title, file URL, creation time and click count, all as strings that are
 * null until set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class TeamFileBean implements Serializable {
    /**
     * A count kept as a String. Any arithmetic on it needs parsing, and the caller must handle a
     * null or non-numeric value.
     */
    private String clickTimes;
    private String createTime;
    private String fileUrl;
    private String id;
    private String title;

    public String getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(String clickTimes) {
        this.clickTimes = clickTimes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
