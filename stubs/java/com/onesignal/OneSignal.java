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
 *
 * v4 API (the older screens of app.obrevik.activity/utils/tv): initWithContext(Context), setAppId,
 * getDeviceState (the push subscription's id is the player id), promptForPushNotifications (answers
 * with the device's notification permission), disablePush (opts the subscription out or in),
 * onesignalLog, and the handler interfaces with their setters. The v4 types live in this package
 * (OSDeviceState, OSNotification, OSMutableNotification, OSNotificationReceivedEvent,
 * OSInAppMessageAction).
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

    // ---- v4 API ----

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface OSInAppMessageClickHandler {
        void inAppMessageClicked(OSInAppMessageAction result);
    }

    public interface PromptForPushNotificationPermissionResponseHandler {
        void response(boolean accepted);
    }

    public static OSNotificationWillShowInForegroundHandler notificationWillShowInForegroundHandler;
    public static OSInAppMessageClickHandler inAppMessageClickHandler;

    public static void initWithContext(Context context) {
        OneSignal.appContext = context.getApplicationContext();
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        notificationWillShowInForegroundHandler = handler;
    }

    public static void setInAppMessageClickHandler(OSInAppMessageClickHandler handler) {
        inAppMessageClickHandler = handler;
    }

    /** Null before initWithContext, as the SDK answers. */
    public static OSDeviceState getDeviceState() {
        if (appContext == null) return null;
        String id = User.getPushSubscription().getId();
        return new OSDeviceState(id.isEmpty() ? null : id, User.getPushSubscription().getOptedIn());
    }

    public static void promptForPushNotifications(boolean fallbackToSettings, PromptForPushNotificationPermissionResponseHandler handler) {
        // No prompt is shown and fallbackToSettings is ignored: the answer is the permission as it
        // stands, where OneSignal asks the user for it on Android 13 and later.
        boolean accepted = Notifications.getPermission();
        if (accepted) User.getPushSubscription().optIn();
        if (handler != null) handler.response(accepted);
    }

    public static void disablePush(boolean disable) {
        if (disable) User.getPushSubscription().optOut();
        else User.getPushSubscription().optIn();
    }

    public static void onesignalLog(LOG_LEVEL level, String message) {
        // WARN, INFO and DEBUG come out at VERBOSE here, where OneSignal logs each at Android's
        // matching priority.
        android.util.Log.println(level == LOG_LEVEL.ERROR || level == LOG_LEVEL.FATAL ? android.util.Log.ERROR : android.util.Log.VERBOSE, "OneSignal", message);
    }
}
