/*
 * Wraps a list of PointPlay entries in an info field that is null until setInfo is called.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class PointPlayList implements Serializable {
    private List<PointPlay> info;

    public List<PointPlay> getInfo() {
        return info;
    }

    public void setInfo(List<PointPlay> info) {
        this.info = info;
    }
}
