/*
 * Holds a video entry's id and title with two URL strings, one for the video and one for its
 * picture. All four are null until set, and nothing here checks that the URLs are well formed.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class TeamVideoBean implements Serializable {
    private String id;
    private String title;
    private String videoPicUrl;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
