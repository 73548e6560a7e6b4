/*
 * Wraps a list of MatchPlayGroup; the getter returns the stored list itself, which is null until
 * set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class MatchPlayGroupList implements Serializable {
    private List<MatchPlayGroup> groups;

    public List<MatchPlayGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<MatchPlayGroup> groups) {
        this.groups = groups;
    }
}
