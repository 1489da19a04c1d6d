/*
 * Holds three flags for one notification, each set through its own setter, and combines them in
 * isProcessed.
 */
package alnolia;

public final class NotificationState {
    private boolean isOneSignalPayload;
    private boolean isDeniedByLifecycleCallback;
    private boolean isWorkManagerProcessing;

    /**
     * True when isOneSignalPayload is false, when a lifecycle callback denied the notification, or
     * when WorkManager is processing it. All flags start false, so a fresh state reports true.
     */
    public final boolean isProcessed() {
        if (!this.isOneSignalPayload) return true;
        if (this.isDeniedByLifecycleCallback) return true;

        return this.isWorkManagerProcessing;
    }

    public final boolean isWorkManagerProcessing() {
        return this.isWorkManagerProcessing;
    }

    public final void setDeniedByLifecycleCallback(boolean deniedByLifecycleCallback) {
        this.isDeniedByLifecycleCallback = deniedByLifecycleCallback;
    }

    public final void setOneSignalPayload(boolean oneSignalPayload) {
        this.isOneSignalPayload = oneSignalPayload;
    }

    public final void setWorkManagerProcessing(boolean workManagerProcessing) {
        this.isWorkManagerProcessing = workManagerProcessing;
    }
}
