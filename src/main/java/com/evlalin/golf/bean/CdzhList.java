/*
 * Wraps a list of CdzhPlayerList entries; the property is spelled userlist with a lower-case l,
 * unlike userList in AboutBallBean.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class CdzhList implements Serializable {
    private List<CdzhPlayerList> userlist;

    public List<CdzhPlayerList> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<CdzhPlayerList> userlist) {
        this.userlist = userlist;
    }
}
