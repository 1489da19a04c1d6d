/*
 * On each content change, calls c with Unit on the stored object, ignoring selfChange and the URI;
 * the Handler passed to super chooses the thread onChange runs on.
 */
package alnolia;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import kotlin.Unit;

public final class ChangeObserver extends ContentObserver {

    public final kotlinx.coroutines.channels.a channel;

    public ChangeObserver(kotlinx.coroutines.channels.a channel, Handler handler) {
        super(handler);
        this.channel = channel;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        channel.c(Unit.INSTANCE);
    }
}
