package com.onesignal.inAppMessages;

/** OneSignal v5: a tap on an in-app message (stand-in). */
public interface IInAppMessageClickEvent {
    IInAppMessageClickResult getResult();
}
