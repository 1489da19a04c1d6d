/*
 * Lists the two payment methods a purchase can use, GOOGLE or SSL.
 */
package app.obrevik.vpn.domain.model

enum class PaymentMethod { GOOGLE, SSL }
