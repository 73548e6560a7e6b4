/*
 * Serializable holder of six String values for one grouping record. Each value is read and written
 * through its own get/set pair, with no checks or derived values, and unset fields read as null.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class GlhTeamBean implements Serializable {

    private String id;
    private String groupName;
    /**
     * The three closure sections are independent fields, not an array, so a fourth would need a
     * new field and accessor pair. None of them is required to be set.
     */
    private String closureSection1;
    private String closureSection2;
    private String closureSection3;
    private String courseName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getClosureSection1() {
        return closureSection1;
    }

    public void setClosureSection1(String closureSection1) {
        this.closureSection1 = closureSection1;
    }

    public String getClosureSection2() {
        return closureSection2;
    }

    public void setClosureSection2(String closureSection2) {
        this.closureSection2 = closureSection2;
    }

    public String getClosureSection3() {
        return closureSection3;
    }

    public void setClosureSection3(String closureSection3) {
        this.closureSection3 = closureSection3;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
