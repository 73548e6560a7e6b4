/*
 * Pairs an int role, 0 until set, with a role name string; the two are set separately and nothing
 * here keeps them consistent.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class GroupRoleBean implements Serializable {
    private int role;
    private String roleName;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
