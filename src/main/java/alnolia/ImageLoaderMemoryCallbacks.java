/*
 * Holds the image loader only weakly, and each callback first checks whether the loader is still
 * alive, calling shutdown once it has been collected. registerNetworkObserver chooses a
 * connectivity-backed observer or an EmptyObserver and records its online state. onTrimMemory
 * passes the trim level to the strong memory cache and clears weak references at higher levels.
 * All entry points are synchronized on this object, so registration, trimming and shutdown never
 * overlap.
 */
package alnolia;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

/**
 * ComponentCallbacks2 implementation which observes app state (network connectivity and memory
 * usage) and performs the appropriate trim actions on the image loader.
 */
public final class ImageLoaderMemoryCallbacks implements ComponentCallbacks2 {
    /**
     * When this reference reads null, every callback triggers shutdown, and shutdown clears the
     * reference itself.
     */
    public final WeakReference<coil.a> imageLoader;

    public NetworkObserver networkObserver;
    /**
     * Starts as true and is replaced by the observer's isOnline when an observer is registered.
     */
    public boolean networkOnline;

    public Context appContext;
    public boolean shutdownFlag;

    public ImageLoaderMemoryCallbacks(coil.a imageLoader) {
        super();
        this.imageLoader = new WeakReference<>(imageLoader);
        this.networkOnline = true;
    }

    // Registers a network observer.
    public final synchronized void registerNetworkObserver() {
        // Builds the observer only once while the loader lives. A real observer is made only when
        // imageLoader.f.b is set, a ConnectivityManager exists and the ACCESS_NETWORK_STATE check
        // returns 0; every other path, including an exception from the constructor, falls back to
        // EmptyObserver(8).
        coil.a imageLoader = (coil.a) this.imageLoader.get();
        if (imageLoader != null) {
            if (this.networkObserver == null) {
                NetworkObserver observer;
                if (imageLoader.f.b) {
                    Context appContext = imageLoader.a_2;
                    ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(ConnectivityManager.class);
                    if ((connectivityManager == null) || (ContextCompatHelper.checkSelfPermission(appContext, "android.permission.ACCESS_NETWORK_STATE") != 0)) {
                        observer = new EmptyObserver(8);
                    }
                    else {
                        try {
                            observer = new DrawTransform(connectivityManager, this);
                        } catch (Exception e) {
                            observer = new EmptyObserver(8);
                        }
                    }
                } else {
                    observer = new EmptyObserver(8);
                }
                this.networkObserver = observer;
                this.networkOnline = this.networkObserver.isOnline();
            }
        } else {
            this.shutdown();
        }
    }

    public final synchronized void shutdown() {
        // The flag makes repeated calls no-ops, so unregistering and observer shutdown happen at
        // most once.
        if (shutdownFlag)
            return;
        shutdownFlag = true;
        if (appContext != null) {
            appContext.unregisterComponentCallbacks(this);
        }
        if (networkObserver != null) {
            networkObserver.shutdown();
        }
        imageLoader.clear();
    }

    @Override
    public final synchronized void onConfigurationChanged(Configuration configuration) {
        if (((coil.a)this.imageLoader.get()) == null) {
            shutdown();
        }
    }

    @Override
    public final synchronized void onLowMemory() {
        // Forwards level 80, which is high enough to clear the weak references below.
        onTrimMemory(80);
    }

    @Override
    public final synchronized void onTrimMemory(int level) {
        coil.a imageLoader = (coil.a) this.imageLoader.get();
        if (imageLoader != null) {
            CombinedMemoryCache memoryCache = (CombinedMemoryCache) imageLoader.c.getValue();
            if (memoryCache != null) {
                memoryCache.strongCache.trimMemory(level);
                WeakMemoryCache weakCache = memoryCache.weakCache;
                synchronized (weakCache) {
                    // The strong cache receives every level, but weak references are cleared only
                    // for levels of 10 and above other than 20; for example, 80 clears them while
                    // 20 and 5 keep them.
                    if (level >= 10 && level != 20) {
                        weakCache.clearReferences();
                    }
                }
            }
        }
        else {
            shutdown();
        }
    }
}
