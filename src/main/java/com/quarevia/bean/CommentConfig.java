/*
 * Mutable holder for where a comment goes: the item and comment positions, a public or reply type,
 * and the user being replied to.
 */
package com.quarevia.bean;

public class CommentConfig {
    public enum Type {
        PUBLIC("public"), REPLY("reply");
        private String value;
        Type(String val) {
            value = val;
        }
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public User replyUser;

    @Override
    public String toString() {
        // A null replyUser prints as an empty string, and the type prints by enum name, such as
        // PUBLIC, not by its value.
        String replyUserString = replyUser != null ? replyUser.toString() : "";
        return "circlePosition = "
                + circlePosition
                + "; commentPosition = "
                + commentPosition
                + "; commentType ＝ "
                + commentType
                + "; replyUser = "
                + replyUserString;
    }
}
