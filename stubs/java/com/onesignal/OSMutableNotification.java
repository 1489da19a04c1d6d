package com.onesignal;

import androidx.core.app.NotificationCompat;

/** v4 stand-in (see OneSignal): a copy of a notification whose display builder can be extended. */
public class OSMutableNotification extends OSNotification {
    private NotificationCompat.Extender extender;

    OSMutableNotification(OSNotification source) {
        super(source.title, source.body, source.bigPicture, source.launchURL, source.additionalData, source.actionButtons);
    }

    /**
     * Only stored; OneSignal applies it when building the displayed notification.
     */
    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }

    public NotificationCompat.Extender getExtender() {
        return extender;
    }
}
