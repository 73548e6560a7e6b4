/*
 * Serializable holder for one cart: id, name, numeric scope bounds scopeStart and scopeEnd, cart
 * name, cart number and a showScope text, with plain getters and setters that do no checks.
 * toString returns name, so anything that displays the object through toString shows its name.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class BallCartBean implements Serializable {
    private int id;
    private String name;
    /**
     * Nothing enforces scopeStart <= scopeEnd, and showScope is stored on its own rather than
     * derived from the two bounds.
     */
    private int scopeStart;
    private int scopeEnd;
    private String cartName;
    private String cartNo;
    private String showScope;

    public String getCartName() {
        return cartName;
    }

    public void setCartName(String cartName) {
        this.cartName = cartName;
    }

    public String getCartNo() {
        return cartNo;
    }

    public void setCartNo(String cartNo) {
        this.cartNo = cartNo;
    }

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
     * Returns name unchanged, so a bean whose name was never set yields null.
     */
    @Override
    public String toString() {
        return name;
    }
}
