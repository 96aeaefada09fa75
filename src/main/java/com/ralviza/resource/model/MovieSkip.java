/*
 * Plain entity for one video's skip setting; MovieSkipService keeps one row per videoId and
 * overwrites it on each save.
 */
package com.ralviza.resource.model;

/**
 * Skip-intro/outro setting of a video (table MOVIE_SKIP); head and tail are in seconds.
 */
public class MovieSkip {
    /**
     * Null on a new object; MovieSkipService sets it from the existing row before saving.
     */
    private Long id;
    private String videoId;
    private String videoName;
    /**
     * Stored with the row, but MovieSkipService looks rows up by videoId alone.
     */
    private String userId;
    private int head;
    private int tail;

    public MovieSkip() {
    }

    /**
     * Full constructor over all stored columns in order.
     */
    public MovieSkip(Long id, String videoId, String videoName, String userId, int head, int tail) {
        this.id = id;
        this.videoId = videoId;
        this.videoName = videoName;
        this.userId = userId;
        this.head = head;
        this.tail = tail;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHead() {
        return head;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public int getTail() {
        return tail;
    }

    public void setTail(int tail) {
        this.tail = tail;
    }
}
