/*
 * Holds a single holeIndex, kept as a String and null until setHoleIndex runs.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class ZegoStream implements Serializable {
    private String holeIndex;

    public String getHoleIndex() {
        return holeIndex;
    }

    public void setHoleIndex(String holeIndex) {
        this.holeIndex = holeIndex;
    }
}
