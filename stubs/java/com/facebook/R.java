package com.facebook;

/*
 * Stand-in for the R class of the Facebook SDK (facebook-common), which this build does not
 * serve. The older screens look up their own progress bar by com.facebook.R.id.progress_bar; as
 * in an app build, where a library's R ids take the app's values, it carries the app's id.
 */
public final class R {
    public static final class id {
        public static final int progress_bar = app.obrevik.vpn.R.id.progress_bar;
    }
}
