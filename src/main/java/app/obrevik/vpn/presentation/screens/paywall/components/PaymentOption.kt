/*
 * Payment methods the plan sheet can select; SSL leads to the card payment callback.
 */
package app.obrevik.vpn.presentation.screens.paywall.components

enum class PaymentOption { GOOGLE, SSL }
