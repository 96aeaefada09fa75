/*
 * Carries one topic entry as an id, an image address string and a title, each stored and returned
 * unchanged by its getter and setter pair.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class ExploreTopic implements Serializable {
    /**
     * A long, so ids beyond the int range are kept whole.
     */
    private long id;
    private String imgurl;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
