/*
 * Hands Animatable2 start and end events to subclasses through one platform callback, built from
 * this host on first request and reused afterwards, so registering and unregistering a drawable
 * callback use the same object.
 */
package alnolia;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public abstract class AnimationCallbackHost {
    Animatable2.AnimationCallback mPlatformCallback;

    /**
     * The first call builds the adapter and caches it in mPlatformCallback. Later calls return
     * that cached instance.
     */
    public Animatable2.AnimationCallback getPlatformCallback() {
        Animatable2.AnimationCallback animationCallback;
        Animatable2.AnimationCallback animationCallback2 = this.mPlatformCallback;
        if (animationCallback2 == null) {
            animationCallback = new AnimationCallbackAdapter(this);
            this.mPlatformCallback = animationCallback;
        } else {
            animationCallback = animationCallback2;
        }
        return animationCallback;
    }

    /**
     * Does nothing by default, so only onAnimationEnd must be implemented.
     */
    public void onAnimationStart(Drawable drawable) {
    }

    public abstract void onAnimationEnd(Drawable drawable);

}
