/*
 * Detail record for one points entry: content, course name, creation time, status name, vote
 * result and a nested PointsCollect, with plain accessors. It is Serializable, so the nested
 * PointsCollect must be serializable too for an instance to be written out.
 */
package com.evlalin.golf.bean.points;

import java.io.Serializable;

public class PointsDetailBean implements Serializable {
    private String content;
    private String courseName;
    /**
     * createTime is held as text in whatever form it arrives; nothing here parses it, so comparing
     * two times as strings only orders them when the format is fixed-width and zero-padded.
     */
    private String createTime;
    private PointsCollect pointsCollect;
    private String statusName;
    private String voteResult;
    private String status;
    private String voteNo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public PointsCollect getPointsCollect() {
        return pointsCollect;
    }

    public void setPointsCollect(PointsCollect pointsCollect) {
        this.pointsCollect = pointsCollect;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getVoteResult() {
        return voteResult;
    }

    public void setVoteResult(String voteResult) {
        this.voteResult = voteResult;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVoteNo(String voteNo) {
        this.voteNo = voteNo;
    }
}
