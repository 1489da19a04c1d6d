/*
 * Immutable user name and password pair carried by GoogleAuthResult.Success.
 */
package com.melmeza.vpnsdk.model

data class GoogleAuthResponse(
    val userName: String,
    val password: String
)
