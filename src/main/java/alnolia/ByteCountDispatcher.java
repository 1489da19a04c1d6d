/*
 * Captures one in/out byte pair when constructed and passes it to DemoActivity's byte-count
 * handler when run. The values therefore stay fixed however late the runnable executes.
 */
package alnolia;

import app.obrevik.activity.DemoActivity;

/** Hands an OpenVPN byte-count update (bytes in and out since the last one) to the dashboard. */
public final class ByteCountDispatcher implements Runnable {
    private final int kind;
    private final long in;
    private final long out;
    private final DemoActivity activity;

    public ByteCountDispatcher(int kind, long in, long out, DemoActivity activity) {
        this.kind = kind;
        this.in = in;
        this.out = out;
        this.activity = activity;
    }

    @Override
    public void run() {
        DemoActivity.runByteCountUpdated(activity, in, out);
    }
}
