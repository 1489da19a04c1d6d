package com.onesignal;

/** v4 stand-in (see OneSignal): the device's push state; the user id is the player id. */
public final class OSDeviceState {
    private final String userId;
    private final boolean subscribed;

    OSDeviceState(String userId, boolean subscribed) {
        this.userId = userId;
        this.subscribed = subscribed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
