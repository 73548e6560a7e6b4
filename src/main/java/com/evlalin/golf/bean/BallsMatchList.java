/*
 * Wraps a list of BallsMatch under info; the getter returns the stored list itself.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class BallsMatchList implements Serializable {
    private List<BallsMatch> info;

    public List<BallsMatch> getInfo() {
        return info;
    }

    public void setInfo(List<BallsMatch> info) {
        this.info = info;
    }
}
