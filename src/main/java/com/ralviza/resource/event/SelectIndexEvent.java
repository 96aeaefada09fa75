package com.ralviza.resource.event;

/** Asks the main screen to show the tab at this position; with no position, the home tab. */
public class SelectIndexEvent {
    public final int index;

    public SelectIndexEvent() {
        this(0);
    }

    public SelectIndexEvent(int index) {
        this.index = index;
    }
}
