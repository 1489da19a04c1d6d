/*
 * Callback taking a Drawable, whose default onDrawable does nothing.
 */
package alnolia;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
   default void onDrawable(Drawable drawable) {
   }
}
