/*
 * Serializable id, code and value triple for one dictionary entry. Being Serializable, it can be
 * put in a Bundle or Intent extra.
 */
package com.evlalin.golf.dictionary;

import java.io.Serializable;

public class DictionaryItem implements Serializable {
    private String code;
    private String id;
    private String value;

    public DictionaryItem() {
    }

    /**
     * Arguments come as id, code, value, which differs from the field order. Swapping the first
     * two still compiles, since all three are strings.
     */
    public DictionaryItem(String id, String code, String value) {
        this.id = id;
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
