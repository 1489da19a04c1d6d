/*
 * Holds a subscription lookup outcome: Success with SubscriptionData, or Error with a message.
 */
package com.melmeza.vpnsdk.model

sealed class SubscriptionDetailsResult {
    data class Success(val data: SubscriptionData) : SubscriptionDetailsResult()
    data class Error(val message: String) : SubscriptionDetailsResult()
}
