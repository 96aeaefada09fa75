/*
 * Holds one page of Movie items and a flag for whether it is the final page.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class FavorMovieResult implements Serializable {
    private List<Movie> items;
    /**
     * Read by isLast() and written by setLast(), so the bean property name is last.
     */
    private boolean isLast;

    public List<Movie> getItems() {
        return items;
    }

    public void setItems(List<Movie> items) {
        this.items = items;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }
}
