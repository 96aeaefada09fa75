/*
 * Holds one system message as a long creation time, body text and title.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {
    /**
     * A long with no unit or conversion applied here; it is 0 when never set.
     */
    private long createtime;
    private String text;
    private String title;

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
