/*
 * Wraps a nullable result so that equality, hash and string form depend on that result alone.
 */
package alnolia

class AsyncTypefaceResult(
    val result: Any?,
) {

    override fun equals(other: Any?): Boolean {
        if (other is AsyncTypefaceResult) {
            val otherResult = other.result
            if (this.result == otherResult) {
                return true
            }
            return false
        }
        return false
    }

    override fun hashCode(): Int {
        val result = result
        // A null result hashes to 0, which agrees with equals, since two null results compare
        // equal.
        return result?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AsyncTypefaceResult(result=" + result + ")"
    }
}
