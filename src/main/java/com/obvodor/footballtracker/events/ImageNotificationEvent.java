package com.obvodor.footballtracker.events;

/**
 * Tells the upload service whether to show the upload progress notification.
 */
public class ImageNotificationEvent {

    public boolean showNotification;

    public ImageNotificationEvent(boolean showNotification) {
        this.showNotification = showNotification;
    }
}
