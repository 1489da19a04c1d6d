/*
 * Derives a new LocationContext from an existing one plus one operation, and the input object is
 * never changed. Tag operations copy the tag map and either set one key or null it out. Property
 * operations replace only the field named by operation.property. Each overload builds a fresh
 * LocationContext and passes every other field through as is.
 */
package alnolia

object PropertiesOperationMapper {
    fun createPropertiesFromOperation(
        operation: TagOperation,
        propertiesObject: LocationContext
    ): LocationContext {
        // Copies the tags, or starts an empty map when they are null, so the caller's map is not
        // modified. An existing key is overwritten.
        val updatedTags = propertiesObject.tags?.toMutableMap() ?: mutableMapOf()
        updatedTags[operation.key] = operation.value

        return LocationContext(
            updatedTags,
            propertiesObject.language,
            propertiesObject.timezoneId,
            propertiesObject.country,
            propertiesObject.latitude,
            propertiesObject.longitude
        )
    }

    fun createPropertiesFromOperation(
        operation: RemoveTagOperation,
        propertiesObject: LocationContext
    ): LocationContext {
        val updatedTags = propertiesObject.tags?.toMutableMap() ?: mutableMapOf()
        // The key is kept with a null value rather than removed. For example, {"a"="1"} with key
        // "a" becomes {"a"=null}, and a key that was absent is added as null.
        updatedTags[operation.key] = null

        return LocationContext(
            updatedTags,
            propertiesObject.language,
            propertiesObject.timezoneId,
            propertiesObject.country,
            propertiesObject.latitude,
            propertiesObject.longitude
        )
    }

    fun createPropertiesFromOperation(
        operation: PropertyOperation,
        propertiesObject: LocationContext
    ): LocationContext {
        return when (operation.property) {
            "language" -> LocationContext(
                propertiesObject.tags,
                operation.value?.toString(),
                propertiesObject.timezoneId,
                propertiesObject.country,
                propertiesObject.latitude,
                propertiesObject.longitude
            )
            "timezone" -> LocationContext(
                propertiesObject.tags,
                propertiesObject.language,
                operation.value?.toString(),
                propertiesObject.country,
                propertiesObject.latitude,
                propertiesObject.longitude
            )
            "country" -> LocationContext(
                propertiesObject.tags,
                propertiesObject.language,
                propertiesObject.timezoneId,
                operation.value?.toString(),
                propertiesObject.latitude,
                propertiesObject.longitude
            )
            "locationLatitude" -> LocationContext(
                propertiesObject.tags,
                propertiesObject.language,
                propertiesObject.timezoneId,
                propertiesObject.country,
                operation.value?.toString()?.toDouble(),
                propertiesObject.longitude
            )
            "locationLongitude" -> LocationContext(
                propertiesObject.tags,
                propertiesObject.language,
                propertiesObject.timezoneId,
                propertiesObject.country,
                propertiesObject.latitude,
                operation.value?.toString()?.toDouble()
            )
            else -> LocationContext(
                propertiesObject.tags,
                propertiesObject.language,
                propertiesObject.timezoneId,
                propertiesObject.country,
                propertiesObject.latitude,
                propertiesObject.longitude
            )
        }
    }
}
