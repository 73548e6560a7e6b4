/*
 * Serializable pair of string id and name that implements BaseItem.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

/**
 * 赛事数据的基类：列表项（BaseItem），带编号和名称，子类可覆盖其取值
 */
public class Base implements BaseItem, Serializable {
    /**
     * The id is a String, so numeric ids from other beans must be converted before they are stored
     * here.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
