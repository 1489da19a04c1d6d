/*
 * Turns the static IAP config JSON into an IapStaticContent in two steps: Gson fills the private
 * Api* classes, then the package list and the feature list are copied into domain objects. Missing
 * lists become empty lists, while a missing "data" object or any parse exception gives null.
 */
package app.obrevik.vpn.presentation.ui.utils

import androidx.annotation.Keep
import app.obrevik.vpn.domain.model.IapPackage
import app.obrevik.vpn.domain.model.IapStaticContent
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Parses the static IAP config JSON into domain models, through the Gson models of the in-app
 * package response.
 */
object IapStaticParser {

    /**
     * One Gson instance is shared by every call to parse.
     */
    private val gson = Gson()

    @Keep
    private data class ApiResponse(
        @SerializedName("data") val data: ApiData?,
    )

    @Keep
    private data class ApiData(
        @SerializedName("iapp_android_packages") val androidPackages: List<ApiPackage>?,
        @SerializedName("premium_features_list") val premiumFeatures: List<String>?
    )

    @Keep
    private data class ApiPackage(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("price") val price: String,
        @SerializedName("number_of_days") val numberOfDays: Int?,
        @SerializedName("sku_ids") val skuIds: String,
        @SerializedName("sub_title") val subTitle: String,
        @SerializedName("highlighted_text") val highlightedText: String,
        @SerializedName("feature_title") val featureTitle: String,
        @SerializedName("should_show") val shouldShow: Boolean
    )

    /**
     * Callers must handle null, which means the JSON could not be used at all, unlike an empty
     * package list.
     */
    fun parse(rawJson: String): IapStaticContent? {
        return try {
            val resp = gson.fromJson(rawJson, ApiResponse::class.java)
            // A response without "data" yields null rather than empty content.
            val data = resp.data ?: return null
            IapStaticContent(
                androidPackages = data.androidPackages.toIapPackages(),
                premiumFeatures = data.premiumFeatures ?: emptyList()
            )
        } catch (_: Exception) {
            // All exceptions, including malformed JSON, end as null, so the cause is not passed
            // on.
            null
        }
    }

    /**
     * A null list maps to an empty one, and a missing number_of_days becomes 0.
     */
    private fun List<ApiPackage>?.toIapPackages(): List<IapPackage> =
        this?.map { pkg ->
            IapPackage(
                id = pkg.id, name = pkg.name, price = pkg.price,
                numberOfDays = pkg.numberOfDays ?: 0, skuIds = pkg.skuIds,
                subTitle = pkg.subTitle, highlightedText = pkg.highlightedText,
                featureTitle = pkg.featureTitle, shouldShow = pkg.shouldShow
            )
        } ?: emptyList()
}
