/*
 * Read-only row of five values fixed by the constructor; with no setters, changing any value means
 * building a new instance.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private String chatNo;
    private String date;
    private String lastMsg;
    private String name;
    private int unReadCount;

    /**
     * Parameters run chatNo, name, lastMsg, date, unReadCount, which differs from the field order,
     * so positional calls must follow this signature.
     */
    public MessageBean(String chatNo, String name, String lastMsg, String date, int unReadCount) {
        this.chatNo = chatNo;
        this.name = name;
        this.lastMsg = lastMsg;
        this.date = date;
        this.unReadCount = unReadCount;
    }

    public String getChatNo() {
        return chatNo;
    }

    public String getDate() {
        return date;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getName() {
        return name;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
