package alnolia

import android.os.Bundle
import org.json.JSONArray
import java.util.Locale
import kotlin.text.Regex

/**
 * Strips event parameters whose values match none of the configured rules.
 * Rules per key are either regex patterns or exact values compared case-insensitively.
 */
object ParameterFilter {

    val blacklist = HashMap<String, HashSet<String>?>()
    val whitelist = HashMap<String, HashSet<String>?>()
    var enabled = false

    /**
     * Parses [json] containing parameter filter rules.
     * Expected format: a JSON array of objects with "key" and "value" fields, where "value" is an array of objects
     * containing "require_exact_match" (boolean) and "potential_matches" (array of strings).
     */
    fun parseRules(json: JSONArray?) {
        if (ExceptionGuard.isDisabled(this) || json == null) return
        try {
            // Once filtering is enabled, later calls keep the existing rule sets and parse
            // nothing.
            if (enabled) return

            for (i in 0 until json.length()) {
                val obj = json.getJSONObject(i)
                // A missing "key" makes getString throw, which the outer catch handles, so every
                // later entry in the array goes unparsed.
                val key = obj.getString("key") ?: continue
                if (key.isEmpty()) continue
                try {
                    val value = obj.getJSONArray("value")
                    for (j in 0 until value.length()) {
                        val requireExactMatch = value.getJSONObject(j).getBoolean("require_exact_match")
                        val potentialMatches = value.getJSONObject(j).getJSONArray("potential_matches")

                        var matches: HashSet<String>? = null
                        if (!ExceptionGuard.isDisabled(this)) {
                            try {
                                matches = try {
                                    // A null result or a parse failure gives an empty set, so the
                                    // key still counts as having rules.
                                    JsonSets.toStringSet(potentialMatches) ?: HashSet()
                                } catch (e: Exception) {
                                    HashSet()
                                }
                            } catch (e: Throwable) {
                                ExceptionGuard.handleThrowable(this, e)
                            }
                        }

                        if (requireExactMatch) {
                            // require_exact_match entries go to whitelist and the rest to
                            // blacklist. Repeated entries for one key merge into one set.
                            whitelist[key] = whitelist[key]?.apply { addAll(matches!!) } ?: matches
                        } else {
                            blacklist[key] = blacklist[key]?.apply { addAll(matches!!) } ?: matches
                        }
                    }
                } catch (e: Exception) {
                    // Any malformed value drops both rule sets for this key, including sets added
                    // from earlier entries.
                    whitelist.remove(key)
                    blacklist.remove(key)
                }
            }
        } catch (e: Throwable) {
            ExceptionGuard.handleThrowable(this, e)
        }
    }

    /**
     * Filters [parameters] by checking each value against the regex rules and the exact-value rules of its key.
     * Removes parameters that have rules but match none of them.
     */
    @JvmStatic
    fun filterBundle(parameters: Bundle?) {
        if (ExceptionGuard.isDisabled(ParameterFilter::class.java)) return
        try {
            if (!enabled || parameters == null) return

            // Keys are collected first and removed after the loop, so the key set is not changed
            // while it is iterated.
            val keysToRemove = ArrayList<String>()
            val keys = parameters.keySet()
            for (key in keys) {
                // The value is compared as its string form; a missing or null value becomes
                // "null".
                val value = parameters[key].toString()
                val blacklistValues = blacklist[key]
                val whitelistValues = whitelist[key]

                // Parameters whose key has no rules are always kept.
                if (blacklistValues == null && whitelistValues == null) {
                    continue
                }

                var fail = false

                // check regex rules
                if (!ExceptionGuard.isDisabled(this) && blacklistValues != null) {
                    try {
                        // Blacklist entries are compiled as regex patterns. An invalid pattern
                        // throws before fail is assigned, so fail stays false.
                        fail = blacklistValues.any { matchingValue -> Regex(matchingValue).e(value) }
                    } catch (e: Throwable) {
                        ExceptionGuard.handleThrowable(this, e)
                    }
                }

                // check exact-value rules
                val pass = containsIgnoreCase(value, whitelist[key])

                // perform filtering
                if (!fail && !pass) {
                    keysToRemove.add(key)
                }
            }

            // remove filtered out params
            for (key in keysToRemove) {
                parameters.remove(key)
            }
        } catch (e: Throwable) {
            ExceptionGuard.handleThrowable(ParameterFilter::class.java, e)
        }
    }

    /** Returns true if [set] contains an entry equal to [findIn], ignoring case. */
    fun containsIgnoreCase(findIn: String, set: Set<String>?): Boolean {
        if (ExceptionGuard.isDisabled(this)) return false
        try {
            if (set != null) {
                set.forEach {
                    // Both sides are lowercased with Locale.ROOT so the result does not depend on
                    // the device locale.
                    if (it.lowercase(Locale.ROOT) == findIn.lowercase(Locale.ROOT)) {
                        return true
                    }
                }
            }
        } catch (e: Throwable) {
            ExceptionGuard.handleThrowable(this, e)
        }
        return false
    }
}
