/*
 * Produces float values between a keyframe's endpoints. getValue and currentValue both go through
 * interpolate, and currentValue supplies the base class's current keyframe and progress. An
 * optional evaluator may override the result; otherwise the endpoints are cached on the keyframe
 * and passed to MathHelper.lerp.
 */
package alnolia;

import java.util.List;

public final class FloatKeyframeTrack extends KeyframeTrackBase {

    @Override
    public final Object getValue(KeyframeData keyframe, float fraction) {
        return interpolate(keyframe, fraction);
    }

    public final float currentValue() {
        return interpolate(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public final float interpolate(KeyframeData keyframe, float fraction) {
        Object startValue = keyframe.startValue;
        Object start = keyframe.startValue;
        // A null endpoint throws before the evaluator or the cache is touched.
        if (startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        ActionCallbackHolder evaluator = this.evaluator;
        Object callbackValue;
        // The evaluator receives both keyframe fractions, both endpoints, the fraction, the
        // track's start fraction and progress. A non-null result is returned directly and the
        // cache is bypassed.
        if (evaluator != null && (callbackValue = (Float) evaluator.updateParams(keyframe.startFraction, keyframe.endFraction, (Float) start, (Float) keyframe.endValue, fraction, getStartFraction(), progress)) != null) {
            return (Float) callbackValue;

        }
        float f2 = keyframe.cachedStart;
        // Sentinel marking a value that is not cached yet.
        float unset = -3.9876458E06f;
        // Each endpoint is copied only while its cache still holds the sentinel. After the first
        // call, later changes to startValue or endValue are no longer read.
        if (f2 == unset) {
            keyframe.cachedStart = (Float) start;

        }
        float f3 = keyframe.cachedStart;
        if (keyframe.cachedEnd == unset) {
            keyframe.cachedEnd = (Float) keyframe.endValue;
        }

        return MathHelper.lerp(f3, keyframe.cachedEnd, fraction);
    }

    public FloatKeyframeTrack(List list) {
        super(list);
    }
}
