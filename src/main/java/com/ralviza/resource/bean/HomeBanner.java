/*
 * Describes one banner by title, an int type, a video id string, a url and an image string, all
 * stored exactly as given.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class HomeBanner implements Serializable {
    private String title;
    /**
     * An int code whose values are not interpreted in this class; no range check is made, so any
     * value is stored.
     */
    private int type;
    /**
     * Held as a String, not a number, so leading zeros or non-digit text are kept as given.
     */
    private String videoid;
    private String url;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
