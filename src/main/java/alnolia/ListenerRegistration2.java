/*
 * A Runnable that adds an activity to, or removes it from, the shared SdkListenerRegistry set and
 * keeps the SDK's lifecycle listener in step with that set. Adding a new activity installs the
 * registry's lifecycle listener and calls onAppResumed. Removing the last activity clears the
 * listener by passing null.
 */
package alnolia;

import android.util.Log;

import com.melmeza.vpnsdk.MelmezaSDK;
import com.melmeza.vpnsdk.listener.MelmezaVpnActivity;

import java.util.concurrent.CopyOnWriteArraySet;

// Registers (action 0) or unregisters (any other action) an activity as an SDK listener.
public final class ListenerRegistration2 implements Runnable {
    public final int action;
    public final MelmezaVpnActivity activity;

    public ListenerRegistration2(MelmezaVpnActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CopyOnWriteArraySet set = SdkListenerRegistry.listeners;
                MelmezaVpnActivity activity = this.activity;
                // add returns false for an activity that is already in the set, so a repeated
                // registration logs nothing and makes no SDK calls.
                if (set.add(activity)) {
                    Log.d("SdkListenner", "Registered listener: " + activity.getClass().getSimpleName() + ". Total: " + set.size());
                    // The listener is set again on every new registration, not only the first.
                    MelmezaSDK.setVpnLifecycleListener(SdkListenerRegistry.lifecycleListener);
                    MelmezaSDK.onAppResumed();
                    break;
                }
                break;
            default:
                CopyOnWriteArraySet set2 = SdkListenerRegistry.listeners;
                MelmezaVpnActivity activity2 = this.activity;
                if (set2.remove(activity2)) {
                    Log.d("SdkListenner", "Unregistered listener: " + activity2.getClass().getSimpleName() + ". Remaining: " + set2.size());
                    // Clearing waits until the set is empty. While any activity remains
                    // registered, the listener stays installed.
                    if (set2.isEmpty()) {
                        MelmezaSDK.setVpnLifecycleListener(null);
                        break;
                    }
                }
                break;
        }
    }
}
