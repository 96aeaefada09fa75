/*
 * Holds one page of GoldList entries with a flag marking whether this page is the last.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class GoldListResult implements Serializable {
    /**
     * The list is stored by reference, so changes made to it after setItems show through getItems.
     */
    private List<GoldList> items;
    private boolean isLast;

    public List<GoldList> getItems() {
        return items;
    }

    public void setItems(List<GoldList> items) {
        this.items = items;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }
}
