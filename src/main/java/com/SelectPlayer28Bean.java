/*
 * Serializable record for one selectable player row, holding bag, caddie, cart and consumption
 * numbers, a name, an int callCaddie value and a checked flag. It only has plain getters and
 * setters with no validation. Every field starts as null, 0 or false until a setter runs.
 */
package com;

import java.io.Serializable;

public class SelectPlayer28Bean implements Serializable {
    private String bagNo;
    private String caddieNo;
    private int callCaddie;
    private String cartNo;
    private String consumeNo;
    private String name;
    /**
     * The checked flag is separate from the record fields and stays false until setChecked(true)
     * is called.
     */
    private boolean checked;

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getCaddieNo() {
        return caddieNo;
    }

    public void setCaddieNo(String caddieNo) {
        this.caddieNo = caddieNo;
    }

    public int getCallCaddie() {
        return callCaddie;
    }

    public void setCallCaddie(int callCaddie) {
        this.callCaddie = callCaddie;
    }

    public String getCartNo() {
        return cartNo;
    }

    public void setCartNo(String cartNo) {
        this.cartNo = cartNo;
    }

    public String getConsumeNo() {
        return consumeNo;
    }

    public void setConsumeNo(String consumeNo) {
        this.consumeNo = consumeNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
