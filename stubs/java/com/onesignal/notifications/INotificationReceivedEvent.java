package com.onesignal.notifications;

import android.content.Context;

/** OneSignal v5 (stand-in): a notification that has arrived, with the context it arrived in. */
public interface INotificationReceivedEvent {
    Context getContext();

    IDisplayableMutableNotification getNotification();
}
