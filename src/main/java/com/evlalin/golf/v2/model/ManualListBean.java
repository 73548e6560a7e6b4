/*
 * A plain data holder for one manually kept score card in a list: its id, a title and the players'
 * scores, each a name and score pair held as text. No field is checked, and the scores list passed
 * in is kept as it is, not copied.
 */
package com.evlalin.golf.v2.model;

import java.util.List;

public class ManualListBean {
    private String manualScoreId;
    private List<ScoreBean> score;
    private String title;

    public ManualListBean() {
    }

    /**
     * The arguments come in the order title, id, scores, which is not the field order; swapping
     * the two strings would not be caught because both are String.
     */
    public ManualListBean(String title, String manualScoreId, List<ScoreBean> score) {
        this.title = title;
        this.manualScoreId = manualScoreId;
        this.score = score;
    }

    public String getManualScoreId() {
        return manualScoreId;
    }

    public void setManualScoreId(String manualScoreId) {
        this.manualScoreId = manualScoreId;
    }

    public List<ScoreBean> getScore() {
        return score;
    }

    public void setScore(List<ScoreBean> score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ScoreBean {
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
