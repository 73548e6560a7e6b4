/*
 * Describes one golf game as a mutable bean built on Base, holding schedule, registration, rule
 * and scoring fields together with nested lists of sub-games, rounds and players. Most accessors
 * just store and return their field, but the four list getters and getGroupNo never return null:
 * on first read they create and keep a default, so later reads and additions go to that same
 * object. Many counters are boxed Integer or Long and may be null, while roundNo, courseId and
 * ballsId are primitives that start at 0.
 */
package com.evlalin.golf.bean;

import java.util.ArrayList;
import java.util.List;

public class GolfBalls extends Base {

    private String id;
    private int roundNo;
    /**
     * The boxed Integer fields such as this one start null; unboxing one into an int before it has
     * been set throws NullPointerException.
     */
    private Integer isEnter;
    private Integer applyPlayerNo;
    private Integer applyGroupPlayerNo;
    private String groupNo;
    private String memo;
    private String applyDeadTime;
    private String startTime;
    private String address;
    private Integer applyTouristNo;
    private String source;
    private String week;
    private long ballsId;
    private int courseId;
    private String courseName;
    private String matchRule;
    private String costDesc;
    private String roundId;
    /**
     * is_cal_handicap and is_cal_point use snake-case names, and is_cal_point is a separate field
     * from isCalPoint below: setting one leaves the other unchanged, so code reading both must
     * agree on which one is filled in.
     */
    private String is_cal_handicap; //是否计算差点
    private String is_cal_point;//是否计算积分
    private String belongId;//小组id
    private Integer belongType;//小组类型
    private Integer ballsType;//比赛类型 0=日常约球，1=公开赛，2=联谊赛
    private Integer ballsRound;//球局轮次
    /**
     * A list of further GolfBalls of this same type, so instances can nest inside each other.
     */
    private List<GolfBalls> balls;
    private String startTimeWeek;//开球时间(星期x)
    private String applyDeadTimeWeek;//报名截止时间(星期x)
    private String registDeadline;//开赛截止时间
    private String registDeadlineWeek;//开赛截止时间(星期x)
    private String isCalPoint;//0：不计积分   1：计积分
    private Integer status;//淘汰赛阶段
    private Integer liveScope;//首页直播权限
    private List<GolfBallsRound> rounds;
    private String initiator;//比赛发起人
    private Long playGolfCourse;//场地种类(1-9洞,2-18洞)
    private String groupName;
    /**
     * ballsPlayers and players are two independent lists of the same element type; adding to one
     * does not affect the other.
     */
    private ArrayList<GolfPlayerBean> ballsPlayers;
    private ArrayList<GolfPlayerBean> players;

    public String getMatchRule() {
        return matchRule;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }

    public Integer getIsEnter() {
        return isEnter;
    }

    public void setIsEnter(Integer isEnter) {
        this.isEnter = isEnter;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public Integer getBelongType() {
        return belongType;
    }

    public void setBelongType(Integer belongType) {
        this.belongType = belongType;
    }

    public Integer getBallsType() {
        return ballsType;
    }

    public void setBallsType(Integer ballsType) {
        this.ballsType = ballsType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRegistDeadline() {
        return registDeadline;
    }

    public void setRegistDeadline(String registDeadline) {
        this.registDeadline = registDeadline;
    }

    /**
     * Boxed Long rather than Integer, so comparing it with an int literal unboxes it and throws
     * NullPointerException while it is still unset.
     */
    public Long getPlayGolfCourse() {
        return playGolfCourse;
    }

    public void setPlayGolfCourse(Long playGolfCourse) {
        this.playGolfCourse = playGolfCourse;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public Integer getLiveScope() {
        return liveScope;
    }

    public void setLiveScope(Integer liveScope) {
        this.liveScope = liveScope;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getBallsRound() {
        return ballsRound;
    }

    public void setBallsRound(Integer ballsRound) {
        this.ballsRound = ballsRound;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<GolfBallsRound> getRounds() {
        // Creating and storing the list on first read means the result is never null and additions
        // made through it persist in this object; after setRounds(null) the next call creates a
        // fresh empty list.
        if (rounds == null) {
            rounds = new ArrayList<GolfBallsRound>();
        }
        return rounds;
    }

    public void setRounds(List<GolfBallsRound> rounds) {
        this.rounds = rounds;
    }

    public List<GolfBalls> getBalls() {
        // Same lazy creation as getRounds: the nested game list is built empty on first access and
        // kept for later calls.
        if (balls == null) {
            balls = new ArrayList<GolfBalls>();
        }
        return balls;
    }

    public void setBalls(List<GolfBalls> balls) {
        this.balls = balls;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public Integer getApplyTouristNo() {
        return applyTouristNo;
    }

    public void setApplyTouristNo(Integer applyTouristNo) {
        this.applyTouristNo = applyTouristNo;
    }

    public Integer getApplyPlayerNo() {
        return applyPlayerNo;
    }

    public void setApplyPlayerNo(Integer applyPlayerNo) {
        this.applyPlayerNo = applyPlayerNo;
    }

    public Integer getApplyGroupPlayerNo() {
        return applyGroupPlayerNo;
    }

    public void setApplyGroupPlayerNo(Integer applyGroupPlayerNo) {
        this.applyGroupPlayerNo = applyGroupPlayerNo;
    }

    public ArrayList<GolfPlayerBean> getBallsPlayers() {
        // Built on first read like the other lists, so callers can add players straight away
        // without calling setBallsPlayers first.
        if (ballsPlayers == null) {
            ballsPlayers = new ArrayList<GolfPlayerBean>();
        }
        return ballsPlayers;
    }

    public void setBallsPlayers(ArrayList<GolfPlayerBean> ballsPlayers) {
        this.ballsPlayers = ballsPlayers;
    }

    public ArrayList<GolfPlayerBean> getPlayers() {
        // Lazily created in the same way, and independent of ballsPlayers.
        if (players == null) {
            players = new ArrayList<GolfPlayerBean>();
        }
        return players;
    }

    public void setPlayers(ArrayList<GolfPlayerBean> players) {
        this.players = players;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getBallsId() {
        return ballsId;
    }

    public void setBallsId(long ballsId) {
        this.ballsId = ballsId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getApplyDeadTime() {
        return applyDeadTime;
    }

    public void setApplyDeadTime(String applyDeadTime) {
        this.applyDeadTime = applyDeadTime;
    }

    public String getGroupNo() {
        // Reading the group number has a side effect: a missing value is replaced by the text "0"
        // and stored, so after the first call the field is no longer null. An empty string is
        // returned unchanged, since only null is replaced.
        if (groupNo == null) {
            groupNo = "0";
        }
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Primitive, so it reads 0 when never set rather than null.
     */
    public int getRoundNo() {
        return roundNo;
    }

    public void setRoundNo(int roundNo) {
        this.roundNo = roundNo;
    }

    public String getCostDesc() {
        return costDesc;
    }

    public void setCostDesc(String costDesc) {
        this.costDesc = costDesc;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getIs_cal_handicap() {
        return is_cal_handicap;
    }

    public void setIs_cal_handicap(String is_cal_handicap) {
        this.is_cal_handicap = is_cal_handicap;
    }

    public String getIs_cal_point() {
        return is_cal_point;
    }

    public void setIs_cal_point(String is_cal_point) {
        this.is_cal_point = is_cal_point;
    }

    public String getStartTimeWeek() {
        return startTimeWeek;
    }

    public void setStartTimeWeek(String startTimeWeek) {
        this.startTimeWeek = startTimeWeek;
    }

    public String getApplyDeadTimeWeek() {
        return applyDeadTimeWeek;
    }

    public void setApplyDeadTimeWeek(String applyDeadTimeWeek) {
        this.applyDeadTimeWeek = applyDeadTimeWeek;
    }

    public String getRegistDeadlineWeek() {
        return registDeadlineWeek;
    }

    public void setRegistDeadlineWeek(String registDeadlineWeek) {
        this.registDeadlineWeek = registDeadlineWeek;
    }

    public String getIsCalPoint() {
        return isCalPoint;
    }

    public void setIsCalPoint(String isCalPoint) {
        this.isCalPoint = isCalPoint;
    }
}
