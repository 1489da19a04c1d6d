/*
 * On a start event, schedules a DeferredTask on the main looper after 500 ms and then removes
 * itself from the callback, so the task is posted once per registration. On API 28 and later the
 * handler comes from HandlerFactory.createAsync.
 */
package alnolia;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiStartupListener implements LifecycleListener {
    public final ObservableLifecycle callback;

    public EmojiStartupListener(EmojiCompatInitializer initializer, ObservableLifecycle callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart(LifecycleSource owner) {

        Handler handler;
        if (Build.VERSION.SDK_INT >= 28) {
            handler = HandlerFactory.createAsync(Looper.getMainLooper());
        } else {
            handler =  new Handler(Looper.getMainLooper());
        }

        handler.postDelayed(new DeferredTask(0), 500L);
        this.callback.removeListener(this);
    }
}
