/*
 * Holds a favorite entry as a video id and a title, both Strings stored as given.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class MovieFavor implements Serializable {
    /**
     * A String, while Movie keeps its videoId as a long.
     */
    private String videoId;
    private String title;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
