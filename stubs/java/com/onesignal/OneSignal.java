package com.onesignal;

import android.content.Context;

import com.onesignal.inAppMessages.IInAppMessagesManager;
import com.onesignal.internal.StandInInAppMessages;
import com.onesignal.internal.StandInNotifications;
import com.onesignal.internal.StandInUser;
import com.onesignal.notifications.INotificationsManager;
import com.onesignal.user.IUserManager;

/**
 * Stand-in for the OneSignal SDK's entry point (push and in-app messages). The OneSignal backend
 * can't be had here, so nothing is sent or received from it; the stand-in keeps the state the app
 * sets and reads (consent, listeners, observers, the push subscription) and answers from the
 * device (notification permission).
 *
 * v5 API (MainActivity): initWithContext, Notifications, InAppMessages, User, consentRequired,
 * consentGiven. The v5 types live in files of their own under notifications/, inAppMessages/,
 * user/ and internal/.
 */
public final class OneSignal {
    private OneSignal() {
    }

    /** The application context given to initWithContext; null before. */
    public static Context appContext;
    public static String appId;

    /**
     * With consent required, the SDK holds user data back (the push subscription gets no id)
     * until consentGiven is set.
     */
    public static boolean consentRequired = false;
    public static boolean consentGiven = false;

    public static final INotificationsManager Notifications = new StandInNotifications();
    public static final IInAppMessagesManager InAppMessages = new StandInInAppMessages();
    public static final IUserManager User = new StandInUser();

    public static void initWithContext(Context context, String appId) {
        OneSignal.appContext = context.getApplicationContext();
        OneSignal.appId = appId;
    }
}
