/*
 * Holds three string values, a memo, a profile name and a profile name id, each null until set,
 * with plain accessors and Java serialization support.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class ProfileLogBean implements Serializable {

    private String memo;
    private String profileName;
    private String profileNameId;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getProfileNameId() {
        return profileNameId;
    }

    public void setProfileNameId(String profileNameId) {
        this.profileNameId = profileNameId;
    }
}
