/*
 * Wraps a list of role records, each with an int id, a name, an integer start and end pair and a
 * display string. Both levels implement Serializable, so the whole structure can go through Java
 * serialization as long as the list object itself is serializable.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class IdentityBean implements Serializable {

    /**
     * Null until setList is called; the getter hands back the stored reference, so changes made
     * through it alter this bean.
     */
    private List<RoleBean> list;

    public List<RoleBean> getList() {
        return list;
    }

    public void setList(List<RoleBean> list) {
        this.list = list;
    }

    public static class RoleBean implements Serializable {
        private int id;
        private String name;
        /**
         * scopeStart and scopeEnd are independent ints defaulting to 0, and nothing checks that
         * start is not above end. showScope is stored separately, not derived from them.
         */
        private int scopeEnd;
        private int scopeStart;
        private String showScope;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getScopeEnd() {
            return scopeEnd;
        }

        public void setScopeEnd(int scopeEnd) {
            this.scopeEnd = scopeEnd;
        }

        public int getScopeStart() {
            return scopeStart;
        }

        public void setScopeStart(int scopeStart) {
            this.scopeStart = scopeStart;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShowScope() {
            return showScope;
        }

        public void setShowScope(String showScope) {
            this.showScope = showScope;
        }

        /**
         * Returns only the role name, so anything that renders a RoleBean as text shows that name,
         * or null when it was never set.
         */
        @Override
        public String toString() {
            return name;
        }
    }


}
