/*
 * Outcome of loading paywall data: Success carries a PayWallData and Error only a message, so a
 * `when` over it must cover both.
 */
package com.melmeza.vpnsdk.model

sealed class PayWallResult {
    data class Success(val data: PayWallData) : PayWallResult()
    data class Error(val message: String) : PayWallResult()
}
