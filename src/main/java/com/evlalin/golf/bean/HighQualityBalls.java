/*
 * Holds one listed item's apply id, title, memo, initiator, logo, type and page address as plain
 * strings. All are null until set and pass through their accessors unchanged.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class HighQualityBalls implements Serializable {
    private String ballsApplyId;
    /**
     * htmlUrl is stored as an unparsed String, so nothing here checks that it is a well-formed
     * address.
     */
    private String htmlUrl;
    private String initiator;
    private String logo;
    private String memo;
    private String title;
    /**
     * type is a String here, unlike the int type fields elsewhere in this package, so comparisons
     * must use equals on the text.
     */
    private String type;

    public String getBallsApplyId() {
        return ballsApplyId;
    }

    public void setBallsApplyId(String ballsApplyId) {
        this.ballsApplyId = ballsApplyId;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
