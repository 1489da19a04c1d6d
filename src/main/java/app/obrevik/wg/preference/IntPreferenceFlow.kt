/*
 * Narrows a Preferences flow to one Int key. Each collect wraps the caller's collector and
 * collects the source again, so every snapshot yields a value, repeats included.
 */
package app.obrevik.wg.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: Preferences.Key<Int>,
    private val defaultValue: Int,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntPreferenceCollector(collector, key, defaultValue))
    }
}
