/*
 * Serializable pairing of a team id with a match-play id, plus a player name, a team name and an
 * integer fight type. Each accessor stores or returns its value unchanged.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class CaptainOpt implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The trailing note gives a 16-digit not-null column, which fits in a long; the bean cannot
     * hold null, and an unset id reads as 0.
     */
    private long ballsTeamId;// number(16) not null ,

    private long ballsMatchPlayId;// number(16) not null ,

    private String playerName;

    /**
     * Any int is accepted; the code's values are not defined in this class.
     */
    private int fightType;

    private String teamName;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }


    public long getBallsTeamId() {
        return ballsTeamId;
    }

    public void setBallsTeamId(long ballsTeamId) {
        this.ballsTeamId = ballsTeamId;
    }

    public long getBallsMatchPlayId() {
        return ballsMatchPlayId;
    }

    public void setBallsMatchPlayId(long ballsMatchPlayId) {
        this.ballsMatchPlayId = ballsMatchPlayId;
    }


    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getFightType() {
        return fightType;
    }

    public void setFightType(int fightType) {
        this.fightType = fightType;
    }
}
