/*
 * Serializable holder for one ad item: description, title, image and page links, an event id, a
 * free-form parameter, scope and source strings, and a numeric page id. Four more string fields
 * can be set but have no getters in this class.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class AdDomain implements Serializable {
    private String desc;
    private String eventId;
    private String htmlUrl;
    /**
     * A boxed Long, so id is null until set, and unboxing a null getId() into a long throws
     * NullPointerException.
     */
    private Long id;
    private String imgUrl;
    private String param;
    private String showScope;
    private String source;
    /**
     * A primitive long, unlike id, so it reads 0 when never set.
     */
    private long startUpPageId;
    private String title;
    /**
     * ballsType, initiator, status and type have setters only; their values are stored and carried
     * along when the object is serialized.
     */
    private String ballsType;
    private String initiator;
    private String status;
    private String type;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getShowScope() {
        return showScope;
    }

    public void setShowScope(String showScope) {
        this.showScope = showScope;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getStartUpPageId() {
        return startUpPageId;
    }

    public void setStartUpPageId(long startUpPageId) {
        this.startUpPageId = startUpPageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBallsType(String ballsType) {
        this.ballsType = ballsType;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
