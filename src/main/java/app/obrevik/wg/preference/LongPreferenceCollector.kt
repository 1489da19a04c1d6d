/*
 * Maps each Preferences snapshot to the Long stored under key, and passes defaultValue downstream
 * when the snapshot has no entry for that key.
 */
package app.obrevik.wg.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: Preferences.Key<Long>,
    private val defaultValue: Long,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[key] ?: defaultValue)
    }
}
