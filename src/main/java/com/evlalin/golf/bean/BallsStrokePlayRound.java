/*
 * Serializable settings for one round of a stroke-play event: the event, course and round it
 * belongs to, its position in the sequence, and integer codes for matching, scoring, ranking and
 * grouping rules. Every field is a primitive or String with a plain accessor pair, so no code is
 * validated and an unset number reads as 0.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class BallsStrokePlayRound implements Serializable {

    /**
     * Declared explicitly so the serialized form does not depend on a compiler-computed default;
     * changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    // 球赛id
    private long ballsId;

    // 球场id
    private long courseId;

    // 轮次id
    private long roundId;

    // 轮次序号
    private int roundIndex;

    // 匹配规则,0是起零,1是独立
    private int matchRule;

    // 成绩计算规则 0是总杆 1是平均杆
    private int resultCalRule;

    // 排名结果，按照洞的序号排，或者按照总杆排
    private int pkNo;

    // 分组规则 0 是系统随机  1是只允许员工之间 2是不限制
    private int groupRule;

    /**
     * Display name of the course, set separately from courseId, so the two are not kept in step.
     */
    private String courseName;

    // 0 不是平均杆 1是平均杆
    private int isAverageScore;

    //打球时间
    private String playTime;

    /**
     * Free-form text; no date or time format is enforced here.
     */
    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    public void setRoundIndex(int roundIndex) {
        this.roundIndex = roundIndex;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getMatchRule() {
        return matchRule;
    }

    public void setMatchRule(int matchRule) {
        this.matchRule = matchRule;
    }

    public int getResultCalRule() {
        return resultCalRule;
    }

    public void setResultCalRule(int resultCalRule) {
        this.resultCalRule = resultCalRule;
    }

    public int getPkNo() {
        return pkNo;
    }

    public void setPkNo(int pkNo) {
        this.pkNo = pkNo;
    }

    public int getGroupRule() {
        return groupRule;
    }

    public void setGroupRule(int groupRule) {
        this.groupRule = groupRule;
    }

    public long getBallsId() {
        return ballsId;
    }

    public void setBallsId(long ballsId) {
        this.ballsId = ballsId;
    }

    public long getRoundId() {
        return roundId;
    }

    public void setRoundId(long roundId) {
        this.roundId = roundId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getIsAverageScore() {
        return isAverageScore;
    }

    public void setIsAverageScore(int isAverageScore) {
        this.isAverageScore = isAverageScore;
    }

}
