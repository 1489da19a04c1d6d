/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served). No server is
 * asked: fetchAndActivate completes with false (nothing new activated) and every value is its default.
 */
@file:JvmName("RemoteConfigKt")
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, Any>()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this.defaults) { this.defaults.putAll(defaults) }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /**
     * Only a Number default counts here; a string default such as "5" gives 0, where Firebase
     * parses it to 5.
     */
    fun getLong(key: String): Long = synchronized(defaults) { (defaults[key] as? Number)?.toLong() ?: 0L }

    fun getString(key: String): String = synchronized(defaults) { defaults[key]?.toString() ?: "" }

    fun getBoolean(key: String): Boolean = synchronized(defaults) { defaults[key] as? Boolean ?: false }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
