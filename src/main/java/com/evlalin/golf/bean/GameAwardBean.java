/*
 * Serializable award entry with an id, name, ranking, type, uuid, player text and an int isSel.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class GameAwardBean implements Serializable {
    /**
     * id and uuid are two separate identifiers; nothing here derives one from the other or keeps
     * them in step.
     */
    private String id;
    /**
     * Primitive int, so an unset isSel reads as 0, and any other int is stored without a range
     * check.
     */
    private int isSel;
    private String name;
    private String players;
    /**
     * Ranking is text, so ordering awards by it as strings puts "10" before "2".
     */
    private String ranking;
    private String type;
    private String uuid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSel() {
        return isSel;
    }

    public void setIsSel(int isSel) {
        this.isSel = isSel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayers() {
        return players;
    }

    public void setPlayers(String players) {
        this.players = players;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
