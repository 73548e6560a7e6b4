/*
 * A plain data holder for one hole of a manually kept score card: the hole number, a name, the par
 * and one score entry per player. The nested HoleScore pairs a player name with that player's
 * score for the hole, both kept as text, and nothing here checks or converts them.
 */
package com.evlalin.golf.v2.model;

import java.util.List;

public class ManualHoleBean {
    private int hole;
    private String name;
    private List<HoleScore> scores;
    private int par;

    public ManualHoleBean() {
    }

    public ManualHoleBean(int hole, String name, int par, List<HoleScore> scores) {
        this.hole = hole;
        this.name = name;
        this.par = par;
        // The given list itself is stored, not copied, so later changes to that list show through
        // getScores.
        this.scores = scores;
    }

    public int getHole() {
        return hole;
    }

    public void setHole(int hole) {
        this.hole = hole;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HoleScore> getScores() {
        return scores;
    }

    public void setScores(List<HoleScore> scores) {
        this.scores = scores;
    }

    public static class HoleScore {
        private String playerName;
        private String score;

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
