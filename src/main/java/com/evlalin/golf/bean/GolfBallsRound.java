/*
 * Holds the setup of one round as a mutable, serializable record: course, play date, scoring and
 * rule settings, the two sides' ids and names, and the groups that play it. Every member is a
 * plain field with a matching accessor, so values go in and come out unchanged, with no checks,
 * defaults or derived state. Because it implements BaseItem and Serializable, a round can be
 * passed around as that interface type and written whole by Java serialization, nested group list
 * included.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GolfBallsRound implements BaseItem, Serializable {
    /**
     * ballsId is a boxed Long, so it stays null until it is set, unlike the primitive status,
     * which starts at 0.
     */
    private Long ballsId;
    private String combination;
    private String courseId;
    private String courseName;
    private String fightType;
    /**
     * group is public and is also reached through getGroup and setGroup, so both paths see the
     * same list reference. Serializing a round also serializes every GolfBallsGroup in the list,
     * and that fails at runtime if those elements are not serializable.
     */
    public ArrayList<GolfBallsGroup> group;
    /**
     * groupStr is kept beside group as a separate String. Nothing here keeps the two in step, so
     * setting one leaves the other unchanged.
     */
    private String groupStr;
    private String id;
    private String isAverageScore;
    private String matchRule;
    private String name;
    private String playDate;
    private String pointMode;
    private String pointStr;
    private String resultCalRule;
    /**
     * round is a boxed Integer and may be null, so a caller that unboxes it to int must check for
     * null first or get a NullPointerException.
     */
    private Integer round;
    private String roundId;
    private String roundName;
    /**
     * The A and B ids are independent of teamNameA and teamNameB, so changing an id does not
     * change the matching name.
     */
    private String teamIdA;
    private String teamIdB;
    private String teamName;
    private String teamNameA;
    private String teamNameB;
    private int status;

    public Long getBallsId() {
        return ballsId;
    }

    public void setBallsId(Long ballsId) {
        this.ballsId = ballsId;
    }

    public String getCombination() {
        return combination;
    }

    public void setCombination(String combination) {
        this.combination = combination;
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

    public String getFightType() {
        return fightType;
    }

    public void setFightType(String fightType) {
        this.fightType = fightType;
    }

    public ArrayList<GolfBallsGroup> getGroup() {
        // Returns the stored list itself rather than a copy, so adding or removing groups through
        // it changes this round.
        return group;
    }

    public void setGroup(ArrayList<GolfBallsGroup> group) {
        this.group = group;
    }

    public String getGroupStr() {
        return groupStr;
    }

    public void setGroupStr(String groupStr) {
        this.groupStr = groupStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsAverageScore() {
        return isAverageScore;
    }

    public void setIsAverageScore(String isAverageScore) {
        this.isAverageScore = isAverageScore;
    }

    public String getMatchRule() {
        return matchRule;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getPointMode() {
        return pointMode;
    }

    public void setPointMode(String pointMode) {
        this.pointMode = pointMode;
    }

    public String getPointStr() {
        return pointStr;
    }

    public void setPointStr(String pointStr) {
        this.pointStr = pointStr;
    }

    public String getResultCalRule() {
        return resultCalRule;
    }

    public void setResultCalRule(String resultCalRule) {
        this.resultCalRule = resultCalRule;
    }

    public Integer getRound() {
        return round;
    }

    public void setRound(Integer round) {
        this.round = round;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public String getTeamIdA() {
        return teamIdA;
    }

    public void setTeamIdA(String teamIdA) {
        this.teamIdA = teamIdA;
    }

    public String getTeamIdB() {
        return teamIdB;
    }

    public void setTeamIdB(String teamIdB) {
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

    public void setStatus(int status) {
        this.status = status;
    }
}
