/*
 * Implements a three-argument function whose body is chosen by caseIndex, so one class supplies
 * five different composable slot bodies that share a single captured callback. Every call casts p1
 * to the slot's scope, p2 to the composition context and p3 to a changed bit mask. It then either
 * skips to the end of its group or emits content through the composer. Cases 0, 1 and 3 build
 * layout nodes directly and pass callback unchanged to a material3 call; case 2 and the else
 * branch first wrap callback in a lambda remembered in the slot table. Every path returns Unit.
 */
package alnolia

/**
 * caseIndex is fixed at construction and read on each invoke; 0 to 3 select their own branch, and
 * any other value, negative ones included, falls to the else branch.
 */
class ComposeSlotLambda2(
    val callback: Function0<*>,
    val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (caseIndex) {
            0 -> {
                // Case 0 lays out a row with 12 in the third padding position and passes callback,
                // together with the TopBarSingletons icon content, to a material3 call.
                val boxContent = p1 as BoxScope
                val composer = p2 as ComposeContext
                val changed = (p3 as Number).toInt()
                // Skipping needs both conditions: changed = 16 gives 16 and 0x11 = 16, so the body
                // is skipped when canSkip() is true; changed = 17 or 0 gives 17 or 0, and the
                // content is always emitted.
                if ((changed and 0x11) == 16 && (composer as ComposeContextImpl).canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ModifierUtils.paddingDefault(ModifierCompanion, 0.0f, 0.0f, 12f, 0.0f, 11)
                    val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.rowArrangement, Alignments.topBarRowAlignment, composer, 0)
                    val impl = composer as ComposeContextImpl
                    // Long.hashCode folds the 64-bit compound key into an Int by XORing its high
                    // and low halves; this value, the current locals and the materialized modifier
                    // are all read before the node group opens.
                    val hashCodeValue = java.lang.Long.hashCode(impl.compoundKeyHash)
                    val snapshot = impl.currentLocals()
                    val materialized = androidx.compose.ui.b.c(composer, modifier)
                    val emitDefault = androidx.compose.ui.node.d.b
                    // Opens a reusable node group: while the composer is inserting, a new node is
                    // created from emitDefault; otherwise the node already recorded at this
                    // position is reused.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(emitDefault)
                    } else {
                        impl.useNode()
                    }
                    // The node is then filled in the same sequence used by every node in this
                    // document: measure policy, locals snapshot, compound key hash, reconcile
                    // step, and the materialized modifier last.
                    ComposeNodeHelper.set(composer, measurePolicy, androidx.compose.ui.node.d.f)
                    ComposeNodeHelper.set(composer, snapshot, androidx.compose.ui.node.d.e)
                    ComposeNodeHelper.setCompositeKeyHash(composer, hashCodeValue, androidx.compose.ui.node.d.g)
                    ComposeNodeHelper.reconcile(composer, androidx.compose.ui.node.d.h_2)
                    ComposeNodeHelper.set(composer, materialized, androidx.compose.ui.node.d.d)
                    val lambda = TopBarSingletons.iconContent
                    androidx.compose.material3.f.j(callback, null, false, null, null, null, null, null, null, lambda, composer, 805306368, 510)
                    // Closes the node group opened by startReusableNode; every start in this class
                    // is paired with an end on the same path, so the group nesting stays balanced.
                    impl.endGroup(true)
                }
            }
            1 -> {
                // Case 1 builds a column holding a circular icon box, then two U.b calls with
                // fixed strings and a full-width button, separated by spacers of 20, 8 and 28.
                val column = p1 as ColumnScope
                val composer = p2 as ComposeContext
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposeContextImpl).canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ModifierUtils.paddingSymmetric(InsetModifiers.insetPadding(SizeModifiers.fillMaxWidth(ModifierCompanion, 1.0f)), 24f, 32f)
                    val columnAlignment = Alignments.columnAlignment
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.columnArrangement, columnAlignment, composer, 48)
                    val impl = composer as ComposeContextImpl
                    val hashCodeAf = java.lang.Long.hashCode(impl.compoundKeyHash)
                    val snapshot = impl.currentLocals()
                    val materialized = androidx.compose.ui.b.c(composer, modifier)
                    val emitDefault = androidx.compose.ui.node.d.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(emitDefault)
                    } else {
                        impl.useNode()
                    }
                    // The setter references are kept in locals so that the nested icon box below
                    // reuses the same setters and emitDefault.
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    ComposeNodeHelper.set(composer, measurePolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    ComposeNodeHelper.set(composer, snapshot, setLocals)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    ComposeNodeHelper.setCompositeKeyHash(composer, hashCodeAf, setKeyHash)
                    val reconcile = androidx.compose.ui.node.d.h_2
                    ComposeNodeHelper.reconcile(composer, reconcile)
                    val setModifier = androidx.compose.ui.node.d.d
                    ComposeNodeHelper.set(composer, materialized, setModifier)
                    val iconAlignment = Alignments.iconBoxAlignment
                    // The icon box is a 72 square clipped to a circle with a fixed background
                    // color; the icon placed inside it is 36 square.
                    val iconModifier = ComposeNodeHelper.background(UtilityModifiers.clip(SizeModifiers.squareSize(ModifierCompanion, 72f), ShapeDefaults.circle), ComposeUtils.color(4293981439L), DrawingDefaults.rectangle)
                    val boxPolicy = BoxMeasurePolicy.measurePolicy(iconAlignment, false)
                    val iconKeyHash = java.lang.Long.hashCode(impl.compoundKeyHash)
                    val iconLocals = impl.currentLocals()
                    val iconMaterialized = androidx.compose.ui.b.c(composer, iconModifier)
                    // This node opens while the column node is still open, so the icon box becomes
                    // the column's first child; it is closed by the endGroup(true) below, before
                    // the spacers are emitted.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(emitDefault)
                    } else {
                        impl.useNode()
                    }
                    ComposeNodeHelper.set(composer, boxPolicy, setMeasurePolicy)
                    ComposeNodeHelper.set(composer, iconLocals, setLocals)
                    // One call here takes the place of the separate setCompositeKeyHash and
                    // reconcile calls made for the outer node, and receives the same setter
                    // objects.
                    StringFormat.setKeyHashAndReconcile(iconKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeNodeHelper.set(composer, iconMaterialized, setModifier)
                    val icon = AppIcons.noConnectionIcon()
                    val iconTint = ComposeUtils.color(4278353393L)
                    androidx.compose.material3.q.a(icon, null, SizeModifiers.squareSize(ModifierCompanion, 36f), iconTint, composer, 3504, 0)
                    impl.endGroup(true)
                    SpacerUtils.spacer(composer, SizeModifiers.height(ModifierCompanion, 20f))
                    val titleSize = DrawingDefaults.sp(18)
                    val fontWeightBold = FontStyleKind.title
                    val fontFamily = Typography.fontFamily
                    // Both text calls use TextAlignment(3), with sizes of 18 and 14 sp; only the
                    // first passes the title font weight.
                    androidx.compose.material3.U.b("No Internet Connection", null, ComposeUtils.color(4279505940L), titleSize, null, fontWeightBold, fontFamily, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 1772934, 0, 130450)
                    SpacerUtils.spacer(composer, SizeModifiers.height(ModifierCompanion, 8f))
                    val bodySize = DrawingDefaults.sp(14)
                    androidx.compose.material3.U.b("Please check your connection and try again.", null, ComposeUtils.color(4284045657L), bodySize, null, null, fontFamily, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 1576326, 0, 130482)
                    SpacerUtils.spacer(composer, SizeModifiers.height(ModifierCompanion, 28f))
                    val buttonModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(ModifierCompanion, 1.0f), 52f)
                    val buttonShape = ShapeDefaults.rounded(12f)
                    // The button's first color comes from the ThemeColors read from
                    // LocalColors.key, so it follows whatever value is provided to this
                    // composition.
                    val buttonColors = ButtonDefaults.buttonColors((impl.consume(LocalColors.key) as ThemeColors).buttonColor(), 0L, 0L, composer, 14)
                    val buttonContent = OfflineSheetSingletons.retryContent
                    androidx.compose.material3.f.a(callback, buttonModifier, false, buttonShape, buttonColors, null, null, null, null, buttonContent, composer, 805306416, 484)
                    // Closes the column node opened at the start of this case, after all its
                    // children.
                    impl.endGroup(true)
                }
            }
            2 -> {
                // Case 2 and the else branch differ only in the wrapper class, its case value (26
                // against 15) and the icon content singleton they pass on.
                val badgeScope = p1 as BadgedBoxScope
                val composer = p2 as ComposeContext
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposeContextImpl).canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val impl = composer as ComposeContextImpl
                    // The remember sequence sits in a replace group with a fixed key, which
                    // endGroup(false) closes once onClick is read.
                    impl.startReplaceGroup(5004770)
                    val changedInstance = impl.changed(callback)
                    var valueInstance = impl.rememberedValue()
                    // A new wrapper is built on first composition, when the slot still holds
                    // EMPTY, or when callback differs from the stored one; otherwise the stored
                    // instance is reused, so onClick keeps its identity across recompositions.
                    if (changedInstance || valueInstance == ComposerEmptyKey.EMPTY) {
                        valueInstance = ClickForwardLambda(callback, 26)
                        impl.updateRememberedValue(valueInstance)
                    }
                    val onClick = valueInstance as Function0<*>
                    impl.endGroup(false)
                    androidx.compose.material3.f.f(onClick, null, false, null, null, BadgeSingletons.iconContent, composer, 196608, 30)
                }
            }
            3 -> {
                // Case 3 builds a padded, full-width column with an image, a title and a
                // description from string resources, and a 50-high button that passes callback on.
                val cardScope = p1 as ColumnScope
                val composer = p2 as ComposeContext
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposeContextImpl).canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ModifierUtils.paddingAll(SizeModifiers.fillMaxWidth(ModifierCompanion, 1.0f), 24f)
                    val columnAlignment = Alignments.columnAlignment
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.columnArrangement, columnAlignment, composer, 48)
                    val impl = composer as ComposeContextImpl
                    val keyHash = java.lang.Long.hashCode(impl.compoundKeyHash)
                    val locals = impl.currentLocals()
                    val materialized = androidx.compose.ui.b.c(composer, modifier)
                    val emitDefault = androidx.compose.ui.node.d.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(emitDefault)
                    } else {
                        impl.useNode()
                    }
                    ComposeNodeHelper.set(composer, measurePolicy, androidx.compose.ui.node.d.f)
                    ComposeNodeHelper.set(composer, locals, androidx.compose.ui.node.d.e)
                    ComposeNodeHelper.setCompositeKeyHash(composer, keyHash, androidx.compose.ui.node.d.g)
                    ComposeNodeHelper.reconcile(composer, androidx.compose.ui.node.d.h_2)
                    ComposeNodeHelper.set(composer, materialized, androidx.compose.ui.node.d.d)
                    // The image height depends on screen size: 164 when isLargeScreen reports
                    // true, 80 otherwise.
                    ImageComposables.painterImage(PainterResourcesKt.painterResource(DrawableIds.ic_unlock_features, composer, 0), null, SizeModifiers.height(ModifierCompanion, if (ComposeNodeHelper.isLargeScreen(composer)) 164f else 80f), null, null, 0.0f, composer, androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 120)
                    val spacing = 16f
                    SpacerUtils.spacer(composer, SizeModifiers.height(ModifierCompanion, spacing))
                    val title = StringResolver.stringResource(composer, StringKeys.unlock_all_features)
                    val textStyles = Typography.textStyles
                    val titleStyle = textStyles.titleStyle
                    val colorsLocal = LocalColors.key
                    // Title and description colors come from ThemeColors through the same
                    // LocalColors key, and their styles come from Typography.textStyles; only the
                    // description passes TextAlignment(3).
                    androidx.compose.material3.U.b(title, null, (impl.consume(colorsLocal) as ThemeColors).titleColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    SpacerUtils.spacer(composer, SizeModifiers.height(ModifierCompanion, 8f))
                    val description = StringResolver.stringResource(composer, StringKeys.access_advanced_features_faster_speeds_global_servers_and_secure_gameplay_all_yours)
                    val bodyStyle = textStyles.bodyStyle
                    androidx.compose.material3.U.b(description, null, (impl.consume(colorsLocal) as ThemeColors).bodyColor(), 0L, null, null, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65018)
                    SpacerUtils.spacer(composer, SizeModifiers.height(ModifierCompanion, spacing))
                    val buttonModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(ModifierCompanion, 1.0f), 50f)
                    val buttonShape = ShapeDefaults.rounded(12f)
                    // Unlike case 1, the button color here is the fixed Color.accent rather than a
                    // theme value.
                    val buttonColors = ButtonDefaults.buttonColors(Color.accent, 0L, 0L, composer, 14)
                    val buttonContent = UnlockCardSingletons.buttonContent
                    androidx.compose.material3.f.a(callback, buttonModifier, false, buttonShape, buttonColors, null, null, null, null, buttonContent, composer, 805306416, 484)
                    // Closes the column node; the image, texts, spacers and button are its
                    // children.
                    impl.endGroup(true)
                }
            }
            else -> {
                // The else branch handles every caseIndex outside 0 to 3 and follows the same
                // remember-then-emit pattern as case 2, using ClickRelayLambda.
                val badgeScope = p1 as BadgedBoxScope
                val composer = p2 as ComposeContext
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposeContextImpl).canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val impl = composer as ComposeContextImpl
                    impl.startReplaceGroup(5004770)
                    val changedInstance = impl.changed(callback)
                    var valueInstance = impl.rememberedValue()
                    if (changedInstance || valueInstance == ComposerEmptyKey.EMPTY) {
                        valueInstance = ClickRelayLambda(callback, 15)
                        impl.updateRememberedValue(valueInstance)
                    }
                    val onClick = valueInstance as Function0<*>
                    impl.endGroup(false)
                    androidx.compose.material3.f.f(onClick, null, false, null, null, SecondaryBadgeSingletons.iconContent, composer, 196608, 30)
                }
            }
        }
        return Unit
    }
}
