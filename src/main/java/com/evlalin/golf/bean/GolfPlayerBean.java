/*
 * Carries one player record as a mutable, serializable bag of values: identity and contact
 * strings, team and tee choices, fee and payment fields, scoring settings and a few flags. Through
 * info and playerList it can also nest lists of its own type, so one instance may stand for a
 * single player or wrap a list of players. Accessors store and return values unchanged, with no
 * checks and no copying. The only field with a non-default starting value is isTourist, which
 * begins at 0. Serializing a bean writes out the nested lists and the Date along with everything
 * else.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class GolfPlayerBean implements Serializable {
    private String alpha;
    private String applyFee;
    private String ballAge;
    private String ballsTeamId;
    /**
     * birthDate is a mutable java.util.Date, and both its getter and setter hand over the same
     * object. Changing that Date after either call therefore changes this bean as well.
     */
    private Date birthDate;
    private String cardNo;
    private String cardNumber;
    private String certificate;
    private String city;
    private String code;
    private String company;
    private String country;
    private String createTime;
    /**
     * customId is a boxed Integer left null until set, so unboxing it before a value arrives
     * throws NullPointerException.
     */
    private Integer customId;
    private String dataCode;
    private String fee;
    private String feeName;
    private String guideFlag;
    private String handicap;
    /**
     * This String field only shares a name with Object.hashCode. getHashCode is a separate method,
     * and because equals and hashCode are not overridden here, beans still compare and hash by
     * identity.
     */
    private String hashCode;
    private String holeNo;
    /**
     * info holds further beans of this same class. Java serialization follows those references, so
     * the whole nested tree is written out, and shared or cyclic references are kept as back
     * references.
     */
    private ArrayList<GolfPlayerBean> info;
    private String inputName;
    private String inputPhoneNo;
    /**
     * isChecked is public and is also reached through getIsChecked and setIsChecked. All three
     * touch the same field, which starts false.
     */
    public boolean isChecked;
    /**
     * isInGroup is a primitive int, so an unset value reads as 0, not null, and cannot be told
     * apart from a stored 0.
     */
    private int isInGroup;
    private String isPay;
    /**
     * Starting at 0 means a fresh bean returns 0 from getIsTourist, not null. setIsTourist(null)
     * can still store null, after which unboxing the value throws NullPointerException.
     */
    public Integer isTourist = 0;
    private String lable;
    private String logo;
    private String name;
    /**
     * newScoreType and scoreType are separate ints, both 0 by default, and setting one never
     * changes the other.
     */
    private int newScoreType;
    private String nickName;
    private String odds;
    private String personCover;
    private String phoneNo;
    /**
     * playRule is a nullable Integer, and playRuleName is a separate string that nothing here
     * derives from it or keeps in step.
     */
    private Integer playRule;
    private String playRuleName;
    private String playerBallId;
    /**
     * playerList, like info, nests beans of this class. The two lists are separate fields, and
     * filling one leaves the other null.
     */
    private ArrayList<GolfPlayerBean> playerList;
    private String playerName;
    private String playerPhoneNo;
    private String playerRoundId;
    private String playerUuid;
    private String replacePlayerName;
    /**
     * role is a primitive int and reads 0 until set.
     */
    private int role;
    private int scoreType;
    private String serialNo;
    /**
     * sex is a boxed Integer, so it is null until set and must be checked before unboxing.
     */
    private Integer sex;
    private int showNum;
    private String status;
    private String teamName;
    private String teamShortName;
    /**
     * teeCode is a nullable Integer, and teeName is an independent string that is not updated when
     * the code changes.
     */
    private Integer teeCode;
    private String teeName;
    private String token;
    private String total;
    private String unionId;
    private String userId;
    private String userName;
    private String uuid;
    private String vocation;
    private String wxOpenId;
    /**
     * With a lowercase second letter the accessors are gethStation and getsStation. JavaBeans
     * introspection derives the property names hStation and sStation from these, while a rename to
     * getHStation would yield HStation instead.
     */
    private String hStation;
    private String sStation;
    /**
     * changed and showFlag start false and use is-prefixed getters, so introspection reports them
     * as boolean properties named changed and showFlag.
     */
    private boolean changed;
    private boolean showFlag;
    private String caddieNo;
    private String personSign;
    /**
     * selectType is public and also has a setter. Both write the same field, which is 0 until set.
     */
    public int selectType;

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public String getApplyFee() {
        return applyFee;
    }

    public void setApplyFee(String applyFee) {
        this.applyFee = applyFee;
    }

    public String getBallAge() {
        return ballAge;
    }

    public void setBallAge(String ballAge) {
        this.ballAge = ballAge;
    }

    public String getBallsTeamId() {
        return ballsTeamId;
    }

    public void setBallsTeamId(String ballsTeamId) {
        this.ballsTeamId = ballsTeamId;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getCustomId() {
        return customId;
    }

    public void setCustomId(Integer customId) {
        this.customId = customId;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getGuideFlag() {
        return guideFlag;
    }

    public void setGuideFlag(String guideFlag) {
        this.guideFlag = guideFlag;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public String getHoleNo() {
        return holeNo;
    }

    public void setHoleNo(String holeNo) {
        this.holeNo = holeNo;
    }

    public ArrayList<GolfPlayerBean> getInfo() {
        // Returns the stored list, not a copy, so edits through it change this bean's nested
        // players.
        return info;
    }

    public void setInfo(ArrayList<GolfPlayerBean> info) {
        this.info = info;
    }

    public String getInputName() {
        return inputName;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public String getInputPhoneNo() {
        return inputPhoneNo;
    }

    public void setInputPhoneNo(String inputPhoneNo) {
        this.inputPhoneNo = inputPhoneNo;
    }

    /**
     * The get prefix on a boolean still maps, under JavaBeans rules, to a property named
     * isChecked, the same name as the public field.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(int isInGroup) {
        this.isInGroup = isInGroup;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    /**
     * Returns the boxed value, which is 0 for a new bean and null only after an explicit
     * setIsTourist(null).
     */
    public Integer getIsTourist() {
        return isTourist;
    }

    public void setIsTourist(Integer isTourist) {
        this.isTourist = isTourist;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewScoreType() {
        return newScoreType;
    }

    public void setNewScoreType(int newScoreType) {
        this.newScoreType = newScoreType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getPersonCover() {
        return personCover;
    }

    public void setPersonCover(String personCover) {
        this.personCover = personCover;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public Integer getPlayRule() {
        return playRule;
    }

    public void setPlayRule(Integer playRule) {
        this.playRule = playRule;
    }

    public String getPlayRuleName() {
        return playRuleName;
    }

    public void setPlayRuleName(String playRuleName) {
        this.playRuleName = playRuleName;
    }

    public String getPlayerBallId() {
        return playerBallId;
    }

    public void setPlayerBallId(String playerBallId) {
        this.playerBallId = playerBallId;
    }

    public ArrayList<GolfPlayerBean> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(ArrayList<GolfPlayerBean> playerList) {
        this.playerList = playerList;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerPhoneNo() {
        return playerPhoneNo;
    }

    public void setPlayerPhoneNo(String playerPhoneNo) {
        this.playerPhoneNo = playerPhoneNo;
    }

    public String getPlayerRoundId() {
        return playerRoundId;
    }

    public void setPlayerRoundId(String playerRoundId) {
        this.playerRoundId = playerRoundId;
    }

    public String getPlayerUuid() {
        return playerUuid;
    }

    public void setPlayerUuid(String playerUuid) {
        this.playerUuid = playerUuid;
    }

    public String getReplacePlayerName() {
        return replacePlayerName;
    }

    public void setReplacePlayerName(String replacePlayerName) {
        this.replacePlayerName = replacePlayerName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamShortName() {
        return teamShortName;
    }

    public void setTeamShortName(String teamShortName) {
        this.teamShortName = teamShortName;
    }

    public Integer getTeeCode() {
        return teeCode;
    }

    public void setTeeCode(Integer teeCode) {
        this.teeCode = teeCode;
    }

    public String getTeeName() {
        return teeName;
    }

    public void setTeeName(String teeName) {
        this.teeName = teeName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String gethStation() {
        return hStation;
    }

    public void sethStation(String hStation) {
        this.hStation = hStation;
    }

    public String getsStation() {
        return sStation;
    }

    public void setsStation(String sStation) {
        this.sStation = sStation;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public void setCaddieNo(String caddieNo) {
        this.caddieNo = caddieNo;
    }

    public void setPersonSign(String personSign) {
        this.personSign = personSign;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
