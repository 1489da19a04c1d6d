package com.onesignal.user.subscriptions;

/** OneSignal v5: told when the push subscription changes (stand-in). */
public interface IPushSubscriptionObserver {
    void onPushSubscriptionChange(PushSubscriptionChangedState state);
}
