/*
 * Pairs a broadcast receiver with its intent filter and carries two mutable flags, broadcasting
 * and dead, which this class only stores. toString shows both parts and appends DEAD when dead is
 * set.
 */
package alnolia;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class BroadcastReceiverEntry {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    /**
     * Both flags start false, and nothing in this class changes them after construction.
     */
    public boolean broadcasting;
    public boolean dead;

    public BroadcastReceiverEntry(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        this.filter = intentFilter;
        this.receiver = broadcastReceiver;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("Receiver{");
        sb.append(this.receiver);
        sb.append(" filter=");
        sb.append(this.filter);
        if (this.dead) {
            sb.append(" DEAD");
        }
        sb.append("}");
        return sb.toString();
    }
}
