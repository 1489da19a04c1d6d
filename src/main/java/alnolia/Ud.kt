/*
 * Measures Box-style layouts that stack children in one area, sizing the box from its minimum
 * constraints and its largest child. Empty and single-child cases return early, and several
 * children take a two-pass path. In that path, children without matchParentSize are measured first
 * to fix the box size, then matchParentSize children are measured to exactly that size. Placement
 * is delegated to lambdas that receive the placeables, the final width and height, and this
 * policy, whose alignment decides positions.
 */
package alnolia

import kotlin.jvm.internal.Ref

public class BoxMeasurePolicy(
    val alignment: BoxAlignment,
    val propagateMinConstraints: Boolean,
) : RowMeasurePolicy {
    /**
     * Two policies are equal only when both the alignment and the propagation flag match, which is
     * consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        val result =
            if (this === other) {
                true
            } else if (other !is BoxMeasurePolicy) {
                false
            } else if (this.alignment != other.alignment) {
                false
            } else {
                this.propagateMinConstraints == other.propagateMinConstraints
            }
        return result
    }

    override fun hashCode(): Int {
        val result = 31 * this.alignment.hashCode() + this.propagateMinConstraints.hashCode()
        return result
    }

    override fun measure(
        sz: LayoutMeasureScope,
        measurables: List<LayoutMeasurable>,
        constraints: Long,
    ): LayoutResult {
        // With no children, the box takes exactly the minimum width and height.
        if (measurables.isEmpty()) {
            return LayoutMeasureScope.layout(
                sz,
                ConstraintsUtil.minWidth(constraints),
                ConstraintsUtil.minHeight(constraints),
                SimpleLambda(22),
            )
        }
        // Without propagation the children are measured with the minimum size cleared.
        val childConstraints =
            if (this.propagateMinConstraints) {
                constraints
            } else {
                constraints and 0x1fffffffcL.inv()
            }
        if (measurables.size == 1) {
            val measurable = measurables[0]
            val childData = measurable.parentData as? BoxChildData
            val placeable: MeasureBase
            val width: Int
            val height: Int
            // A normal child is measured first, and the box grows to the child's size but never
            // below the minimum; for example, a minimum of 50x50 and a child of 80x30 give 80x50.
            if (childData == null || !childData.matchParentSize) {
                placeable = measurable.measure(childConstraints)
                width = Math.max(ConstraintsUtil.minWidth(constraints), placeable.width)
                height = Math.max(ConstraintsUtil.minHeight(constraints), placeable.height)
            } else {
                width = ConstraintsUtil.minWidth(constraints)
                height = ConstraintsUtil.minHeight(constraints)
                val j = ConstraintsUtil.minWidth(constraints)
                val i2 = ConstraintsUtil.minHeight(constraints)
                // Guards the fixed-constraints call against negative sizes before it is made.
                if (!(i2 >= 0 && j >= 0)) {
                    LayoutErrors.throwIllegalArgument("width and height must be >= 0")
                }
                placeable = measurable.measure(ConstraintsFactory.fixed(j, j, i2, i2))
            }
            return LayoutMeasureScope.layout(
                sz,
                width,
                height,
                BoxSingleChildPlacement(placeable, measurable, sz, width, height, this),
            )
        }
        // Several children: placeables keeps the measurable order, so each slot matches the child
        // at the same index.
        val placeables = arrayOfNulls<MeasureBase>(measurables.size)
        val boxWidth = Ref.IntRef()
        boxWidth.element = ConstraintsUtil.minWidth(constraints)
        val boxHeight = Ref.IntRef()
        boxHeight.element = ConstraintsUtil.minHeight(constraints)
        val count = measurables.size
        var hasMatchParentSpacers = false
        // The first pass grows the box to the largest non-matchParentSize child; for example,
        // children of 80x40 and 120x30 with a zero minimum give a 120x40 box.
        for (index in 0 until count) {
            val measurable = measurables[index]
            val childData = measurable.parentData as? BoxChildData
            if (childData == null || !childData.matchParentSize) {
                val placeable = measurable.measure(childConstraints)
                placeables[index] = placeable
                boxWidth.element = Math.max(boxWidth.element, placeable.width)
                boxHeight.element = Math.max(boxHeight.element, placeable.height)
            } else {
                hasMatchParentSpacers = true
            }
        }
        // The second pass runs only after the box size is final, because matchParentSize children
        // take that size.
        if (hasMatchParentSpacers) {
            val width = boxWidth.element
            val height = boxHeight.element
            // An unbounded dimension (Int.MAX_VALUE) gets a minimum of 0 instead of an infinite
            // minimum; otherwise min and max are both the box size.
            val spacerConstraints =
                ConstraintsFactory.create(
                    if (width != Int.MAX_VALUE) width else 0,
                    width,
                    if (height != Int.MAX_VALUE) height else 0,
                    height,
                )
            val spacerCount = measurables.size
            for (index in 0 until spacerCount) {
                val measurable = measurables[index]
                val childData = measurable.parentData as? BoxChildData
                if (childData != null && childData.matchParentSize) {
                    // After both passes every slot holds a placeable, because each child is
                    // measured in exactly one pass.
                    placeables[index] = measurable.measure(spacerConstraints)
                }
            }
        }
        // The lambda receives the IntRef holders themselves, and by the time it is built they
        // carry the final width and height.
        val layoutBlock =
            PlaceablesLambda(
                placeables,
                measurables,
                sz,
                boxWidth,
                boxHeight,
                this,
                2,
            )
        return LayoutMeasureScope.layout(sz, boxWidth.element, boxHeight.element, layoutBlock)
    }

    /**
     * Lists both properties that equals compares.
     */
    public override fun toString(): String {
        return "BoxMeasurePolicy(alignment=" + this.alignment + ", propagateMinConstraints=" +
                this.propagateMinConstraints + ')'
    }
}
