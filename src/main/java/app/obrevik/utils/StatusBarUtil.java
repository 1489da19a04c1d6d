/*
 * Static helpers that act on the window of the Activity they are given. setColor darkens each RGB
 * channel by the same factor and sets the result as the status bar colour. setLightMode and
 * setDarkMode set or clear only the light-status-bar bit in the decor view's flags.
 */
package app.obrevik.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring of the older screens: setColor paints the bar with a colour darkened by
 * statusBarAlpha (0 keeps it as given, 255 makes it black); setLightMode asks for dark icons on a
 * light bar and setDarkMode for light icons.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        // The window paints its own bar background only with this flag, and a translucent status
        // bar would hide the colour, so both flags are set before the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Darkening factor: statusBarAlpha 51 gives keep = 0.8, so a red of 200 becomes (int) 160.
        // The alpha channel of color is kept as given.
        float keep = 1 - statusBarAlpha / 255f;
        window.setStatusBarColor(Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR keeps the flags already set on the decor view and adds only the light-status-bar bit.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // AND with the complement clears only the light-status-bar bit and leaves the other flags
        // as they were.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
