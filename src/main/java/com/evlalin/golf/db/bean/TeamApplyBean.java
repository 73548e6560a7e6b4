/*
 * Holds an id, a template name and that template's int value. It has no table annotation and no
 * logic beyond its getters and setters.
 */
package com.evlalin.golf.db.bean;

public class TeamApplyBean {
    private String id;
    private String templateName;
    /**
     * Kept as a primitive int, so an unset value reads as 0 rather than null.
     */
    private int templateValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getTemplateValue() {
        return templateValue;
    }

    public void setTemplateValue(int templateValue) {
        this.templateValue = templateValue;
    }
}
