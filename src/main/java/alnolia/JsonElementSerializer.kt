/*
 * Serializes the JSON element hierarchy. Decoding requires a JSON decoder and reads one whole
 * element, and encoding requires a JSON encoder and delegates to the primitive, map or array
 * serializer chosen by the value's runtime type.
 */
package alnolia

object JsonElementSerializer : KSerializer<ReadOnlyMapValue> {
    override val descriptor: SerialDescriptor =
        AndroidColor.buildDescriptor("kotlinx.serialization.json.JsonElement", DescriptorKinds.elementKind, emptyArray(), RecentServerClickAction(11))

    override fun deserialize(decoder: Decoder): ReadOnlyMapValue =
        ComposeScreens.requireJsonDecoder(decoder).decodeJsonElement()

    override fun serialize(encoder: Encoder2, value: ReadOnlyMapValue) {
        // Called only for its check; its result is discarded and the original encoder is used
        // below.
        ComposeScreens.requireJsonEncoder(encoder)
        when (value) {
            is JsonPrimitiveValue -> encoder.encodeSerializableValue(JsonPrimitiveSerializer, value)
            is ReadOnlyMap -> encoder.encodeSerializableValue(JsonMapSerializer, value)
            is JsonArrayValue -> encoder.encodeSerializableValue(JsonArraySerializer, value)
        }
    }
}
