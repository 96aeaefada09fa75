/*
 * Pairs an int icon resource id with a name string for one menu entry.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class MyMenu implements Serializable {
    /**
     * Stored as a plain int with no check; it is 0 when never set.
     */
    private int iconRes;
    private String name;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
