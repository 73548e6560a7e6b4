/*
 * Describes one entry with text fields (context, html URL, memo, mode name, template code, title),
 * an int play mode and a selected flag.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class PKModelBean implements Serializable {
    /**
     * Each text field is stored exactly as set and returned unchanged; unset ones return null.
     */
    private String context;
    private String htmlUrl;
    private String memo;
    private String modeName;
    /**
     * A primitive int, so an unset play mode reads as 0.
     */
    private int playMode;
    private String templateCode;
    private String title;
    /**
     * Defaults to false and changes only through setSelected, so each instance carries its own
     * selection state.
     */
    private boolean selected;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Uses the is prefix that the JavaBeans convention gives boolean getters.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
