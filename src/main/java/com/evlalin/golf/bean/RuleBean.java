/*
 * Describes one template entry with an int id, an owning belongId, a templateName, an isDefault
 * marker and a payload in extJson. extJson stays a raw string here, so any parsing of its contents
 * happens wherever it is read.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class RuleBean implements Serializable {
    private String belongId;
    private String extJson;
    private int id;
    /**
     * A String rather than a boolean, so callers compare its text to tell the default entry apart.
     */
    private String isDefault;
    private String templateName;

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
