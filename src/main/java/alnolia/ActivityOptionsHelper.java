/*
 * Static wrapper that passes the share-identity flag to the given ActivityOptions.
 */
package alnolia;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {
    public static void setShareIdentityEnabled(ActivityOptions activityOptions, boolean z) {
        activityOptions.setShareIdentityEnabled(z);
    }
}
