package com.onesignal.notifications;

/**
 * OneSignal v5 (stand-in, see com.onesignal.OneSignal): the app's hook, named in the manifest
 * meta-data "com.onesignal.NotificationServiceExtension", told of every notification that arrives
 * before it is shown.
 */
public interface INotificationServiceExtension {
    void onNotificationReceived(INotificationReceivedEvent event);
}
