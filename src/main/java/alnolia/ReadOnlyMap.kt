/*
 * Read-only map value that forwards every Map query, equality check and hash to the wrapped
 * content map, so it compares equal to any map with the same entries.
 */
package alnolia

class ReadOnlyMap(val content: Map<String, ReadOnlyMapValue>) : ReadOnlyMapValue(), Map<String, ReadOnlyMapValue> {
    override val entries: Set<Map.Entry<String, ReadOnlyMapValue>>
        get() {
            return content.entries
        }

    override val keys: Set<String>
        get() {
            return content.keys
        }

    override val values: Collection<ReadOnlyMapValue>
        get() {
            return content.values
        }

    override val size: Int get() = content.size
    override fun isEmpty() = content.isEmpty()
    override fun containsKey(key: String) = content.containsKey(key)
    override fun containsValue(value: ReadOnlyMapValue) = content.containsValue(value)

    override fun get(key: String): ReadOnlyMapValue? {
        return content[key]
    }

    override fun equals(other: Any?): Boolean = content == other

    override fun hashCode(): Int = content.hashCode()

    override fun toString(): String {
        // Renders entries with no spaces, for example {a:x,b:y}; an empty map gives {}.
        return content.entries.joinToString(",", "{", "}") { "${it.key}:${it.value}" }
    }

    companion object
}
