/*
 * Pairs an int result code with a list of CaptainOpt entries; the list is stored and returned by
 * reference and stays null until set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class CaptainOptList implements Serializable {
    private int code;
    private List<CaptainOpt> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CaptainOpt> getInfo() {
        return info;
    }

    public void setInfo(List<CaptainOpt> info) {
        this.info = info;
    }
}
