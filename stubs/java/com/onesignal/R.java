package com.onesignal;

/*
 * Stand-in for the R class of the OneSignal SDK, which is not served as an AAR here (see
 * OneSignal). The older login screens read com.onesignal.R.string.app_name; as in an app build,
 * where a library's R ids take the app's values, it carries the app's id.
 */
public final class R {
    public static final class string {
        public static final int app_name = app.obrevik.vpn.R.string.app_name;
    }
}
