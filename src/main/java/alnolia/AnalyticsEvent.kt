/*
 * Turns an integer kind into an event name and a Bundle of parameters through ContentBase's
 * overrides. Kinds 1 and 2 get the tutorial names, while 0 and any other value fall to the
 * dark-web name.
 */
package alnolia

import android.os.Bundle

class AnalyticsEvent(
    private val kind: Int,
) : ContentBase(UiHelpers.randomUuid(), 0) {

    private val eventName: String = when (kind) {
        1 -> "tutorial_begin"
        2 -> "tutorial_complete"
        else -> "dark_web_check"
    }

    override fun createBundle(): Bundle {
        return when (kind) {
            // Only kind 0 carries a parameter, a breach_count of 0, and every other kind gets an
            // empty Bundle.
            0 -> Bundle().also { it.putInt("breach_count", 0) }
            1 -> Bundle()
            else -> Bundle()
        }
    }

    override fun createDescription(): String {
        return when (kind) {
            0 -> eventName
            1 -> eventName
            else -> eventName
        }
    }

    override fun describe(): String? {
        // Kind 0 returns null instead of the inherited description.
        if (kind != 0) {
            return super.describe()
        }
        return null
    }
}
