/*
 * Chooses whether OfferScreen only lists offers or also opens a link.
 */
package app.obrevik.vpn.presentation.screens.main.offer

enum class OfferUrlType {
    NONE,

    CUSTOM_TAB
}
