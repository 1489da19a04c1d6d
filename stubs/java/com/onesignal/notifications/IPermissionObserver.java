package com.onesignal.notifications;

/** OneSignal v5: told when the notification permission changes (stand-in). */
public interface IPermissionObserver {
    void onNotificationPermissionChange(boolean permission);
}
