/*
 * Serializable line item pairing a price name with a price and its unit, each kept as an unchecked
 * string.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class ExtraPriceListBean implements Serializable {
    /**
     * Stored as text, so "5.00" and "5" are different values unless parsed.
     */
    private String price;
    private String priceName;
    private String unit;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
