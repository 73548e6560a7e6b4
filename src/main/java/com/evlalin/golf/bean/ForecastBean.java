/*
 * Serializable forecast for one hole: busyType as a nullable Integer, the showContext detail text,
 * the hole name and the hole's player list. Accessors pass values through unchanged.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预测信息key: busyType(顺逆情况), showContext(顺逆详情), holeName(某洞),
 * playerList(List<PlayersBean> 某洞下的球员信息)
 */

public class ForecastBean implements Serializable {
    /**
     * A fixed id, so serialized forms stay readable after class changes that do not alter the
     * fields; changing it makes earlier serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6214896779908651819L;
    // 顺逆情况
    private Integer busyType;
    // 顺逆详情
    private String showContext;
    // 某洞
    private String holeName;
    // 某洞下的球员信息
    private List<PlayersBean> playerList;

    /**
     * Unlike ElectronicBean.getPlayers, returns null when no list was set.
     */
    public List<PlayersBean> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(List<PlayersBean> playerList) {
        this.playerList = playerList;
    }

    public String getHoleName() {
        return holeName;
    }

    public void setHoleName(String holeName) {
        this.holeName = holeName;
    }

    /**
     * An Integer, so null means unset; unboxing a null into an int throws NullPointerException.
     */
    public Integer getBusyType() {
        return busyType;
    }

    public void setBusyType(Integer busyType) {
        this.busyType = busyType;
    }

    public String getShowContext() {
        return showContext;
    }

    public void setShowContext(String showContext) {
        this.showContext = showContext;
    }
}
