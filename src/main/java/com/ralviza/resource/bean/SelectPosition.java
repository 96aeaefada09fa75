/*
 * Holds a position index and an isKeyMovie int as public fields; the one-argument constructor sets
 * position and leaves isKeyMovie at 0.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class SelectPosition implements Serializable {
    public int position;
    public int isKeyMovie;

    public SelectPosition() {
    }

    public SelectPosition(int position) {
        this.position = position;
    }
}
