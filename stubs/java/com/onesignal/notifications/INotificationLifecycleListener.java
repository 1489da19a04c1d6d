package com.onesignal.notifications;

/** OneSignal v5: told before a notification is shown while the app is in the foreground (stand-in). */
public interface INotificationLifecycleListener {
    void onWillDisplay(INotificationWillDisplayEvent event);
}
