/*
 * Serializable photo entry: url and urlSmall have getters, while h, w and imgurlslim are only set;
 * url and imgurlslim are also public, so they can be read or written directly.
 */
package com.quarevia.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    public String url;
    private String urlSmall;
    private int h;
    public String imgurlslim;
    private int w;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlSmall() {
        return urlSmall;
    }

    public void setUrlSmall(String urlSmall) {
        this.urlSmall = urlSmall;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setImgurlslim(String imgurlslim) {
        this.imgurlslim = imgurlslim;
    }

    public void setW(int w) {
        this.w = w;
    }
}
