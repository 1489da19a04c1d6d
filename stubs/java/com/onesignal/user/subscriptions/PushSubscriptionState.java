package com.onesignal.user.subscriptions;

/** OneSignal v5: one state of the push subscription (stand-in). */
public final class PushSubscriptionState {
    private final String id;
    private final boolean optedIn;

    public PushSubscriptionState(String id, boolean optedIn) {
        this.id = id;
        this.optedIn = optedIn;
    }

    public String getId() {
        return id;
    }

    public boolean getOptedIn() {
        return optedIn;
    }
}
