/*
 * Wraps a list of BallsStrokePlayRound under info; the list is stored and returned by reference
 * and is null until set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class BallsStrokePlayRoundList implements Serializable {
    private List<BallsStrokePlayRound> info;

    public List<BallsStrokePlayRound> getInfo() {
        return info;
    }

    public void setInfo(List<BallsStrokePlayRound> info) {
        this.info = info;
    }
}
