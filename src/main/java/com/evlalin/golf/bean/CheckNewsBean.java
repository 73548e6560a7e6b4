/*
 * Flat holder for a news or message entry: ids, status and type codes, a timestamp, two name
 * fields, several texts and two image links, all behind unvalidated getter/setter pairs. Times are
 * kept as Strings and ids as ints, so any parsing or formatting happens in the callers. Unset int
 * fields read as 0 and unset Strings as null.
 */
package com.evlalin.golf.bean;

public class CheckNewsBean {
    //    msgType 消息类型 1-赛事消息 2- 群消息

    private String discussContext;
    /**
     * Kept as text exactly as received; no date format is checked.
     */
    private String newsTime;
    /**
     * Both ids are ints, so each value must fit in 32 bits.
     */
    private int newsId;
    private int interactionId;
    /**
     * Like msgType and newsType, a plain int code; the setters accept any value.
     */
    private int newsStatus;//动态状态
    private String optName;
    private String nickName;

    private String newsContext;

    /**
     * The codes for this field are listed only in the note at the top of the class.
     */
    private int msgType;
    private int newsType;
    private String sendText;

    /**
     * Both image fields hold URL or path text as given and are null until set.
     */
    private String logo;
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDiscussContext() {
        return discussContext;
    }

    public void setDiscussContext(String discussContext) {
        this.discussContext = discussContext;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getInteractionId() {
        return interactionId;
    }

    public void setInteractionId(int interactionId) {
        this.interactionId = interactionId;
    }

    public int getNewsStatus() {
        return newsStatus;
    }

    public void setNewsStatus(int newsStatus) {
        this.newsStatus = newsStatus;
    }

    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNewsContext() {
        return newsContext;
    }

    public void setNewsContext(String newsContext) {
        this.newsContext = newsContext;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getSendText() {
        return sendText;
    }

    public void setSendText(String sendText) {
        this.sendText = sendText;
    }

}
