/*
 * Holds optional locale and location fields, each null by default.
 */
package alnolia

class LocationContext(
    val tags: Map<String, String>? = null,
    val language: String? = null,
    val timezoneId: String? = null,
    val country: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
) {
    val hasAtLeastOnePropertySet: Boolean
        get() {
            // True as soon as any one field is non-null, so an instance built with no arguments
            // yields false.
            return tags != null
                || language != null
                || timezoneId != null
                || country != null
                || latitude != null
                || longitude != null
        }
}
