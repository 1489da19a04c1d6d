package com.onesignal.notifications;

/** OneSignal v5: the opened notification (stand-in). */
public interface INotificationClickEvent {
    INotification getNotification();
}
