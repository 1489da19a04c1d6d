/*
 * One observer class serves two registrations. The kind picks which DemoActivity static handler
 * gets each running-state change, with the activity passed along.
 */
package alnolia;

import androidx.lifecycle.Observer;

import app.obrevik.activity.DemoActivity;

/**
 * Observers of the V2Ray running state on the dashboard: kind 0 while setting up, 1 on resume.
 */
public final class ObserverDispatcher implements Observer<Boolean> {
    private final DemoActivity activity;
    private final int kind;

    public ObserverDispatcher(DemoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean isRunning) {
        // Any kind other than 0 is treated as the resume handler.
        if (kind == 0) {
            DemoActivity.runShadowsocksRunningChanged(activity, isRunning);
        } else {
            DemoActivity.onShadowsocksResumeState(activity, isRunning);
        }
    }
}
