/*
 * Serializable pair of image URLs, a full one and a small one, stored as independent strings.
 */
package com.quarevia.bean;

import java.io.Serializable;

public class PublishImageBean implements Serializable {
    private String imgurl;
    /**
     * Not derived from imgurl, so both must be set separately.
     */
    private String imgurlsmall;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurlsmall() {
        return imgurlsmall;
    }

    public void setImgurlsmall(String imgurlsmall) {
        this.imgurlsmall = imgurlsmall;
    }
}
