/*
 * Runs one of many small two-argument callbacks, chosen by kind, against the two values captured
 * at construction. Most kinds treat p1 as a Composer and call a composable with capture and extra,
 * ignoring p2. Kinds 4 and 16 are measure callbacks that return a layout result, and kinds 5, 15
 * and 17 are content bodies that may skip. The other kinds collect coroutine context elements,
 * release slots, or apply scroll deltas, and any kind not listed logs a sign-up event and starts
 * sign-up. Kind 4 creates a kind 5 instance for its subcomposition, so those two kinds work as a
 * pair.
 */
package alnolia

import android.content.Context
import app.obrevik.vpn.domain.model.AppInfo
import app.obrevik.vpn.domain.model.AppListTab
import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.presentation.navigation.ProvideLimitedFontScale
import app.obrevik.vpn.presentation.screens.main.offer.OfferUrlType
import app.obrevik.vpn.presentation.screens.main.offer.offerScreen
import app.obrevik.vpn.presentation.screens.main.offer.components.FlashOfferCard
import app.obrevik.vpn.presentation.screens.main.profile.editProfileScreen
import app.obrevik.vpn.presentation.screens.main.profile.historyScreen
import app.obrevik.vpn.presentation.screens.main.profile.linkTvScreen
import app.obrevik.vpn.presentation.screens.main.profile.paymentHistoryScreen
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.FaqViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel
import app.obrevik.vpn.presentation.screens.main.profile.components.PaymentHistoryViewModel
import app.obrevik.vpn.presentation.screens.main.redeem.RedeemScreen
import app.obrevik.vpn.presentation.screens.main.redeem.RedeemViewModel
import app.obrevik.vpn.presentation.screens.main.settings.SettingsScreenDesign
import app.obrevik.vpn.presentation.screens.auth.viewmodels.SignUpViewModel
import app.obrevik.vpn.presentation.screens.splash.AppSplashScreen
import app.obrevik.vpn.presentation.screens.onboard.OnboardScreen
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

// Two-argument callback whose body is selected by kind and works on the two captured values.
class LambdaDispatcher2(@JvmField val kind: Int, @JvmField val capture: Any?, @JvmField val extra: Any?) : Function2<Any?, Any?, Any?> {

    constructor(capture: Any?, unused: Int, kind: Int, extra: Any?) : this(kind, capture, extra)

    /**
     * Always builds kind 28, so the view model goes into capture and the action callback into
     * extra; kind 28 passes them to SettingsScreenDesign in the opposite order.
     */
    constructor(onAction: Function1<*, *>?, viewModel: VpnSettingsViewModel?, unused: Int) : this(28, viewModel, onAction)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // In these composable kinds p2 is not read; the changed flags come from a fixed value
        // passed through AppContext.updateChangedFlags.
        0 -> Unit.also { AppUiUtils.AppListTabs(capture as AppListTab, extra as Function1<*, *>, p1 as Composer, AppContext.updateChangedFlags(1)) }
        1 -> Unit.also { AppUiUtils.AppRemoveRow(capture as AppInfo, extra as Function1<*, *>, p1 as Composer, AppContext.updateChangedFlags(1)) }
        // Uses 49 rather than 1 as the value for AppContext.updateChangedFlags, as kind 21 also
        // does.
        2 -> Unit.also { ProvideLimitedFontScale(capture as NavControllerBase, extra as List<*>, p1 as Composer, AppContext.updateChangedFlags(49)) }
        3 -> Unit.also { AppSplashScreen(capture as SplashViewModel, extra as Function1<*, *>, p1 as Composer, AppContext.updateChangedFlags(1)) }
        // p1 is the subcompose measure scope and p2 holds the constraints, which are read through
        // their value field.
        4 -> { val measurePolicy = capture as RowMeasurePolicy; val content = extra as androidx.compose.runtime.internal.a; val scope = p1 as SlotMeasureScope; val constraints = p2 as LayoutConstraints
                val boxScope = BoxConstraintsScope(scope, constraints.value)
                // Subcomposes under the key Unit a kind 5 dispatcher that feeds content the box
                // scope, then measures the resulting children with the row policy under the same
                // constraints. Each measure pass builds a new box scope and a new kind 5 instance.
                measurePolicy.measure(scope, scope.subcompose(Unit, androidx.compose.runtime.internal.a(-431986394, LambdaDispatcher2(5, content, boxScope), true)), constraints.value)
            }
        5 -> { val content = capture as androidx.compose.runtime.internal.a; val boxScope = extra as BoxConstraintsScope; val composer = p1 as Composer; val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                // The low two bits of changed decide whether the body runs. For example, changed 3
                // passes 1 and true, while changed 2 makes (changed and 3) equal 2, passing 0 and
                // false, which lets the composer skip to the end of the group.
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) content.invoke(boxScope, composer, 0) else composerImpl.skipToGroupEnd()
                Unit
            }
        // Used as a fold step: each element, taken from p2, is stored at the counter's current
        // position and the counter then advances. The array needs at least as many slots as the
        // context has elements, or the write throws.
        6 -> Unit.also { (capture as Array<CoroutineContext>)[(extra as Ref.IntRef).element++] = (p2 as CoroutineContext.Element) }
        7 -> Unit.also { (capture as ScopedContent).Content(extra as ContentScope, p1 as Composer, AppContext.updateChangedFlags(1)) }
        8 -> Unit.also { TextSelectionUi.SelectionToolbar(capture as SelectionToolbarState, extra as TextToolbar, p1 as Composer, AppContext.updateChangedFlags(1)) }
        9 -> Unit.also { androidx.navigation.compose.a.d(capture as List<*>, extra as Collection<*>?, p1 as Composer, AppContext.updateChangedFlags(1)) }
        10 -> Unit.also { editProfileScreen(capture as ProfileViewModel, extra as Function0<*>, p1 as Composer, AppContext.updateChangedFlags(1)) }
        11 -> Unit.also { historyScreen(capture as Function0<*>, extra as FaqViewModel, p1 as Composer, AppContext.updateChangedFlags(1)) }
        12 -> Unit.also { FlashOfferCard(capture as OfferContent, extra as Context, p1 as Composer, AppContext.updateChangedFlags(1)) }
        13 -> Unit.also { ComposeHelpers2.OfferArrowButton(capture as ArrowButtonState, extra as Function0<*>, p1 as Composer, AppContext.updateChangedFlags(1)) }
        14 -> { val context0 = capture as Context0; val scope = extra as Scope; val index = p1 as Int
                // The type checks run in order, so a value matching several types takes the first
                // branch. Node callbacks are queued, reusable slots are left alone, and values of
                // any other unlisted type are ignored.
                if (p2 is NodeLifecycleCallback) context0.nodeCallbacks.add(p2)
                else if (p2 !is ReusableRememberSlot) {
                    // Remembered slots are released from the scope at index and then forgotten by
                    // the context, whereas recompose slots are released and then asked to release
                    // themselves.
                    if (p2 is RememberedSlot) { SlotUtils.releaseSlot(scope, index, p2); context0.forget(p2) }
                    else if (p2 is RecomposeSlot) { SlotUtils.releaseSlot(scope, index, p2); p2.release() }
                }
                Unit
            }
        15 -> { val factory = capture as LazyItemContentFactory; val content = extra as LazyItemContent; val composer = p1 as Composer; val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The provider is fetched again on each execution, so item count and keys
                    // reflect the latest data.
                    val vNode = (factory.itemProvider.invoke()) as LazyItemProvider
                    // Reuse the cached index while it still holds the same key, otherwise look the key up again
                    var bestIndex = content.index
                    val itemType = content.key
                    // Example: a cached index of 5 with 5 items is out of range, so the key is
                    // looked up again; if it is found at 3, the cache becomes 3. If the lookup
                    // gives -1, the stale cache is kept and nothing is composed.
                    if (bestIndex >= vNode.getItemCount() || vNode.getKey(bestIndex) != itemType) {
                        bestIndex = vNode.getIndex(itemType)
                        if (bestIndex != -1) {
                            content.index = bestIndex
                        }
                    }
                    if (bestIndex != -1) {
                        // Present and absent items use different replace-group keys, so the
                        // composer never reuses one shape for the other; end(false) closes
                        // whichever group was started.
                        composerImpl.startReplaceGroup(-1664741271)
                        ComposeScreens.ContentWrapper(vNode, factory.stateHolder, bestIndex, content.key, composer, 0)
                    } else {
                        composerImpl.startReplaceGroup(-1668376610)
                    }
                    composerImpl.end(false)
                    val contentChanged = composerImpl.changed(content)
                    var disposable = composerImpl.rememberedValue()
                    // A new disposable TaggedLambda is remembered when content changes or nothing
                    // is stored yet, and otherwise the remembered one is reused.
                    if (contentChanged || disposable === ComposerCompanion.Empty) {
                        disposable = TaggedLambda(content, 18)
                        composerImpl.updateRememberedValue(disposable)
                    }
                    // The effect is keyed on the item key, so it is disposed and restarted when
                    // the key changes.
                    Effects.DisposableEffect(itemType, disposable as Function1<*, *>, composer)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
        // Wraps the subcompose scope together with the factory in a LazyMeasureScope and returns
        // the policy's measure result.
        16 -> { val factory = capture as LazyItemContentFactory; val policy = extra as LazyMeasurePolicy; val pagerScope = p1 as SlotMeasureScope; val constraints = p2 as LayoutConstraints; policy.measure(LazyMeasureScope(factory, pagerScope), constraints.value) }
        // Same skip rule as kind 5, but the content receives a layout content scope.
        17 -> { val content = capture as androidx.compose.runtime.internal.a; val contentScope = extra as LayoutContentScope; val composer = p1 as Composer; val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) content.invoke(contentScope, composer, 0) else composerImpl.skipToGroupEnd()
                Unit
            }
        18 -> Unit.also { linkTvScreen(capture as Function0<*>, extra as Function1<*, *>, p1 as Composer, AppContext.updateChangedFlags(1)) }
        19 -> Unit.also { ComposeScreens.ScopedViewModel(capture as ViewModelScopeOwner, extra as androidx.compose.runtime.internal.a, p1 as Composer, AppContext.updateChangedFlags(1)) }
        20 -> Unit.also { offerScreen(capture as String, extra as OfferUrlType, p1 as Composer, AppContext.updateChangedFlags(1)) }
        21 -> Unit.also { OnboardScreen(capture as OnboardState, extra as ListScrollState, p1 as Composer, AppContext.updateChangedFlags(49)) }
        // p1 is a running target offset and ref holds how much has already been applied. Example:
        // ref 10 and p1 25 give a delta of 15; if the scroller consumes 12, ref becomes 22, so a
        // later p1 of 30 asks for 8.
        22 -> { val ref = capture as Ref.FloatRef; val target = extra as ScrollTarget; val delta = (p1 as Float) - ref.element.toFloat(); val consumed = target.scroller.scrollBy(delta); ref.element += consumed; Unit }
        23 -> Unit.also { paymentHistoryScreen(capture as Function0<*>, extra as PaymentHistoryViewModel, p1 as Composer, AppContext.updateChangedFlags(1)) }
        24 -> Unit.also { BitIndex.ScrollContent(capture as ScrollContentModel, extra as ListScrollState, p1 as Composer, AppContext.updateChangedFlags(1)) }
        25 -> Unit.also { RedeemScreen(capture as RedeemViewModel, extra as Function0<*>, p1 as Composer, AppContext.updateChangedFlags(1)) }
        // Same accumulation as kind 22, but the remaining distance goes to a consumer and ref
        // grows by whatever it reports as consumed.
        26 -> { val ref = capture as Ref.FloatRef; val consumer = extra as ScrollConsumer; ref.element += consumer.consume((p1 as Float) - ref.element); Unit }
        27 -> Unit.also { StringResolver.ScrollToTopButton(capture as ListScrollState, extra as Function0<*>, p1 as Composer, AppContext.updateChangedFlags(1)) }
        28 -> Unit.also { SettingsScreenDesign(extra as Function1<*, *>, (capture as VpnSettingsViewModel), p1 as Composer, AppContext.updateChangedFlags(1)) }
        else -> { val analytics = capture as FirebaseAnalytics; val viewModel = extra as SignUpViewModel; val email = p1 as String; val password = p2 as String
                val builder = ParametersBuilder()
                builder.param("method", "sign_up")
                // The analytics event is logged before signUp runs, so it is recorded whatever the
                // outcome of sign-up.
                analytics.logEvent("sign_up", builder.bundle)
                viewModel.signUp(email, password)
                Unit
            }
    }

}
