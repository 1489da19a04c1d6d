/*
 * Maps each Preferences snapshot to the String under key, or to defaultValue when the key is
 * absent. Because defaultValue may be null, downstream can receive null.
 */
package app.obrevik.wg.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector(
    private val collector: FlowCollector<String?>,
    private val key: Preferences.Key<String>,
    private val defaultValue: String?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[key] ?: defaultValue)
    }
}
