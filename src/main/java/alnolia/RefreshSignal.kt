/*
 * Holds a process-wide refresh signal as a StateFlow that starts at null.
 */
package alnolia

import kotlinx.coroutines.flow.MutableStateFlow

/** Set when a "Refresh" push has re-logged in and fetched the offers again. */
object RefreshSignal {
    /**
     * Setting Unit again after it already holds Unit does not notify collectors a second time,
     * because StateFlow skips equal values.
     */
    val flow = MutableStateFlow<Unit?>(null)
}
