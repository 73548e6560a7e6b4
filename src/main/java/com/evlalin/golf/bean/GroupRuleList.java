/*
 * Wraps a list of GroupRule items under info, which is null until set and returned as the same
 * list.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class GroupRuleList implements Serializable {
    private List<GroupRule> info;

    public List<GroupRule> getInfo() {
        return info;
    }

    public void setInfo(List<GroupRule> info) {
        this.info = info;
    }
}
