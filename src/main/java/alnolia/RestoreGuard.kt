package alnolia

/**
 * Lets one restore outcome through: a restore can answer through both the purchase and the
 * restore callback, and only the first may report success.
 */
class RestoreGuard {
    private var handled = false

    /** True the first time only. */
    @Synchronized
    fun markHandled(): Boolean {
        if (handled) return false
        handled = true
        return true
    }
}
