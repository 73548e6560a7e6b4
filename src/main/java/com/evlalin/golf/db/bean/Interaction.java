/*
 * Row of golf_interaction holding an interaction's JSON text with its id, ballId and type; ballId
 * and type, the columns reads filter on, can be set but have no getters here.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 本地保存的互动内容（content 为 JSON），按 type 和 ballId 读取
 */
@Table(name = "golf_interaction")
public class Interaction {
    private String content;
    private String id;
    private String ballId;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBallId(String ballId) {
        this.ballId = ballId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
