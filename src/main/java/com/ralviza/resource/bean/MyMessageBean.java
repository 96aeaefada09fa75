/*
 * Holds one message row as an int resource id, a title and a subtitle, each set and read through
 * its own getter and setter.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class MyMessageBean implements Serializable {
    /**
     * Defaults to 0 when never set; no lookup or validity check happens here.
     */
    private int resId;
    private String title;
    private String subTitle;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
