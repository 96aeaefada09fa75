/*
 * Pairs a success flag with a video id string; both are public and mutable.
 */
package com.ralviza.resource.event;

public class RefreshFavorEvent {
    public boolean success;
    public String videoId;

    public RefreshFavorEvent(boolean success, String videoId) {
        this.success = success;
        this.videoId = videoId;
    }
}
