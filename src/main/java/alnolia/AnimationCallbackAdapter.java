/*
 * Adapts Animatable2's abstract callback class to a host object. Start and end pass through with
 * the same drawable, and no state is kept beyond the host reference.
 */
package alnolia;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/**
 * The platform callback that AnimationCallbackHost hands out; it passes both events to the host.
 */
final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    final AnimationCallbackHost host;

    AnimationCallbackAdapter(AnimationCallbackHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        host.onAnimationStart(drawable);
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        host.onAnimationEnd(drawable);
    }
}
