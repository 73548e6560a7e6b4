/*
 * Wraps a list of RuleBean in info. The list is null until setInfo stores one.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class RuleList implements Serializable {
    private List<RuleBean> info;

    public List<RuleBean> getInfo() {
        return info;
    }

    public void setInfo(List<RuleBean> info) {
        this.info = info;
    }
}
