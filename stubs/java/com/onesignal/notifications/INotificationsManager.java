package com.onesignal.notifications;

/** OneSignal v5 notifications API (stand-in, see com.onesignal.OneSignal). */
public interface INotificationsManager {
    /** Whether the app may post notifications. */
    boolean getPermission();

    void addClickListener(INotificationClickListener listener);

    void addForegroundLifecycleListener(INotificationLifecycleListener listener);

    void addPermissionObserver(IPermissionObserver observer);
}
