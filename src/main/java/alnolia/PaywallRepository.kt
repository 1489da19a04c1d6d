/*
 * Every call suspends and reports through Result. processPayment needs the order, package, token
 * and account ids, and yields a String.
 */
package alnolia

import app.obrevik.vpn.domain.model.PayWallContent

/**
 * The paywall's data (PaywallRepositoryImpl): the in-app package list, the paywall content, and the
 * payment of a purchase sent to the backend.
 */
interface PaywallRepository {
    suspend fun fetchStaticIapPackages(userDefaults: MmkvStore): Result<Unit>

    suspend fun getPayWallContent(): Result<PayWallContent>

    suspend fun processPayment(
        orderId: String,
        packageId: String,
        purchaseToken: String,
        obfuscatedAccountId: String
    ): Result<String>
}
