/*
 * Holds one money-back guarantee entry: a day count kept as text, a display label and an integer
 * sort key.
 */
package com.melmeza.vpnsdk.model

data class MoneyBackGuarantee(
    val days: String,
    val label: String,
    val sortOrder: Int
)
