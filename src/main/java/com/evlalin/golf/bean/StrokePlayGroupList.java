/*
 * Wraps a list of StrokePlayGroup in groups. The list is null until setGroups runs and is returned
 * as the same instance.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class StrokePlayGroupList implements Serializable {
    private List<StrokePlayGroup> groups;

    public List<StrokePlayGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<StrokePlayGroup> groups) {
        this.groups = groups;
    }
}
