package alnolia;

import com.airbnb.lottie.model.content.ShapeTrimPath$Type;

import java.util.ArrayList;
import java.util.List;

/**
 * A trim-path shape modifier that turns the shape's start, end and offset values into keyframe
 * tracks and adds them to the owning layer. It listens to all three tracks and passes every change
 * on to its own listeners, so a content object that registers through addListener is told whenever
 * any trim value moves.
 */
public final class TrimPathModifier implements NamedSink, TrimPathListener {
    /**
     * Notified in insertion order. Adding the same listener twice means it is called twice per
     * change.
     */
    public final ArrayList listeners = new ArrayList<>();
    public final boolean hidden;
    public final ShapeTrimPath$Type type;
    public final FloatKeyframeTrack start;
    public final FloatKeyframeTrack end;
    public final FloatKeyframeTrack offset;

    public TrimPathModifier(LayerContainer baseLayer, ShapeContent shapeTrimPath) {
        this.hidden = shapeTrimPath.hidden;
        this.type = (ShapeTrimPath$Type) shapeTrimPath.type;
        FloatKeyframeTrack floatKeyframeTrackCreateAnimation = shapeTrimPath.start.createAnimation();
        this.start = floatKeyframeTrackCreateAnimation;
        FloatKeyframeTrack floatKeyframeTrackCreateAnimation2 = ((FloatAnimatableValue) shapeTrimPath.end).createAnimation();
        this.end = floatKeyframeTrackCreateAnimation2;
        FloatKeyframeTrack floatKeyframeTrackCreateAnimation3 = ((FloatAnimatableValue) shapeTrimPath.offset).createAnimation();
        this.offset = floatKeyframeTrackCreateAnimation3;
        // Adding the tracks to the layer comes before subscribing to them, and all three feed the
        // same onValueChanged.
        baseLayer.addAnimation(floatKeyframeTrackCreateAnimation);
        baseLayer.addAnimation(floatKeyframeTrackCreateAnimation2);
        baseLayer.addAnimation(floatKeyframeTrackCreateAnimation3);
        floatKeyframeTrackCreateAnimation.addUpdateListener(this);
        floatKeyframeTrackCreateAnimation2.addUpdateListener(this);
        floatKeyframeTrackCreateAnimation3.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((TrimPathListener) this.listeners.get(i)).onValueChanged();
        }
    }

    @Override
    public final void update(List list, List list2) {
    }

    public final void addListener(TrimPathListener listener) {
        this.listeners.add(listener);
    }
}
