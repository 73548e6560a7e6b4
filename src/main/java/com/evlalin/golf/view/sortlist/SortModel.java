/*
 * Serializable holder for one row of a pinyin-sorted list: the display name, the sort letter that
 * PinyinComparator orders by, and extra fields such as phone number, logo and a selection flag. It
 * has only getters and setters with no checks, so every field starts as null, false or 0 until
 * set.
 */
package com.evlalin.golf.view.sortlist;

import java.io.Serializable;

/**
 * One row of a list sorted by pinyin: the name, its first letter and the row's own data.
 */
public class SortModel implements Serializable {

    private String id;
    private String name;
    /**
     * PinyinComparator sorts by this value, and "#" places the row last; it is compared directly,
     * so it should be set before sorting.
     */
    private String sortLetters;
    private String content;
    private String dateCode;
    private String logo;
    private String phoneNo;
    /**
     * Read through getSelected rather than the isSelected form.
     */
    private boolean selected;
    private int type;
    /**
     * Boxed, so unlike type it can stay unset as null.
     */
    private Integer customId;

    public void setCustomId(Integer customId) {
        this.customId = customId;
    }

    public Integer getCustomId() {
        return customId;
    }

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

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateCode() {
        return dateCode;
    }

    public void setDateCode(String dateCode) {
        this.dateCode = dateCode;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
