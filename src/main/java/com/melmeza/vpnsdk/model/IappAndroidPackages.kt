/*
 * Gson maps each snake_case JSON key onto a mutable camelCase property through @SerializedName,
 * one package entry per object.
 */
package com.melmeza.vpnsdk.model

import com.google.gson.annotations.SerializedName

data class IappAndroidPackages(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("price")
    var price: String,
    @SerializedName("number_of_days")
    var numberOfDays: Int?,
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
