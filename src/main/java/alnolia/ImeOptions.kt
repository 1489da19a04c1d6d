/*
 * Immutable set of text-input keyboard settings that compare by value. equals checks all six
 * fields and stops at the first one that differs. hashCode folds the fields into one value with
 * multiplier 31, in the same order equals compares them. toString turns the integer codes into
 * readable names through the describe helpers, and it always prints the platform options as null.
 */
package alnolia

class ImeOptions(
    @JvmField val singleLine: Boolean,
    @JvmField val capitalization: Int,
    @JvmField val autoCorrect: Boolean,
    @JvmField val keyboardType: Int,
    @JvmField val imeAction: Int,
    @JvmField val hintLocales: LocaleSet
) {
    /**
     * Two instances are equal only when every one of the six fields matches. The nested ifs just
     * return false at the first mismatch, checked in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImeOptions) {
            return false
        }
        if (singleLine != other.singleLine) {
            return false
        }
        if (capitalization == other.capitalization) {
            if (autoCorrect != other.autoCorrect) {
                return false
            }
            if (keyboardType == other.keyboardType && imeAction == other.imeAction) {
                if (hintLocales != other.hintLocales) {
                    return false
                }
                return true
            }
        }
        return false
    }

    /**
     * The fields are combined in declaration order, starting from singleLine times 31. The hint
     * locales are added last, through the hash of their locales collection.
     */
    override fun hashCode(): Int {
        val start = singleLine.hashCode() * 31
        val withAutoCorrect = HashHelpers.hashBoolean(SharedHelpers.hashStep(capitalization, start, 31), 31, autoCorrect)
        val withKeyboard = SharedHelpers.hashStep(keyboardType, withAutoCorrect, 31)
        // 961 = 31 * 31: the always-null platform options add nothing but a multiplier step
        val withIme = SharedHelpers.hashStep(imeAction, withKeyboard, 961)
        return hintLocales.locales.hashCode() + withIme
    }

    override fun toString(): String {
        return "ImeOptions(singleLine=" + singleLine + ", capitalization=" + CapitalizationText.describe(capitalization) +
            ", autoCorrect=" + autoCorrect + ", keyboardType=" + KeyboardTypeText.describe(keyboardType) +
            ", imeAction=" + ImeActionText.describe(imeAction) + ", platformImeOptions=null, hintLocales=" +
            hintLocales + ")"
    }

    companion object {
        /**
         * Single-line off, capitalization 0, autocorrect on, keyboard type 1, IME action 1, and no
         * hint locales.
         */
        @JvmField
        val Default = ImeOptions(false, 0, true, 1, 1, LocaleSet.empty)
    }
}
