/*
 * Describes one group in stroke play: a long groupId, an int groupIndex and status, a list of
 * GolfPlayerBean and a list of GroupFight. The lists start null and are stored by reference. The
 * numeric fields read 0 until set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class StrokePlayGroup implements Serializable {
    private List<GroupFight> fight;
    private long groupId;
    private int groupIndex;
    private List<GolfPlayerBean> players;
    /**
     * An int code whose meaning is decided by the callers. 0 is also the value it has when never
     * set.
     */
    private int status;

    public List<GroupFight> getFight() {
        return fight;
    }

    public void setFight(List<GroupFight> fight) {
        this.fight = fight;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public List<GolfPlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<GolfPlayerBean> players) {
        this.players = players;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
