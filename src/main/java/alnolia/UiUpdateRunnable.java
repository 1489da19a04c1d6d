/*
 * Wraps one call to DemoActivity.runApplyWireguardUi with a captured activity and connected flag,
 * so the call can be posted to the UI thread.
 */
package alnolia;

import app.obrevik.activity.DemoActivity;

/** Applies the WireGuard connected state to the dashboard on the UI thread. */
public final class UiUpdateRunnable implements Runnable {
    private final DemoActivity activity;
    /**
     * A boxed Boolean passed through as is, so null reaches the activity unchanged.
     */
    private final Boolean isConnected;
    private final int kind;

    public UiUpdateRunnable(DemoActivity activity, Boolean isConnected, int kind) {
        this.activity = activity;
        this.isConnected = isConnected;
        this.kind = kind;
    }

    @Override
    public void run() {
        DemoActivity.runApplyWireguardUi(activity, isConnected);
    }
}
