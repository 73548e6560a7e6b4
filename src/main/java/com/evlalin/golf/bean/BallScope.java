/*
 * Holds an int scope together with a list of GroupNoBean groups; nothing here ties the two
 * together or checks the list against the scope.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class BallScope implements Serializable {
    private List<GroupNoBean> groups;
    private int scope;

    public List<GroupNoBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupNoBean> groups) {
        this.groups = groups;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }
}
