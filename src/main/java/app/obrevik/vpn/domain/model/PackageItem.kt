package app.obrevik.vpn.domain.model

/**
 * Every field has a default, so PackageItem() builds; price text and numeric priceValue are
 * separate fields.
 */
data class PackageItem(
    val productId: Int = 0,
    val name: String = "",
    val price: String = "",
    val numberOfDay: Int = 0,
    val amount: String = "",
    val subTitle: String = "",
    val skuId: String = "",
    val highlightedText: String = "",
    val featureTitle: String = "",
    val shouldShow: Boolean = true,
    val bestValue: Boolean = false,
    val priceValue: Double = 0.0,
    val currencyCode: String = "USD",
    val hasFreeTrial: Boolean = false,
    // How the package is paid: Google Play, or card (SSLCommerz) for the loyal plans when enabled.
    val paymentType: PaymentType = PaymentType.GOOGLE
)
