/*
 * Per-hole data: ids, name, handicap text, par, play number, score, status and a list of tee
 * entries, each with a plain accessor pair. Fields are kept exactly as set; no setter validates or
 * derives anything.
 */
package com.evlalin.golf.bean.openball;

import java.io.Serializable;
import java.util.List;

public class HoleBean implements Serializable {
    private int fieldId;
    private String hdcp;
    /**
     * index and par are boxed Integer, so unlike the int fields they can be null, and unboxing an
     * unset one into an int throws NullPointerException.
     */
    private Integer index;
    private String name;
    private Integer par;
    private int playNo;
    /**
     * score, status and playNo are primitives, so an unset value reads as 0 rather than null.
     */
    private int score;
    private int status;
    private List<HoleTeeBean> tees;
    private String id;

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getHdcp() {
        return hdcp;
    }

    public void setHdcp(String hdcp) {
        this.hdcp = hdcp;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPar() {
        return par;
    }

    public void setPar(Integer par) {
        this.par = par;
    }

    public int getPlayNo() {
        return playNo;
    }

    public void setPlayNo(int playNo) {
        this.playNo = playNo;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<HoleTeeBean> getTees() {
        return tees;
    }

    public void setTees(List<HoleTeeBean> tees) {
        this.tees = tees;
    }

    public void setId(String id) {
        this.id = id;
    }
}
