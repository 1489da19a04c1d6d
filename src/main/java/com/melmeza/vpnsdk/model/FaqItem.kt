/*
 * Pairs a question with its answer and an integer sortOrder.
 */
package com.melmeza.vpnsdk.model

data class FaqItem(
    val question: String,
    val answer: String,
    val sortOrder: Int
)
