/*
 * Draws the destination chosen by a numeric route id and gives it its navigation callbacks.
 * Branches 0 to 18 cast p3 to the composer and payload to u40. Each then builds or reuses up to
 * three callback objects (PrimaryNavLambda, SecondaryNavLambda, NavArgLambda or IndexedLambda)
 * through O() and l0, calls q(false) and invokes one screen function. Routes that take arguments
 * read them from the back stack entry in p2 before the callbacks are set up. Any other id treats
 * payload as a list and p2 as a page number, and draws a single ReviewCard.
 */
package alnolia

import app.obrevik.vpn.domain.model.PayWallReview
import app.obrevik.vpn.domain.model.PaywallTab
import app.obrevik.vpn.presentation.screens.auth.AuthScreenDesigns
import app.obrevik.vpn.presentation.screens.main.notification.NotificationScreenKt
import app.obrevik.vpn.presentation.screens.main.offer.OfferUrlType
import app.obrevik.vpn.presentation.screens.main.profile.ProfileScreenKt
import app.obrevik.vpn.presentation.screens.main.settings.SettingsScreenComponents
import app.obrevik.vpn.presentation.screens.onboard.OnboardScreens
import app.obrevik.vpn.presentation.screens.paywall.PaywallScreens

/**
 * Content of the nav graph destinations, picked by [routeId]. [payload] is the nav controller,
 * or, for any id without its own destination, the list of reviews shown as pager pages.
 *
 * Every callback handed to a screen is cached in the composition and only rebuilt when the
 * nav controller changes.
 */
class ComposableRouteLambda(
    val payload: Any,
    val routeId: Int
) : Function4<Any, Any, Any, Any, Unit> {

    /**
     * p3 is cast to the composer in every branch; p2 is the back stack entry for routes 4 to 8 and
     * 13 and the page number for the fallback branch, and a value of the wrong type fails with
     * ClassCastException at its cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any) {
        // Every value O() returns is compared with this by identity (===); a match forces a fresh
        // lambda to be built and passed to l0 even when the navController check reports no change.
        val empty: FY = Gl.a

        // Ids 0 to 18 each pick one destination; any other Int, negatives included, falls through
        // to the review pager in the else branch.
        when (routeId) {

            // Route 0 hands a single PrimaryNavLambda, id 2, to MainThemeFont.RouteScreen.
            0 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                // In routes 0 to 18, a0 is called before the first O() read and q(false) after the
                // last l0 write, and the screen call comes only after that.
                composerImpl.a0(5004770)
                // payload is only a u40 for ids 0 to 18, so a reviews list must be paired with an
                // id outside that range or this cast fails.
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                // The stored object is replaced only when navController counts as changed or the
                // slot still held the empty marker; otherwise the lambda stored on an earlier call
                // is reused as is.
                if (changed || first === empty) {
                    first = PrimaryNavLambda(navController, 2)
                    composerImpl.l0(first)
                }
                // The cast checks only that the object is a Function0 at runtime; the Unit type
                // argument is unchecked, which is what the Suppress annotation covers.
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                // RouteScreen receives only the callback and the composer; this route reads
                // nothing from p2.
                MainThemeFont.RouteScreen(callback, composer, 0)
            }

            // Route 1: OnboardScreen gets a null first argument followed by PrimaryNavLambda ids
            // 3, 4 and 5 in that order.
            1 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = PrimaryNavLambda(navController, 3)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                // Later slots call GroupOutlines.nextGroupChanged with the composer, false, the
                // same key and navController; its Boolean takes the place of changed for this
                // second lambda.
                val secondChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var second = composerImpl.O()
                if (secondChanged || second === empty) {
                    second = PrimaryNavLambda(navController, 4)
                    composerImpl.l0(second)
                }
                val secondCallback = second as Function0<Unit>
                // The same check is repeated for the third slot, so each callback is decided on
                // its own and not from the result of the first check.
                val thirdChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var third = composerImpl.O()
                if (thirdChanged || third === empty) {
                    third = PrimaryNavLambda(navController, 5)
                    composerImpl.l0(third)
                }
                val thirdCallback = third as Function0<Unit>
                composerImpl.q(false)
                OnboardScreens.OnboardScreen(null, callback, secondCallback, thirdCallback, composer, 0)
            }

            // Route 2: AppControlScreen gets PrimaryNavLambda ids 7 and 8, then null for its third
            // parameter.
            2 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = PrimaryNavLambda(navController, 7)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                val secondChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var second = composerImpl.O()
                if (secondChanged || second === empty) {
                    second = PrimaryNavLambda(navController, 8)
                    composerImpl.l0(second)
                }
                val secondCallback = second as Function0<Unit>
                composerImpl.q(false)
                SettingsScreenComponents.AppControlScreen(
                    callback,
                    secondCallback,
                    null,
                    composer,
                    0
                )
            }

            // Route 3: DarkWebMonitorScreen gets a no-argument PrimaryNavLambda (id 9) and a
            // one-argument NavArgLambda (id 5).
            3 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = PrimaryNavLambda(navController, 9)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                val secondChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var second = composerImpl.O()
                if (secondChanged || second === empty) {
                    second = NavArgLambda(navController, 5)
                    composerImpl.l0(second)
                }
                // The cast to Function1<Any?, Unit> lets the screen invoke this callback with any
                // value, null included.
                val secondCallback = second as Function1<Any?, Unit>
                composerImpl.q(false)
                SettingsScreenComponents.DarkWebMonitorScreen(
                    callback,
                    secondCallback,
                    null,
                    composer,
                    0
                )
            }

            // Route 4 reads an email argument, then passes it together with PrimaryNavLambda id 10
            // to ContactEmailAction, whose parameters put the 0 and the composer first.
            4 -> {
                val composer = p3 as Il
                val navController = payload as u40
                // backStackEntry.i.a() is the argument source in every route that reads arguments;
                // if it yields null, the safe calls below still produce a value.
                val backStackEntry = p2 as Q30

                // Both a null from a() and a missing "email" key end as "" through orEmpty, so the
                // screen is never given null.
                val email = backStackEntry.i
                    .a()
                    ?.getString("email")
                    .orEmpty()

                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = PrimaryNavLambda(navController, 10)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                ComposeScreens.ContactEmailAction(
                    0,
                    composer,
                    email,
                    callback
                )
            }

            // Route 5: VerifyMailScreen gets PrimaryNavLambda ids 18 and 19 on either side of the
            // email, which again falls back to "".
            5 -> {
                val composer = p3 as Il
                val navController = payload as u40
                val backStackEntry = p2 as Q30

                val email = backStackEntry.i.a()?.getString("email").orEmpty()

                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = PrimaryNavLambda(navController, 18)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                val secondChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var second = composerImpl.O()
                if (secondChanged || second === empty) {
                    second = PrimaryNavLambda(navController, 19)
                    composerImpl.l0(second)
                }
                val secondCallback = second as Function0<Unit>
                composerImpl.q(false)
                AuthScreenDesigns.VerifyMailScreen(
                    callback,
                    email,
                    secondCallback,
                    null,
                    composer,
                    0
                )
            }

            // Route 6 builds three callbacks, and only the outer two are tied to navController.
            6 -> {
                val composer = p3 as Il
                val navController = payload as u40
                val backStackEntry = p2 as Q30

                val email = backStackEntry.i.a()?.getString("email").orEmpty()

                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = PrimaryNavLambda(navController, 21)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                // This callback does not depend on the nav controller, so it is created only once.
                var second = GroupOutlines.nextGroupRemembered(composerImpl, false, 1849434622)
                if (second === empty) {
                    second = IndexedLambda(1)
                    composerImpl.l0(second)
                }
                val secondCallback = second as Function0<Unit>
                // The third slot goes back to the navController-keyed check and yields
                // PrimaryNavLambda id 22.
                val thirdChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var third = composerImpl.O()
                if (thirdChanged || third === empty) {
                    third = PrimaryNavLambda(navController, 22)
                    composerImpl.l0(third)
                }
                val thirdCallback = third as Function0<Unit>
                composerImpl.q(false)

                // Here the email comes before the callbacks, and the final Int is 384 where most
                // other screen calls pass 0.
                AuthScreenDesigns.VerifyResetPasswordMailScreen(
                    email,
                    callback,
                    secondCallback,
                    null,
                    thirdCallback,
                    composer,
                    384
                )
            }

            // Route 7: NotificationScreen gets a url and an OfferUrlType from the arguments, with
            // PrimaryNavLambda id 26 as its callback.
            7 -> {
                val composer = p3 as Il
                val navController = payload as u40
                val backStackEntry = p2 as Q30

                val url = backStackEntry.i
                    .a()
                    ?.getString("url")
                    .orEmpty()

                // Every failure ends as NONE: a null from a() or a missing key through the elvis,
                // and a name valueOf rejects through getOrDefault once runCatching catches the
                // IllegalArgumentException. valueOf matches names exactly, so any string that is
                // not the exact name of a constant also gives NONE.
                val urlType = backStackEntry.i
                    .a()
                    ?.getString("urlType")
                    ?.let { runCatching { OfferUrlType.valueOf(it) }.getOrDefault(OfferUrlType.NONE) }
                    ?: OfferUrlType.NONE

                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = PrimaryNavLambda(navController, 26)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                // The screen call ends with two Ints, 0 and 8, not a single 0; route 13 passes the
                // same pair.
                NotificationScreenKt.NotificationScreen(
                    callback,
                    url,
                    urlType,
                    null,
                    composer,
                    0,
                    8
                )
            }

            // Route 8: the paywall gets a tab, a package id and an active package id from the
            // arguments, plus PrimaryNavLambda id 29 and SecondaryNavLambda id 0.
            8 -> {
                val composer = p3 as Il
                val navController = payload as u40
                val backStackEntry = p2 as Q30
                // a() is called again for each value, so each read handles a null result on its
                // own.
                val arguments = backStackEntry.i

                val tabStr = arguments.a()?.getString("tab")
                val packageId = arguments.a()?.getString("packageId").orEmpty()
                // If a() yields null, activePackageId is 0; otherwise it is whatever getInt
                // returns for the key.
                val activePackageId = arguments.a()?.getInt("activePackageId") ?: 0

                // Only the exact string "loyal" selects LOYAL; null, "", "Loyal" or any other text
                // gives PREMIUM.
                val tab = if (tabStr == "loyal") PaywallTab.LOYAL else PaywallTab.PREMIUM

                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = PrimaryNavLambda(navController, 29)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                val secondChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var second = composerImpl.O()
                if (secondChanged || second === empty) {
                    // The second slot uses the same change-or-empty rule as the first, but builds
                    // a SecondaryNavLambda with id 0.
                    second = SecondaryNavLambda(navController, 0)
                    composerImpl.l0(second)
                }
                val secondCallback = second as Function0<Unit>
                composerImpl.q(false)

                PaywallScreens.PaywallPremiumLoyalScreen(
                    callback,
                    tab,
                    packageId,
                    activePackageId,
                    secondCallback,
                    null,
                    composer,
                    0
                )
            }

            // Route 9: historyScreen is given SecondaryNavLambda id 1; route 18 draws the same
            // screen with id 22.
            9 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = SecondaryNavLambda(navController, 1)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                ProfileScreenKt.historyScreen(callback, null, composer, 0)
            }

            // Routes 10 and 11 both draw only BackTopBar and differ only in the SecondaryNavLambda
            // id, 2 against 6.
            10 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = SecondaryNavLambda(navController, 2)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                ComposeHelpers2.BackTopBar(
                    callback,
                    composer,
                    0
                )
            }

            11 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = SecondaryNavLambda(navController, 6)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                ComposeHelpers2.BackTopBar(callback, composer, 0)
            }

            // Route 12: ResetPasswordScreen takes a one-argument NavArgLambda (id 12) first, then
            // SecondaryNavLambda ids 7 and 8.
            12 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = NavArgLambda(navController, 12)
                    composerImpl.l0(first)
                }
                val callback = first as Function1<Any?, Unit>
                val secondChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var second = composerImpl.O()
                if (secondChanged || second === empty) {
                    second = SecondaryNavLambda(navController, 7)
                    composerImpl.l0(second)
                }
                val secondCallback = second as Function0<Unit>
                val thirdChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var third = composerImpl.O()
                if (thirdChanged || third === empty) {
                    third = SecondaryNavLambda(navController, 8)
                    composerImpl.l0(third)
                }
                val thirdCallback = third as Function0<Unit>
                composerImpl.q(false)
                AuthScreenDesigns.ResetPasswordScreen(
                    callback,
                    secondCallback,
                    thirdCallback,
                    null,
                    composer,
                    0
                )
            }

            // Route 13 repeats route 7's argument parsing and NotificationScreen call, but its
            // callback is SecondaryNavLambda id 10 in place of PrimaryNavLambda id 26.
            13 -> {
                val composer = p3 as Il
                val navController = payload as u40
                val backStackEntry = p2 as Q30

                val url = backStackEntry.i.a()?.getString("url").orEmpty()

                // This uses the same NONE fallback as route 7 for missing arguments, a missing key
                // or a name that valueOf rejects.
                val urlType = backStackEntry.i
                    .a()
                    ?.getString("urlType")
                    ?.let { runCatching { OfferUrlType.valueOf(it) }.getOrDefault(OfferUrlType.NONE) }
                    ?: OfferUrlType.NONE

                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = SecondaryNavLambda(navController, 10)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                NotificationScreenKt.NotificationScreen(
                    callback,
                    url,
                    urlType,
                    null,
                    composer,
                    0,
                    8
                )
            }

            // Route 14: editProfileScreen takes null first and SecondaryNavLambda id 11 second,
            // the reverse of the callback-first order most screens here use.
            14 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = SecondaryNavLambda(navController, 11)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                ProfileScreenKt.editProfileScreen(
                    null,
                    callback,
                    composer,
                    0
                )
            }

            // Route 15: membershipScreen gets SecondaryNavLambda ids 14 and 15 and a one-argument
            // NavArgLambda with id 13, in that order.
            15 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = SecondaryNavLambda(navController, 14)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                val secondChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var second = composerImpl.O()
                if (secondChanged || second === empty) {
                    second = SecondaryNavLambda(navController, 15)
                    composerImpl.l0(second)
                }
                val secondCallback = second as Function0<Unit>
                val thirdChanged = GroupOutlines.nextGroupChanged(composerImpl, false, 5004770, navController)
                var third = composerImpl.O()
                if (thirdChanged || third === empty) {
                    third = NavArgLambda(navController, 13)
                    composerImpl.l0(third)
                }
                val thirdCallback = third as Function1<Any?, Unit>
                composerImpl.q(false)
                ProfileScreenKt.membershipScreen(
                    callback,
                    secondCallback,
                    thirdCallback,
                    null,
                    composer,
                    0
                )
            }

            // Route 16: paymentHistoryScreen gets SecondaryNavLambda id 20.
            16 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = SecondaryNavLambda(navController, 20)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                ProfileScreenKt.paymentHistoryScreen(callback, null, composer, 0)
            }

            // Route 17: NotificationHost.HostScreen gets SecondaryNavLambda id 21.
            17 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = SecondaryNavLambda(navController, 21)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                NotificationHost.HostScreen(
                    callback,
                    composer,
                    0
                )
            }

            // Route 18 draws the same historyScreen as route 9, but with SecondaryNavLambda id 22.
            18 -> {
                val composer = p3 as Il
                val composerImpl = composer as pF
                composerImpl.a0(5004770)
                val navController = payload as u40
                val changed = composerImpl.i(navController)
                var first = composerImpl.O()
                if (changed || first === empty) {
                    first = SecondaryNavLambda(navController, 22)
                    composerImpl.l0(first)
                }
                val callback = first as Function0<Unit>
                composerImpl.q(false)
                ProfileScreenKt.historyScreen(
                    callback,
                    null,
                    composer,
                    0
                )
            }

            else -> {
                // In this branch p2 is the page number, not a back stack entry; any Number is
                // accepted and converted with toInt.
                val page = (p2 as Number).toInt()
                val composer = p3 as Il

                // The cast only checks that payload is a List; element types stay unchecked until
                // the PayWallReview cast below.
                val reviews = payload as List<*>

                // reviews[page] throws IndexOutOfBoundsException for a negative page or one not
                // below the list size: with 3 reviews, pages 0 to 2 each give a card and page 3
                // throws. An element that is not a PayWallReview fails the cast.
                val comment = reviews[page] as PayWallReview

                ErrorHelper.ReviewCard(
                    comment,
                    composer,
                    0
                )
            }
        }
    }
}
