/*
 * Holds one message with an int id and read flag, a title, content, a creation time, a detail URL,
 * and busiType, busiId and creator strings. busiType and busiId are separate strings left for
 * callers to interpret. Nothing here links them or checks them.
 */
package com.evlalin.golf.bean.model;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    private int id;
    private String title;
    private String content;
    private String createTime;
    /**
     * An int rather than a boolean, so callers compare it against codes. It reads 0 until
     * setIsRead runs.
     */
    private int isRead;
    /**
     * Null until set, so code that follows this URL must check for null before using it.
     */
    private String detailUrl;
    private String busiType;
    private String busiId;
    private String creator;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
