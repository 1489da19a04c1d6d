/*
 * Bundles a user's subscription details; ratePlan, freeTrial, paidTrial and subscription are
 * nullable, so callers must handle their absence.
 */
package com.melmeza.vpnsdk.model

data class SubscriptionData(
    val username: String,
    val status: Int,
    val subscriptionStatus: String,
    val userType: Int,
    val userTypeLabel: String,
    val validityDate: String,
    val activateAt: String,
    val noOfDays: Int,
    val description: String,
    val ratePlan: RatePlan?,
    val freeTrial: TrialInfo?,
    val paidTrial: TrialInfo?,
    val subscription: Subscription?
)
