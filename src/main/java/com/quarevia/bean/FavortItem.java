/*
 * Serializable like entry pairing a user with an id; the id can be set but not read back here.
 */
package com.quarevia.bean;

import java.io.Serializable;

public class FavortItem implements Serializable {
    private User user;
    private String id;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setId(String id) {
        this.id = id;
    }
}
