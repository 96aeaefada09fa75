/*
 * Holds a page of MovieAlbum items with an end-of-list flag, both kept as plain fields, the same
 * shape as ExploreResult.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class FavorSubjectListResult implements Serializable {
    private List<MovieAlbum> items;
    /**
     * Starts false, so a page reads as not last until setLast(true) is called.
     */
    private boolean isLast;

    public List<MovieAlbum> getItems() {
        return items;
    }

    public void setItems(List<MovieAlbum> items) {
        this.items = items;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }
}
