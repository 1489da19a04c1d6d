package com.onesignal.inAppMessages;

/** OneSignal v5: what the tapped element of an in-app message does (stand-in). */
public interface IInAppMessageClickResult {
    String getActionId();

    String getUrl();
}
