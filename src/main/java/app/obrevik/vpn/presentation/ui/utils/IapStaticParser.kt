package app.obrevik.vpn.presentation.ui.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson models for the in-app package response.
 */
class IapStaticParser {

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
}
