/*
 * Bundles four composable UI bodies behind one three-argument function, with `kind` choosing the
 * body: 0 draws the notifications area, 1 the profile area, 2 an offer item, and any other value a
 * top-bar action. Each body receives a scope or padding value, a Composer and an int of change
 * flags. It first decides from those flags whether it can skip. Otherwise it opens keyed groups on
 * the composer, emits its content, and closes the groups in reverse order. `first` and `second`
 * carry values captured for the chosen kind, and `flag` switches between two variants.
 */
package alnolia

import android.content.Context
import app.obrevik.vpn.domain.model.OfferScreenData
import app.obrevik.vpn.presentation.screens.main.notification.EmptyNotifications
import app.obrevik.vpn.presentation.screens.main.notification.NotificationViewModel
import app.obrevik.vpn.presentation.screens.main.offer.components.OfferSlider
import app.obrevik.vpn.presentation.screens.main.profile.ProfileScreen
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel

/**
 * What `first` and `second` hold depends on `kind`. Kind 0 reads a BooleanState and a
 * NotificationViewModel, kind 1 a ProfileViewModel and an ObservableState, and kind 2 an
 * OfferScreenData and a Context. The top-bar kind reads one click callback per `flag` value. If
 * the captured types don't match `kind`, invoke throws ClassCastException.
 */
class ContentLambda(
    @JvmField val flag: Boolean,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Always returns Unit. p1 is cast to each branch's expected type even where it is unused, so a
     * wrong argument fails immediately.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val list = second as NotificationViewModel
                val alignment = Alignments.center
                val listener: ObservableState = first as BooleanState
                var dirty = changed
                // The low flag bits (values 2 and 4) say what the caller knows about p1. When both
                // are clear, the state is unknown, so the composer is asked and merges in 4 if p1
                // changed or 2 if it did not.
                if ((changed and 6) == 0) {
                    dirty = changed or if ((composer as ComposerImplementation).changed(modifier)) 4 else 2
                }
                // Skips only when the bits masked by 0x13 read exactly 18 (bits 2 and 16 set, bit
                // 1 clear) and the composer allows skipping. For example, changed 16 with an
                // unchanged padding gives dirty 18, so the whole body is skipped.
                if ((dirty and 0x13) == 18 && (composer as ComposerImplementation).isSkipping()) {
                    composer.skipToGroupEnd()
                } else if ((listener.value as NotificationsState).isLoading) {
                    val composer2 = composer as ComposerImplementation
                    // Each branch opens a replace group with its own distinct key, which keeps the
                    // groups of different branches apart.
                    composer2.startReplaceGroup(551657020)
                    val paddedModifier = ModifierUtils.padding(SizeModifiers.fillMaxSize, modifier)
                    val measurePolicy = BoxLayout.measurePolicy(alignment, false)
                    val keyHash = composer2.compoundKeyHash.hashCode()
                    val localMap = composer2.currentLocalMap()
                    val materializedModifier = androidx.compose.ui.b.c(composer, paddedModifier)
                    val factory = androidx.compose.ui.node.d.b
                    // A node is created only while the composer is inserting. On later passes the
                    // existing node is reused and then updated below.
                    composer2.startReusableNode()
                    if (composer2.inserting) {
                        composer2.createNode(factory)
                    } else {
                        composer2.useNode()
                    }
                    // These updates apply to the node opened above, so they must stay before the
                    // matching end(true).
                    NodeUpdater.set(composer, measurePolicy, androidx.compose.ui.node.d.f)
                    NodeUpdater.set(composer, localMap, androidx.compose.ui.node.d.e)
                    NodeUpdater.setHash(composer, keyHash, androidx.compose.ui.node.d.g)
                    NodeUpdater.reconcile(composer, androidx.compose.ui.node.d.h_2)
                    NodeUpdater.set(composer, materializedModifier, androidx.compose.ui.node.d.d)
                    androidx.compose.material3.F.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    // end(true) closes the reusable node and end(false) closes the replace group.
                    // Swapping them would unbalance the groups.
                    composer2.end(true)
                    composer2.end(false)
                } else {
                    val composer2 = composer as ComposerImplementation
                    composer2.startReplaceGroup(551976630)
                    // With no notifications, the placeholder sits in a full-size box that scrolls
                    // vertically instead of being padded by p1.
                    if ((listener.value as NotificationsState).notifications.isEmpty()) {
                        composer2.startReplaceGroup(551980102)
                        val scrollModifier = ScrollModifiers.verticalScroll(
                            SizeModifiers.fillMaxSize,
                            ScrollModifiers.rememberScrollState(composer),
                            true,
                        )
                        val measurePolicy2 = BoxLayout.measurePolicy(alignment, false)
                        val keyHash2 = composer2.compoundKeyHash.hashCode()
                        val localMap2 = composer2.currentLocalMap()
                        val materializedModifier2 = androidx.compose.ui.b.c(composer, scrollModifier)
                        val factory2 = androidx.compose.ui.node.d.b
                        composer2.startReusableNode()
                        if (composer2.inserting) {
                            composer2.createNode(factory2)
                        } else {
                            composer2.useNode()
                        }
                        NodeUpdater.set(composer, measurePolicy2, androidx.compose.ui.node.d.f)
                        NodeUpdater.set(composer, localMap2, androidx.compose.ui.node.d.e)
                        NodeUpdater.setHash(composer, keyHash2, androidx.compose.ui.node.d.g)
                        NodeUpdater.reconcile(composer, androidx.compose.ui.node.d.h_2)
                        NodeUpdater.set(composer, materializedModifier2, androidx.compose.ui.node.d.d)
                        EmptyNotifications.Content(composer, 0)
                        composer2.end(true)
                        composer2.end(false)
                    } else {
                        composer2.startReplaceGroup(552440452)
                        val modifier2 = ModifierUtils.padding(SizeModifiers.fillMaxSize, modifier)
                        // `flag` sets the first two padding values to 32 instead of 16. With flag
                        // false, all three sizes are 16.
                        val contentPadding = ModifierUtils.paddingValues(
                            if (flag) 32f else 16f,
                            if (flag) 32f else 16f,
                            16f,
                            2,
                        )
                        val spacedBy = Arrangements.spacedBy(4f)
                        // The item lambda is rebuilt only when the listener or the view-model
                        // instance changed, or on the first pass when nothing is stored yet
                        // (ComposerCache.Empty). Using `or` instead of `||` makes both checks run
                        // every time.
                        composer2.startReplaceGroup(-1633490746)
                        val lazyVerticalGridState = composer2.changed(listener) or composer2.changedInstance(list)
                        var nextValue = composer2.rememberedValue()
                        if (lazyVerticalGridState || nextValue == ComposerCache.Empty) {
                            nextValue = SwitchLambda2(1, listener, list)
                            composer2.updateRememberedValue(nextValue)
                        }
                        val content = nextValue as Function1<Any?, Unit>
                        composer2.end(false)
                        LazyLists.column(modifier2, null, contentPadding, spacedBy, null, null, false, null, content, composer, 24576, 490)
                        composer2.end(false)
                    }
                    // Closes the group opened for the non-loading path, after whichever inner
                    // branch ran.
                    composer2.end(false)
                }
                return Unit
            }
            1 -> {
                val scaffoldPadding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val observer = first as ProfileViewModel
                var dirty = changed
                // Same flag merging and skip test as kind 0, applied to the scaffold padding.
                if ((changed and 6) == 0) {
                    dirty = changed or if ((composer as ComposerImplementation).changed(scaffoldPadding)) 4 else 2
                }
                if ((dirty and 0x13) == 18 && (composer as ComposerImplementation).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = ModifierCompanion
                    // With flag false, only a placeholder padded by the scaffold padding is shown.
                    // With flag true, the profile state is read from `second` on each pass and the
                    // full content is shown.
                    if (!flag) {
                        val composer2 = composer as ComposerImplementation
                        composer2.startReplaceGroup(-117632362)
                        ProfilePlaceholder.show(0, 0, composer, ModifierUtils.padding(modifierCompanion, scaffoldPadding))
                        composer2.end(false)
                    } else {
                        val composer2 = composer as ComposerImplementation
                        composer2.startReplaceGroup(-117549902)
                        val modifier = ModifierUtils.padding(modifierCompanion, scaffoldPadding)
                        val lazyState = (second as ObservableState).value as ProfileState
                        // The callback is rebuilt only when a different ProfileViewModel instance
                        // arrives. ProfileContent therefore gets the same callback across
                        // recompositions that keep the same view model.
                        composer2.startReplaceGroup(5004770)
                        val lazyVerticalGridState2 = composer2.changedInstance(observer)
                        var nextValue2 = composer2.rememberedValue()
                        if (lazyVerticalGridState2 || nextValue2 == ComposerCache.Empty) {
                            nextValue2 = ViewModelAction(observer, 17)
                            composer2.updateRememberedValue(nextValue2)
                        }
                        val onAction = nextValue2 as Function0<Unit>
                        composer2.end(false)
                        ProfileScreen.ProfileContent(modifier, lazyState, onAction, composer, 0)
                        composer2.end(false)
                    }
                }
                return Unit
            }
            2 -> {
                p1 as ItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val context = second as Context
                val offerData = first as OfferScreenData
                // No change bits for p1 are merged here. The body skips when bit 16 is set and bit
                // 1 is clear, e.g. changed 16 or 48, and the composer allows skipping.
                if ((changed and 0x11) == 16 && (composer as ComposerImplementation).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Both slider variants receive the same images and context. Only the layout
                    // choice depends on `flag`.
                    if (flag) {
                        val composer2 = composer as ComposerImplementation
                        composer2.startReplaceGroup(-2000599979)
                        OfferSlider.WideSlider(offerData.offerSliderImages, context, composer, 0)
                        composer2.end(false)
                    } else {
                        val composer2 = composer as ComposerImplementation
                        composer2.startReplaceGroup(-2000409701)
                        OfferSlider.CompactSlider(offerData.offerSliderImages, context, composer, 0)
                        composer2.end(false)
                    }
                    // Emitted outside both replace groups, so the card follows the slider
                    // whichever variant ran.
                    FlashOfferCard.Content(composer, SizeModifiers.height(ModifierCompanion, 16f))
                }
                return Unit
            }
            else -> {
                p1 as TopBarScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImplementation).isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (flag) {
                    val composer2 = composer as ComposerImplementation
                    composer2.startReplaceGroup(2122761364)
                    androidx.compose.material3.f.j(
                        first as Function0<Unit>, null, false, null, null, null, null, null,
                        null, TopBarContent.textButtonContent, composer, 805306368, 510,
                    )
                    composer2.end(false)
                } else {
                    val composer2 = composer as ComposerImplementation
                    composer2.startReplaceGroup(2122989431)
                    androidx.compose.material3.f.f(
                        second as Function0<Unit>, null, false, null, null, TopBarContent.iconButtonContent, composer, 196608,
                        30,
                    )
                    composer2.end(false)
                }
                return Unit
            }
        }
    }
}
