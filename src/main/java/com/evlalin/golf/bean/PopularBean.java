/*
 * Bundles the strings for one item: title, description, image and html URLs, an event id and three
 * prices.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class PopularBean implements Serializable {
    private String desc;
    private String eventId;
    /**
     * goodsPrice, memberPrice and originalPrice are separate strings with no relation enforced
     * between them; none is parsed, so a value like 99.00 is kept exactly as set, and comparison
     * or arithmetic needs parsing by the caller.
     */
    private String goodsPrice;
    /**
     * htmlUrl and imgUrl are stored as raw strings and not validated as URLs.
     */
    private String htmlUrl;
    private String imgUrl;
    private String memberPrice;
    private String originalPrice;
    private String title;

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

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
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

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
