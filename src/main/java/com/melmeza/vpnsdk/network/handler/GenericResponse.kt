/*
 * Holds a success flag and a user-facing message for handler results.
 */
package com.melmeza.vpnsdk.network.handler

data class GenericResponse(
    val success: Boolean,
    val message: String
)
