/*
 * Takes focus properties from the host Android view. The node can focus only while attached and
 * when the view or a descendant can take focus. The focus rect comes from whichever view in that
 * hierarchy currently holds focus, if any.
 */
package alnolia;

import android.view.View;

public final class FocusTargetNode extends ModifierNode implements FocusPropertiesModifier {
    public FocusTargetNode() {
    }

    @Override
    public final void applyFocusProperties(FocusPropertiesScope focusPropertiesScope) {
        View view0 = NotificationHost.requireView(this);
        focusPropertiesScope.setCanFocus(this.node.attached && NotificationHost.requireView(this).hasFocusable());
        View view2 = view0.findFocus();
        if(view2 != null) {
            focusPropertiesScope.setFocusRect(FocusRects.between(view2, view0));
        }
    }
}
