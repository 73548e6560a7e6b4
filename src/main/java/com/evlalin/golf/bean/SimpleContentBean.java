/*
 * Holds a name, content and type that are set only through the constructor and read through
 * getters.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class SimpleContentBean implements Serializable {
    private String content;
    private String name;
    private String type;

    /**
     * Arguments come in the order name, content, type, which differs from the field order. Swapped
     * string arguments compile without error.
     */
    public SimpleContentBean(String name, String content, String type) {
        this.name = name;
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
