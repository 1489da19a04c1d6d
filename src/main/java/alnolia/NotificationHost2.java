/*
 * Exposes a non-null context and notification, plus two preventDefault overloads, one taking a
 * boolean.
 */
package alnolia;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface NotificationHost2 {
    @NotNull
    Context getContext();

    @NotNull
    AppNotification getNotification();

    void preventDefault();

    void preventDefault(boolean value);
}
