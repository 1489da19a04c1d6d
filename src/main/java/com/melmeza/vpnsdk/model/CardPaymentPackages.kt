/*
 * Holds one card payment package mapped by Gson from snake_case JSON keys, with every field
 * mutable after parsing.
 */
package com.melmeza.vpnsdk.model

import com.google.gson.annotations.SerializedName

/**
 * Price and skuIds are plain Strings, so numeric or per-SKU use needs parsing first.
 */
data class CardPaymentPackages(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("price")
    var price: String,
    @SerializedName("sku_ids")
    var skuIds: String,
    @SerializedName("sub_title")
    var subTitle: String,
    @SerializedName("highlighted_text")
    var highlightedText: String,
    @SerializedName("feature_title")
    var featureTitle: String,
    @SerializedName("should_show")
    var shouldShow: Boolean

)
