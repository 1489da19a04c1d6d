/*
 * Captures an activity, a server and a name, and when run hands them to
 * DemoActivity.onStartWireguardConnect; whoever executes it decides the thread.
 */
package alnolia;

import app.obrevik.activity.DemoActivity;
import app.obrevik.model.Server;

/** Starts the WireGuard tunnel of the chosen server off the UI thread. */
public final class WireguardConnectTask implements Runnable {
    private final DemoActivity activity;
    private final Server server;
    private final String name;

    public WireguardConnectTask(DemoActivity activity, Server server, String name) {
        this.activity = activity;
        this.server = server;
        this.name = name;
    }

    @Override
    public void run() {
        DemoActivity.onStartWireguardConnect(activity, server, name);
    }
}
