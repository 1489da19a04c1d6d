package com.onesignal.inAppMessages;

/** OneSignal v5 in-app messages API (stand-in, see com.onesignal.OneSignal). */
public interface IInAppMessagesManager {
    /** While paused, no in-app message is shown. */
    boolean getPaused();

    void setPaused(boolean paused);

    void addClickListener(IInAppMessageClickListener listener);
}
