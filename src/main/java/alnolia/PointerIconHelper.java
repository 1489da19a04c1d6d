/*
 * Static helper that sets a view's pointer icon through View.setPointerIcon.
 */
package alnolia;

import android.view.PointerIcon;
import android.view.View;

public abstract class PointerIconHelper {
    public static void setIcon(View v, PointerIcon pointerIcon) {
        v.setPointerIcon(pointerIcon);
    }
}
