package alnolia;

import androidx.compose.foundation.text.contextmenu.modifier.ToolbarHandlerState;

import kotlin.jvm.functions.Function1;

/**
 * A modifier node that ties a text toolbar state object to its lifetime and supplies selection
 * rectangles. Attach and detach write this node and an Attached or Detached flag into the shared
 * state. Rectangle requests go to the selection provider and fall back to the last good rectangle.
 * The toolbar controller is read from a state holder built once in the constructor.
 */
public final class ToolbarModifierNode extends ModifierNodeBase implements SelectionAwareNode, ContextMenuPosition {
    public androidx.compose.foundation.text.contextmenu.modifier.c toolbarState;
    public Function1 rectProvider;
    public Function1 onHide;
    public SelectionLambda selectionProvider;
    /**
     * Starts at RectValue.ZERO, so callers get ZERO until a first non-null rectangle arrives.
     */
    public RectValue lastRect;
    public final MutableStateHolder cachedTextToolbar;
    public TextLayoutSnapshot cachedLayout;

    public ToolbarModifierNode(androidx.compose.foundation.text.contextmenu.modifier.c toolbarState, Function1 rectProvider, Function1 onHide, SelectionLambda selectionProvider) {
        this.toolbarState = toolbarState;
        this.rectProvider = rectProvider;
        this.onHide = onHide;
        this.selectionProvider = selectionProvider;
        // Built once from DispatchingFunction0 with index 20. getTextToolbar reads its current
        // value.
        this.cachedTextToolbar = androidx.compose.runtime.h.e(new DispatchingFunction0(this, 20));
        this.lastRect = RectValue.ZERO;
    }

    @Override
    public final long measureWidth(SelectionRequest selectionRequest) {
        // Uses the same fallback rules as resolveRect.
        return resolveRect(selectionRequest).size();
    }

    @Override
    public final RectValue resolveRect(SelectionRequest selectionRequest) {
        // A detached node and a null provider result both return the cached rectangle. Only a
        // non-null result replaces it.
        if (!isAttached) {
            return this.lastRect;
        }
        RectValue rectValue = (RectValue) this.selectionProvider.invoke(selectionRequest);
        if (rectValue == null) {
            return this.lastRect;
        }
        this.lastRect = rectValue;
        return rectValue;
    }

    @Override
    public final void onAttach() {
        androidx.compose.foundation.text.contextmenu.modifier.c state = this.toolbarState;
        // Writes the flag and this node into the shared state object. onDetach reverses both,
        // clearing a to null.
        state.b = ToolbarHandlerState.Attached;
        state.a = this;
    }

    @Override
    public final void onDetach() {
        androidx.compose.foundation.text.contextmenu.modifier.c state = this.toolbarState;
        state.b = ToolbarHandlerState.Detached;
        state.a = null;
    }

    @Override
    public final ToolbarController getTextToolbar() {
        return (ToolbarController) this.cachedTextToolbar.getValue();
    }
}
