package com.onesignal.user.subscriptions;

/** OneSignal v5: this device's push subscription (stand-in). */
public interface IPushSubscription {
    /** The subscription id; empty until the subscription exists. */
    String getId();

    boolean getOptedIn();

    void optIn();

    void optOut();

    void addObserver(IPushSubscriptionObserver observer);

    void removeObserver(IPushSubscriptionObserver observer);
}
