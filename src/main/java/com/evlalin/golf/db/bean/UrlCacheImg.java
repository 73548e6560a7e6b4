/*
 * Stores one row of the golf_url_cache_img table. Each row pairs a page URL with the cached image
 * URL kept for it, keyed by an int id.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 网址对应的本地缓存图片
 */
@Table(name = "golf_url_cache_img")
public class UrlCacheImg {
    private int id;
    private String imgUrl;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
