/*
 * Narrows a Preferences flow to one Long key. Each collect wraps the caller's collector and
 * collects the source again, so every snapshot yields a value, repeats included.
 */
package app.obrevik.wg.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: Preferences.Key<Long>,
    private val defaultValue: Long,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceCollector(collector, key, defaultValue))
    }
}
