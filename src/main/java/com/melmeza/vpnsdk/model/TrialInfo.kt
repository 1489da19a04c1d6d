/*
 * Holds trial state, where every field but isActive may be null.
 */
package com.melmeza.vpnsdk.model

data class TrialInfo(
    val isActive: Boolean,
    val trialStartDate: String?,
    val trialEndDate: String?,
    val claimedDays: Int?,
    val source: String?,
    val gateway: String?
)
