/*
 * Defines the bottom-bar tabs as singletons, each with its graph route, a title string and two
 * icons for the selected and unselected states. The bottom bar and the top bar both match routes
 * against these.
 */
package alnolia

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.obrevik.vpn.R

/**
 * The five tabs of the bottom bar, in the order of the main graph: home, offers, favourites,
 * redeem, settings. [route] is the tab's destination route as the graph declares it.
 */
sealed class BottomNavItem(
    val route: String,
    @StringRes val title: Int,
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val unselectedIcon: Int,
) {
    /**
     * The route to navigate to: the destination route without its optional query arguments, which
     * then take their defaults.
     */
    val destination: String
        get() = route.substringBefore('?')

    data object FirstTab : BottomNavItem("home_screen", R.string.home, R.drawable.ic_home_active, R.drawable.ic_home_inactive)

    /**
     * Only this tab's route has query arguments. Its destination is therefore "offer_screen", and
     * url and urlType take their defaults. Selection and title lookup still compare against the
     * full pattern string.
     */
    data object SecondTab : BottomNavItem(
        "offer_screen?url={url}&urlType={urlType}", R.string.offers, R.drawable.ic_offer_active, R.drawable.ic_offer_inactive,
    )

    data object ThirdTab : BottomNavItem("favorite_screen", R.string.favourite, R.drawable.ic_favorite_active, R.drawable.ic_favorite_inactive)

    data object FourthTab : BottomNavItem("redeem_screen", R.string.redeem, R.drawable.ic_redeem_active, R.drawable.ic_redeem_inactive)

    data object FifthTab : BottomNavItem("settings_screen", R.string.settings, R.drawable.ic_settings_active, R.drawable.ic_settings_inactive)
}
