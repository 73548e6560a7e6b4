/*
 * Pairs a user name with a score, both kept as strings, so any numeric use needs parsing by the
 * caller; accessors only.
 */
package com.evlalin.golf.bean.openball;

import java.io.Serializable;

public class Point implements Serializable {
    private String score;
    private String userName;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
