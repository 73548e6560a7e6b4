/*
 * Minimal pair of a string id and a string label, both null until their setters are called.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class PersonLabel implements Serializable {
    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
