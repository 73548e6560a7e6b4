/*
 * Carries the detailed view of one golf game as a mutable bean on top of Base, with contact,
 * schedule, registration, team, point and media fields. Most accessors simply store and return
 * their field, but getBall and getTakeHoles fill in a default when the value is missing and write
 * it back, so they never return null. Several values that are numbers in GolfBalls are Strings
 * here, and several counts are primitive ints that read 0 when never set rather than null.
 */
package com.evlalin.golf.bean;

public class GolfBallsDetail extends Base {

    /**
     * ballsId is a long, matching GolfBalls, but roundId below is an int here while GolfBalls
     * stores it as a String, so moving values between the two beans needs a conversion.
     */
    private long ballsId;
    private String linkPhone;
    private int ballsType;
    private String memo;
    private String applyDeadTime;
    private String source;
    private String templateId;
    /**
     * applyNum, teamNum and groupNum are Strings, so arithmetic on them needs parsing first.
     */
    private String applyNum;
    private String linkMan;
    private String chatRoomPlayerCount;
    private String photoUrl;
    private String costDesc;
    private String belongId;
    private String hasGroup;
    private String startTime;
    private String applyDeadTimeWeek;
    private int roundId;
    /**
     * courseId is a String here, whereas GolfBalls holds it as an int.
     */
    private String courseId;
    private String isHaveGus;
    private int belongType;
    private String startTimeWeek;
    private String address;
    private int playersCount;
    /**
     * isEnter, belongType and the other int fields are primitives, so an unset value reads 0 and
     * cannot be told apart from an explicit 0.
     */
    private int isEnter;
    private int totalPicNum;
    private String initiatorName;
    private String registDeadline;
    private String name;
    private int rounds;
    /**
     * status and ballsRound are Strings here while GolfBalls holds both as Integer, so copying
     * between the beans needs parsing and a check for null.
     */
    private String status;
    private String eventProcess;
    private String eventAward;
    /**
     * teamNum and teamNumber are two separate fields of different types, one String and one int;
     * setting either leaves the other unchanged.
     */
    private String teamNum;
    private String groupNum;
    private String pointInfo;
    private String ball;
    private String takeHoles;
    private String ballsRound;
    private String matchRule;
    private String initiator;
    private String registDeadlineWeek;
    private String randomCode;
    private int teamNumber;
    private String isCalPoint;

    public long getBallsId() {
        return ballsId;
    }

    public void setBallsId(long ballsId) {
        this.ballsId = ballsId;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public int getBallsType() {
        return ballsType;
    }

    public void setBallsType(int ballsType) {
        this.ballsType = ballsType;
    }

    public String getIsCalPoint() {
        return isCalPoint;
    }

    public void setIsCalPoint(String isCalPoint) {
        this.isCalPoint = isCalPoint;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getApplyDeadTime() {
        return applyDeadTime;
    }

    public void setApplyDeadTime(String applyDeadTime) {
        this.applyDeadTime = applyDeadTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getChatRoomPlayerCount() {
        return chatRoomPlayerCount;
    }

    public void setChatRoomPlayerCount(String chatRoomPlayerCount) {
        this.chatRoomPlayerCount = chatRoomPlayerCount;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCostDesc() {
        return costDesc;
    }

    public void setCostDesc(String costDesc) {
        this.costDesc = costDesc;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public String getHasGroup() {
        return hasGroup;
    }

    public void setHasGroup(String hasGroup) {
        this.hasGroup = hasGroup;
    }

    /**
     * Declared here among the accessors rather than with the other fields, but it is an ordinary
     * instance field like them.
     */
    private String ballsUrl;

    public String getBallsUrl() {
        return ballsUrl;
    }

    public void setBallsUrl(String ballsUrl) {
        this.ballsUrl = ballsUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getApplyDeadTimeWeek() {
        return applyDeadTimeWeek;
    }

    public void setApplyDeadTimeWeek(String applyDeadTimeWeek) {
        this.applyDeadTimeWeek = applyDeadTimeWeek;
    }

    public int getRoundId() {
        return roundId;
    }

    public void setRoundId(int roundId) {
        this.roundId = roundId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getIsHaveGus() {
        return isHaveGus;
    }

    public void setIsHaveGus(String isHaveGus) {
        this.isHaveGus = isHaveGus;
    }

    public int getBelongType() {
        return belongType;
    }

    public void setBelongType(int belongType) {
        this.belongType = belongType;
    }

    public String getStartTimeWeek() {
        return startTimeWeek;
    }

    public void setStartTimeWeek(String startTimeWeek) {
        this.startTimeWeek = startTimeWeek;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPlayersCount() {
        return playersCount;
    }

    public void setPlayersCount(int playersCount) {
        this.playersCount = playersCount;
    }

    public int getIsEnter() {
        return isEnter;
    }

    public void setIsEnter(int isEnter) {
        this.isEnter = isEnter;
    }

    public int getTotalPicNum() {
        return totalPicNum;
    }

    public void setTotalPicNum(int totalPicNum) {
        this.totalPicNum = totalPicNum;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getRegistDeadline() {
        return registDeadline;
    }

    public void setRegistDeadline(String registDeadline) {
        this.registDeadline = registDeadline;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getMatchRule() {
        return matchRule;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }

    public String getRegistDeadlineWeek() {
        return registDeadlineWeek;
    }

    public void setRegistDeadlineWeek(String registDeadlineWeek) {
        this.registDeadlineWeek = registDeadlineWeek;
    }

    /**
     * rounds here is a single int, whereas GolfBalls has rounds as a list of round objects; the
     * two properties share a name but not a type.
     */
    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEventProcess() {
        return eventProcess;
    }

    public void setEventProcess(String eventProcess) {
        this.eventProcess = eventProcess;
    }

    public String getEventAward() {
        return eventAward;
    }

    public void setEventAward(String eventAward) {
        this.eventAward = eventAward;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public String getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(String pointInfo) {
        this.pointInfo = pointInfo;
    }

    public String getBall() {
        // A null or empty value is replaced by a fixed placeholder text and stored back, so the
        // first read changes the field and later reads return the placeholder until setBall is
        // called again. Callers therefore cannot use this getter to detect that no value was set,
        // since an unset value and the placeholder look the same.
        if (ball == null || "".equals(ball)) {
            ball = "暂无球局";
        }
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public String getTakeHoles() {
        // Net effect: null becomes the empty string and is stored, while an empty string is
        // reassigned to itself, so the getter never returns null and returns "" in both missing
        // cases.
        if (takeHoles == null || "".equals(takeHoles)) {
            takeHoles = "";
        }
        return takeHoles;
    }

    public void setTakeHoles(String takeHoles) {
        this.takeHoles = takeHoles;
    }

    public String getBallsRound() {
        return ballsRound;
    }

    public void setBallsRound(String ballsRound) {
        this.ballsRound = ballsRound;
    }

    public int getTeamNumber() {
        return teamNumber;
    }

    public void setTeamNumber(int teamNumber) {
        this.teamNumber = teamNumber;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }
}
