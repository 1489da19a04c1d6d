/*
 * Holds four Long edge values, an elevation, an optional float matrix and a shape, with equals and
 * hashCode written by hand over all seven fields.
 */
package alnolia

class TransformState(
    val left: Long,
    val top: Long,
    val right: Long,
    val bottom: Long,
    val elevation: Long,
    val matrix: FloatArray?,
    val shape: ShapeDescriptor
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TransformState

        if (left != other.left) return false
        if (top != other.top) return false
        if (elevation != other.elevation) return false
        // right and bottom are compared through PackedLong.areEqual rather than with plain
        // inequality.
        if (!PackedLong.areEqual(right, other.right)) return false
        if (!PackedLong.areEqual(bottom, other.bottom)) return false
        if (matrix != other.matrix) return false
        if (shape != other.shape) return false

        return true
    }

    /**
     * Folds the fields in the same order that equals checks them, multiplying by 31 at each step.
     * The matrix contributes its content hash, or 0 when it is null.
     */
    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + elevation.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + (matrix?.contentHashCode() ?: 0)
        result = 31 * result + shape.hashCode()
        return result
    }
}
