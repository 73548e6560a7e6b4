/*
 * Plain holder of six string values, among them a course, a time and a rule, each with a getter
 * and setter that store values unchecked. It does not implement Serializable.
 */
package com.evlalin.golf.bean;

public class KuazuPkBean {
    /**
     * Underscored field names give bean property names such as name_kuazu, and any name-based
     * mapping uses them as they stand.
     */
    private String name_kuazu;
    private String golf_court;
    private String time;
    private String rule;
    private String kuazu_cj;
    private String kuazu_jbei;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getName_kuazu() {
        return name_kuazu;
    }

    public void setName_kuazu(String name_kuazu) {
        this.name_kuazu = name_kuazu;
    }

    public String getGolf_court() {
        return golf_court;
    }

    public void setGolf_court(String golf_court) {
        this.golf_court = golf_court;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getKuazu_cj() {
        return kuazu_cj;
    }

    public void setKuazu_cj(String kuazu_cj) {
        this.kuazu_cj = kuazu_cj;
    }

    public String getKuazu_jbei() {
        return kuazu_jbei;
    }

    public void setKuazu_jbei(String kuazu_jbei) {
        this.kuazu_jbei = kuazu_jbei;
    }
}
