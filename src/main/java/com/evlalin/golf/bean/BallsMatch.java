/*
 * Serializable description of one match: the ball event it belongs to, course, play time, rule,
 * fight type and two opposing teams A and B, plus a separate teamName field. Each id and its
 * display name are stored side by side as independent fields.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class BallsMatch implements Serializable {
    /**
     * A primitive long, so an unset ballsId reads as 0, while BallsTeam stores the same kind of id
     * as a nullable Long.
     */
    private long ballsId;
    /**
     * courseId is a String here, while the team ids are longs.
     */
    private String courseId;
    private String courseName;
    /**
     * fightType and fightTypeName are set independently; changing the code does not update the
     * name, so callers must set both to keep them consistent.
     */
    private int fightType;
    private String fightTypeName;
    private long id;
    private String playTime;
    /**
     * Paired the same way as fightType: ruleId and ruleName are never derived from each other.
     */
    private int ruleId;
    private String ruleName;
    /**
     * teamIdA and teamIdB read 0 when unset, and nothing stops both from holding the same id.
     */
    private long teamIdA;
    private long teamIdB;
    /**
     * Kept apart from teamNameA and teamNameB and never built from them.
     */
    private String teamName;
    private String teamNameA;
    private String teamNameB;

    public long getBallsId() {
        return ballsId;
    }

    public void setBallsId(long ballsId) {
        this.ballsId = ballsId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getFightType() {
        return fightType;
    }

    public void setFightType(int fightType) {
        this.fightType = fightType;
    }

    public String getFightTypeName() {
        return fightTypeName;
    }

    public void setFightTypeName(String fightTypeName) {
        this.fightTypeName = fightTypeName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public long getTeamIdA() {
        return teamIdA;
    }

    public void setTeamIdA(long teamIdA) {
        this.teamIdA = teamIdA;
    }

    public long getTeamIdB() {
        return teamIdB;
    }

    public void setTeamIdB(long teamIdB) {
        this.teamIdB = teamIdB;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamNameA() {
        return teamNameA;
    }

    public void setTeamNameA(String teamNameA) {
        this.teamNameA = teamNameA;
    }

    public String getTeamNameB() {
        return teamNameB;
    }

    public void setTeamNameB(String teamNameB) {
        this.teamNameB = teamNameB;
    }
}
