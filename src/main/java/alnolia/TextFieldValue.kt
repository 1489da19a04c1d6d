/*
 * Holds editor text with a packed selection and an optional composition range. Both ranges go
 * through SharedUtils.coerceRange with the text length at construction, and the class gives
 * value-based copy, equality and hashing.
 */
package alnolia

class TextFieldValue(
    val text: TextContent,
    selection: Long,
    composition: TextSelectionRange?
) {
    /**
     * copy builds a new instance, so its ranges also go through coerceRange against the new text's
     * length.
     */
    val selection: Long = SharedUtils.coerceRange(text.text.length, selection)
    val composition: TextSelectionRange? = composition?.let { range ->
        val coerceRange = SharedUtils.coerceRange(text.text.length, range.packedValue)
        TextSelectionRange(coerceRange)
    }

    // Constructors
    constructor(
        str: String = "",
        selection: Long = TextSelectionRange.DEFAULT
    ) : this(TextContent(str), selection, null)



    fun copy(
        text: TextContent = this.text,
        selection: Long = this.selection,
        composition: TextSelectionRange? = this.composition
    ): TextFieldValue {
        return TextFieldValue(text, selection, composition)
    }

    override fun toString(): String {
        return "TextFieldValue(text='" + text + "', selection=" + TextSelectionRange.format(selection) + ", composition=" + composition + ")"
    }

    /**
     * Mixes text, selection and composition so equal values hash alike; a null composition adds 0.
     */
    override fun hashCode(): Int {
        val res: Int = text.hashCode() * 31
        val res1: Int = HashCodes.combine(res, 31, selection)
        val res2: Int = res1 + (composition?.packedValue?.hashCode() ?: 0)
        return res2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldValue) return false
        val otherValue: TextFieldValue = other
        val ownText: TextContent = this.text
        if (!(ownText == otherValue.text)) return false
        // Selections are compared as packed longs with rangesEqual; compositions are compared with
        // ==, so two nulls are equal.
        if (!TextSelectionRange.rangesEqual(this.selection, otherValue.selection)) return false

        if (!(this.composition == otherValue.composition)) return false
        return true
    }
}
