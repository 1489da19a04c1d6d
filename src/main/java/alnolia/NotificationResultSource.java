/*
 * Exposes a notification payload together with the outcome of handling it.
 */
package alnolia;

import org.jetbrains.annotations.NotNull;

public interface NotificationResultSource {
    @NotNull
    NotificationOutcome getResult();
    @NotNull
    NotificationPayload getNotification();
}
