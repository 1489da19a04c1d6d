/*
 * A login ends either in Success with a VpnAuthResult or in Error with a message.
 */
package com.melmeza.vpnsdk.model

sealed class LoginResult {
    data class Success(val authResult: VpnAuthResult) : LoginResult()
    /**
     * Only message is required, and the other fields default to null or false.
     */
    data class Error(
        val message: String,
        val statusCode: Int? = null,
        val errorDetails: String? = null,
        val isRequiredEmailVerified: Boolean? = false,
        val shouldShowResellerPurchaseDialog: Boolean? = false,
        val isNetworkError: Boolean = false
    ) : LoginResult()

}
