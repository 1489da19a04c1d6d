/*
 * Lists the filter tabs of the favourites screen.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

enum class FavoriteTab {
    ALL, LOYALTY, HIGH_SPEED, STREAMING, GAMING, AD_BLOCKING
}
