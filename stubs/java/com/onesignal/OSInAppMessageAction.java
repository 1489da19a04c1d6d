package com.onesignal;

/** v4 stand-in (see OneSignal): a click on an in-app message, with the address it names. */
public class OSInAppMessageAction {
    private final String clickUrl;

    public OSInAppMessageAction(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
