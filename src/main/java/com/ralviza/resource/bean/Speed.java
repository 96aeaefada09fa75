/*
 * Pairs an int position with a display name; the two-argument constructor sets both, and the
 * no-argument one leaves 0 and null.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class Speed implements Serializable {
    /**
     * No range check, so negative values are stored as given.
     */
    private int position;
    private String name;

    public Speed() {
    }

    public Speed(int position, String name) {
        this.position = position;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
