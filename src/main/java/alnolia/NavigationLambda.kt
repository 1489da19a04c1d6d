/*
 * Implements a one-argument function whose branch is chosen by action. Each branch casts arg to
 * the type it expects, so a mismatched argument throws ClassCastException. Branches 0 to 3
 * configure a D40 options object against the route of the last back-stack entry. Branch 4
 * registers two screens on a NavHostBuilder. Every other branch navigates through
 * NavControllerBase.navigateTo, or through addDestination for a logged-in user. The result is
 * always Unit.
 */
package alnolia

import com.tencent.mmkv.MMKV

/**
 * Navigation callback shared by several screens; [action] selects which
 * navigation options block or route handler this instance runs.
 */
class NavigationLambda(@JvmField val navController: NavCallbacks, @JvmField val action: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val loyal = "loyal"
        val controller: NavControllerBase = navController
        // Any action outside 0 to 14 falls to else, which expects an Int argument.
        when (action) {
            0 -> {
                val options = arg as D40
                // Branches 0 to 3 differ only in the NavActionLambda variant, 0, 4, 5 or 6, and
                // only branches 1 to 3 also set c.
                options.a(UiHelpers.lastElement(controller.navigator.backStack()).destination.route, NavActionLambda(0))
                options.b = true
            }
            1 -> {
                val options = arg as D40
                options.a(UiHelpers.lastElement(controller.navigator.backStack()).destination.route, NavActionLambda(4))
                options.b = true
                options.c = true
            }
            2 -> {
                val options = arg as D40
                options.a(UiHelpers.lastElement(controller.navigator.backStack()).destination.route, NavActionLambda(5))
                options.b = true
                options.c = true
            }
            3 -> {
                val options = arg as D40
                options.a(UiHelpers.lastElement(controller.navigator.backStack()).destination.route, NavActionLambda(6))
                options.b = true
                options.c = true
            }
            4 -> {
                val builder = arg as NavHostBuilder
                val privacyContent = ComposableRouteLambda(controller, 0)
                // Both screens get content wrappers around the same controller, built from
                // ComposableRouteLambda variants 0 and 1, and both pass the same trailing argument
                // 254.
                ScreenLauncher.addScreen(builder, "privacy_policy_screen", null, androidx.compose.runtime.internal.a(2645644, privacyContent, true), 254)
                val onboardingContent = ComposableRouteLambda(controller, 1)
                ScreenLauncher.addScreen(builder, "onboarding_screen", null, androidx.compose.runtime.internal.a(-1698536587, onboardingContent, true), 254)
            }
            5 -> {
                val email = arg as String
                NavControllerBase.navigateTo(controller, "check_mail_screen/" + email)
            }
            6 -> {
                val loggedIn = arg as Boolean
                var mmkv: MMKV? = null
                // Any Throwable from opening the store is swallowed, which leaves mmkv null.
                try {
                    mmkv = MMKV.mmkvWithID("PREFS_PRIVATE")
                } catch (ignored: Throwable) {
                }
                // Falls back to an empty user name when storage is unavailable
                var userName = ""
                if (mmkv != null) {
                    val stored = mmkv.decodeString("userName")
                    if (stored != null) {
                        // A stored name is passed through ox0.W before use. A missing key keeps
                        // the empty default.
                        userName = ox0.W(stored).toString()
                    }
                }
                // With an empty userName the false case navigates to "check_email_screen/" with
                // nothing after the slash.
                if (loggedIn) {
                    controller.addDestination("main_graph", NavOptionsLambda(0))
                } else {
                    NavControllerBase.navigateTo(controller, "check_email_screen/" + userName)
                }
            }
            7 -> {
                val email = arg as String
                NavControllerBase.navigateTo(controller, "check_reset_pass_email_screen/" + email)
            }
            // An argument of 1 passes "loyal" to RouteBuilder.build, and any other Int passes "".
            // Branches 8, 9, 14 and else run this same call.
            8 -> NavControllerBase.navigateTo(controller, RouteBuilder.build(0, 6, if ((arg as Int) != 1) "" else loyal, null))
            9 -> NavControllerBase.navigateTo(controller, RouteBuilder.build(0, 6, if ((arg as Int) != 1) "" else loyal, null))
            10 -> {
                val route = arg as String
                NavControllerBase.navigateTo(controller, route)
            }
            11 -> {
                val route = arg as String
                NavControllerBase.navigateTo(controller, route)
            }
            12 -> {
                val email = arg as String
                NavControllerBase.navigateTo(controller, "check_reset_pass_email_screen/" + email)
            }
            // The Int argument becomes the first argument of the route builder, with 3 in second
            // place.
            13 -> NavControllerBase.navigateTo(controller, RouteBuilder.build(arg as Int, 3, null, null))
            14 -> NavControllerBase.navigateTo(controller, RouteBuilder.build(0, 6, if ((arg as Int) != 1) "" else loyal, null))
            else -> NavControllerBase.navigateTo(controller, RouteBuilder.build(0, 6, if ((arg as Int) != 1) "" else loyal, null))
        }
        // Every branch, navigation or configuration, ends here with Unit.
        return Unit
    }
}
