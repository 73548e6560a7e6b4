/*
 * Stores five string values, among them a caddie number, a players field, a player-name string and
 * a sign id, as a serializable record with plain accessors. Every value is text, including players
 * and signId, so any counting or numeric comparison needs parsing by the caller.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class Sign28Bean implements Serializable {

    private String caddieNo;
    private String players;
    private String entityName;
    private String playerNameStr;
    private String signId;

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getPlayerNameStr() {
        return playerNameStr;
    }

    public void setPlayerNameStr(String playerNameStr) {
        this.playerNameStr = playerNameStr;
    }

    public String getCaddieNo() {
        return caddieNo;
    }

    public void setCaddieNo(String caddieNo) {
        this.caddieNo = caddieNo;
    }

    public String getPlayers() {
        return players;
    }

    public void setPlayers(String players) {
        this.players = players;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
