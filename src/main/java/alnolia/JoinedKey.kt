/*
 * Pairs a nullable Int with any value as a composite key; two keys are equal when both parts are
 * equal.
 */
package alnolia

class JoinedKey(
    @JvmField public val left: Int?,
    @JvmField public val right: Any?,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinedKey) return false
        return left == other.left && right == other.right
    }

    public override fun hashCode(): Int {
        // Hashing a key whose left is null throws a NullPointerException from the !! check,
        // although equals accepts such keys.
        var result = left!!.hashCode()
        // enums hash by ordinal so the value is stable across runs
        result = 31 * result + (if (right is Enum<*>) right.ordinal else right?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String = "JoinedKey(left=$left, right=$right)"
}
