package com.onesignal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** v4 stand-in (see OneSignal): a received push with its fields, as the payload gives them. */
public class OSNotification {
    public static class ActionButton {
        private final String id;
        private final String text;

        public ActionButton(String id, String text) {
            this.id = id;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return "ActionButton{id=" + id + ", text=" + text + "}";
        }
    }

    protected final String title;
    protected final String body;
    protected final String bigPicture;
    protected final String launchURL;
    protected final JSONObject additionalData;
    protected final List<ActionButton> actionButtons;

    public OSNotification(String title, String body, String bigPicture, String launchURL, JSONObject additionalData, List<ActionButton> actionButtons) {
        this.title = title;
        this.body = body;
        this.bigPicture = bigPicture;
        this.launchURL = launchURL;
        this.additionalData = additionalData;
        this.actionButtons = actionButtons == null ? new ArrayList<>() : actionButtons;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public String getLaunchURL() {
        return launchURL;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public List<ActionButton> getActionButtons() {
        return actionButtons;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
