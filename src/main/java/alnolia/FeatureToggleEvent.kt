/*
 * Event for a feature toggle: its description is feature_toggle, and its bundle stores
 * feature_name and enabled, with enabled written as the string true or false.
 */
package alnolia

import android.os.Bundle

class FeatureToggleEvent(
    val featureName: String,
    val enabled: Boolean
) : ContentBase(UiHelpers.randomUuid(), 0) {

    val eventName: String = "feature_toggle"

    override fun createBundle(): Bundle {
        return Bundle().apply {
            putString("feature_name", featureName)
            putString("enabled", enabled.toString())
        }
    }

    override fun createDescription(): String = eventName
}
