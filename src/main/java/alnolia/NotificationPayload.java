/*
 * Extends NotificationInfo, redeclaring its getters as abstract. These cover ids, grouping and
 * collapse keys, display options such as title, body, sound, LED color, icons, big picture and
 * background layout, priority and lock-screen visibility, timing through sent time and TTL, and
 * the raw and additional JSON data. On top of these it adds one action, display.
 */
package alnolia;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface NotificationPayload extends NotificationInfo {

    @Override
    public abstract int getAndroidNotificationId();

    @Override
    public abstract List getActionButtons();

    @Override
    public abstract JSONObject getAdditionalData();

    @Override
    public abstract String getBigPicture();

    @Override
    public abstract String getCollapseId();

    @Override
    public abstract String getFromProjectNumber();

    @Override
    public abstract String getGroupKey();

    @Override
    public abstract String getGroupMessage();

    @Override
    public abstract List getGroupedNotifications();

    @Override
    public abstract String getLaunchURL();

    @Override
    public abstract String getLedColor();

    @Override
    public abstract int getLockScreenVisibility();

    @Override
    public abstract String getNotificationId();

    @Override
    public abstract int getPriority();

    /**
     * Marked NotNull, so implementations must return a string here even when optional fields such
     * as sound or big picture are absent.
     */
    @Override
    @NotNull
    public abstract String getRawPayload();

    @Override
    public abstract long getSentTime();

    @Override
    public abstract String getSmallIcon();

    @Override
    public abstract String getSmallIconAccentColor();

    @Override
    public abstract String getSound();

    @Override
    public abstract String getTemplateId();

    @Override
    public abstract String getTemplateName();

    @Override
    public abstract String getTitle();

    @Override
    public abstract int getTtl();

    @Override
    public abstract BackgroundImageLayout getBackgroundImageLayout();

    @Override
    public abstract String getBody();

    @Override
    public abstract String getLargeIcon();

    /**
     * The only method added beyond NotificationInfo; each implementation decides how the
     * notification is shown.
     */
    void display();
}
