/*
 * Holds one slider image entry parsed by Gson, where each SerializedName maps a snake_case JSON
 * key onto its Kotlin property.
 */
package com.melmeza.vpnsdk.model

import com.google.gson.annotations.SerializedName

data class SliderImage(
    @SerializedName("img")
    val img: String,
    @SerializedName("onclick_url")
    val onClickUrl: String,
    @SerializedName("slider_priority")
    val sliderPriority: Int,
    @SerializedName("priority_slider_img_priority")
    val prioritySliderImgPriority: Int
)
