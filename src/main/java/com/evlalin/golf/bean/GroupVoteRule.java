/*
 * Holds a circle's voting and betting rules: default and priority bet amounts, whether a home side
 * is preset, whether 1v1 and group games need the home side's consent, the per-game cap, points
 * per bet, whether points are deducted, whether balances carry over, and whether preset players
 * may only join. Every value, amounts and 1/0 flags alike, is a String that callers parse and
 * compare themselves.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

/**
 * 圈子表决规则
 */
public class GroupVoteRule implements Serializable {
    /**
     * Fixed id, so Java serialization still accepts earlier streams of this class after fields are
     * added.
     */
    private static final long serialVersionUID = -4121460698616153271L;
    /**
     * Amounts are strings; Integer.parseInt on one throws NumberFormatException when it is null or
     * not numeric.
     */
    private String playerDefaultBets;//非优惠对象每局默认
    private String isPlayerPriority;//是否预设主队（是1（默认）/否0）
    private String playerPriorityBets;//成员在自己的局中为主队的正常下注额度
    private String oneVsOneIsJoin;//1V1参赛成员是否需要该小局主队同意（是1（默认）/否0）
    private String groupVsGroupIsJion;//小组赛参赛成员是否需要该小局主队同意（是1（默认）/否0）
    private String maxBets;//每局最大下注上限
    private String pointsPerBet;//每次下注点数
    private String deduct;//圈成员之间的扣点（1.是否扣点（是1（默认）/否0））
    private String capMargin;//支持携带余额（是1/否0（默认））
    private String code;
    private String isPlayerJoin;//预设只能参赛（是1（默认）/否0）

    public String getPlayerDefaultBets() {
        return playerDefaultBets;
    }

    public void setPlayerDefaultBets(String playerDefaultBets) {
        this.playerDefaultBets = playerDefaultBets;
    }

    public String getIsPlayerPriority() {
        return isPlayerPriority;
    }

    public void setIsPlayerPriority(String isPlayerPriority) {
        this.isPlayerPriority = isPlayerPriority;
    }

    public String getPlayerPriorityBets() {
        return playerPriorityBets;
    }

    public void setPlayerPriorityBets(String playerPriorityBets) {
        this.playerPriorityBets = playerPriorityBets;
    }

    public String getOneVsOneIsJoin() {
        return oneVsOneIsJoin;
    }

    public void setOneVsOneIsJoin(String oneVsOneIsJoin) {
        this.oneVsOneIsJoin = oneVsOneIsJoin;
    }

    /**
     * Property name keeps the spelling groupVsGroupIsJion; renaming the accessor changes the name
     * any name-based mapping sees.
     */
    public String getGroupVsGroupIsJion() {
        return groupVsGroupIsJion;
    }

    public void setGroupVsGroupIsJion(String groupVsGroupIsJion) {
        this.groupVsGroupIsJion = groupVsGroupIsJion;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMaxBets() {
        return maxBets;
    }

    public void setMaxBets(String maxBets) {
        this.maxBets = maxBets;
    }

    public String getPointsPerBet() {
        return pointsPerBet;
    }

    public void setPointsPerBet(String pointsPerBet) {
        this.pointsPerBet = pointsPerBet;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    /**
     * The default of 0 exists only by the convention in the field comment; an unset value here is
     * null.
     */
    public String getCapMargin() {
        return capMargin;
    }

    public void setCapMargin(String capMargin) {
        this.capMargin = capMargin;
    }

    public String getIsPlayerJoin() {
        return isPlayerJoin;
    }

    public void setIsPlayerJoin(String isPlayerJoin) {
        this.isPlayerJoin = isPlayerJoin;
    }
}
