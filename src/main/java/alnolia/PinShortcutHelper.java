/*
 * A static-only wrapper with a private constructor; the boolean the platform returns is discarded.
 */
package alnolia;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

/** Asks the launcher to pin a server shortcut (no callback for the result). */
public final class PinShortcutHelper {
    private PinShortcutHelper() {
    }

    public static void requestPinShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcut) {
        shortcutManager.requestPinShortcut(shortcut, null);
    }
}
