package com.onesignal.notifications;

import androidx.core.app.NotificationCompat;

/**
 * OneSignal v5 (stand-in): a received notification that is still to be shown; the extender may
 * change how it is built.
 */
public interface IDisplayableMutableNotification extends INotification {
    void setExtender(NotificationCompat.Extender extender);
}
