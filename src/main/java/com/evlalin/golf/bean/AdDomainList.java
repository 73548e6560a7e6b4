/*
 * Pairs an int result code with a list of AdDomain entries; getInfo returns the stored list
 * itself, which stays null until setInfo is called.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class AdDomainList implements Serializable {
    private int code;
    private List<AdDomain> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AdDomain> getInfo() {
        return info;
    }

    public void setInfo(List<AdDomain> info) {
        this.info = info;
    }
}
