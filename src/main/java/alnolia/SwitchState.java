/*
 * Modifier node that supplies semantics. dispatch hands the given scope to the stored block, and
 * the focusable and selected flags are reported from fields. block and selected stay mutable so
 * the same node can be updated in place.
 */
package alnolia;

import kotlin.jvm.functions.Function1;

public final class SwitchState extends ModifierNode implements SemanticsSource {
    public Function1 block;
    public final boolean isFocusable;
    public boolean selected;

    public SwitchState(boolean z, boolean z2, Function1 function1) {
        this.selected = z;
        this.isFocusable = z2;
        this.block = function1;
    }

    @Override // alnolia.SemanticsSource
    public final void dispatch(SemanticsScope combinedSemanticsConfig) {
        this.block.invoke(combinedSemanticsConfig);
    }

    @Override // alnolia.SemanticsSource
    public final boolean getMIsFocusable() {
        return this.isFocusable;
    }

    @Override // alnolia.SemanticsSource
    public final boolean isSelected() {
        return this.selected;
    }
}
