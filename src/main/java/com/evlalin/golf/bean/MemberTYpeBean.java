/*
 * Holds one code and value pair of strings through plain accessors; both default to null and are
 * stored without checks.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class MemberTYpeBean implements Serializable {
    private String dataCode;
    private String dataValue;

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
