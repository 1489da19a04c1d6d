/*
 * Picks the first platform key present among android, app and all in a message's variants, then
 * returns that map's entry for the current language, or its "default" entry. Returns null when no
 * key is present or neither entry exists.
 */
package alnolia

object MessageVariantResolver {
    private val PREFERRED_VARIANT_ORDER = listOf("android", "app", "all")

    fun variantIdForMessage(message: VariantMessage, languageContext: LanguageContext): String? {
        val language = languageContext.language

        for (variant in PREFERRED_VARIANT_ORDER) {
            if (message.variants.containsKey(variant)) {
                val map = message.variants[variant]!! as Map<String, String>
                return map[if (!map.containsKey(language)) "default" else language]
            }
        }

        return null
    }
}
