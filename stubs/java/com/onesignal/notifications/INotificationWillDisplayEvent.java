package com.onesignal.notifications;

/** OneSignal v5: a notification about to be shown in the foreground (stand-in). */
public interface INotificationWillDisplayEvent {
    INotification getNotification();
}
