package app.obrevik.vpn.presentation.ui.utils

import app.obrevik.vpn.domain.model.IapPackage
import app.obrevik.vpn.domain.model.IapStaticContent
import com.google.gson.Gson

/**
 * Parses the static IAP config JSON into domain models.
 */
object IapStaticParser {

    private val gson = Gson()

    fun parse(rawJson: String): IapStaticContent? {
        return try {
            val resp = gson.fromJson(rawJson, ApiResponse::class.java)
            val data = resp.data ?: return null
            IapStaticContent(
                androidPackages = data.androidPackages.toIapPackages(),
                premiumFeatures = data.premiumFeatures ?: emptyList()
            )
        } catch (_: Exception) {
            null
        }
    }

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
