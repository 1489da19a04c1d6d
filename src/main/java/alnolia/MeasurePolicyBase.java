/*
 * A layout modifier node that measures its child with a value computed by a subclass, optionally
 * clamps it, and places the child at the child's measured size. The four intrinsic methods pass
 * straight to the child. In each of them, both branches of the layoutMode switch make the same
 * call, so the mode does not change intrinsic results.
 */
package alnolia;

import androidx.compose.ui.node.LayoutModifierNode;

public abstract class MeasurePolicyBase extends ModifierNode implements LayoutModifierNode {
    public final int layoutMode;

    public abstract long measureDimension(MeasurableChild measurable, long constraints);

    public abstract boolean shouldCoerceSize();

    @Override
    public MeasureOutcome measure(MeasureContext scope, MeasurableChild measurable, long constraints) {
        long dimension = measureDimension(measurable, constraints);
        // When shouldCoerceSize is true, the computed value is clamped into the incoming
        // constraints before measuring, so the child is not asked for more than the parent allows.
        if (shouldCoerceSize()) {
            dimension = ConstraintsMath.constrain(constraints, dimension);
        }
        MeasureBase placeable = measurable.measure(dimension);
        // The layout uses the placeable's width and height, not the computed value, so this node
        // takes whatever size the child actually measured to.
        return MeasureContext.layout(scope, placeable.width, placeable.height, new PlaceLambda(placeable, 4));
    }

    /**
     * d, e, f and g forward the min width, min height, max width and max height intrinsics
     * respectively, with the same size argument.
     */
    @Override
    public int d(androidx.compose.ui.node.j intrinsicScope, MeasurableChild measurable, int size) {
        switch (this.layoutMode) {
            case 0:
                return measurable.minIntrinsicWidth(size);
            default:
                return measurable.minIntrinsicWidth(size);
        }
    }

    @Override
    public int e(androidx.compose.ui.node.j intrinsicScope, MeasurableChild measurable, int size) {
        switch (this.layoutMode) {
            case 0:
                return measurable.minIntrinsicHeight(size);
            default:
                return measurable.minIntrinsicHeight(size);
        }
    }

    @Override
    public int f(androidx.compose.ui.node.j intrinsicScope, MeasurableChild measurable, int size) {
        switch (this.layoutMode) {
            case 0:
                return measurable.maxIntrinsicWidth(size);
            default:
                return measurable.maxIntrinsicWidth(size);
        }
    }

    @Override
    public int g(androidx.compose.ui.node.j intrinsicScope, MeasurableChild measurable, int size) {
        switch (this.layoutMode) {
            case 0:
                return measurable.maxIntrinsicHeight(size);
            default:
                return measurable.maxIntrinsicHeight(size);
        }
    }

    public MeasurePolicyBase(int layoutMode) {
        this.layoutMode = layoutMode;
    }
}
