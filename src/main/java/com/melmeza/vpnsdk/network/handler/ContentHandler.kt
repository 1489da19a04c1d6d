/*
 * Fetches two JSON documents, FAQ content and paywall content, from URLs read from UserDefaults
 * and turns each into a typed result object. Both methods follow the same path: a blocking call
 * through ApiUtils.apiService on Dispatchers.IO, then a check for HTTP success, then a non-empty
 * body, then "response_code" equal to 1, and only then parsing of the "data" object. Every other
 * branch returns an Error holding a message. No state is shared between calls, and each step
 * builds a fresh UserDefaults instance.
 */
package com.melmeza.vpnsdk.network.handler

import android.util.Log
import com.melmeza.vpnsdk.model.FaqItem
import com.melmeza.vpnsdk.model.FaqResult
import com.melmeza.vpnsdk.model.MoneyBackGuarantee
import com.melmeza.vpnsdk.model.PayWallData
import com.melmeza.vpnsdk.model.PayWallResult
import com.melmeza.vpnsdk.model.Review
import com.melmeza.vpnsdk.model.ReviewerLogo
import com.melmeza.vpnsdk.model.Stat
import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.ApiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ContentHandler {

    /**
     * The blocking execute() below is why the body runs on Dispatchers.IO. The result keeps the
     * server's array order: a "faq_item" array of two entries gives a Success with two FaqItems in
     * that order. sortOrder is stored but not applied.
     */
    suspend fun getFaqContent(): FaqResult = withContext(Dispatchers.IO) {
        try {

            val response = ApiUtils.apiService.getFaqContent(UserDefaults().getFaqContentURL()).execute()
            // Any non-success status falls to the last branch, so a 404 becomes Error("HTTP error:
            // 404").
            if (response.isSuccessful) {
                // A null body and an empty string both end in the same "Empty response" error.
                response.body()?.let { body ->
                    if (body.isNotEmpty()) {
                        // Malformed JSON makes the constructor throw. The catch at the bottom
                        // turns that into an Error, not a crash.
                        val jsonObject = JSONObject(body)
                        // optInt gives 0 when "response_code" is missing or not numeric, so a
                        // missing code is handled as a failure.
                        val responseCode = jsonObject.optInt("response_code")
                        if (responseCode == 1) {
                            val dataObject = jsonObject.getJSONObject("data")
                            // getJSONObject and getJSONArray throw if the key is absent. A
                            // response with code 1 but no "data.faq_item" still ends up as an
                            // Error carrying the exception text.
                            val faqArray = dataObject.getJSONArray("faq_item")

                            val faqList = mutableListOf<FaqItem>()
                            for (i in 0 until faqArray.length()) {
                                val faqJson = faqArray.getJSONObject(i)
                                // Each entry needs a "content" object with string "question" and
                                // "answer". One malformed entry fails the whole call, and no
                                // partial list is returned.
                                val itemContent = faqJson.getJSONObject("content")

                                // "sort_order" sits beside "content", not inside it, and defaults
                                // to 0 when absent.
                                val faqItem = FaqItem(
                                    question = itemContent.getString("question"),
                                    answer = itemContent.getString("answer"),
                                    sortOrder = faqJson.optInt("sort_order", 0)
                                )
                                faqList.add(faqItem)
                            }
                            FaqResult.Success(faqList)
                        } else {
                            // The server's "message" is passed through when present. Otherwise the
                            // fixed fallback text is used.
                            val errorMessage =
                                jsonObject.optString("message", "Failed to get FAQ content")
                            FaqResult.Error(errorMessage)
                        }
                    } else {
                        FaqResult.Error("Empty response")
                    }
                } ?: FaqResult.Error("Empty response")
            } else {
                FaqResult.Error("HTTP error: ${response.code()}")
            }
        } catch (e: Exception) {
            // This catches both network errors and JSON parsing errors. localizedMessage can be
            // null, which is why "Unknown error" exists.
            FaqResult.Error(e.localizedMessage ?: "Unknown error")
        }
    }

    /**
     * Uses the same request, status and response_code checks as getFaqContent, but "data" holds
     * four sections, each parsed into its own list.
     */
    suspend fun getPayWallContent(): PayWallResult = withContext(Dispatchers.IO) {
        try {
            val response =
                ApiUtils.apiService.getPayWallContent(UserDefaults().getPayWallContentURL()).execute()
            Log.e("PaywallHandler", "getPayWallContent: ${UserDefaults().getPayWallContentURL()}")

            if (response.isSuccessful) {
                response.body()?.let { body ->
                    if (body.isNotEmpty()) {
                        val jsonObject = JSONObject(body)
                        val responseCode = jsonObject.optInt("response_code")
                        if (responseCode == 1) {
                            val dataObject = jsonObject.getJSONObject("data")

                            // Parse reviews
                            val reviewsArray = dataObject.optJSONArray("reviews")
                            // optJSONArray returns null for a missing section, so an absent
                            // "reviews" key gives an empty list instead of an error. Entries that
                            // are present must be complete.
                            val reviews = mutableListOf<Review>()
                            reviewsArray?.let { array ->
                                for (i in 0 until array.length()) {
                                    val reviewJson = array.getJSONObject(i)
                                    val contentObj = reviewJson.getJSONObject("content")
                                    // All five content fields are required through getString, and
                                    // "rating" is kept as text rather than a number.
                                    val review = Review(
                                        author = contentObj.getString("author"),
                                        review = contentObj.getString("review"),
                                        rating = contentObj.getString("rating"),
                                        source = contentObj.getString("source"),
                                        sourceIconUrl = contentObj.getString("source_icon_url"),
                                        sortOrder = reviewJson.optInt("sort_order", 0)
                                    )
                                    reviews.add(review)
                                }
                            }

                            // Parse stats
                            val statsArray = dataObject.optJSONArray("stats")
                            val stats = mutableListOf<Stat>()
                            statsArray?.let { array ->
                                for (i in 0 until array.length()) {
                                    val statJson = array.getJSONObject(i)
                                    val contentObj = statJson.getJSONObject("content")
                                    // The three metrics fields are required and stored as strings.
                                    val stat = Stat(
                                        userBaseMetrics = contentObj.getString("user_base_metrics"),
                                        salesMetrics = contentObj.getString("sales_metrics"),
                                        serviceMetrics = contentObj.getString("service_metrics"),
                                        sortOrder = statJson.optInt("sort_order", 0)
                                    )
                                    stats.add(stat)
                                }
                            }

                            // Parse reviewer_logos
                            val logosArray = dataObject.optJSONArray("reviewer_logos")
                            val reviewerLogos = mutableListOf<ReviewerLogo>()
                            logosArray?.let { array ->
                                for (i in 0 until array.length()) {
                                    val logoJson = array.getJSONObject(i)
                                    val contentObj = logoJson.getJSONObject("content")
                                    // Every key of the logo's "content" object becomes a map
                                    // entry. Content {"a":"x","b":"y"} yields a two-entry map, so
                                    // the set of keys is decided by the server.
                                    val urlsMap = mutableMapOf<String, String>()
                                    contentObj.keys().forEach { key ->
                                        urlsMap[key] = contentObj.getString(key)
                                    }
                                    // Unlike the other sections, "type" is optional here and
                                    // defaults to an empty string.
                                    val reviewerLogo = ReviewerLogo(
                                        type = logoJson.optString("type", ""),
                                        sortOrder = logoJson.optInt("sort_order", 0),
                                        logoUrls = urlsMap
                                    )
                                    reviewerLogos.add(reviewerLogo)
                                }
                            }

                            // Parse money_back_guarantee
                            val guaranteesArray =
                                dataObject.optJSONArray("money_back_guarantee")
                            val guarantees = mutableListOf<MoneyBackGuarantee>()
                            guaranteesArray?.let { array ->
                                for (i in 0 until array.length()) {
                                    val guaranteeJson = array.getJSONObject(i)
                                    val contentObj = guaranteeJson.getJSONObject("content")
                                    // "days" is kept as a string, exactly as the server sends it.
                                    val guarantee = MoneyBackGuarantee(
                                        days = contentObj.getString("days"),
                                        label = contentObj.getString("label"),
                                        sortOrder = guaranteeJson.optInt("sort_order", 0)
                                    )
                                    guarantees.add(guarantee)
                                }
                            }

                            // Any of the four lists may be empty. A success only guarantees that
                            // "data" existed.
                            val payWallData = PayWallData(
                                reviews = reviews,
                                stats = stats,
                                reviewerLogos = reviewerLogos,
                                moneyBackGuarantee = guarantees
                            )

                            PayWallResult.Success(payWallData)
                        } else {
                            val errorMessage =
                                jsonObject.optString(
                                    "message",
                                    "Failed to get PayWall content"
                                )
                            PayWallResult.Error(errorMessage)
                        }
                    } else {
                        PayWallResult.Error("Empty response")
                    }
                } ?: PayWallResult.Error("Empty response")
            } else {
                PayWallResult.Error("HTTP error: ${response.code()}")
            }
        } catch (e: Exception) {
            // As in getFaqContent, a missing required key in any section makes the whole call fail
            // with the exception message.
            PayWallResult.Error(e.localizedMessage ?: "Unknown error")
        }
    }
}
