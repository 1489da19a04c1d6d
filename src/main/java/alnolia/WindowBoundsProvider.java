/*
 * Contract for reading an activity's window bounds, exposing BuildVersionHelper.INSTANCE as
 * DEFAULT_PROVIDER.
 */
package alnolia;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowBoundsProvider {
    public static final BuildVersionHelper DEFAULT_PROVIDER = BuildVersionHelper.INSTANCE;

    Rect getWindowBounds(Activity activity);
}
