/*
 * A single process-wide Int, read and written through static accessors from Java.
 */
package alnolia

/**
 * The last connection state handled; ConnectionViewModel sets it back to -1 (none) when it is
 * created and when it is cleared.
 */
object ConnectionTracker {
    @JvmStatic
    var lastState: Int = -1
}
