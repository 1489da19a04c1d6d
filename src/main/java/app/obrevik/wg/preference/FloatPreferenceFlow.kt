/*
 * Narrows a Preferences flow to one Float key. Each collect wraps the caller's collector and
 * collects the source again, so every snapshot yields a value, repeats included.
 */
package app.obrevik.wg.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: Preferences.Key<Float>,
    private val defaultValue: Float,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}
