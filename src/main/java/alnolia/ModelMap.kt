/*
 * Exposes a OneSignal Model as a MutableMap with string keys. Size and membership queries read the
 * model's data map directly, while get, put, remove, putAll and clear go through the model's
 * optional-property accessors.
 */
package alnolia

import com.onesignal.common.modeling.Model

open class ModelMap(
    model: Model? = null,
    key: String? = null
) : Model(model, key),
    MutableMap<String, Any?> {

    override val size: Int
        get() = data.size

    override val keys: MutableSet<String>
        get() = data.keys

    /**
     * values and entries are built as new collections on each read, so changing them does not
     * change the model.
     */
    override val values: MutableCollection<Any?>
        get() = data.values.toMutableList()

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>>
        get() = data.entries.filterIsInstance<MutableMap.MutableEntry<String, Any?>>().toMutableSet()

    override fun isEmpty(): Boolean {
        return data.isEmpty()
    }

    override fun containsKey(key: String): Boolean {
        return data.containsKey(key)
    }

    override fun containsValue(value: Any?): Boolean {
        return data.containsValue(value)
    }

    override fun get(key: String): Any? {
        return this.getOptAnyProperty(key)
    }

    /**
     * Returns the value just stored, not the one it replaced.
     */
    override fun put(key: String, value: Any?): Any? {
        this.setOptAnyProperty(key, value)
        return value
    }

    /**
     * Removal stores null for the key through setOptAnyProperty and returns whatever was there
     * before.
     */
    override fun remove(key: String): Any? {
        val value = this.getOptAnyProperty(key)
        this.setOptAnyProperty(key, null)
        return value
    }

    override fun putAll(from: Map<out String, Any?>) {
        for ((key, value) in from) {
            this.setOptAnyProperty(key, value)
        }
    }

    override fun clear() {
        for (key in data.keys) {
            this.setOptAnyProperty(key, null)
        }
    }
}
