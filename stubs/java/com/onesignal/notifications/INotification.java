package com.onesignal.notifications;

import org.json.JSONObject;

/** OneSignal v5: a received notification (stand-in). */
public interface INotification {
    String getNotificationId();

    String getTitle();

    String getBody();

    String getBigPicture();

    String getLaunchURL();

    JSONObject getAdditionalData();
}
