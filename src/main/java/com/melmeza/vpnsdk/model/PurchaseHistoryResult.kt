/*
 * Outcome of fetching purchase history: a list of Purchase on success, or just an error message.
 */
package com.melmeza.vpnsdk.model

sealed class PurchaseHistoryResult {
    data class Success(val purchases: List<Purchase>) : PurchaseHistoryResult()
    data class Error(val message: String) : PurchaseHistoryResult()
}
