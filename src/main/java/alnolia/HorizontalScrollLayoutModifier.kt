/*
 * Measures a single child for horizontally scrolling text. The child may take unlimited width when
 * its widest content would not fit, and the reported size is then clamped back to the incoming
 * maximum width. Placement goes to PlacementAction, which receives that clamped width, this
 * modifier, the scope and the measured child. equals and hashCode both cover all four constructor
 * values.
 */
package alnolia

import kotlin.math.min

class HorizontalScrollLayoutModifier(
    val scrollerPosition: TextScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedTextHolder,
    val textLayoutResultProvider: () -> Unit
) : androidx.compose.ui.layout.f {
    override fun a(
        scope: LayoutMeasureScope,
        measurable: LayoutMeasurable,
        constraints: Long): LayoutMeasureResult {

        // Lets the child take unbounded width when its content is wider than the available space
        val imageConstraints =
            if (measurable.maxIntrinsicWidth(ConstraintsUtil.maxHeight(constraints)) < ConstraintsUtil.maxWidth(constraints)) {
            // The intrinsic width is asked for at the constraints' maximum height, and the test is
            // strict, so an intrinsic width equal to maxWidth also takes the unbounded branch.
            constraints
        } else {
            ConstraintsUtil.copy(constraints, 0, Int.MAX_VALUE, 0, 0, 13)
        }
        val measured = measurable.measure(imageConstraints)
        // Example: maxWidth 300 and intrinsic width 500 take the unbounded path, and a child
        // measuring 500 wide is reported as min(500, 300) = 300 wide at its own height.
        val width = min(measured.width, ConstraintsUtil.maxWidth(constraints))
        return LayoutMeasureScope.layout(scope, width, measured.height, PlacementAction(width, 1, this, scope, measured))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HorizontalScrollLayoutModifier) {
            return false
        }
        val otherModifier = other
        if (!scrollerPosition.equals(otherModifier.scrollerPosition)) {
            return false
        }
        if (cursorOffset != otherModifier.cursorOffset) {
            return false
        }
        if (!transformedText.equals(otherModifier.transformedText)) {
            return false
        }
        if (!textLayoutResultProvider.equals(otherModifier.textLayoutResultProvider)) {
            return false
        }
        return true
    }

    /**
     * Mixes the same four fields that equals compares, in the same order, multiplying by 31
     * between steps.
     */
    override fun hashCode(): Int {
        var result = scrollerPosition.hashCode() * 31
        result = InlineHelpers.mixHash(cursorOffset, result, 31)
        result = (transformedText.hashCode() + result) * 31
        return textLayoutResultProvider.hashCode() + result
    }

    override fun toString(): String {
        return "HorizontalScrollLayoutModifier(" +
            "scrollerPosition=$scrollerPosition, " +
            "cursorOffset=$cursorOffset, " +
            "transformedText=$transformedText, " +
            "textLayoutResultProvider=$textLayoutResultProvider" +
            ")"
    }
}
