/*
 * Bundles an MmkvStore with a Gson instance and adds no behavior.
 */
package alnolia

import com.google.gson.Gson

class PreferencesStore(
    val userDefaults: MmkvStore,
    val gson: Gson,
)
