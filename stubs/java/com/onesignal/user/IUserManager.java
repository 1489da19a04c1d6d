package com.onesignal.user;

import com.onesignal.user.subscriptions.IPushSubscription;

/** OneSignal v5 user API (stand-in, see com.onesignal.OneSignal). */
public interface IUserManager {
    IPushSubscription getPushSubscription();
}
