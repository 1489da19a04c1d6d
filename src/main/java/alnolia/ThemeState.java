/*
 * Holds a ColorStateList together with the Configuration and theme it was resolved under. The
 * theme is kept only as its hash code.
 */
package alnolia;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemeState {
   public final ColorStateList colors;
   public final Configuration configuration;
   public final int themeHash;

   public ThemeState(ColorStateList colors, Configuration configuration, Resources.Theme theme) {
      this.colors = colors;
      this.configuration = configuration;
      int hash;
      // A null theme records hash 0, so it cannot be told apart from a theme whose hashCode() is
      // 0.
      if (theme == null) {
         hash = 0;
      } else {
         hash = theme.hashCode();
      }

      this.themeHash = hash;
   }
}
