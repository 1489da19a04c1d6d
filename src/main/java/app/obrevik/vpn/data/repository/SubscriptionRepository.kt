/*
 * One suspend call yields the subscription data wrapped in a Result, whether it succeeds or fails.
 */
package app.obrevik.vpn.data.repository

import app.obrevik.vpn.domain.model.AppSubscriptionData

/** The signed-in user's subscription as the backend describes it (SubscriptionRepositoryImpl). */
interface SubscriptionRepository {
    suspend fun getSubscriptionDetails(): Result<AppSubscriptionData>
}
