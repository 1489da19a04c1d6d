package com.onesignal.inAppMessages;

/** OneSignal v5: told when the user taps an in-app message (stand-in). */
public interface IInAppMessageClickListener {
    void onClick(IInAppMessageClickEvent event);
}
