/*
 * Groups Movies under an album with an id, image, title, a stated video count and the video list
 * itself, plus a last flag.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class MovieAlbum implements Serializable {
    private long albumId;
    private String albumImg;
    private String albumTitle;
    /**
     * Set independently of videoList; nothing here keeps it equal to videoList.size(), so an album
     * may report 10 while its list holds 3.
     */
    private int videoCount;
    /**
     * Stored by reference; a null list stays null.
     */
    private List<Movie> videoList;
    /**
     * Sits on each album as well as on the page wrappers, exposed as property last through
     * isLast() and setLast().
     */
    private boolean isLast;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public List<Movie> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Movie> videoList) {
        this.videoList = videoList;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }
}
