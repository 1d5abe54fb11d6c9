package com.obvodor.footballtracker.events;

/**
 * Tells the match tabs whether the match is now being edited.
 */
public class UpdateMatchEditModeEvent {

    public boolean isEditMode;

    public UpdateMatchEditModeEvent(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }
}
