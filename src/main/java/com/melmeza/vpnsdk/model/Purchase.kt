/*
 * Mutable purchase record; every field has a default, so it can be built empty and filled field by
 * field, and only title and paymentType may be null.
 */
package com.melmeza.vpnsdk.model

data class Purchase(
    var transactionId: String = "",
    var amount: String = "",
    var transactionDate: String = "",
    var status: String = "",
    var title: String? = null,
    var paymentType: String? = null
)
