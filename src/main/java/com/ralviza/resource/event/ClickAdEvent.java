/*
 * Holds five strings in constructor order (adKey, vodId, adId, slot, eventId); the fields are
 * public, mutable and unchecked for null.
 */
package com.ralviza.resource.event;

public class ClickAdEvent {
    public String adKey;
    public String vodId;
    public String adId;
    public String slot;
    public String eventId;

    public ClickAdEvent(String adKey, String vodId, String adId, String slot, String eventId) {
        this.adKey = adKey;
        this.vodId = vodId;
        this.adId = adId;
        this.slot = slot;
        this.eventId = eventId;
    }
}
