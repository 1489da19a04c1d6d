/*
 * A span that changes text metrics in one of two ways, chosen by type. Drawing and measuring use
 * identical logic, so the measured layout matches what is painted.
 */
package alnolia;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

// Type 0 shifts the baseline by a fraction of the ascent; other types add text skew.
public final class TextEffectSpan extends MetricAffectingSpan {
    public final int type;
    public final float amount;

    public TextEffectSpan(float f, int i) {
        this.type = i;
        this.amount = f;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        int i = this.type;
        float f = this.amount;
        switch (i) {
            case 0:
                // ascent() is negative, so a positive amount raises the text. For example, amount
                // 0.5 with ascent -20 gives ceil(-10.0) = -10, lowering baselineShift by 10. For
                // negative values ceil rounds toward zero, so -10.4 becomes -10.
                textPaint.baselineShift += (int) ((float) Math.ceil((double) (f * textPaint.ascent())));
                return;
            default:
                // Adds to any skew already on the paint, so nested spans accumulate their skew.
                textPaint.setTextSkewX(textPaint.getTextSkewX() + f);
                return;
        }
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        int i = this.type;
        float f = this.amount;
        switch (i) {
            case 0:
                textPaint.baselineShift += (int) ((float) Math.ceil((double) (f * textPaint.ascent())));
                return;
            default:
                textPaint.setTextSkewX(textPaint.getTextSkewX() + f);
                return;
        }
    }
}
