/*
 * Places a context menu at a fixed offset from an anchor layout held in AnchorState. The menu
 * rectangle is zero-sized at that point, and asking for a position before the anchor is placed
 * fails with an error.
 */
package alnolia;

import kotlin.KotlinNothingValueException;

public final class ContextMenuPositionProvider implements ContextMenuPosition {
    public final AnchorState anchorState;
    public final long offset;

    public ContextMenuPositionProvider(final AnchorState anchorState, final long offset) {
        this.anchorState = anchorState;
        this.offset = offset;
    }

    @Override
    public final long anchorPosition(final SelectionRequest selectionRequest) {
        // The offset is converted from the anchor's coordinate space into the requesting layout's
        // through localPositionOf.
        final SelectionRequest anchor = (SelectionRequest) anchorState.anchorLayout.getValue();
        if (anchor != null) {
            return selectionRequest.localPositionOf(anchor, offset);
        }
        ComposeLog.throwIllegalState("Tried to open context menu before the anchor was placed.");
        // Never reached normally: throwIllegalState is expected to throw, and this throw satisfies
        // the compiler.
        throw new KotlinNothingValueException();
    }

    @Override
    public final RectValue contextMenuRect(final SelectionRequest selectionRequest) {
        // A size of 0L gives a point-sized rectangle whose corner is the anchor position.
        return Geometry.rectOf(anchorPosition(selectionRequest), 0L);
    }

    @Override
    public final TextToolbar createModifier() {
        return androidx.compose.foundation.text.contextmenu.modifier.b.a(this.anchorState);
    }
}
