/*
 * Immutable rate plan with ids, names, a day count, a price kept as text and an integer status.
 */
package com.melmeza.vpnsdk.model

data class RatePlan(
    val ratePlanId: Int,
    val ratePlanName: String,
    val ratePlanDetailId: Int,
    val planName: String,
    val noOfDays: Int,
    val price: String,
    val status: Int
)
