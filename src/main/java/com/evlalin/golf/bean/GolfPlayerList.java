/*
 * Pairs an int code, 0 until set, with a list of GolfPlayerBean entries that stays null until
 * setInfo; the getter returns that same list, not a copy.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GolfPlayerList implements Serializable {
    private int code;
    private ArrayList<GolfPlayerBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<GolfPlayerBean> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<GolfPlayerBean> info) {
        this.info = info;
    }
}
