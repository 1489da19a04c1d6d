package com.onesignal;

/**
 * v4 stand-in (see OneSignal): a push as it arrives; the handler ends it with complete(the
 * notification to show, or null to show none).
 */
public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private boolean completed;
    private OSNotification shown;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /**
     * Only records the choice; OneSignal v4 displays the given notification, this shows nothing.
     */
    public synchronized void complete(OSNotification notification) {
        completed = true;
        shown = notification;
    }

    public synchronized boolean isCompleted() {
        return completed;
    }

    public synchronized OSNotification getShownNotification() {
        return shown;
    }
}
