/*
 * Groups three metric strings with a sortOrder integer, as a plain data class.
 */
package com.melmeza.vpnsdk.model

data class Stat(
    val userBaseMetrics: String,
    val salesMetrics: String,
    val serviceMetrics: String,
    val sortOrder: Int
)
