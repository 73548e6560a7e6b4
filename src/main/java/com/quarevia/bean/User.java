/*
 * Serializable post author; CircleAdapter shows headUrl as the avatar and name as the nickname,
 * and compares id with the logged-in user name to decide ownership.
 */
package com.quarevia.bean;

import java.io.Serializable;

public class User implements Serializable {
    private String id;
    private String headUrl;
    private String name;

    public User() {
    }

    /**
     * The argument order is id, name, headUrl, which differs from the field order.
     */
    public User(String id, String name, String headUrl) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
