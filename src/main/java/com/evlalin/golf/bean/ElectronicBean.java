/*
 * Serializable status of one hole: numeric hole, hole name and code, busyType, players, standing
 * time and par. getPlayers never returns null. On first use it creates an empty ArrayList and
 * stores it, so callers can add to it directly, and a later setPlayers(null) makes the next call
 * create a fresh list.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//参数为电子平台获取
public class ElectronicBean implements Serializable {
    private int hole;//洞的id，1为1洞，2为2洞，以此类推
    private String holeName;//洞的名字，如1洞
    /**
     * Plain int, 0 until set; its values are not interpreted anywhere in this class.
     */
    private int busyType;
    private String holeId;//洞号，如：01
    private List<PlayersBean> players;//某洞的球员信息
    private String standTime;//占洞时长
    /**
     * Par is kept as text, so arithmetic on it needs parsing.
     */
    private String par;

    public String getStandTime() {
        return standTime;
    }

    public void setStandTime(String standTime) {
        this.standTime = standTime;
    }

    public String getPar() {
        return par;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public int getBusyType() {
        return busyType;
    }

    public void setBusyType(int busyType) {
        this.busyType = busyType;
    }

    public String getHoleId() {
        return holeId;
    }

    public void setHoleId(String holeId) {
        this.holeId = holeId;
    }

    public List<PlayersBean> getPlayers() {
        // The created list is stored in the field, so players added to the returned list stay on
        // the bean.
        if (null == players) {
            players = new ArrayList<>();
        }
        return players;
    }

    public void setPlayers(List<PlayersBean> players) {
        this.players = players;
    }

    public String getHoleName() {
        return holeName;
    }

    public void setHoleName(String holeName) {
        this.holeName = holeName;
    }

    public int getHole() {
        return hole;
    }

    public void setHole(int hole) {
        this.hole = hole;
    }
}
