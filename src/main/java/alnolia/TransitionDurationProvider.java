/*
 * Subclasses compute a duration from the scene root, the parent transition and the two transition
 * value snapshots.
 */
package alnolia;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public abstract class TransitionDurationProvider {

    public abstract long computeDuration(ViewGroup sceneRoot, Transition parent, TransitionValues prev, TransitionValues next);


}
