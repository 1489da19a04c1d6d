/*
 * Measures and places children side by side: width is the main axis and height the cross axis, as
 * mainAxisSize, crossAxisSize and createConstraints show. measure unpacks the bounds from the
 * packed constraints, converts the arrangement's spacing to pixels and hands everything, with this
 * policy, to RowColumnMeasurement.measure. The intrinsic methods answer size queries without
 * measuring: widths add up the children plus spacing, and heights take the tallest child at the
 * width it would get. In these methods, zero weight means fixed size, positive weights share the
 * leftover width in proportion, and negative weights are ignored.
 */
package alnolia

class RowMeasurePolicy(
    val horizontalArrangement: HorizontalArrangement,
    val verticalAlignment: VerticalAlignment
) : MeasurePolicy, RowColumnMeasurePolicy {

    override fun measure(scope: MeasureScope, measurables: List<*>, constraints: Long): MeasureResult {
        // The placeable array starts all null, with one slot per child, and is passed together
        // with the child count.
        return RowColumnMeasurement.measure(
            this,
            PackedConstraints.minWidth(constraints),
            PackedConstraints.maxWidth(constraints),
            PackedConstraints.minHeight(constraints),
            PackedConstraints.maxHeight(constraints),
            scope.roundToPx(horizontalArrangement.spacing()),
            scope,
            measurables,
            arrayOfNulls<Placeable>(measurables.size),
            measurables.size
        )
    }

    override fun minIntrinsicHeight(scope: IntrinsicMeasureScope, measurables: List<*>, width: Int): Int {
        val spacing = scope.roundToPx(horizontalArrangement.spacing())
        if (measurables.isEmpty()) {
            return 0
        }
        // Unweighted children take their width first, weighted ones share what is left
        var usedWidth = Math.min((measurables.size - 1) * spacing, width)
        var crossAxisMax = 0
        var totalWeight = 0.0F
        for (index in 0 until measurables.size) {
            val child = measurables[index] as IntrinsicMeasurable
            val weight = RowColumnWeights.weight(RowColumnWeights.parentData(child))
            if (weight == 0.0F) {
                // An unbounded width (Int.MAX_VALUE) stays unbounded; otherwise each child is held
                // to the width still free, so usedWidth never exceeds width.
                val remaining = if (width == Int.MAX_VALUE) Int.MAX_VALUE else width - usedWidth
                val childWidth = Math.min(child.maxIntrinsicWidth(Int.MAX_VALUE), remaining)
                usedWidth += childWidth
                crossAxisMax = Math.max(crossAxisMax, child.minIntrinsicHeight(childWidth))
            } else if (weight > 0.0F) {
                totalWeight += weight
            }
        }
        val weightUnitSpace = if (totalWeight == 0.0F) {
            0
        } else if (width == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            // Example: width 100, spacing 10, a fixed child of intrinsic width 30, and weights 1
            // and 3. Then usedWidth = 20 + 30 = 50 and unit = round(50 / 4f) = 13, so the weighted
            // children are asked for their height at 13 and 39.
            Math.round(Math.max(width - usedWidth, 0) / totalWeight)
        }
        for (index in 0 until measurables.size) {
            val child = measurables[index] as IntrinsicMeasurable
            val weight = RowColumnWeights.weight(RowColumnWeights.parentData(child))
            // Each weighted child is measured at round(unit * weight); with an unbounded width,
            // every weighted child gets Int.MAX_VALUE.
            if (weight > 0.0F) {
                crossAxisMax = Math.max(
                    crossAxisMax,
                    child.minIntrinsicHeight(if (weightUnitSpace != Int.MAX_VALUE) Math.round(weightUnitSpace * weight) else Int.MAX_VALUE)
                )
            }
        }
        return crossAxisMax
    }

    /**
     * Same two passes as minIntrinsicHeight but asking children for max intrinsic heights, so the
     * two must change together to stay consistent.
     */
    override fun maxIntrinsicHeight(scope: IntrinsicMeasureScope, measurables: List<*>, width: Int): Int {
        val spacing = scope.roundToPx(horizontalArrangement.spacing())
        if (measurables.isEmpty()) {
            return 0
        }
        // Unweighted children take their width first, weighted ones share what is left
        var usedWidth = Math.min((measurables.size - 1) * spacing, width)
        var crossAxisMax = 0
        var totalWeight = 0.0F
        for (index in 0 until measurables.size) {
            val child = measurables[index] as IntrinsicMeasurable
            val weight = RowColumnWeights.weight(RowColumnWeights.parentData(child))
            if (weight == 0.0F) {
                val remaining = if (width == Int.MAX_VALUE) Int.MAX_VALUE else width - usedWidth
                val childWidth = Math.min(child.maxIntrinsicWidth(Int.MAX_VALUE), remaining)
                usedWidth += childWidth
                crossAxisMax = Math.max(crossAxisMax, child.maxIntrinsicHeight(childWidth))
            } else if (weight > 0.0F) {
                totalWeight += weight
            }
        }
        val weightUnitSpace = if (totalWeight == 0.0F) {
            0
        } else if (width == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            Math.round(Math.max(width - usedWidth, 0) / totalWeight)
        }
        for (index in 0 until measurables.size) {
            val child = measurables[index] as IntrinsicMeasurable
            val weight = RowColumnWeights.weight(RowColumnWeights.parentData(child))
            if (weight > 0.0F) {
                crossAxisMax = Math.max(
                    crossAxisMax,
                    child.maxIntrinsicHeight(if (weightUnitSpace != Int.MAX_VALUE) Math.round(weightUnitSpace * weight) else Int.MAX_VALUE)
                )
            }
        }
        return crossAxisMax
    }

    override fun populateMainAxisPositions(
        mainAxisLayoutSize: Int,
        scope: MeasureScope,
        childrenMainAxisSize: IntArray,
        mainAxisPositions: IntArray
    ) {
        // The arrangement writes one position per child into mainAxisPositions, from the
        // children's widths, the row width and the scope's layout direction.
        horizontalArrangement.arrange(scope, mainAxisLayoutSize, childrenMainAxisSize, scope.layoutDirection, mainAxisPositions)
    }

    override fun placeHelper(
        placeables: Array<Placeable?>,
        scope: MeasureScope,
        mainAxisPositions: IntArray,
        mainAxisLayoutSize: Int,
        crossAxisLayoutSize: Int
    ): MeasureResult {
        // The result is mainAxisLayoutSize wide and crossAxisLayoutSize tall; PlaceablesPlacer
        // receives the placeables, this policy, the height and the horizontal positions.
        return MeasureScope.layout(
            scope,
            mainAxisLayoutSize,
            crossAxisLayoutSize,
            PlaceablesPlacer(placeables, this, crossAxisLayoutSize, mainAxisPositions)
        )
    }

    /**
     * Equality depends only on the arrangement and the alignment, matching hashCode, so policies
     * built from equal arguments compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RowMeasurePolicy) {
            return false
        }
        if (horizontalArrangement != other.horizontalArrangement) {
            return false
        }
        if (verticalAlignment != other.verticalAlignment) {
            return false
        }
        return true
    }

    override fun maxIntrinsicWidth(scope: IntrinsicMeasureScope, measurables: List<*>, height: Int): Int {
        val spacing = scope.roundToPx(horizontalArrangement.spacing())
        if (measurables.isEmpty()) {
            return 0
        }
        // A weighted child needs childWidth / weight per weight unit; the largest unit, times the
        // total weight, lets every weighted child reach its intrinsic width.
        var maxWeightUnitSpace = 0
        var fixedSpace = 0
        var totalWeight = 0.0F
        for (index in 0 until measurables.size) {
            val child = measurables[index] as IntrinsicMeasurable
            val weight = RowColumnWeights.weight(RowColumnWeights.parentData(child))
            val childWidth = child.maxIntrinsicWidth(height)
            if (weight == 0.0F) {
                fixedSpace += childWidth
            } else if (weight > 0.0F) {
                totalWeight += weight
                maxWeightUnitSpace = Math.max(maxWeightUnitSpace, Math.round(childWidth / weight))
            }
        }
        // Example: a fixed child of 40, plus weighted widths 30 at weight 1 and 50 at weight 2,
        // give units 30 and 25. So 30 * 3 + 40 = 130, plus 2 * 8 spacing, is 146.
        val contentWidth = Math.round(maxWeightUnitSpace * totalWeight) + fixedSpace
        return (measurables.size - 1) * spacing + contentWidth
    }

    override fun createConstraints(mainAxisMin: Int, mainAxisMax: Int, crossAxisMax: Int, fit: Boolean): Long {
        if (!fit) {
            // The cross minimum is 0, so a child may be shorter than the row; fit=true hands the
            // same bounds to ConstraintsFitter.fit instead.
            return ConstraintsFactory.create(mainAxisMin, mainAxisMax, 0, crossAxisMax)
        }
        return ConstraintsFitter.fit(mainAxisMin, mainAxisMax, 0, crossAxisMax)
    }

    override fun mainAxisSize(placeable: Placeable): Int = placeable.width

    override fun hashCode(): Int = horizontalArrangement.hashCode() * 31 + verticalAlignment.hashCode()

    override fun crossAxisSize(placeable: Placeable): Int = placeable.height

    /**
     * Mirrors maxIntrinsicWidth, using each child's min intrinsic width for the same unit
     * calculation.
     */
    override fun minIntrinsicWidth(scope: IntrinsicMeasureScope, measurables: List<*>, height: Int): Int {
        val spacing = scope.roundToPx(horizontalArrangement.spacing())
        if (measurables.isEmpty()) {
            return 0
        }
        var maxWeightUnitSpace = 0
        var fixedSpace = 0
        var totalWeight = 0.0F
        for (index in 0 until measurables.size) {
            val child = measurables[index] as IntrinsicMeasurable
            val weight = RowColumnWeights.weight(RowColumnWeights.parentData(child))
            val childWidth = child.minIntrinsicWidth(height)
            if (weight == 0.0F) {
                fixedSpace += childWidth
            } else if (weight > 0.0F) {
                totalWeight += weight
                maxWeightUnitSpace = Math.max(maxWeightUnitSpace, Math.round(childWidth / weight))
            }
        }
        val contentWidth = Math.round(maxWeightUnitSpace * totalWeight) + fixedSpace
        return (measurables.size - 1) * spacing + contentWidth
    }

    override fun toString(): String {
        return "RowMeasurePolicy(horizontalArrangement=$horizontalArrangement, verticalAlignment=$verticalAlignment)"
    }
}
