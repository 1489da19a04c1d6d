/*
 * Reads and writes JsonPrimitive values through JSON-specific decoders and encoders, under a
 * STRING descriptor. Decoding reads one whole element and rejects anything that is not a
 * primitive. Encoding writes JsonNull with its own serializer and every other value as a
 * JsonLiteral.
 */
package alnolia

public object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    override val descriptor: SerialDescriptor = AndroidColor.buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING, arrayOf<SerialDescriptor>(), ConverterFunction(16));

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val jsonDecoder = ComposeScreens.requireJsonDecoder(decoder);
        val element = jsonDecoder.decodeJsonElement();
        if (element !is JsonPrimitive) throw AppUiUtils.createJsonDecodingExceptionAt(element.toString(), -1, "Unexpected JSON element, expected JsonPrimitive, had " + element::class);
        return element;
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        ComposeScreens.requireJsonEncoder(encoder);
        // Any non-null primitive that is not a JsonLiteral fails the cast below with a
        // ClassCastException.
        if (value is JsonNull) encoder.encodeSerializableValue(JsonNullSerializer.INSTANCE, JsonNull)
        else encoder.encodeSerializableValue(JsonLiteralSerializer.INSTANCE, value as JsonLiteral);
    }
}
