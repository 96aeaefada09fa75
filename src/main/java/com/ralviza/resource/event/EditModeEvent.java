/*
 * Carries one boolean, set by the constructor but publicly writable afterwards.
 */
package com.ralviza.resource.event;

public class EditModeEvent {
    public boolean isEditMode;

    public EditModeEvent(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }
}
