/*
 * Writes string values escaped by the parent composer when escapeValues is true, otherwise raw.
 */
package alnolia

class ConditionalValueWriter(writer: TextSink, val escapeValues: Boolean) : JsonTextComposer(writer) {
    override fun writeValue(value: String) {
        if (escapeValues) {
            super.writeValue(value)
        } else {
            writeRaw(value)
        }
    }
}
