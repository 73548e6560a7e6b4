/*
 * Serializable model of one feed post as CircleAdapter reads it: author, text, link, media and
 * counters. The adapter picks a video or image row from type, reads focus and isAssist as follow
 * and like flags, and uses id to find and replace a post after it is fetched again. busType,
 * expand, imgurlslim, rewordUserCount and scope have setters only, so they can be filled but not
 * read back through this class.
 */
package com.quarevia.bean;

import java.io.Serializable;
import java.util.List;

public class CircleItem implements Serializable {
    /**
     * Like count, passed to LikeView together with isAssist.
     */
    private int assistCnt;
    private long busId;
    private int clickTimes;
    private List<CommentItem> comments;
    private String content;
    private String createTime;
    private int discountCnt;
    /**
     * Comment count; the row shows it after the label only when it is above zero.
     */
    private int discussCnt;
    private List<FavortItem> favorters;
    /**
     * Follow state as a string: "0" reads as not followed, any other value as followed.
     */
    private String focus;
    private String htmlContent;
    /**
     * Post id; CircleAdapter compares rows by calling equals on it, and it is passed on for likes,
     * deletion and the detail screen.
     */
    private String id;
    /**
     * Like flag: 1 means liked, and a tap then removes the like; any other value adds one.
     */
    private int isAssist;
    private String linkImg;
    /**
     * When empty, the row hides its link view.
     */
    private String linkTitle;
    private String linkUrl;
    /**
     * Photo list handed to the image row's multi-image view.
     */
    private List<PhotoInfo> photos;
    private String showName;
    /**
     * "2" selects the video row; any other value, null included, selects the image row.
     */
    private String type;
    /**
     * May be null; the row then leaves avatar and name unbound and uses an empty user id.
     */
    private User user;
    private String videoImgUrl;
    /**
     * Played by the video row through setVideoPath.
     */
    private String videoUrl;
    private int busType;
    private boolean expand;
    private String imgurlslim;
    private String rewordUserCount;
    private int scope;

    public int getAssistCnt() {
        return assistCnt;
    }

    public void setAssistCnt(int assistCnt) {
        this.assistCnt = assistCnt;
    }

    public long getBusId() {
        return busId;
    }

    public void setBusId(long busId) {
        this.busId = busId;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDiscountCnt() {
        return discountCnt;
    }

    public void setDiscountCnt(int discountCnt) {
        this.discountCnt = discountCnt;
    }

    public int getDiscussCnt() {
        return discussCnt;
    }

    public void setDiscussCnt(int discussCnt) {
        this.discussCnt = discussCnt;
    }

    public List<FavortItem> getFavorters() {
        return favorters;
    }

    public void setFavorters(List<FavortItem> favorters) {
        this.favorters = favorters;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsAssist() {
        return isAssist;
    }

    public void setIsAssist(int isAssist) {
        this.isAssist = isAssist;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setImgurlslim(String imgurlslim) {
        this.imgurlslim = imgurlslim;
    }

    public void setRewordUserCount(String rewordUserCount) {
        this.rewordUserCount = rewordUserCount;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }
}
