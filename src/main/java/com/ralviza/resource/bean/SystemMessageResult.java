/*
 * Holds one page of SystemMessageBean items and a flag marking the final page.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class SystemMessageResult implements Serializable {
    private List<SystemMessageBean> items;
    /**
     * Read via isLast() and written via setLast(), so the bean property name is last; it defaults
     * to false.
     */
    private boolean isLast;

    public List<SystemMessageBean> getItems() {
        return items;
    }

    public void setItems(List<SystemMessageBean> items) {
        this.items = items;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }
}
