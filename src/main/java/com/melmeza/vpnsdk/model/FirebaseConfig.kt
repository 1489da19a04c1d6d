/*
 * Five immutable string settings for a Firebase app, compared by value.
 */
package com.melmeza.vpnsdk.model

data class FirebaseConfig(
    val appId: String,
    val apiKey: String,
    val databaseUrl: String,
    val projectId: String,
    val storageBucket: String
)
