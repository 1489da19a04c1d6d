/*
 * Layout modifier node that sizes its child to a fraction of the incoming maximum width, height or
 * both, depending on direction. Each bounded axis the direction allows gets a fixed size of
 * round(max × fraction), clamped into the incoming min–max range. Other axes pass through
 * unchanged, and the node reports the child's measured size.
 */
package alnolia;

import androidx.compose.foundation.layout.Direction;

public final class FillNode extends ModifierNode implements androidx.compose.ui.node.f {
    public Direction direction;
    public float fraction;

    public FillNode() {
    }

    @Override
    public final LayoutResult a(LayoutScope scope, MeasurableChild measurable, long constraints) {
        int minWidth;
        int maxWidth;
        if(ConstraintValues.hasBoundedWidth(constraints) && this.direction != Direction.Vertical) {
            // Example: max 300, min 0 and fraction 0.5 give 150; fraction 1.2 gives 360, capped to
            // 300; min 200 with 0.5 lifts 150 to 200.
            int width = Math.round(ConstraintValues.getMaxWidth(constraints) * this.fraction);
            int lowerWidth = ConstraintValues.getMinWidth(constraints);
            // minWidth briefly holds the maximum so that the next test caps width at it.
            minWidth = ConstraintValues.getMaxWidth(constraints);
            if(width < lowerWidth) {
                width = lowerWidth;
            }

            if(width <= minWidth) {
                minWidth = width;
            }

            maxWidth = minWidth;
        }
        else {
            minWidth = ConstraintValues.getMinWidth(constraints);
            maxWidth = ConstraintValues.getMaxWidth(constraints);
        }

        int minHeight;
        int maxHeight;
        if(ConstraintValues.hasBoundedHeight(constraints) && this.direction != Direction.Horizontal) {
            int height = Math.round(ConstraintValues.getMaxHeight(constraints) * this.fraction);
            int lowerHeight = ConstraintValues.getMinHeight(constraints);
            minHeight = ConstraintValues.getMaxHeight(constraints);
            if(height < lowerHeight) {
                height = lowerHeight;
            }

            if(height <= minHeight) {
                minHeight = height;
            }

            maxHeight = minHeight;
        }
        else {
            minHeight = ConstraintValues.getMinHeight(constraints);
            maxHeight = ConstraintValues.getMaxHeight(constraints);
        }

        MeasureBase placeable = measurable.measure(ConstraintBuilder.create(minWidth, maxWidth, minHeight, maxHeight));
        return LayoutScope.layout(scope, placeable.width, placeable.height, new PlaceableLambda(placeable, 3));
    }
}
