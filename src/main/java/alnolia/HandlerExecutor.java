/*
 * Holds a fixed pool of four worker threads from PoolThreadFactory, a lock object and a volatile
 * Handler field. createHandler builds Handlers for a given Looper.
 */
package alnolia;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends BufferBase {
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new PoolThreadFactory());

    public HandlerExecutor() {
        super(26);
    }

    /**
     * On API 28 and above AsyncHandlers.create builds the handler. Below that, reflection calls
     * the Handler(Looper, Callback, boolean) constructor with no callback and true. Any reflection
     * failure falls back to a plain Handler on the same looper.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlers.create(looper);
        }
        try {
            return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            return new Handler(looper);
        } catch (InvocationTargetException unused2) {
            return new Handler(looper);
        }
    }
}
