/*
 * Feeds each frame of a float animation into a progress ring drawable: the animated value first
 * updates the ring's color, then its progress, and the drawable is invalidated so it redraws.
 */
package alnolia;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressRing animationState;
    public final ProgressDrawable drawable;

    public AnimationUpdateListener(ProgressDrawable drawable, ProgressRing animationState) {
        this.drawable = drawable;
        this.animationState = animationState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values (for example one built with
        // ofFloat); any other value type fails here with a ClassCastException.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        ProgressRing constantState = this.animationState;
        ProgressDrawable.updateColor(value, constantState);
        this.drawable.applyProgress(value, constantState, false);
        // Without invalidation the new color and progress are stored but not drawn until something
        // else triggers a redraw.
        this.drawable.invalidateSelf();
    }
}
