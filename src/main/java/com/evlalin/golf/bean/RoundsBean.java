/*
 * Groups a list of LiveBallBean entries under a round id and round name. All three fields start
 * null, and the list is stored and returned as the same reference without copying.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class RoundsBean implements Serializable {
    private List<LiveBallBean> balls;
    private String roundId;
    private String roundName;

    public List<LiveBallBean> getBalls() {
        return balls;
    }

    public void setBalls(List<LiveBallBean> balls) {
        this.balls = balls;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }
}
