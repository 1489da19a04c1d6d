package com.onesignal.internal;

import com.onesignal.user.IUserManager;
import com.onesignal.user.subscriptions.IPushSubscription;

/** Stand-in for OneSignal's user manager (see com.onesignal.OneSignal). */
public final class StandInUser implements IUserManager {
    private final StandInPushSubscription pushSubscription = new StandInPushSubscription();

    @Override
    public IPushSubscription getPushSubscription() {
        return pushSubscription;
    }
}
