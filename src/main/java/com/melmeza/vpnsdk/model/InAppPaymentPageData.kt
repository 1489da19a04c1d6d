/*
 * Gson-mapped page payload holding two lists: in-app Android packages and CardPaymentPackages
 * entries.
 */
package com.melmeza.vpnsdk.model

import com.google.gson.annotations.SerializedName

data class InAppPaymentPageData (
    @SerializedName("iapp_android_packages")
    var iappAndroidPackages: List<IappAndroidPackages>,
    @SerializedName("card_payment_packages")
    var cardPaymentPackages: List<CardPaymentPackages>
)
