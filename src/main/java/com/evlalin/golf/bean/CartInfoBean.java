/*
 * Holder linking a sign id to a cart name and number. Unlike BallCartBean, it does not implement
 * Serializable.
 */
package com.evlalin.golf.bean;

public class CartInfoBean {
    /**
     * Defaults to 0 until setSignId is called.
     */
    private int signId;
    private String cartName;
    private String cartNo;

    public int getSignId() {
        return signId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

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
}
