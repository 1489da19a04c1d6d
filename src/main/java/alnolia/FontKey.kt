package alnolia

import androidx.compose.ui.text.font.Font

// Key of a font; its loader key is always null.
data class FontKey(val font: Font) {
    override fun equals(other: Any?): Boolean = this === other || (other is FontKey && font == other.font)

    /**
     * Only font takes part here, matching equals.
     */
    override fun hashCode(): Int = font.hashCode() * 31

    override fun toString(): String = "Key(font=$font, loaderKey=null)"
}
