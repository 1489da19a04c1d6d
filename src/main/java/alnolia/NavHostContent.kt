/*
 * Supplies the body of several composable lambdas from one class, choosing the body by kind and
 * reading items and extra under a different type for each. Kind 0 shows the server settings screen
 * with a cached back callback. Kind 1 reads url and urlType from a back stack entry's arguments
 * and hosts the offer flow. Kind 2 renders one onboarding page, and any other kind renders one row
 * of a list with position-dependent corners. Every branch opens and closes its composer groups in
 * matching pairs and returns Unit.
 */
package alnolia

import android.os.BaseBundle
import app.obrevik.vpn.presentation.MainViewModel
import app.obrevik.vpn.presentation.navigation.OfferNavHost
import app.obrevik.vpn.presentation.screens.main.offer.OfferUrlType
import app.obrevik.vpn.presentation.screens.main.settings.ServerSettingsScreen
import app.obrevik.vpn.presentation.screens.onboard.OnboardingPage

/**
 * The meaning of items and extra depends on kind: Navigator and MainViewModel for 0, PaddingValues
 * and a nullable route String for 1, an onboarding List and PageState for 2, and two row lists for
 * any other value.
 */
class NavHostContent(
    val kind: Int,
    val items: Any?,
    val extra: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        receiver: Any?,
        argument: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val empty = emptyComposerValue
        val modifier = BaseModifier
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(5004770)
                val navigator = items as Navigator
                val invalid = impl.changedInstance(navigator)
                var onBack = impl.rememberedValue()
                // The back callback is rebuilt when the navigator instance differs from the one
                // seen last time or the slot still holds the empty marker; otherwise the cached
                // NavigatorAction is reused across recompositions.
                if (invalid || onBack === empty) {
                    onBack = NavigatorAction(navigator, 6)
                    impl.updateRememberedValue(onBack)
                }
                impl.end(false)
                ServerSettingsScreen(onBack as () -> Unit, extra as MainViewModel, null, null, composer, 0)
                return Unit
            }

            1 -> {
                val backStackEntry = argument as NavBackStackEntry
                val composer = composerArg as Composer
                val bundle: BaseBundle? = backStackEntry.arguments.bundle
                // A missing bundle or a missing url key yields an empty string rather than null.
                val url = bundle?.getString("url") ?: ""
                val bundle2: BaseBundle? = backStackEntry.arguments.bundle
                val urlTypeName = bundle2?.getString("urlType")
                val type = if (urlTypeName != null) {
                    // An unknown name makes valueOf throw, and runCatching turns that into null,
                    // so a urlType such as "foo" falls back to NONE, just as a missing key does.
                    runCatching { OfferUrlType.valueOf(urlTypeName) }.getOrNull() ?: OfferUrlType.NONE
                } else {
                    OfferUrlType.NONE
                }
                val padding = items as PaddingValues
                val route = extra as String?
                val containsOfferScreen = if (route != null) {
                    // A null route counts as not containing offer_screen, so the flag is false.
                    route.contains("offer_screen")
                } else {
                    false
                }
                OfferNavHost(
                    padding, containsOfferScreen,
                    rememberComposableLambda(779299823, OfferScreenContent(0, url, type), composer), composer, 384
                )
                return Unit
            }

            2 -> {
                val page = (argument as Number).toInt()
                val composer = composerArg as Composer
                // The page number taken from argument indexes items directly, so it has to lie
                // within the list's bounds.
                val onboarding = (items as List<*>)[page] as Onboarding
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(5004770)
                val pageState = extra as PageState
                var onLayout = impl.rememberedValue()
                // Only the empty marker triggers creation here; unlike kind 0, no input is
                // compared, so the PageStateUpdate built on first composition stays in the slot.
                if (onLayout === empty) {
                    onLayout = PageStateUpdate(pageState, 2)
                    impl.updateRememberedValue(onLayout)
                }
                impl.end(false)
                OnboardingPage(
                    onboarding,
                    clickable(modifier, onLayout as (Any?) -> Unit),
                    composer,
                    48
                )
                return Unit
            }

            else -> {
                val index = (argument as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val rows = extra as ArrayList<*>
                // Builds the dirty flags. When the 6 bits of changed are clear, the receiver is
                // compared and 4 or 2 is added; when the 48 bits are clear, the index is compared
                // and 32 or 16 is added. For example, changed 0 with an unchanged receiver and
                // index gives 2 or 16, which is 18.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(receiver)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 48) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                }
                val impl = composer as ComposerImpl
                // The row is composed only when shouldExecute returns true; otherwise the whole
                // group is skipped. With dirty 18, dirty and 147 is 18, not 146, so the second
                // argument is true.
                if (impl.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    // The NavItem comes from items while rows from extra only decides the row's
                    // position, so both lists are expected to share indexes.
                    val navItem = (items as ArrayList<*>)[index] as NavItem
                    // Shape choice for three rows: index 0 gets 8 on its first two corners, index
                    // 1 gets no rounding, and index 2 gets 8 on its last two corners. A lone row
                    // is rounded at 8 percent on every side.
                    impl.startReplaceGroup(-2104242762)
                    // Round only the outer corners of the first and last rows
                    val shape = if (rows.size == 1) {
                        roundedCornerPercent(8)
                    } else if (index == 0) {
                        val corner = 8f
                        roundedCorners(corner, corner, 0.0f, 0.0f, 12)
                    } else if (index == rows.lastIndex) {
                        val corner = 8f
                        roundedCorners(0.0f, 0.0f, corner, corner, 3)
                    } else {
                        roundedCornerPercent(0)
                    }
                    drawableRow(navItem, clip(modifier, shape), composer, 0)
                    impl.startReplaceGroup(-206406601)
                    // The call below, given 0.5 and the divider colour from AppColors, is made
                    // after every row except the last.
                    if (index != rows.lastIndex) {
                        androidx.compose.material3.f.e(
                            null, 0.5f, (impl.consume(localAppColors) as AppColors).divider(), composer, 48, 1
                        )
                    }
                    // Two ends close the inner group and then the row's outer group, in reverse
                    // order of opening.
                    impl.end(false)
                    impl.end(false)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
