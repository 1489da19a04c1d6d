/*
 * Holds a list of display features. Two instances are equal only when they have the same exact
 * class and lists that are equal in order. The hash comes from the list.
 */
package alnolia

class WindowLayoutInfo(
    val displayFeatures: List<Any>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || WindowLayoutInfo::class.java != other.javaClass) return false
        other as WindowLayoutInfo
        return displayFeatures == other.displayFeatures
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    override fun toString(): String {
        return "WindowLayoutInfo{ DisplayFeatures[${displayFeatures.joinToString(", ")}] }"
    }
}
