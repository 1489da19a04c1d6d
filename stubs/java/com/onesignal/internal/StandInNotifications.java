package com.onesignal.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.onesignal.OneSignal;
import com.onesignal.notifications.INotificationClickListener;
import com.onesignal.notifications.INotificationLifecycleListener;
import com.onesignal.notifications.INotificationsManager;
import com.onesignal.notifications.IPermissionObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for OneSignal's notifications manager (see com.onesignal.OneSignal). The permission is
 * read from the device; permission observers are told when a read finds it changed. Click and
 * foreground listeners are kept; without the OneSignal backend no notification arrives through
 * this stand-in.
 */
public final class StandInNotifications implements INotificationsManager {
    public final List<INotificationClickListener> clickListeners = new CopyOnWriteArrayList<>();
    public final List<INotificationLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private final List<IPermissionObserver> permissionObservers = new CopyOnWriteArrayList<>();
    private Boolean lastPermission;

    @Override
    public boolean getPermission() {
        Context context = OneSignal.appContext;
        // Observers hear of a change only when this method is called and its answer differs from
        // the last, and the first read tells no one; OneSignal's own manager tells them without
        // waiting for a read.
        boolean permission = context != null
                && NotificationManagerCompat.from(context).areNotificationsEnabled()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS")
                == PackageManager.PERMISSION_GRANTED);
        if (lastPermission != null && lastPermission != permission) {
            for (IPermissionObserver observer : permissionObservers) {
                observer.onNotificationPermissionChange(permission);
            }
        }
        lastPermission = permission;
        return permission;
    }

    @Override
    public void addClickListener(INotificationClickListener listener) {
        clickListeners.add(listener);
    }

    @Override
    public void addForegroundLifecycleListener(INotificationLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    @Override
    public void addPermissionObserver(IPermissionObserver observer) {
        permissionObservers.add(observer);
    }
}
