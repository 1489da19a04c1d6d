/*
 * Narrows a Preferences flow to one String key and emits String?. Each collect collects the source
 * again through a StringPreferenceCollector, so every snapshot yields one value, repeats included.
 */
package app.obrevik.wg.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: Preferences.Key<String>,
    private val defaultValue: String?,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(StringPreferenceCollector(collector, key, defaultValue))
    }
}
