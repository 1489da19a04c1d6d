/*
 * A value key for a font lookup, made of family, weight, style, synthesis mode and a loader cache
 * key. equals requires all five to match. hashCode folds them with multiplier 31, treating a null
 * family or a null cache key as 0 and using the weight's numeric value. toString prints readable
 * names for the style and synthesis codes and falls back to "Invalid" for codes it does not
 * recognise.
 */
package alnolia

class TypefaceRequest(
    @JvmField val fontFamily: TextFontFamily?,
    @JvmField val fontWeight: TextWeight,
    @JvmField val fontStyle: Int,
    @JvmField val fontSynthesis: Int,
    @JvmField val resourceLoaderCacheKey: Any?
) {
    /**
     * Checks family, then weight, then style and synthesis, then the cache key, and returns false
     * at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TypefaceRequest) {
            return false
        }
        if (fontFamily != other.fontFamily) {
            return false
        }
        if (fontWeight != other.fontWeight) {
            return false
        }
        if (fontStyle == other.fontStyle && fontSynthesis == other.fontSynthesis) {
            if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        val family = fontFamily
        // For a null family with weight 400, base is (0 * 31 + 400) * 31 = 12400. Style and
        // synthesis are then folded in with 31.
        val base = ((family?.hashCode() ?: 0) * 31 + fontWeight.weight) * 31
        val withStyle = SharedHelpers.hashStep(fontStyle, base, 31)
        val withSynthesis = SharedHelpers.hashStep(fontSynthesis, withStyle, 31)
        val cacheKey = resourceLoaderCacheKey
        return withSynthesis + (cacheKey?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder = StringBuilder("TypefaceRequest(fontFamily=").append(fontFamily).append(", fontWeight=")
            .append(fontWeight).append(", fontStyle=")
        // Unrecognised codes print as "Invalid". For example, style 2 and synthesis 3 both do.
        var synthesisName = "Invalid"
        val style = fontStyle
        val withStyle = builder.append(if (style == 0) "Normal" else if (style == 1) "Italic" else "Invalid")
            .append(", fontSynthesis=")
        val synthesis = fontSynthesis
        if (synthesis == 0) {
            synthesisName = "None"
        } else if (synthesis == 1) {
            synthesisName = "Weight"
        } else if (synthesis == 2) {
            synthesisName = "Style"
        } else if (synthesis == 65535) {
            synthesisName = "All"
        }
        return withStyle.append(synthesisName).append(", resourceLoaderCacheKey=").append(resourceLoaderCacheKey)
            .append(')').toString()
    }
}
