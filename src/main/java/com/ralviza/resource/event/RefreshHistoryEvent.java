/*
 * Wraps one VideoRecord in a public, mutable field set at construction.
 */
package com.ralviza.resource.event;

public class RefreshHistoryEvent {
    public com.ralviza.resource.model.VideoRecord record;

    public RefreshHistoryEvent(com.ralviza.resource.model.VideoRecord record) {
        this.record = record;
    }
}
