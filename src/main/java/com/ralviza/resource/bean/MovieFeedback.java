/*
 * Pairs a feedback content string with a select flag that the caller toggles.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class MovieFeedback implements Serializable {
    private String content;
    private boolean select;

    public MovieFeedback() {
    }

    /**
     * Sets content only; select starts false, so a new item is unselected.
     */
    public MovieFeedback(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
