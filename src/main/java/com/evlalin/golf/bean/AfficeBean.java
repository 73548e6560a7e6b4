/*
 * Serializable holder of three strings, two ids and a title, with plain get/set pairs and no
 * checks; every field is null until set, and any string, including an empty one, is accepted.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class AfficeBean implements Serializable {
    private String commonInfoId;
    private String moreConfigId;
    private String title;

    public String getCommonInfoId() {
        return commonInfoId;
    }

    public void setCommonInfoId(String commonInfoId) {
        this.commonInfoId = commonInfoId;
    }

    public String getMoreConfigId() {
        return moreConfigId;
    }

    public void setMoreConfigId(String moreConfigId) {
        this.moreConfigId = moreConfigId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
