package com.onesignal.notifications;

/** OneSignal v5: told when the user opens a notification (stand-in). */
public interface INotificationClickListener {
    void onClick(INotificationClickEvent event);
}
