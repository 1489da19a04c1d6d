package com.onesignal.internal;

import com.onesignal.inAppMessages.IInAppMessageClickListener;
import com.onesignal.inAppMessages.IInAppMessagesManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for OneSignal's in-app messages manager (see com.onesignal.OneSignal): keeps the paused
 * flag and the click listeners; without the OneSignal backend no message is shown.
 */
public final class StandInInAppMessages implements IInAppMessagesManager {
    public final List<IInAppMessageClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private volatile boolean paused;

    @Override
    public boolean getPaused() {
        return paused;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void addClickListener(IInAppMessageClickListener listener) {
        clickListeners.add(listener);
    }
}
