/*
 * Immutable snapshot of membership screen state; defaults describe the initial loading moment,
 * with no data, messages or restore underway.
 */
package alnolia

import app.obrevik.vpn.domain.model.AppSubscriptionData

data class MembershipUiState(
    val isLoading: Boolean = true,
    val subscriptionData: AppSubscriptionData? = null,
    val errorMessage: String? = null,
    val noPurchaseFoundMessage: String? = null,
    val isRestoringPurchase: Boolean = false,
    val restoreSuccess: Boolean = false,
    val isMaxPlanActive: Boolean = false
)
