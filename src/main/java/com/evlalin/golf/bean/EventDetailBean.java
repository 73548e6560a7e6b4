/*
 * Serializable aggregate for one event's details: text fields for place, times, contacts and fees,
 * a numeric status, and nested lists of players, rounds, requirements, scopes and content entries.
 * The lists are typed with other beans, including RequiresBean from the database bean package, and
 * all accessors pass references straight through without copying or validation. Java serialization
 * of an instance succeeds only when every element type held in these lists is itself serializable.
 */
package com.evlalin.golf.bean;

import com.evlalin.golf.db.bean.RequiresBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventDetailBean implements Serializable {
    private String address;
    private String applyPlayers;
    private String applyStatus;
    private String ballsApplyId;
    private String ballsApplyName;
    private String ballsApplyUrl;
    /**
     * Declared as ArrayList rather than List, so its setter accepts only ArrayList instances; the
     * same holds for player, recommenderPlayer and rounds, while requires and scopes accept any
     * List.
     */
    private ArrayList<BallsInstruction> contents;
    /**
     * startTime and endTime are independent strings; nothing here checks that the start comes
     * before the end.
     */
    private String endTime;
    private String groupNo;
    private String initiator;
    /**
     * isEnter, isInGroup, isNeedFee, isNeedRandom and isPay are strings, not booleans, so callers
     * must compare the text; "1" and "true" would both be stored unchanged and count as different
     * values.
     */
    private String isEnter;
    private String isInGroup;
    private String isNeedFee;
    private String isNeedRandom;
    /**
     * Here isPay is a String, while DiscountOrderBean keeps isPay as an int, so values cannot be
     * copied between the two without conversion.
     */
    private String isPay;
    private String linkMan;
    private String linkPhone;
    private String openType;
    /**
     * Three fixed picture slots rather than a list, so a fourth picture has no field to go in.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    /**
     * player holds GolfPlayerBean objects, while players is a separate string; setting one does
     * not update the other.
     */
    private ArrayList<GolfPlayerBean> player;
    private String players;
    /**
     * Stored as given; the class never generates it or checks it against isNeedRandom.
     */
    private String randomCode;
    private ArrayList<GolfPlayerBean> recommenderPlayer;
    /**
     * The element type comes from com.evlalin.golf.db.bean, so this bean depends on that package
     * at compile time.
     */
    private List<RequiresBean> requires;
    private ArrayList<DaysBean> rounds;
    /**
     * scopeName is a standalone string and is not derived from the scopes list.
     */
    private String scopeName;
    private List<BallScope> scopes;
    private String sponsor;
    private String startTime;
    /**
     * Primitive int, so an unset status reads as 0 and cannot be told apart from an explicit 0.
     */
    private int status;
    /**
     * Kept as text, so sums need conversion: "150.5" plus "49.5" gives 200 only as numbers, while
     * string concatenation would yield "150.549.5".
     */
    private String totalFee;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApplyPlayers() {
        return applyPlayers;
    }

    public void setApplyPlayers(String applyPlayers) {
        this.applyPlayers = applyPlayers;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getBallsApplyId() {
        return ballsApplyId;
    }

    public void setBallsApplyId(String ballsApplyId) {
        this.ballsApplyId = ballsApplyId;
    }

    public String getBallsApplyName() {
        return ballsApplyName;
    }

    public void setBallsApplyName(String ballsApplyName) {
        this.ballsApplyName = ballsApplyName;
    }

    public String getBallsApplyUrl() {
        return ballsApplyUrl;
    }

    public void setBallsApplyUrl(String ballsApplyUrl) {
        this.ballsApplyUrl = ballsApplyUrl;
    }

    public ArrayList<BallsInstruction> getContents() {
        return contents;
    }

    public void setContents(ArrayList<BallsInstruction> contents) {
        this.contents = contents;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getIsEnter() {
        return isEnter;
    }

    public void setIsEnter(String isEnter) {
        this.isEnter = isEnter;
    }

    public String getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(String isInGroup) {
        this.isInGroup = isInGroup;
    }

    public String getIsNeedFee() {
        return isNeedFee;
    }

    public void setIsNeedFee(String isNeedFee) {
        this.isNeedFee = isNeedFee;
    }

    public String getIsNeedRandom() {
        return isNeedRandom;
    }

    public void setIsNeedRandom(String isNeedRandom) {
        this.isNeedRandom = isNeedRandom;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public ArrayList<GolfPlayerBean> getPlayer() {
        return player;
    }

    public void setPlayer(ArrayList<GolfPlayerBean> player) {
        this.player = player;
    }

    public String getPlayers() {
        return players;
    }

    public void setPlayers(String players) {
        this.players = players;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public ArrayList<GolfPlayerBean> getRecommenderPlayer() {
        return recommenderPlayer;
    }

    public void setRecommenderPlayer(ArrayList<GolfPlayerBean> recommenderPlayer) {
        this.recommenderPlayer = recommenderPlayer;
    }

    public List<RequiresBean> getRequires() {
        return requires;
    }

    public void setRequires(List<RequiresBean> requires) {
        this.requires = requires;
    }

    public ArrayList<DaysBean> getRounds() {
        return rounds;
    }

    public void setRounds(ArrayList<DaysBean> rounds) {
        this.rounds = rounds;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public List<BallScope> getScopes() {
        return scopes;
    }

    public void setScopes(List<BallScope> scopes) {
        this.scopes = scopes;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
