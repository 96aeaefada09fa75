/*
 * Carries one boolean, assigned once in the constructor and left publicly writable.
 */
package com.ralviza.resource.event;

public class SelectAllEvent {
    public boolean isSelectAll;

    public SelectAllEvent(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }
}
