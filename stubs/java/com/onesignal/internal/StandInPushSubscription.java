package com.onesignal.internal;

import com.onesignal.OneSignal;
import com.onesignal.user.subscriptions.IPushSubscription;
import com.onesignal.user.subscriptions.IPushSubscriptionObserver;
import com.onesignal.user.subscriptions.PushSubscriptionChangedState;
import com.onesignal.user.subscriptions.PushSubscriptionState;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for OneSignal's push subscription (see com.onesignal.OneSignal). OneSignal's backend
 * gives a subscription its id; here the id is made on this device when the user opts in, once the
 * SDK is initialised and consent (if required) is given. Observers are told of every change.
 */
public final class StandInPushSubscription implements IPushSubscription {
    private final List<IPushSubscriptionObserver> observers = new CopyOnWriteArrayList<>();
    private String id = "";
    private boolean optedIn;

    @Override
    public synchronized String getId() {
        return id;
    }

    @Override
    public synchronized boolean getOptedIn() {
        return optedIn;
    }

    @Override
    public void optIn() {
        change(true);
    }

    @Override
    public void optOut() {
        change(false);
    }

    private void change(boolean optIn) {
        PushSubscriptionState previous;
        PushSubscriptionState current;
        synchronized (this) {
            previous = new PushSubscriptionState(id, optedIn);
            optedIn = optIn;
            // An optIn before initWithContext or before consent leaves the id empty, and setting
            // consentGiven later makes none, since it is a plain field; only another optIn does,
            // whereas OneSignal creates the subscription once consent is given.
            boolean mayCreate = OneSignal.appContext != null
                    && (!OneSignal.consentRequired || OneSignal.consentGiven);
            if (optIn && id.isEmpty() && mayCreate) {
                id = UUID.randomUUID().toString();
            }
            current = new PushSubscriptionState(id, optedIn);
        }
        if (!previous.getId().equals(current.getId()) || previous.getOptedIn() != current.getOptedIn()) {
            PushSubscriptionChangedState state = new PushSubscriptionChangedState(previous, current);
            for (IPushSubscriptionObserver observer : observers) {
                observer.onPushSubscriptionChange(state);
            }
        }
    }

    @Override
    public void addObserver(IPushSubscriptionObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(IPushSubscriptionObserver observer) {
        observers.remove(observer);
    }
}
