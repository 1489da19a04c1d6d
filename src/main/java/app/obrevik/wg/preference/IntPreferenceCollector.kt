/*
 * Maps each Preferences snapshot to the Int stored under key, and passes defaultValue downstream
 * when the snapshot has no entry for that key.
 */
package app.obrevik.wg.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: Preferences.Key<Int>,
    private val defaultValue: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[key] ?: defaultValue)
    }
}
