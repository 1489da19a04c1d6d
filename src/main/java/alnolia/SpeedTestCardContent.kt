/*
 * Draws a speed-test card's content as a Compose lambda over a CardScope, a Composer and change
 * bits. invoke opens one outer layout node, arranged from the top and centered horizontally.
 * Inside it go an icon box, placeholder or value text, the title, optional extras and the results.
 * Each node's measure policy, locals, key hash and modifier are written straight into the
 * composer. Every started node or replace group must be ended in matching order.
 */
package alnolia

import app.obrevik.vpn.presentation.screens.main.settings.SpeedTestScreenKt
import kotlin.jvm.functions.Function3

class SpeedTestCardContent(
    val compact: Boolean,
    val showPlaceholder: Boolean,
    val showValue: Boolean,
    val value: String,
    val title: String,
    val showExtra: Boolean,
    val model: SpeedTestUiState,
    val iconRes: Int,
) : Function3<CardScope, Composer, Int, Unit> {
    /**
     * All output goes through composer calls, so the starts and ends below must stay paired.
     */
    override fun invoke(
        this_Card: CardScope,
        composer: Composer,
        changed: Int,
    ) {
        // Recompose unless the composer reports that this group can be skipped
        if ((changed and 17) != 16 || !(composer as ComposerImpl).isSkipping()) {
            // Compact cards get 24 top and 20 bottom padding, others 20 and 16, on a full-width
            // modifier.
            val contentPadding = ModifierUtils.padding(
                SizeModifiers.fillMaxWidth(Modifier, 1f),
                top = if (compact) 24f else 20f,
                bottom = if (compact) 20f else 16f,
            )
            val lArrangement = Arrangement.top
            val lAlignment = Alignment.centerHorizontally
            val rowPolicy = RowLayout.measurePolicy(lArrangement, lAlignment, composer, 48)
            val composerImpl = composer as ComposerImpl
            val currentApplier = composerImpl.applier
            val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
            val rowLocalMap = composerImpl.currentCompositionLocalMap()
            val rowMod = androidx.compose.ui.b.c(composer, contentPadding)
            val applyRow = androidx.compose.ui.node.d.b
            // A node must be started before its properties are set: while inserting, createNode
            // builds it from applyRow, otherwise useNode reuses the existing one.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(applyRow)
            } else {
                composerImpl.useNode()
            }
            // Properties are written in this order: measure policy, locals, key hash (updated then
            // reconciled), then modifier.
            val setPolicy = androidx.compose.ui.node.d.f
            ComposeUpdater.set(composer, rowPolicy, setPolicy)
            val setLocals = androidx.compose.ui.node.d.e
            ComposeUpdater.set(composer, rowLocalMap, setLocals)
            val setKeyHash = androidx.compose.ui.node.d.g
            ComposeUpdater.update(composer, rowKeyHash, setKeyHash)
            val applyKeyHash = androidx.compose.ui.node.d.h_2
            ComposeUpdater.reconcile(composer, applyKeyHash)
            val setModifier = androidx.compose.ui.node.d.d
            ComposeUpdater.set(composer, rowMod, setModifier)

            // Box node wrapping the icon
            val boxPolicy = BoxLayout.measurePolicy(Alignment.center, false)
            val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
            val boxLocalMap = composerImpl.currentCompositionLocalMap()
            val boxMod = androidx.compose.ui.b.c(composer, Modifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                // The box node is built with the same applyRow factory as the outer node.
                composerImpl.createNode(applyRow)
            } else {
                composerImpl.useNode()
            }
            ComposeUpdater.set(composer, boxPolicy, setPolicy)
            ComposeUpdater.set(composer, boxLocalMap, setLocals)
            // One call covering the key-hash update and reconcile done as two calls for the outer
            // node.
            NodeUpdates.setCompositeKeyHash(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
            ComposeUpdater.set(composer, boxMod, setModifier)
            // The painter is loaded from iconRes on every run, with content description Speed Test
            // Icon.
            Images.image(
                PainterLoader.load(iconRes, composer, 0), "Speed Test Icon", null, null, null, 0f, composer,
                androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 124,
            )
            // end(true) closes the box node, so the following spacer and texts become its siblings
            // inside the outer node.
            composerImpl.end(true)
            FeatureFlags.spacer(composer, SizeModifiers.height(Modifier, if (compact) 32f else 24f))
            // Each optional part sits in a replace group with a fixed key, keeping the slot table
            // aligned whether or not the branch runs; end(false) closes the group, not a node.
            composerImpl.startReplaceGroup(54037391)
            if (showPlaceholder) {
                androidx.compose.material3.U.b(
                    "---", null, (composerImpl.consume(LocalColors.local) as ThemeColors).valueColor(), 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyStyle.current.valueStyle,
                    composer, 6, 0, 65530,
                )
                FeatureFlags.spacer(composer, SizeModifiers.height(Modifier, 4f))
            }
            composerImpl.end(false)
            composerImpl.startReplaceGroup(54046768)
            // The placeholder wins: with both flags true, only "---" appears; with showValue true
            // and showPlaceholder false, value is shown, then a 4 spacer.
            if (showValue && !showPlaceholder) {
                androidx.compose.material3.U.b(
                    value, null, (composerImpl.consume(LocalColors.local) as ThemeColors).valueColor(), 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyStyle.current.valueStyle,
                    composer, 0, 0, 65530,
                )
                FeatureFlags.spacer(composer, SizeModifiers.height(Modifier, 4f))
            }
            composerImpl.end(false)
            // The title is always shown, with titleColor and titleStyle.
            androidx.compose.material3.U.b(
                title, null, (composerImpl.consume(LocalColors.local) as ThemeColors).titleColor(), 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyStyle.current.titleStyle,
                composer, 0, 0, 65530,
            )
            FeatureFlags.spacer(composer, SizeModifiers.height(Modifier, if (compact) 32f else 24f))
            composerImpl.startReplaceGroup(54067739)
            // Extras come from model.extraInfo, only when showExtra is set.
            if (showExtra) {
                SpeedTestScreenKt.speedTestExtras(model.extraInfo, composer, 0)
            }
            composerImpl.end(false)
            // Results are always drawn from the whole model as the last child.
            SpeedTestScreenKt.speedTestResults(model, composer, 0)
            // Closes the outer node started before the box.
            composerImpl.end(true)
        } else {
            (composer as ComposerImpl).skipToGroupEnd()
        }
    }
}
