/*
 * Row of golf_net_request describing one queued request: its params text, an int url, type,
 * status, ball id, user name and last update time. Replay follows the int id key, so rows must be
 * inserted in the order the requests were made.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;
import java.util.Date;

/**
 * 无网络时保存的请求，联网后按 id 顺序重发
 */
@Table(name = "golf_net_request")
public class NetRequest {
    private long ballId;
    private int id;
    private String params;
    private int status;
    private int type;
    /**
     * updateTime is a java.util.Date column that xUtils converts when storing and loading.
     */
    private Date updateTime;
    private int url;
    private String userName;

    public long getBallId() {
        return ballId;
    }

    public void setBallId(long ballId) {
        this.ballId = ballId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
