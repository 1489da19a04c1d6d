/*
 * Suspends on the SDK's purchase-history fetch and returns its result object unchanged, with no
 * caching or mapping.
 */
package alnolia

import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.PurchaseHistoryResult

/** The signed-in user's purchases, as the SDK fetches them (purchase history endpoint). */
class GetPurchaseHistoryUseCase {
    suspend operator fun invoke(): PurchaseHistoryResult = MelmezaSDK.getPurchaseHistory()
}
