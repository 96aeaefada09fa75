/*
 * Carries one keyword string, which the constructor stores without null or empty checks.
 */
package com.ralviza.resource.event;

public class SelectKeyWordEvent {
    public String keyword;

    public SelectKeyWordEvent(String keyword) {
        this.keyword = keyword;
    }
}
