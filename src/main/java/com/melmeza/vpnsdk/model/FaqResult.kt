/*
 * Holds either the FAQ entries or an error message as a two-case sealed result.
 */
package com.melmeza.vpnsdk.model

sealed class FaqResult {
    data class Success(val faqItems: List<FaqItem>) : FaqResult()
    data class Error(val message: String) : FaqResult()
}
