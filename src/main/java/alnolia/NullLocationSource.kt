/*
 * A LocationController that does nothing: it has no last location and no subscribers, ignores
 * subscribe and unsubscribe, and start returns false.
 */
package alnolia

import android.location.Location

class NullLocationSource : LocationController {

    override val lastLocation: Location?
        get() = null

    override val hasSubscribers: Boolean
        get() = false

    override fun subscribe(handler: LocationUpdateHandler) {}

    override fun unsubscribe(handler: LocationUpdateHandler) {}

    override suspend fun start(): Boolean {
        return false
    }

    override suspend fun stop() {}
}
