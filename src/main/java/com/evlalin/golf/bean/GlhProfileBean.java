/*
 * Serializable id, name and value triple, all strings, with getters and setters that store and
 * return them unchanged.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class GlhProfileBean implements Serializable {
    private String id;
    private String name;
    /**
     * value is free text; no type or format is tied to the name here.
     */
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
