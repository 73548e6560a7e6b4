/*
 * Pairs a cart number with an entity name. Both are strings that stay null until their setters
 * run, and neither is checked.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class TerminalBean implements Serializable {
    private String cartNo;
    private String entityName;

    public String getCartNo() {
        return cartNo;
    }

    public void setCartNo(String cartNo) {
        this.cartNo = cartNo;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
