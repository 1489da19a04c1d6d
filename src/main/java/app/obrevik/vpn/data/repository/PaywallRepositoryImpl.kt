/*
 * Wraps the VPN SDK's paywall and billing calls in Result-returning repository methods.
 * fetchStaticIapPackages downloads the in-app package content, parses it and stores it as JSON
 * under the "inAppPackagesList" key in the MMKV store. getPayWallContent turns the SDK paywall
 * payload into domain models, and processPayment forwards a purchase to the SDK. The companion
 * holds stateless helpers for price text, for reading recurring SKU ids from SDK local storage and
 * for parsing a comma-separated feature string. Errors come back as Result.failure instead of
 * being thrown, except that processPayment rethrows coroutine cancellation.
 */
package app.obrevik.vpn.data.repository

import android.util.Log

import alnolia.MmkvStore
import alnolia.PaywallFeature
import alnolia.PaywallRepository
import alnolia.AppHelpers

import app.obrevik.vpn.domain.model.MoneyBackGuarantee
import app.obrevik.vpn.domain.model.PackageItem
import app.obrevik.vpn.domain.model.PayWallContent
import app.obrevik.vpn.domain.model.PayWallLogos
import app.obrevik.vpn.domain.model.PayWallReview
import app.obrevik.vpn.domain.model.PayWallStats
import app.obrevik.vpn.domain.model.PaywallSkus
import app.obrevik.vpn.domain.model.ReviewerLogoItem
import app.obrevik.vpn.presentation.ui.utils.IapStaticParser
import app.obrevik.vpn.presentation.ui.utils.PushTokenProvider

import com.google.gson.Gson
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.IappAndroidPackages
import com.melmeza.vpnsdk.model.PayWallResult

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.CancellationException

class PaywallRepositoryImpl : PaywallRepository {
    val gson = Gson()
    val oneYearSkuId = "one_year"
    val lifeTimeSkuId = "life_time"
    private val lifeTimeProductId = "life_time"

    /**
     * Reads the content URL from SDK local storage and fetches it with the API client's
     * refreshToken call. A null parse result returns a failure before anything is written, and any
     * thrown exception is also returned as a failure.
     */
    override suspend fun fetchStaticIapPackages(userDefaults: MmkvStore): Result<Unit> {
        return try {
            val url = MelmezaSDK.localStorage.inAppSubscriptionContentUrl
            val rawResponse = AppHelpers.getApiClient().refreshToken(url)
            val content =
                    IapStaticParser.parse(rawResponse)
                            ?: return Result.failure(Exception("Failed to parse IAP static content"))

            // Fields are copied one to one, except that a missing numberOfDays becomes 0.
            val paywallAndroidPackages =
                    content.androidPackages.map { pkg ->
                        IappAndroidPackages(
                                id = pkg.id,
                                name = pkg.name,
                                price = pkg.price,
                                numberOfDays = pkg.numberOfDays ?: 0,
                                skuIds = pkg.skuIds,
                                subTitle = pkg.subTitle,
                                highlightedText = pkg.highlightedText,
                                featureTitle = pkg.featureTitle,
                                shouldShow = pkg.shouldShow
                        )
                    }
            // If mmkv is null, the safe call skips the write and the method still returns success.
            userDefaults.mmkv?.encode("inAppPackagesList", Gson().toJson(paywallAndroidPackages))
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Keeps only packages strictly longer than days, and returns the input unchanged when days is
     * zero or negative. The life_time SKU counts as Int.MAX_VALUE, so it passes every threshold.
     * Example: days 30 with packages of 30 days, 90 days and life_time keeps the 90-day package
     * and life_time, and drops the 30-day one because the test is strictly greater.
     */
    fun filterPackagesByDays(days: Int, items: List<PackageItem>): List<PackageItem> {
        if (days <= 0) return items

        return items.filter { item ->
            val moreThanThresholdDays =
                    if (item.skuId == lifeTimeProductId) Int.MAX_VALUE else item.numberOfDay
            moreThanThresholdDays > days
        }
    }

    /**
     * Only the stats and money-back entries with the lowest sortOrder are used, and each becomes
     * null when its list is empty. Reviews and logos are sorted by ascending sortOrder.
     */
    override suspend fun getPayWallContent(): Result<PayWallContent> {
        return when (val result = MelmezaSDK.getPayWallContent()) {
            is PayWallResult.Success -> {
                val data = result.data
                val firstStats = data.stats.minByOrNull { it.sortOrder }
                val firstBackGuarantee = data.moneyBackGuarantee.minByOrNull { it.sortOrder }
                val paywallReviews =
                        data.reviews
                                .sortedBy { it.sortOrder }
                                .map {
                                    PayWallReview(
                                            author = it.author,
                                            review = it.review,
                                            rating = it.rating,
                                            source = it.source,
                                            sourceIconUrl = it.sourceIconUrl,
                                            sortOrder = it.sortOrder
                                    )
                                }

                val paywallStats =
                        firstStats?.let {
                            PayWallStats(
                                    userBaseMetrics = it.userBaseMetrics,
                                    salesMetrics = it.salesMetrics,
                                    serviceMetrics = it.serviceMetrics
                            )
                        }

                // Each reviewer logo adds every entry of its logoUrls map. Entries follow the logo
                // sortOrder first and then the map's own iteration order.
                val allLogoMarks =
                        data.reviewerLogos
                                .sortedBy { it.sortOrder }
                                .flatMap { logo -> logo.logoUrls.entries }

                // Blank URLs are dropped and each map key becomes the item name. When nothing
                // remains, the logos value is null, not an empty wrapper.
                val paywallReviewerLogos =
                        allLogoMarks
                                .filter { it.value.isNotBlank() }
                                .map { ReviewerLogoItem(name = it.key, url = it.value) }
                                .takeIf { it.isNotEmpty() }
                                ?.let { PayWallLogos(it) }

                val paywallMoneyBackGuarantee =
                        firstBackGuarantee?.let { MoneyBackGuarantee(it.days, it.label) }

                Result.success(
                        PayWallContent(
                                paywallReviews,
                                paywallStats,
                                paywallReviewerLogos,
                                paywallMoneyBackGuarantee
                        )
                )
            }
            is PayWallResult.Error -> Result.failure(Exception(result.message))
        }
    }

    override suspend fun processPayment(
            orderId: String,
            packageId: String,
            purchaseToken: String,
            obfuscatedAccountId: String
    ): Result<String> {
        return try {
            // A blank purchaseToken is replaced by the push token, which is read through a freshly
            // created MmkvStore.
            val token =
                    purchaseToken.ifBlank { PushTokenProvider.fetchToken(MmkvStore()) }
            // The empty string and the false flag are passed as fixed values. The SDK's success
            // flag chooses between returning its message as the value and returning it as the
            // failure text.
            val result =
                    MelmezaSDK.processPayment(
                            orderId,
                            packageId,
                            obfuscatedAccountId,
                            "",
                            token,
                            false
                    )
            if (result.success) {
                Result.success(result.message)
            } else {
                Result.failure(Exception(result.message))
            }
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate, so it is not caught below and
            // turned into a failure result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    companion object {
        /**
         * Builds the currency symbol for the default locale, a space and the amount with exactly
         * two decimals. Example: "USD" and 9.5 under Locale.US give "$ 9.50". An unknown code
         * makes Currency.getInstance throw, and the fallback then gives, for example, "XYZ 9.50"
         * using US number formatting.
         */
        fun formatPrice(currencyCode: String, price: Double): String {
            return try {
                val symbol = Currency.getInstance(currencyCode).getSymbol(Locale.getDefault())
                val formatter =
                        NumberFormat.getNumberInstance(Locale.getDefault()).apply {
                            minimumFractionDigits = 2
                            maximumFractionDigits = 2
                        }
                "$symbol ${formatter.format(price)}"
            } catch (e: Exception) {
                "$currencyCode ${String.format(Locale.US, "%.2f", price)}"
            }
        }

        /** Stored SKU ids that are not in the one-time purchase list. */
        fun getRecurringSkuIds(): Set<String> {
            // skuIDs is read as a comma-separated list. Ids are trimmed, empty ones and those in
            // PaywallSkus.ONE_TIME are removed, and the Set removes duplicates. Example: " a ,
            // b,,a " gives {"a", "b"} when neither id is one-time.
            val rawPackages = MelmezaSDK.localStorage.skuIDs
            return rawPackages
                    .split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() && it !in PaywallSkus.ONE_TIME }
                    .toSet()
        }

        /**
         * Each comma-separated entry needs at least three "~~"-separated parts: tile name, image
         * name and image URL. Entries with fewer parts are skipped, extra parts are ignored, and
         * empty image parts become null. Example: "Fast~~bolt~~" gives name "Fast", image "bolt"
         * and URL null, because split keeps the trailing empty part.
         */
        fun parseFeatures(rawFeatures: String): List<PaywallFeature> {
            if (rawFeatures.isEmpty()) return emptyList()
            return try {
                rawFeatures.split(",").mapNotNull { entry ->
                    val parts = entry.trim().split("~~")
                    if (parts.size < 3) return@mapNotNull null

                    val tileName = parts[0].trim()
                    val imageName = parts[1].trim().ifEmpty { null }
                    val imageUrl = parts[2].trim().ifEmpty { null }

                    PaywallFeature(
                            tileName = tileName,
                            tileImageName = imageName,
                            tileImageUrl = imageUrl
                    )
                }
            } catch (e: Exception) {
                // Any parsing exception is logged and the whole result becomes an empty list, so
                // entries parsed before the error are lost too.
                Log.e("PaywallRepo", "parseFeatures failed: ${e.message}")
                emptyList()
            }
        }
    }
}
