/*
 * Holds a group's code, name and group number, plus info, a list of the same type. One instance
 * can therefore carry further GolfGroup entries nested inside it.
 */
package com.evlalin.golf.bean.model;

import java.io.Serializable;
import java.util.List;

public class GolfGroup implements Serializable {
    private String code;
    private String groupName;
    private String groupNo;
    /**
     * A list of the same type, so code walking it must handle null at each level. Serializing a
     * group also pulls in every group nested below it.
     */
    private List<GolfGroup> info;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public List<GolfGroup> getInfo() {
        return info;
    }

    public void setInfo(List<GolfGroup> info) {
        this.info = info;
    }
}
