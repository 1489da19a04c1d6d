/*
 * Recompose callback for selection wrappers. It stores the selection state, the content slot, the
 * caller's flags and a kind. invoke calls again either the selection modifier composable or the
 * selection wrapper composable, using the Composer from p0.
 */
package alnolia;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionContentLambda implements Function2 {
    public final int kind;
    public final androidx.compose.foundation.text.selection.f selectionState;
    public final androidx.compose.runtime.internal.a content;
    public final int changedFlags;

    /**
     * The argument order differs from the field order. The third argument is changedFlags and the
     * fourth is the kind.
     */
    public SelectionContentLambda(androidx.compose.foundation.text.selection.f selectionState, androidx.compose.runtime.internal.a content, int i, int i2) {
        this.kind = i2;
        this.selectionState = selectionState;
        this.content = content;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // Kind 0 calls ModifierUtils.selectionModifier. Any other kind calls
        // UiHelpers.selectionWrapper.
        switch (this.kind) {
            case 0:
                // Sets the low bit of the stored flags before conversion. Example: 4 becomes 5.
                ModifierUtils.selectionModifier(this.selectionState, this.content, (Composer) p0, AppContext.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                UiHelpers.selectionWrapper(this.selectionState, this.content, (Composer) p0, AppContext.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
