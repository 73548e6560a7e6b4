/*
 * Describes one rule template by int id, template name and an int isDefault value. Both ints read
 * 0 until set, so an unset isDefault looks the same as a stored 0.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class GroupRule implements Serializable {
    private int id;
    private int isDefault;
    private String templateName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
