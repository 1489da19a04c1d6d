/*
 * Pairs a guarantee's day count, kept as a String, with its label.
 */
package app.obrevik.vpn.domain.model

data class MoneyBackGuarantee(
    val days: String,
    val label: String
)
