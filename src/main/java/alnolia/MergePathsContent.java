/*
 * Holds a merge-paths mode and a hidden flag. create returns a MergePathsRenderer bound to this
 * object only when the drawable's flag set contains MergePathsApi19; otherwise it logs a warning
 * and returns null, so callers must handle a null result.
 */
package alnolia;

import com.airbnb.lottie.LottieFeatureFlag;
import com.airbnb.lottie.model.content.MergePaths;

import java.util.HashSet;

public final class MergePathsContent implements AnimationFactory {
    public final MergePaths.MergePathsMode mode;
    public final boolean hidden;

    public MergePathsContent(String name, MergePaths.MergePathsMode mode, boolean hidden) {
        this.mode = mode;
        this.hidden = hidden;
    }

    @Override
    public final NamedSink create(com.airbnb.lottie.a drawable, CompositionData engineState, LayerModel layer) {
        if (!((HashSet) drawable.v.a).contains(LottieFeatureFlag.MergePathsApi19)) {
            WarningLogger.warning("Animation contains merge paths but they are disabled.");
            return null;
        }
        return new MergePathsRenderer(this);
    }

    @Override
    public final String toString() {
        // Only the mode is printed, as MergePaths{mode=...}.
        MergePaths.MergePathsMode currentMode = this.mode;
        return "MergePaths{mode=" + currentMode + "}";
    }
}
