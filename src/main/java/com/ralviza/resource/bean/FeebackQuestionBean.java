/*
 * Represents a selectable question with an int id, a title and a select flag that the caller
 * toggles.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class FeebackQuestionBean implements Serializable {
    private int id;
    private String title;
    private boolean select;

    /**
     * Leaves id 0 and title null; the fields are then filled through the setters.
     */
    public FeebackQuestionBean() {
    }

    /**
     * Sets only id and title; select stays false until setSelect is called.
     */
    public FeebackQuestionBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
