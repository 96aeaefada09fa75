/*
 * Pairs a title with an int selected marker.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class MovieType implements Serializable {
    private String title;
    /**
     * An int rather than a boolean; the class gives no meaning to its values and makes no range
     * check.
     */
    private int selected;

    public MovieType() {
    }

    /**
     * Sets both fields with no check on the value of selected.
     */
    public MovieType(String title, int selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
