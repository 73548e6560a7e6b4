/*
 * Pairs a name with a number, both strings. The number is not parsed, so formatting and validation
 * are up to callers.
 */
package com.evlalin.golf.bean.model;

import java.io.Serializable;

public class ContactBean2 implements Serializable {
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
