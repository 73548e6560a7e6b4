/*
 * Holds a tab's index, id, int title and the Class it shows, all set once in the constructor.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class TabBean implements Serializable {
    private Class<?> clz;
    private int idx;
    private int title;
    private int id;

    /**
     * Arguments come in the order idx, id, title, clz. idx, id and title are all ints, so swapping
     * any two of them compiles without error.
     */
    public TabBean(int idx, int id, int title, Class<?> clz) {
        this.idx = idx;
        this.id = id;
        this.title = title;
        this.clz = clz;
    }

    public Class<?> getClz() {
        return clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getTitle() {
        return title;
    }
}
