/*
 * Holds a keyboard type and an IME action code. equals compares only these two fields. hashCode
 * and toString also fold in fixed values for options that this class does not store.
 */
package alnolia

class KeyboardOptions(
    val keyboardType: Int = 0,
    val imeAction: Int = -1,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardOptions) return false

        if (keyboardType != other.keyboardType) return false
        if (imeAction != other.imeAction) return false

        return true
    }

    override fun hashCode(): Int {
        // unspecified capitalization, then a null autocorrect flag
        var result = (-1).hashCode() * 961
        // Int.hashCode returns the value itself, so Default (0, -1) gives -961, then 31 * -961 =
        // -29791, then 29791 * (-29791 - 1) = -887533472.
        result = 31 * (result + keyboardType.hashCode())
        // the three trailing options are always null
        result = 29791 * (result + imeAction.hashCode())
        return result
    }

    override fun toString(): String {
        // The two stored codes are printed through KeyboardType.text and ImeAction.text, and every
        // other option is printed as a constant.
        return "KeyboardOptions(" +
                "capitalization=Unspecified, " +
                "autoCorrectEnabled=null, " +
                "keyboardType=${KeyboardType.text(keyboardType)}, " +
                "imeAction=${ImeAction.text(imeAction)}, " +
                "platformImeOptions=null" +
                "showKeyboardOnFocus=null, " +
                "hintLocales=null" +
                ")"
    }

    /**
     * This is built with both defaults, type 0 and action -1, so it equals any KeyboardOptions()
     * created later.
     */
    companion object {
        /**
         * Default keyboard options to be used when not specified.
         */
        val Default = KeyboardOptions()
    }
}
