/*
 * A text span that applies a fixed drop shadow, given by radius, x and y offset and colour, to
 * every character it covers.
 */
package alnolia;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ShadowSpan extends CharacterStyle {
   public final float shadowDx;
   public final float shadowDy;
   public final int shadowColor;
   public final float shadowRadius;

   /**
    * The argument order (radius, dx, dy, colour) matches setShadowLayer, not the order in which
    * the fields are declared.
    */
   public ShadowSpan(float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
      this.shadowColor = shadowColor;
      this.shadowRadius = shadowRadius;
      this.shadowDx = shadowDx;
      this.shadowDy = shadowDy;
   }

   @Override
   public final void updateDrawState(TextPaint paint) {
      // Under Paint's documented rule, a radius of 0 removes the shadow layer instead of drawing
      // one.
      paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
   }
}
