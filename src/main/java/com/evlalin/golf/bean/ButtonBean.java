/*
 * Feature-button data: an id, icon and name fixed by the constructor, plus a badge count num that
 * can change afterwards.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

/**
 * 功能按钮：编号、图标、名称和角标数
 */
public class ButtonBean implements Serializable {
    private int id;
    private int icon;
    private String name;
    /**
     * Starts at 0 because the constructor does not set it; setNum accepts any int, including
     * negatives.
     */
    private int num;

    public ButtonBean(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
