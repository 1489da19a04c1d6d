/*
 * Turns the entries of a holder's BaseBundle into a JSONObject, choosing how to write each value
 * by looking up its exact runtime class in converters and switching on that converter's type.
 * Strings are copied as they are, string arrays become JSONArray entries, and every other class,
 * JSONArray included, throws IllegalArgumentException.
 */
package alnolia

import android.os.BaseBundle
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Converter from [BundleHolder] to [JSONObject].
 */
public object BundleJsonConverter {
    // Converter kinds: 0 = String, 1 = String array, 2 = JSONArray (rejected)
    @JvmField
    val converters = hashMapOf<Class<*>, BundleConverter>(
        String::class.java to BundleConverter(0),
        Array<String>::class.java to BundleConverter(1),
        JSONArray::class.java to BundleConverter(2)
    )

    @JvmStatic
    @Throws(JSONException::class)
    public fun bundleToJson(holder: BundleHolder?): JSONObject? {
        // A null holder gives null, while a holder whose bundle is null gives an empty JSONObject.
        if (holder == null) {
            return null
        }
        val bundle: BaseBundle? = holder.bundle

        return JSONObject().also {
            (bundle?.keySet() ?: emptySet()).forEach eachKey@ { key ->

                val value = bundle?.get(key) ?: return@eachKey

                val convertor = converters[value::class.java]
                    ?: throw IllegalArgumentException("Unsupported type: ${value::class.java}")

                when (convertor.type) {
                    0 ->
                        it.put(key, value)

                    1 -> {
                        val array = JSONArray()
                        (value as Array<String?>).forEach { str -> array.put(str) }
                        it.put(key, array)
                    }

                    else ->
                        throw IllegalArgumentException("JSONArray's are not supported in bundles.")
                }
            }
        }
    }
}
