/*
 * Serializable comment on a post holding an id, text, an author and the user being replied to;
 * only the id can be read back here, the rest are set only.
 */
package com.quarevia.bean;

import java.io.Serializable;

public class CommentItem implements Serializable {
    private String id;
    private String content;
    private User toReplyUser;
    private User user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToReplyUser(User toReplyUser) {
        this.toReplyUser = toReplyUser;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
