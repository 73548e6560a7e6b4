/*
 * Data holder for one course field: an int id, code, full and short names and its holes, all
 * reached through plain getters and setters with no checks. It is Serializable, so the holes and
 * the nested list it holds must also be serializable for an instance to be written out.
 */
package com.evlalin.golf.bean.openball;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseFieldBean implements Serializable {
    private String code;
    private int fieldId;
    private String fieldName;
    private ArrayList<HoleBean> holes;
    /**
     * Self-typed list, so a field can carry further fields; nothing here limits how deep that
     * nesting goes.
     */
    private ArrayList<CourseFieldBean> list;
    private String shortName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public ArrayList<HoleBean> getHoles() {
        return holes;
    }

    public void setHoles(ArrayList<HoleBean> holes) {
        this.holes = holes;
    }

    public ArrayList<CourseFieldBean> getList() {
        return list;
    }

    public void setList(ArrayList<CourseFieldBean> list) {
        this.list = list;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
