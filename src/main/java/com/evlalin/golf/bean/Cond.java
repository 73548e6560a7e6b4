/*
 * A selectable condition whose id, name and type are fixed by the constructor, while checked can
 * be toggled later through setChecked.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class Cond implements Serializable {
    private String id;
    private String name;
    /**
     * type has no setter, so an instance keeps the type it was built with.
     */
    private int type;
    private boolean checked;

    public Cond(String id, String name, int type, boolean checked) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
