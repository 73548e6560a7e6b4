/*
 * Serializable record of one scoring log entry: who, which hole, the score payload and when. Each
 * is held as a string and set through plain setters.
 */
package com.quarevia.bean;

import java.io.Serializable;

/**
 * 记分统计记录消息
 */

public class BallRecordLogBean implements Serializable {
    private String nickName;
    private String holeName;
    /**
     * hole and holeName are separate strings, and nothing here keeps them consistent.
     */
    private String hole;
    /**
     * Kept as raw JSON text; the bean neither parses nor validates it, so malformed content passes
     * through unchanged.
     */
    private String scoreJson;
    private String createTime;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHoleName() {
        return holeName;
    }

    public void setHoleName(String holeName) {
        this.holeName = holeName;
    }

    public String getHole() {
        return hole;
    }

    public void setHole(String hole) {
        this.hole = hole;
    }

    public String getScoreJson() {
        return scoreJson;
    }

    public void setScoreJson(String scoreJson) {
        this.scoreJson = scoreJson;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
