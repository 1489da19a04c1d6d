/*
 * Maps each Preferences snapshot to the Float stored under key, and passes defaultValue downstream
 * when the snapshot has no entry for that key.
 */
package app.obrevik.wg.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: Preferences.Key<Float>,
    private val defaultValue: Float,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[key] ?: defaultValue)
    }
}
