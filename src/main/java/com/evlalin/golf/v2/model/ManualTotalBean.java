/*
 * A plain data holder for one player's result on a manual score card: the name, the total and a
 * difference value, all kept as text with no checks or parsing.
 */
package com.evlalin.golf.v2.model;

public class ManualTotalBean {
    private String differenceScore;
    private String playerName;
    private String totalScore;

    public String getDifferenceScore() {
        return differenceScore;
    }

    public void setDifferenceScore(String differenceScore) {
        this.differenceScore = differenceScore;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
