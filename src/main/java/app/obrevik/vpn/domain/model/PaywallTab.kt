package app.obrevik.vpn.domain.model

/**
 * The two account-type tabs on the paywall.
 */
enum class PaywallTab { PREMIUM, LOYAL }
