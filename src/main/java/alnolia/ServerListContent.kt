/*
 * Composes one row of a lazy server list, and kind chooses the layout. For kind 0 it draws the
 * item at index as a 32-high rounded chip, with colours and shape set by whether index equals
 * selectedIndex and with a remembered click action built from onClick and index. Any other kind
 * draws a full-width header box that holds ServerComponents.ServerCategorizedList over all items.
 * Both paths take colours from the composition's palette, emit layout nodes through the composer
 * in a fixed sequence, and skip work when the change flags show that nothing changed.
 */
package alnolia

import app.obrevik.vpn.presentation.screens.main.servers.components.ServerComponents

/**
 * Implemented as a Function4 so the lazy list can call it with scope, index, composer and change
 * flags; kind is fixed per instance, so one instance renders only chips or only the header.
 */
class ServerListContent(val items: List<String>, val selectedIndex: Int, val onClick: (Int) -> Unit, val kind: Int) : Function4<ItemScope, Int, UiComposer, Int, Unit> {
    override fun invoke(lazyListScope: ItemScope, index: Int, uiComposer: UiComposer, changed: Int) {
        if (kind == 0) {
            val chipAlignment = Alignments.chipAlignment
            // Bits 1–2 of flags describe lazyListScope: when the caller left them at 0, the
            // composer is asked and fills in 4 (changed) or 2 (same).
            var flags = if ((changed and 6) == 0) {
                (if ((uiComposer as UiComposerImpl).changedObject(lazyListScope)) 4 else 2) or changed
            } else {
                changed
            }
            // Bits 4–5 do the same for index, giving 32 when it changed and 16 when it did not.
            if ((changed and 0x30) == 0) {
                flags = flags or if ((uiComposer as UiComposerImpl).changedInt(index)) 32 else 16
            }
            // The mask 0x93 keeps bits 0, 1, 4 and 7, and the body may be skipped only when these
            // read 146: no forced run, both parameters the same, and bit 7 set by the caller.
            // Example: the caller passes 128 and nothing changed, so flags is 146 and skipping is
            // allowed; if index changed, flags is 162, which masks to 130, so the body runs.
            val shouldRun = (flags and 0x93) != 146
            val composer = uiComposer as UiComposerImpl
            // When shouldExecute returns false, the else branch skips the composer to the end of
            // this group.
            if (composer.shouldExecute(flags and 1, shouldRun)) {
                // index must lie within items, or this lookup throws.
                val item = items[index]
                composer.startGroup(-1812452193)
                val isSelected = index == selectedIndex
                // textColor is settled in its own small group before the chip is built, so the
                // reads for selected and unselected colours stay in separate groups.
                val textColor: Long
                if (isSelected) {
                    composer.startGroup(-197012305)
                    textColor = (composer.consume(LocalColors.paletteLocal) as ColorPalette).selectedText()
                } else {
                    composer.startGroup(-197010896)
                    textColor = (composer.consume(LocalColors.paletteLocal) as ColorPalette).unselectedText()
                }
                composer.end(false)
                val baseModifier = EmptyModifier.instance
                val empty = ComposerSentinels.empty
                // The selected chip is two nested boxes: an outer clickable box with the
                // selectedChip colour and rounded corner 16, and an inner box that fills it, is
                // offset by (0, -1.5), takes the selectedChipInner colour and has 16 of horizontal
                // padding.
                if (isSelected) {
                    composer.startGroup(-1812279493)
                    val heightModifier = SizeModifiers.height(baseModifier, 32f)
                    val paletteLocal = LocalColors.paletteLocal
                    val chipColor = (composer.consume(paletteLocal) as ColorPalette).selectedChip()
                    val corner = 16f
                    val background = ComposeUtils.background(heightModifier, chipColor, RoundedShape.of(corner))
                    val indication = composer.consume(LocalIndication.indicationLocal) as IndicationSpec
                    composer.startGroup(1849434622)
                    // The interaction source is created only while the slot is still empty and is
                    // reused on every later pass.
                    val rememberedSource = composer.rememberedValue()
                    val interactions = (if (rememberedSource === empty) InteractionSources.create(composer) else rememberedSource) as InteractionState
                    composer.end(false)
                    composer.startGroup(-1633490746)
                    // Because or does not short-circuit, onClick is always checked. For index,
                    // (flags and 0x70) xor 0x30 tells how much is known: 16 (same) gives 32 and
                    // counts as unchanged; 32 (changed) gives 16 and matches the == 32 test; 0
                    // gives 48, which is above 32, so the composer is asked.
                    val invalid = composer.changedObject(onClick) or (((flags and 0x70) xor 0x30) > 32 && composer.changedInt(index) || (flags and 0x30) == 32)
                    var rememberedAction = composer.rememberedValue()
                    // A new ServerClickAction is stored when onClick or index changed or when
                    // nothing is remembered yet; otherwise the earlier action is reused, so the
                    // clickable gets the same lambda instance.
                    if (invalid || rememberedAction === empty) {
                        rememberedAction = ServerClickAction(onClick, index, 0)
                        composer.updateRememberedValue(rememberedAction)
                    }
                    val clickAction = rememberedAction as Function0<*>
                    composer.end(false)
                    val clickable = Clickables.clickable(background, interactions, indication, false, null, clickAction, 28)
                    val boxPolicy = BoxLayouts.policy(chipAlignment, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = androidx.compose.ui.b.c(uiComposer, clickable)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    // The box node is reused when the composer is not inserting and is created
                    // from nodeFactory only on insert. The setters that follow apply, in this
                    // order, the values held in setMeasurePolicy, setLocals, setKeyHash,
                    // applyReuse and setModifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    ComposeUtils.setNodeValue(uiComposer, boxPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    ComposeUtils.setNodeValue(uiComposer, locals, setLocals)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    ComposeUtils.setKeyHash(uiComposer, keyHash, setKeyHash)
                    val applyReuse = androidx.compose.ui.node.d.h_2
                    ComposeUtils.applyReuse(uiComposer, applyReuse)
                    val setModifier = androidx.compose.ui.node.d.d
                    ComposeUtils.setNodeValue(uiComposer, materialized, setModifier)
                    // The inner box uses corner 16 both for its rounded shape and for its
                    // horizontal padding.
                    val innerModifier = Paddings.horizontal(
                        ComposeUtils.background(
                            Offsets.offset(SizeModifiers.fillBounds, 0.0f, -1.5f, 1),
                            (composer.consume(paletteLocal) as ColorPalette).selectedChipInner(),
                            RoundedShape.of(corner)
                        ),
                        corner, 0.0f, 2
                    )
                    val innerPolicy = BoxLayouts.policy(chipAlignment, false)
                    val innerKeyHash = composer.compoundKeyHash.hashCode()
                    val innerLocals = composer.currentLocals()
                    val innerMaterialized = androidx.compose.ui.b.c(uiComposer, innerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.setNodeValue(uiComposer, innerPolicy, setMeasurePolicy)
                    ComposeUtils.setNodeValue(uiComposer, innerLocals, setLocals)
                    // NodeUpdates.applyKeyHash receives both setKeyHash and applyReuse, in place
                    // of the two separate calls used for the outer box.
                    NodeUpdates.applyKeyHash(innerKeyHash, uiComposer, setKeyHash, uiComposer, applyReuse)
                    ComposeUtils.setNodeValue(uiComposer, innerMaterialized, setModifier)
                    // U.b receives the item string, textColor and AppTypography's label style
                    // copied with a 13 sp value.
                    androidx.compose.material3.U.b(
                        item, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null,
                        TextStyles.copy(AppTypography.instance.label, 0L, UiDefaults.sp(13), null, null, 0L, 0L, null, 16777213),
                        uiComposer, 0, 0, 65530
                    )
                    GroupEnds.end(composer, true, true, false)
                } else {
                    // The unselected chip is a single box: an unselectedChip background clipped to
                    // the corner of 16, made clickable, then given 20 of horizontal padding.
                    composer.startGroup(-1810820416)
                    val heightModifier = SizeModifiers.height(baseModifier, 32f)
                    val chipColor = (composer.consume(LocalColors.paletteLocal) as ColorPalette).unselectedChip()
                    val corner = 16f
                    val shaped = Clips.clip(ComposeUtils.background(heightModifier, chipColor, RoundedShape.of(corner)), RoundedShape.of(corner))
                    val indication = composer.consume(LocalIndication.indicationLocal) as IndicationSpec
                    composer.startGroup(1849434622)
                    val rememberedSource = composer.rememberedValue()
                    val interactions = (if (rememberedSource === empty) InteractionSources.create(composer) else rememberedSource) as InteractionState
                    composer.end(false)
                    composer.startGroup(-1633490746)
                    // Same invalidation rule as the selected branch.
                    val invalid = composer.changedObject(onClick) or (((flags and 0x70) xor 0x30) > 32 && composer.changedInt(index) || (flags and 0x30) == 32)
                    var rememberedAction = composer.rememberedValue()
                    if (invalid || rememberedAction === empty) {
                        rememberedAction = ServerClickAction(onClick, index, 1)
                        composer.updateRememberedValue(rememberedAction)
                    }
                    val clickAction = rememberedAction as Function0<*>
                    composer.end(false)
                    val clickable = Paddings.horizontal(Clickables.clickable(shaped, interactions, indication, false, null, clickAction, 28), 20f, 0.0f, 2)
                    val boxPolicy = BoxLayouts.policy(chipAlignment, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = androidx.compose.ui.b.c(uiComposer, clickable)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.setNodeValue(uiComposer, boxPolicy, androidx.compose.ui.node.d.f)
                    ComposeUtils.setNodeValue(uiComposer, locals, androidx.compose.ui.node.d.e)
                    ComposeUtils.setKeyHash(uiComposer, keyHash, androidx.compose.ui.node.d.g)
                    ComposeUtils.applyReuse(uiComposer, androidx.compose.ui.node.d.h_2)
                    ComposeUtils.setNodeValue(uiComposer, materialized, androidx.compose.ui.node.d.d)
                    androidx.compose.material3.U.b(
                        item, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null,
                        TextStyles.copy(AppTypography.instance.label, 0L, UiDefaults.sp(13), null, null, 0L, 0L, null, 16777213),
                        uiComposer, 0, 0, 65530
                    )
                    composer.end(true)
                    composer.end(false)
                }
                // Closes the group opened by startGroup(-1812452193). Each start call in the
                // branches above must stay matched by its end call in the same order, or the
                // composer's groups no longer line up.
                composer.end(false)
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            // In the header path, 0x81 keeps bits 0 and 7, so work is skipped only when the caller
            // passed bit 7 without the force bit and the composer reports that it is skipping. For
            // example, changed 128 can skip, but 129 always composes.
            if ((changed and 0x81) == 128 && (uiComposer as UiComposerImpl).isSkipping()) {
                (uiComposer as UiComposerImpl).skipToGroupEnd()
            } else {
                val fillModifier = SizeModifiers.fillMaxWidth(EmptyModifier.instance, 1.0f)
                val paletteLocal = LocalColors.paletteLocal
                val composer = uiComposer as UiComposerImpl
                // A full-width header background with a padding of 16 and a bottom padding of 10
                // when useLargeBottomPadding is true, or 6 otherwise.
                val headerModifier = Paddings.each(
                    ComposeUtils.background(fillModifier, (composer.consume(paletteLocal) as ColorPalette).headerBackground(), UiDefaults.rectangleShape),
                    0.0f, 16f, 0.0f, if (ComposeUtils.useLargeBottomPadding(uiComposer)) 10f else 6f, 5
                )
                // Requires items to be an ArrayList; any other List implementation makes this cast
                // throw.
                val categories = items as ArrayList<String>
                val boxPolicy = BoxLayouts.policy(Alignments.headerAlignment, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocals()
                val materialized = androidx.compose.ui.b.c(uiComposer, headerModifier)
                val nodeFactory = androidx.compose.ui.node.d.b
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setNodeValue(uiComposer, boxPolicy, androidx.compose.ui.node.d.f)
                ComposeUtils.setNodeValue(uiComposer, locals, androidx.compose.ui.node.d.e)
                ComposeUtils.setKeyHash(uiComposer, keyHash, androidx.compose.ui.node.d.g)
                ComposeUtils.applyReuse(uiComposer, androidx.compose.ui.node.d.h_2)
                ComposeUtils.setNodeValue(uiComposer, materialized, androidx.compose.ui.node.d.d)
                // The whole items list, selectedIndex and onClick are passed to
                // ServerCategorizedList inside the header box.
                ServerComponents.ServerCategorizedList(categories, selectedIndex, null, onClick, uiComposer, 0)
                composer.end(true)
            }
        }
    }
}
