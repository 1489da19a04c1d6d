/*
 * Implementers compute the text from the given Preference, and the result may be null.
 */
package alnolia

import androidx.preference.Preference

/**
 * Provides the summary shown under a preference.
 */
interface PreferenceSummary {
    fun provideSummary(preference: Preference): CharSequence?
}
