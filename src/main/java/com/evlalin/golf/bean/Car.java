/*
 * Record of one cart entry: the cart number, the time and user of the operation, and its type, all
 * kept as strings.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class Car implements Serializable {
    private String cartNo;
    /**
     * The time is text, so sorting records by it uses string order, which matches time order only
     * if every value shares one fixed-width format.
     */
    private String optTime;
    private String optUser;
    private String type;

    public String getCartNo() {
        return cartNo;
    }

    public void setCartNo(String cartNo) {
        this.cartNo = cartNo;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getOptUser() {
        return optUser;
    }

    public void setOptUser(String optUser) {
        this.optUser = optUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
