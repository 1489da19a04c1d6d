/*
 * Builds the paywall's package list for one tab by reading a JSON package list from MMKV under
 * "inAppPackagesList", keeping the visible entries and merging in billing product details. The
 * premium tab keeps packages whose SKU is among the recurring SKU ids and prices them from the
 * first subscription offer; the loyal tab keeps one-time SKUs and prices them from the one-time
 * offer. Both paths fall back to the stored amount when billing has no price, sort by productId
 * and hand the list, with the day count of the plan in use, to the repository's
 * filterPackagesByDays. The injected repository must be a PaywallRepositoryImpl, whose Gson
 * instance and SKU fields are read.
 */
package alnolia

import app.obrevik.vpn.data.repository.PaywallRepositoryImpl
import app.obrevik.vpn.domain.model.BillingProducts
import app.obrevik.vpn.domain.model.PackageItem
import app.obrevik.vpn.domain.model.PaywallSkus
import app.obrevik.vpn.domain.model.PaywallTab

import android.util.Log
import app.obrevik.vpn.domain.model.PaymentType
import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.IappAndroidPackages

class PackageMapper(
    private val paywallRepository: PaywallRepository
) {
    fun loadPackages(
        tab: PaywallTab,
        billingProducts: BillingProducts,
        userDefaults: MmkvStore,
        currentlyUsedProductId: Int
    ): List<PackageItem> {
        // Throws ClassCastException for any other PaywallRepository implementation; the concrete
        // type supplies Gson, the featured SKU ids and filterPackagesByDays.
        val repository = paywallRepository as PaywallRepositoryImpl
        val gson = repository.gson

        // A null MMKV instance or an absent key falls into the first branch, so no packages are
        // built.
        val stored = userDefaults.mmkv?.decodeString("inAppPackagesList") ?: ""
        val allPackages: List<PackageItem> = if (stored.length == 0) {
            emptyList()
        } else {
            var json: String? = stored
            // The list may be stored as a JSON-encoded string.
            if (stored.trim().startsWith("\"")) {
                // Unwraps one level of JSON string quoting to get the array text; an exception
                // here propagates out of loadPackages, as only the list parse below is caught.
                json = gson.fromJson(stored, String::class.java)
            }
            // The anonymous TypeToken subclass keeps the List element type that erasure would
            // otherwise lose.
            val type = object : TypeToken<List<IappAndroidPackages>>() {}.type
            val parsed: List<IappAndroidPackages> = try {
                // The !! turns a JSON null result into a NullPointerException, which the catch
                // handles like any other parse failure by yielding an empty list.
                gson.fromJson<List<IappAndroidPackages>>(json, type)!!
            } catch (e: Exception) {
                Log.e("PaywallRepo", "Gson parse failed: " + e.message)
                emptyList()
            }
            // Hidden packages are dropped; amount and price both start as the raw stored price,
            // and the bestValue set here is replaced in both tab branches below.
            parsed.filter { it.shouldShow }.map { pkg ->
                PackageItem(
                    productId = pkg.id,
                    name = pkg.name,
                    amount = pkg.price,
                    numberOfDay = pkg.numberOfDays ?: 0,
                    price = pkg.price,
                    subTitle = pkg.subTitle,
                    skuId = pkg.skuIds,
                    highlightedText = pkg.highlightedText,
                    bestValue = pkg.featureTitle.length > 0
                )
            }
        }

        // Day count of the plan in use; 0 when the id is 0 or no stored package has that id.
        val numberOfDay = if (currentlyUsedProductId != 0) {
            allPackages.firstOrNull { it.productId == currentlyUsedProductId }?.numberOfDay ?: 0
        } else {
            0
        }

        return when (tab) {
            PaywallTab.PREMIUM -> {
                val items = allPackages
                    .filter { PaywallRepositoryImpl.getRecurringSkuIds().contains(it.skuId) }
                    .map { item ->
                        val details = billingProducts.subscriptions.firstOrNull { it.productId == item.skuId }
                        // Only the first phase of the first offer prices the card, e.g.
                        // priceAmountMicros 4990000 gives priceValue 4.99; missing details leave
                        // an empty price and USD.
                        val phase = details?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
                        var formattedPrice = phase?.formattedPrice ?: ""
                        var priceValue = (phase?.priceAmountMicros ?: 0L) / 1E06
                        val currencyCode = phase?.priceCurrencyCode ?: "USD"

                        // A free phase with a billing period counts as a free trial.
                        val hasFreeTrial = details?.subscriptionOfferDetails?.any { offer ->
                            offer.pricingPhases.pricingPhaseList.any { phase ->
                                phase.priceAmountMicros == 0L && phase.billingPeriod.length > 0
                            }
                        } == true

                        // Without billing details the stored subtitle stays; otherwise the first
                        // offer's first phase becomes a per-month string, or an empty string when
                        // that offer or phase is absent.
                        val subTitle = if (details != null) {
                            val offer = details.subscriptionOfferDetails?.firstOrNull()
                            val monthly: String? = if (offer != null) {
                                val firstPhase = offer.pricingPhases.pricingPhaseList.firstOrNull()
                                if (firstPhase == null) {
                                    ""
                                } else {
                                    val period = firstPhase.billingPeriod
                                    var months = 1
                                    if (period.length != 0) {
                                        try {
                                            // billingPeriod is an ISO 8601 duration such as P1M,
                                            // P3M or P1Y; the digits between the leading P and the
                                            // unit give months, years times 12, so P1Y gives 12
                                            // while P1W or an unparseable count gives 1.
                                            months = if (period.endsWith("M")) {
                                                period.substring(1, period.length - 1).toIntOrNull() ?: 1
                                            } else if (period.endsWith("Y")) {
                                                (period.substring(1, period.length - 1).toIntOrNull() ?: 1) * 12
                                            } else {
                                                1
                                            }
                                        } catch (e: Exception) {
                                            // Malformed period: count it as one month.
                                        }
                                    }
                                    if (months == 1) {
                                        firstPhase.formattedPrice + "/mon"
                                    } else if (months > 1) {
                                        // Divides the micros by months times a million, e.g.
                                        // 59990000 micros over P1Y gives 59.99 / 12, about 4.999,
                                        // formatted in the phase's currency.
                                        val monthlyPrice = firstPhase.priceAmountMicros / (months * 1E06)
                                        PaywallRepositoryImpl.formatPrice(
                                            firstPhase.priceCurrencyCode,
                                            monthlyPrice
                                        ) + "/mon"
                                    } else {
                                        // A count of zero or less, e.g. P0M, shows the plain price
                                        // without /mon.
                                        firstPhase.formattedPrice
                                    }
                                }
                            } else {
                                ""
                            }
                            monthly ?: item.subTitle
                        } else {
                            item.subTitle
                        }

                        if (formattedPrice.length == 0) {
                            // With no store price the card shows a dollar sign plus the stored
                            // amount, e.g. $4.99.
                            formattedPrice = "\$" + item.amount
                        }
                        // Only the repository's one-year SKU is marked as best value.
                        val isFeatured = item.skuId == repository.oneYearSkuId
                        // The negated comparison also catches NaN; the stored amount is parsed
                        // instead, and a non-numeric amount gives 0.0.
                        if (!(priceValue > 0.0)) {
                            priceValue = item.amount.toDoubleOrNull() ?: 0.0
                        }
                        item.copy(
                            amount = formattedPrice,
                            subTitle = subTitle,
                            bestValue = isFeatured,
                            priceValue = priceValue,
                            currencyCode = currencyCode,
                            hasFreeTrial = hasFreeTrial
                        )
                    }
                // Items are sorted by productId before the day-count filter runs.
                repository.filterPackagesByDays(numberOfDay, items.sortedBy { it.productId })
            }
            PaywallTab.LOYAL -> {
                val items = allPackages
                    .filter { PaywallSkus.ONE_TIME.contains(it.skuId) }
                    .map { item ->
                        val details = billingProducts.oneTimePurchases.firstOrNull { it.productId == item.skuId }
                        val offer = details?.oneTimePurchaseOfferDetails
                        var formattedPrice = offer?.formattedPrice ?: ""
                        var priceValue = (offer?.priceAmountMicros ?: 0L) / 1E06
                        val currencyCode = offer?.priceCurrencyCode ?: "USD"

                        val subTitle = if (item.skuId == "two_years" && details?.oneTimePurchaseOfferDetails != null) {
                            // Two-year price spread over 24 months.
                            val monthlyPrice = details.oneTimePurchaseOfferDetails!!.priceAmountMicros / 2.4E07
                            val code = details.oneTimePurchaseOfferDetails!!.priceCurrencyCode
                            PaywallRepositoryImpl.formatPrice(code, monthlyPrice) + "/mon"
                        } else {
                            // Other one-time SKUs use the full store price as subtitle, or the
                            // stored subtitle when details are missing.
                            details?.oneTimePurchaseOfferDetails?.formattedPrice ?: item.subTitle
                        }

                        if (formattedPrice.length == 0) {
                            formattedPrice = "\$" + item.amount
                        }
                        val isFeatured = item.skuId == repository.lifeTimeSkuId
                        if (!(priceValue > 0.0)) {
                            priceValue = item.amount.toDoubleOrNull() ?: 0.0
                        }
                        // hasFreeTrial is not set here, so each copy keeps the value from the
                        // stored package item.
                        item.copy(
                            amount = formattedPrice,
                            subTitle = subTitle,
                            bestValue = isFeatured,
                            priceValue = priceValue,
                            currencyCode = currencyCode,
                            // The loyal plans are paid by card (SSLCommerz) where card payments are on
                            paymentType = if (MelmezaSDK.localStorage.sslPaymentEnabled) PaymentType.SSL else PaymentType.GOOGLE
                        )
                    }
                repository.filterPackagesByDays(numberOfDay, items.sortedBy { it.productId })
            }
        }
    }

}
