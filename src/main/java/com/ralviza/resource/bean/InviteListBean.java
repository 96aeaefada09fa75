/*
 * Describes one invite entry by date text, image address and name, each a String kept exactly as
 * set.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class InviteListBean implements Serializable {
    /**
     * Not parsed here, so any date format passes through untouched.
     */
    private String date;
    private String imgurl;
    private String name;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
