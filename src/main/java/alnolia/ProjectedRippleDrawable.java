/*
 * Ripple drawable whose isProjected result is a flag that getDirtyBounds raises only while
 * computing dirty bounds for an unbounded instance.
 */
package alnolia;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import androidx.compose.ui.graphics.Color;

public final class ProjectedRippleDrawable extends RippleDrawable {
    public Color callbacks;
    public final boolean bounded;
    public Integer overrideColor;
    public boolean projected;

    /**
     * A bounded ripple gets a ColorDrawable mask; an unbounded one gets no mask.
     */
    public ProjectedRippleDrawable(boolean bounded) {
        super(ColorStateList.valueOf(-16777216), null, bounded ? new ColorDrawable(-1) : null);
        this.bounded = bounded;
    }

    @Override
    public final boolean isProjected() {
        return this.projected;
    }

    @Override // android.graphics.drawable.RippleDrawable, android.graphics.drawable.LayerDrawable, android.graphics.drawable.Drawable
    public final Rect getDirtyBounds() {
        if (!this.bounded) {
            this.projected = true;
        }
        Rect dirtyBounds = super.getDirtyBounds();
        this.projected = false;
        return dirtyBounds;
    }
}
