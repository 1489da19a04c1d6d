package alnolia

import app.obrevik.vpn.domain.model.AppSubscriptionData

data class MembershipUiState(
    val isLoading: Boolean,
    val subscriptionData: AppSubscriptionData?,
    val errorMessage: String?,
    val noPurchaseFoundMessage: String?,
    val isRestoringPurchase: Boolean,
    val restoreSuccess: Boolean,
    val isMaxPlanActive: Boolean
)
