/*
 * Layout node that measures its child with the incoming constraints unchanged and reports the
 * child's size. Placement is left to a SwitchLambda2, which is given both this node and the
 * placeable.
 */
package alnolia;

public final class SizeNode extends ModifierNode implements androidx.compose.ui.node.f {
    public float x;
    public float y;
    public boolean rtlAware;

    public SizeNode() {
    }

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override
    public final LayoutResult a(LayoutScope scope, MeasurableChild measurable, long constraints) {
        MeasureBase placeable = measurable.measure(constraints);
        return LayoutScope.layout(scope, placeable.width, placeable.height, new SwitchLambda2(2, this, placeable));
    }
}
