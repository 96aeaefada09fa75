/*
 * A Serializable page of comments that holds the items, a total count, and a flag read through
 * isLast and written through setLast.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class CommentListResult implements Serializable {
    /**
     * Null until set. Callers should check it before iterating.
     */
    private List<VideoDetailComment> items;
    private int totalCount;
    private boolean isLast;

    public List<VideoDetailComment> getItems() {
        return items;
    }

    public void setItems(List<VideoDetailComment> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }
}
