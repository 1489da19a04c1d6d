/*
 * Holds a major and minor number with from and to strings; ordering uses only major and minor,
 * never from or to.
 */
package alnolia

internal class VersionMigration(
    val major: Int,
    val minor: Int,
    val from: String,
    val to: String
) : Comparable<VersionMigration> {

    /**
     * Orders by [major] first, then by [minor].
     */
    override operator fun compareTo(other: VersionMigration): Int {
        val majorDiff = major - other.major
        return if (majorDiff == 0) minor - other.minor else majorDiff
    }
}
