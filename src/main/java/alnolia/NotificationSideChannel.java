/*
 * Binder interface whose descriptor is built from a literal by turning '$' into '.'.
 */
package alnolia;

import android.os.IInterface;

public interface NotificationSideChannel extends IInterface {
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
