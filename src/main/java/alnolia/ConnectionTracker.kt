package alnolia

/**
 * The last VPN state the connection view model handled (-1: none yet), so a state the SDK
 * reports twice is handled once.
 */
object ConnectionTracker {
    @JvmStatic
    var lastState: Int = -1
}
