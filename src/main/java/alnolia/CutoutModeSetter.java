/*
 * Sets a window's display-cutout mode by changing the given layout params in place.
 */
package alnolia;

import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;

public final class CutoutModeSetter {

  public static final CutoutModeSetter INSTANCE = new CutoutModeSetter();

  public final void applyAlwaysCutoutMode(@NotNull WindowManager.LayoutParams layoutParams) {
    // The fixed value 3 is written directly. The window only picks it up once these params are
    // applied to it.
    layoutParams.layoutInDisplayCutoutMode = 3;
  }
}
