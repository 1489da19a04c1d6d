/*
 * Carries a subscription's active flag, savings percentage text and cancellation URL as immutable
 * values.
 */
package com.melmeza.vpnsdk.model

data class Subscription(
    val isActive: Boolean,
    val savePercentage: String,
    val cancelUrl: String
)
