/*
 * An immutable, Serializable snapshot of the values needed for one episode download: the video,
 * the chosen play item, two selection positions, the resolved play url and an isKeyMovie flag.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

/**
 * One episode download request handed to DownloadService.
 */
public class DownloadInfo implements Serializable {
    private VideoDetail movie;
    private VideoDetailPlay videoDetailPlayItem;
    /**
     * selectDownloadPos and selectPosition are separate indices, and the constructor takes them in
     * that order, so callers must not swap them.
     */
    private int selectDownloadPos;
    private int selectPosition;
    private String realPlayUrl;
    /**
     * An int flag that is passed through unchanged; this class does not interpret its values.
     */
    private int isKeyMovie;

    /**
     * Values are stored as given, with no null or range checks. Since there are no setters, they
     * stay fixed for the object's lifetime.
     */
    public DownloadInfo(VideoDetail movie, VideoDetailPlay videoDetailPlayItem, int selectDownloadPos, int selectPosition,
                        String urlFormat, String realPlayUrl, int isKeyMovie) {
        this.movie = movie;
        this.videoDetailPlayItem = videoDetailPlayItem;
        this.selectDownloadPos = selectDownloadPos;
        this.selectPosition = selectPosition;
        this.realPlayUrl = realPlayUrl;
        this.isKeyMovie = isKeyMovie;
    }

    public VideoDetail getMovie() {
        return movie;
    }

    public VideoDetailPlay getVideoDetailPlayItem() {
        return videoDetailPlayItem;
    }

    public int getSelectDownloadPos() {
        return selectDownloadPos;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public String getRealPlayUrl() {
        return realPlayUrl;
    }

    public int getIsKeyMovie() {
        return isKeyMovie;
    }
}
