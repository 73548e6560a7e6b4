/*
 * Pairs a string item code and description with an int score.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class ScoreItemsBean implements Serializable {
    private String itemCode;
    private String itemDescription;
    /**
     * A primitive int, so an unset score reads as 0 rather than null and cannot be told apart from
     * a real zero score.
     */
    private int itemScore;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public int getItemScore() {
        return itemScore;
    }

    public void setItemScore(int itemScore) {
        this.itemScore = itemScore;
    }
}
