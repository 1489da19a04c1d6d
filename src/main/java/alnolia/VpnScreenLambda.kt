/*
 * Holds the bodies of many small composable lambdas for the VPN screens in one Function3 class.
 * Each shared instance carries an index, and invoke switches on it to run exactly one body. Every
 * body casts its three arguments to a scope or data object, the Composer and an integer of change
 * flags. It then either lets the composer skip or emits its UI: button labels, snackbar rows, an
 * empty-result message, a skeleton placeholder card, a settings feature list, an image slot, or a
 * shimmer modifier. Layout bodies open a reusable node, set its measure policy, local map, key
 * hash and modifier in that order, emit children, and close it with end(true), so starts and ends
 * must pair up in the same order. Remembered values (a snackbar action, a size state, a size
 * callback) are kept by the composer between runs.
 */
package alnolia

import androidx.compose.foundation.layout.Direction
import app.obrevik.vpn.presentation.screens.auth.SnackbarType
import com.melmeza.vpnsdk.MelmezaSDK

// Composable lambda bodies of the VPN screens; [index] selects the body that runs.
class VpnScreenLambda(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each field is one shared instance whose index selects a branch in invoke. Indexes 0 to 16
     * run inline branches, and 17 to 25 delegate to the private helpers. Index 26, like any other
     * value that matches no case, falls to the else branch, which builds the shimmer modifier. The
     * instances hold no state besides index, so the same object can be passed wherever that body
     * is wanted.
     */
    companion object {
        /**
         * Index 0 shows the fixed text "Cancel", while index 17 resolves the cancel string
         * resource; the two also differ in style.
         */
        @JvmField val cancelButtonLambda = VpnScreenLambda(0)
        @JvmField val snackbarHostLambda = VpnScreenLambda(1)
        @JvmField val innerPaddingLambda = VpnScreenLambda(2)
        @JvmField val emptyLambda = VpnScreenLambda(3)
        @JvmField val disconnectButtonLambda = VpnScreenLambda(4)
        @JvmField val retryButtonLambda = VpnScreenLambda(5)
        @JvmField val homeSliderButtonLambda = VpnScreenLambda(6)
        @JvmField val logOutButtonLambda = VpnScreenLambda(7)
        @JvmField val okButtonLambda = VpnScreenLambda(8)
        @JvmField val upgradePlanButtonLambda = VpnScreenLambda(9)
        @JvmField val clearAllButtonLambda = VpnScreenLambda(10)
        @JvmField val maybeLaterButtonLambda = VpnScreenLambda(11)
        @JvmField val logInOutlinedButtonLambda = VpnScreenLambda(12)
        /**
         * Indexes 13 and 14 run identical branches: an error icon, a 10-wide spacer and the
         * message on the theme surface color.
         */
        @JvmField val errorItemLambda = VpnScreenLambda(13)
        @JvmField val errorItemAltLambda = VpnScreenLambda(14)
        @JvmField val settingsCardLambda = VpnScreenLambda(15)
        /**
         * Index 16 has the same body as index 19, which goes through the noMatchingServerItem
         * helper.
         */
        @JvmField val noMatchingServerLambda = VpnScreenLambda(16)
        @JvmField val cancelTextButtonLambda = VpnScreenLambda(17)
        @JvmField val upgradeButtonLambda = VpnScreenLambda(18)
        @JvmField val noMatchingServerItemLambda = VpnScreenLambda(19)
        @JvmField val testAgainButtonLambda = VpnScreenLambda(20)
        @JvmField val connectVpnButtonLambda = VpnScreenLambda(21)
        @JvmField val subcomposeImageLambda = VpnScreenLambda(22)
        @JvmField val settingsCardContentLambda = VpnScreenLambda(23)
        /**
         * Indexes 24 and 25 call two helpers whose bodies are the same, giving the same text,
         * color and style.
         */
        @JvmField val logInTextButtonLambda = VpnScreenLambda(24)
        @JvmField val logInTextButtonAltLambda = VpnScreenLambda(25)
        /**
         * Index 26 has no case of its own; it reaches the else branch, which returns a Modifier
         * instead of Unit.
         */
        @JvmField val shimmerModifierLambda = VpnScreenLambda(26)
    }

    /**
     * Runs for index 17 and shows the cancel string resource in the theme accent color with
     * AppTheme.body.light. The first argument is cast to ButtonScope, so passing any other type
     * throws ClassCastException before anything is emitted.
     */
    private fun cancelTextButton(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val buttonScope = scope as ButtonScope
        val composer = composerArg as Composer
        // The third argument must be a Number. Its int value carries the change bits tested on the
        // next line, and a null here throws.
        val otherFlags = (flagsArg as Number).toInt()
        // 17 is binary 10001, so this test holds only when bit 16 is set and bit 1 is clear, and
        // the composer must also agree to skip. Flags 16 give 16 and 17 = 16, so the body may
        // skip. Flags 17 give 17, and any call with bit 1 set composes the text again.
        if ((otherFlags and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            // Resolved on every run of this body through the composer; nothing in this class
            // caches the string between runs.
            val s = StringResolver.getStringResource(composer, StringResources.cancel)
            // The color comes from consuming the LocalColors composition local and casting the
            // value to ThemeColors. A provided value of any other type makes that cast throw.
            val colorsLocal = LocalColors.colors
            // U.b gets the resolved string, the accent color, AppTheme.body.light and the
            // composer. The other slots are given null, zero or false, and the trailing integers
            // are handed on unchanged.
            androidx.compose.material3.U.b(
                s,
                null,
                ((composer as ComposerImpl).consume(colorsLocal) as ThemeColors).accentColor(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                AppTheme.body.light,
                composer,
                0,
                0,
                65530
            )
        }
        // Always Unit; invoke returns it straight to the caller for index 17.
        return Unit
    }

    /**
     * Runs for index 18: the upgrade-to-premium string in onAccentColor with AppTheme.title.heavy.
     * It uses the same bit-16, bit-1 skip test as the other button bodies.
     */
    private fun upgradeButton(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val buttonScope = scope as ButtonScope
        val composer = composerArg as Composer
        val otherFlags = (flagsArg as Number).toInt()
        // Same skip rule as the other ButtonScope bodies: flags must satisfy flags and 17 == 16,
        // and shouldSkip must return true.
        if ((otherFlags and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            // The title style is read before the color local is consumed; only the color depends
            // on the composer.
            val s = StringResolver.getStringResource(composer, StringResources.upgrade_to_premium)
            val textStyle = AppTheme.title.heavy
            val colorsLocal = LocalColors.colors
            androidx.compose.material3.U.b(
                s,
                null,
                ((composer as ComposerImpl).consume(colorsLocal) as ThemeColors).onAccentColor(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                0,
                65530
            )
        }
        return Unit
    }

    /**
     * Runs for index 19 and matches the inline branch for index 16. It emits a full-width column,
     * pushed down by 80 from the top and centered both ways, holding one muted, centered line of
     * text. The scope must be a LazyListScope or the first cast throws.
     */
    private fun noMatchingServerItem(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val lazyScope = scope as LazyListScope
        val composer = composerArg as Composer
        val otherFlags = (flagsArg as Number).toInt()
        if ((otherFlags and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            // fillMaxWidth is applied first, then padding with 80 in the top slot and zero in the
            // other three slots; the trailing 13 is passed on unchanged.
            val modifier = ModifierUtils.paddingDefault(
                SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f),
                0.0f,
                80f,
                0.0f,
                0.0f,
                13
            )
            val alignment = Alignments.centerHorizontally
            // The column centers its child along its main axis through Arrangements.center and
            // across it through centerHorizontally.
            val columnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.center, alignment, composer, 54)
            val composerImpl = composer as ComposerImpl
            // The composer's long key hash is folded to an int with Long.hashCode, which XORs its
            // upper and lower 32 bits. A hash of 0x1_00000002 becomes 1 xor 2 = 3, and that int is
            // what setCompositeKeyHash receives below.
            val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
            // The current composition-local map is read before the node opens so it can be stored
            // on the node in the setter sequence below.
            val localMap = composerImpl.currentCompositionLocalMap()
            // The padded, full-width modifier goes with the composer into androidx.compose.ui.b.c,
            // and that result is the value set on the node last.
            val composedModifier = androidx.compose.ui.b.c(composer, modifier)
            val constructor = androidx.compose.ui.node.d.b
            // Opens the column node. When the composer is inserting, a new node is created with
            // the constructor; otherwise the node already at this position is reused. Every path
            // from here must reach the matching end(true), or the composer's group stack is left
            // unbalanced.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            // Node values are set in a fixed sequence: measure policy, local map, key hash, node
            // update, then modifier. Every node in this class uses the same sequence.
            ComposeNodeHelper.set(
                composer,
                columnMeasurePolicy,
                androidx.compose.ui.node.d.f
            )
            ComposeNodeHelper.set(
                composer,
                localMap,
                androidx.compose.ui.node.d.e
            )
            ComposeNodeHelper.setCompositeKeyHash(
                composer,
                currentCompositeKeyHash,
                androidx.compose.ui.node.d.g
            )
            ComposeNodeHelper.applyNodeUpdate(
                composer,
                androidx.compose.ui.node.d.h_2
            )
            ComposeNodeHelper.set(
                composer,
                composedModifier,
                androidx.compose.ui.node.d.d
            )
            // The text is emitted after all node values are set, so it becomes the column's only
            // child.
            val s = StringResolver.getStringResource(composer, StringResources.no_matching_server)
            // The semiBold body style goes with mutedTextColor and TextAlignment(3) into the text
            // call.
            val textStyle = AppTheme.body.semiBold
            androidx.compose.material3.U.b(
                s,
                null,
                (composerImpl.consume(LocalColors.colors) as ThemeColors).mutedTextColor(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                TextAlignment(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                0,
                65018
            )
            // Closes the column node opened above. end(true) ends node groups, while the replace
            // groups elsewhere in this class close with end(false).
            composerImpl.end(true)
        }
        return Unit
    }

    /**
     * Runs for index 20: the test-again string at 16 sp with a 21 sp line height, medium weight
     * and the app font family, in outlineTextColor. Unlike the style-based bodies, it sets size,
     * weight, font and line height one by one and passes no text style.
     */
    private fun testAgainButton(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val buttonScope = scope as ButtonScope
        val composer = composerArg as Composer
        val otherFlags = (flagsArg as Number).toInt()
        if ((otherFlags and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val s = StringResolver.getStringResource(composer, StringResources.test_again)
            // Both sp values are built on every run from the integers 16 and 21.
            val fontSize = ComposeUtils.sp(16)
            val lineHeight = ComposeUtils.sp(21)
            val font = AppTheme.fontFamily
            val fontWeight = FontStyleKind.medium
            val colorsLocal = LocalColors.colors
            androidx.compose.material3.U.b(
                s,
                null,
                ((composer as ComposerImpl).consume(colorsLocal) as ThemeColors).outlineTextColor(),
                fontSize,
                null,
                fontWeight,
                font,
                0L,
                null,
                null,
                lineHeight,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                1772544,
                6,
                129938
            )
        }
        return Unit
    }

    /**
     * Runs for index 21. It has the same argument layout as testAgainButton but uses the connect
     * string, onAccentColor and a 20 sp line height.
     */
    private fun connectVpnButton(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val buttonScope = scope as ButtonScope
        val composer = composerArg as Composer
        val otherFlags = (flagsArg as Number).toInt()
        if ((otherFlags and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val s = StringResolver.getStringResource(composer, StringResources.connect_vpn)
            val fontSize = ComposeUtils.sp(16)
            // A line height of 20 here against 21 in testAgainButton is the only layout difference
            // between the two bodies apart from color and text.
            val lineHeight = ComposeUtils.sp(20)
            val font = AppTheme.fontFamily
            val fontWeight = FontStyleKind.medium
            val colorsLocal = LocalColors.colors
            androidx.compose.material3.U.b(
                s,
                null,
                ((composer as ComposerImpl).consume(colorsLocal) as ThemeColors).onAccentColor(),
                fontSize,
                null,
                fontWeight,
                font,
                0L,
                null,
                null,
                lineHeight,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                1772544,
                6,
                129938
            )
        }
        return Unit
    }

    /**
     * Runs for index 22 inside a SubcomposeAsyncImageScope. It shows the loaded image at height
     * 16, or a 60 by 16 spacer while the painter has not succeeded. Because it reads the scope's
     * painter state, it records in its flags whether the scope changed.
     */
    private fun subcomposeImageContent(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val subcomposeScope = scope as SubcomposeAsyncImageScope
        val composer = composerArg as Composer
        var updatedFlags = (flagsArg as Number).toInt()
        // 6 is binary 110. When neither bit 2 nor bit 4 is set, the composer is asked whether the
        // scope changed, and bit 4 (changed) or bit 2 (unchanged) is added. Flags 16 with an
        // unchanged scope become 18.
        if ((updatedFlags and 6) == 0) {
            updatedFlags = updatedFlags or if ((composer as ComposerImpl).changed(subcomposeScope)) 4 else 2
        }
        // 19 is binary 10011, so a skip needs bits 16 and 2 set and bit 1 clear, which is the
        // unchanged-scope case. Flags 18 pass, since 18 and 19 = 18. Flags 20, where the scope
        // changed, give 16 and always compose.
        if ((updatedFlags and 19) == 18 && (composer as ComposerImpl).shouldSkip()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            // The image content is shown once the painter has loaded; a spacer keeps its place before that.
            val loaded = (subcomposeScope.painter.state.getValue() as PainterState?) is PainterSuccess
            val modifierCompanion = ModifierCompanion.INSTANCE
            // loaded is true only when the state value is a PainterSuccess; a null state or any
            // other PainterState shows the spacer instead.
            if (loaded) {
                val composerImpl = composer as ComposerImpl
                // The two branches open replace groups under different keys, so switching between
                // loaded and not loaded replaces the group's content rather than updating it in
                // place. Each branch closes its group with end(false) before leaving.
                composerImpl.startReplaceGroup(733766202)
                // The loaded image is fixed at 16 high; its width comes from the wrap-content
                // modifier chosen next.
                val modifier = SizeModifiers.height(modifierCompanion, 16f)
                val alignment = Alignments.centerHorizontally
                // The image call gets the scope, the sized modifier, ImageContentScale.standard
                // and the composer. Its flags keep the scope's change bits through mask 14 (bits
                // 2, 4 and 8), combined with the constant 196656.
                AsyncImageComposable.subcomposeAsyncImageContent(
                    subcomposeScope,
                    modifier.then(
                        if (alignment == Alignments.centerHorizontally) {
                            SizeModifiers.wrapContentWidthCenter
                        } else if (alignment == Alignments.start) {
                            // For start alignment the shared wrapContentWidthStart modifier is
                            // used instead of building a new one.
                            SizeModifiers.wrapContentWidthStart
                        } else {
                            // Any other alignment gets a new WrapContentModifier built around
                            // AlignedLambda with that alignment, created on every run.
                            WrapContentModifier(Direction.Horizontal, AlignedLambda(alignment, 27), alignment)
                        }
                    ),
                    null,
                    null,
                    null,
                    ImageContentScale.standard,
                    0.0f,
                    false,
                    composer,
                    (updatedFlags and 14) or 196656
                )
                composerImpl.end(false)
            } else {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(734039126)
                // The placeholder spacer is 60 wide and 16 high, matching the height given to the
                // loaded image.
                AppUiUtils.spacer(
                    composer,
                    SizeModifiers.width(
                        SizeModifiers.height(modifierCompanion, 16f),
                        60f
                    )
                )
                composerImpl.end(false)
            }
        }
        return Unit
    }

    /**
     * Runs for index 23 with a CardScope. It emits a top-arranged, start-aligned column of five
     * feature rows, each an icon, a label and a description. A 0.5-thick divider in dividerColor
     * sits between each pair of neighbouring rows.
     */
    private fun settingsCard(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val columnScope = scope as CardScope
        val composer = composerArg as Composer
        val otherFlags = (flagsArg as Number).toInt()
        if ((otherFlags and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            // A plain column: top arrangement, start alignment, and 0 as its last argument.
            val columnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val composerImpl = composer as ComposerImpl
            val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
            val localMap = composerImpl.currentCompositionLocalMap()
            val modifierCompanion = ModifierCompanion.INSTANCE
            // The column's own modifier is the bare Modifier companion, with no padding or size;
            // it goes through androidx.compose.ui.b.c like every other node modifier.
            val modifier = androidx.compose.ui.b.c(
                composer,
                modifierCompanion
            )
            val constructor = androidx.compose.ui.node.d.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            ComposeNodeHelper.set(
                composer,
                columnMeasurePolicy,
                androidx.compose.ui.node.d.f
            )
            ComposeNodeHelper.set(
                composer,
                localMap,
                androidx.compose.ui.node.d.e
            )
            ComposeNodeHelper.setCompositeKeyHash(
                composer,
                currentCompositeKeyHash,
                androidx.compose.ui.node.d.g
            )
            ComposeNodeHelper.applyNodeUpdate(
                composer,
                androidx.compose.ui.node.d.h_2
            )
            ComposeNodeHelper.set(
                composer,
                modifier,
                androidx.compose.ui.node.d.d
            )
            // Each row's painter and both strings are looked up during this run, just before that
            // row is emitted.
            val painter = PainterResourcesKt.painterResource(
                DrawableIds.ic_split_tunneling,
                composer,
                0
            )
            val label1 = StringResolver.getStringResource(composer, StringResources.app_control)
            val desc1 = StringResolver.getStringResource(composer, StringResources.choose_which_app_use_vpn_connection)
            // The same stable value is passed as the last argument of all five featureRow calls.
            val stable = androidx.compose.ui.graphics.painter.a.`$stable`
            ComposeUtils.featureRow(painter, label1, desc1, composer, stable)
            // One thickness and one color local serve all four dividers, so changing them here
            // changes every divider in the card.
            val thickness = 0.5f
            val colorsLocal = LocalColors.colors
            // Dividers sit only between rows: five rows give four dividers, with none before the
            // first row or after the last.
            androidx.compose.material3.f.e(
                modifierCompanion,
                thickness,
                (composerImpl.consume(colorsLocal) as ThemeColors).dividerColor(),
                composer,
                54,
                0
            )
            // Second row: the protocol icon, label and description, added in the same way as the
            // first.
            ComposeUtils.featureRow(
                PainterResourcesKt.painterResource(DrawableIds.ic_protocol, composer, 0),
                StringResolver.getStringResource(composer, StringResources.protocol),
                StringResolver.getStringResource(composer, StringResources.choose_how_your_data_is_encrypted),
                composer,
                stable
            )
            androidx.compose.material3.f.e(
                modifierCompanion,
                thickness,
                (composerImpl.consume(colorsLocal) as ThemeColors).dividerColor(),
                composer,
                54,
                0
            )
            // Third row: connection mode, again followed by a divider.
            ComposeUtils.featureRow(
                PainterResourcesKt.painterResource(DrawableIds.ic_singbox_mode, composer, 0),
                StringResolver.getStringResource(composer, StringResources.connection_mode),
                StringResolver.getStringResource(composer, StringResources.vpn_mode_full_or_selective_protection),
                composer,
                stable
            )
            androidx.compose.material3.f.e(
                modifierCompanion,
                thickness,
                (composerImpl.consume(colorsLocal) as ThemeColors).dividerColor(),
                composer,
                54,
                0
            )
            // Fourth row: kill switch, followed by the last divider.
            ComposeUtils.featureRow(
                PainterResourcesKt.painterResource(DrawableIds.ic_kill_switch, composer, 0),
                StringResolver.getStringResource(composer, StringResources.kill_switch),
                StringResolver.getStringResource(composer, StringResources.automatically_stop_data_if_vpn_disconnects),
                composer,
                stable
            )
            androidx.compose.material3.f.e(
                modifierCompanion,
                thickness,
                (composerImpl.consume(colorsLocal) as ThemeColors).dividerColor(),
                composer,
                54,
                0
            )
            // The last row has no divider after it; end(true) then closes the column node.
            ComposeUtils.featureRow(
                PainterResourcesKt.painterResource(DrawableIds.ic_dark_web, composer, 0),
                StringResolver.getStringResource(composer, StringResources.dark_web_monitoring),
                StringResolver.getStringResource(composer, StringResources.get_alerts_if_your_info_appears_on_dark_web),
                composer,
                stable
            )
            composerImpl.end(true)
        }
        return Unit
    }

    /**
     * Runs for index 24: the log-in string in accentColor with AppTheme.link.medium. Index 12
     * shows the same string in textColor with a label style instead.
     */
    private fun logInTextButton(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val buttonScope = scope as ButtonScope
        val composer = composerArg as Composer
        val otherFlags = (flagsArg as Number).toInt()
        if ((otherFlags and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val s = StringResolver.getStringResource(composer, StringResources.log_in_text)
            val textStyle = AppTheme.link.medium
            val colorsLocal = LocalColors.colors
            androidx.compose.material3.U.b(
                s,
                null,
                ((composer as ComposerImpl).consume(colorsLocal) as ThemeColors).accentColor(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                0,
                65530
            )
        }
        return Unit
    }

    /**
     * Runs for index 25 and produces the same text, color and style as logInTextButton, through a
     * separate copy of the body.
     */
    private fun logInTextButtonAlt(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val buttonScope = scope as ButtonScope
        val composer = composerArg as Composer
        val otherFlags = (flagsArg as Number).toInt()
        if ((otherFlags and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val s = StringResolver.getStringResource(composer, StringResources.log_in_text)
            val textStyle = AppTheme.link.medium
            val colorsLocal = LocalColors.colors
            androidx.compose.material3.U.b(
                s,
                null,
                ((composer as ComposerImpl).consume(colorsLocal) as ThemeColors).accentColor(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                0,
                65530
            )
        }
        return Unit
    }

    /**
     * Dispatches on index. Indexes 0 to 16 are handled inline and fall through to the final return
     * of Unit. Indexes 17 to 25 return their helper's Unit. Every other value, including 26 and
     * any negative or larger index, builds and returns the shimmer modifier.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (index) {
            0 -> {
                // Index 0: the fixed text "Cancel" in accentColor with medium weight and the app
                // font, on top of the buttonText style.
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                // Same skip rule as the helpers: bit 16 set, bit 1 clear, and shouldSkip true.
                // Otherwise the label is emitted.
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val colorsLocal = LocalColors.colors
                    val composerImpl = composer as ComposerImpl
                    val textColor = (composerImpl.consume(colorsLocal) as ThemeColors).accentColor()
                    // The style is the buttonText field of the value consumed from
                    // androidx.compose.material3.X.a, cast to TypographySet. Weight and font are
                    // passed separately alongside it.
                    val textStyle = (composerImpl.consume(androidx.compose.material3.X.a) as TypographySet).buttonText
                    val font = AppTheme.fontFamily
                    androidx.compose.material3.U.b(
                        "Cancel",
                        null,
                        textColor,
                        0L,
                        null,
                        FontStyleKind.medium,
                        font,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        composer,
                        1769478,
                        0,
                        65434
                    )
                }
            }
            1 -> {
                // Index 1: one snackbar row. It reads the snackbar data, so its flags get the same
                // changed-or-unchanged bits as the image body. Data whose visuals are not
                // AppSnackbarVisuals still shows, but with no type and no action.
                val snackbarData = p1 as SnackbarData
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                // If bits 2 and 4 are both clear, bit 4 is added when the composer reports
                // snackbarData as changed and bit 2 otherwise. Flags 16 with new data become 20
                // and compose; with the same data they become 18 and may skip.
                val updatedFlags = (if ((otherFlagsValue and 6) == 0) {
                    otherFlagsValue or if ((composer as ComposerImpl).changed(snackbarData)) 4 else 2
                } else {
                    otherFlagsValue
                })
                if ((updatedFlags and 19) == 18 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The SnackbarData must be a SnackbarVisualsImpl, or this cast throws before
                    // the row is opened.
                    val dataImpl = snackbarData as SnackbarVisualsImpl
                    val visuals = dataImpl.visuals
                    // appVisuals stays null for any other visuals class, which makes both
                    // snackbarType and actionText null further down.
                    val appVisuals = if (visuals is AppSnackbarVisuals) visuals else null
                    val verticalPadding = 8f
                    val modifierCompanion = ModifierCompanion.INSTANCE
                    // Inside out: vertical padding 8 outside the box, full width, a background of
                    // a fixed ARGB color in snackbarShape, then paddingSymmetric with 14 and 12
                    // inside it. The background color does not follow the theme, unlike the
                    // surfaceColor used by indexes 13 and 14.
                    val modifier = ModifierUtils.paddingSymmetric(
                        ComposeNodeHelper.background(
                            SizeModifiers.fillMaxWidth(
                                ModifierUtils.paddingSymmetricDefault(modifierCompanion, 0.0f, verticalPadding, 1),
                                1.0f
                            ),
                            ColorFactory.fromArgb(4280032286L),
                            ComposeUtils.snackbarShape
                        ),
                        14f,
                        12f
                    )
                    val verticalAlignment = Alignments.centerVertically
                    // The row starts at the leading edge and centers its children vertically:
                    // icon, spacer, weighted message, then an optional action.
                    val rowMeasurePolicy = RowLayout.measurePolicy(Arrangements.start, verticalAlignment, composer, 48)
                    val composerImpl = composer as ComposerImpl
                    val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val composedModifier = androidx.compose.ui.b.c(composer, modifier)
                    val constructor = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeNodeHelper.set(
                        composer,
                        rowMeasurePolicy,
                        androidx.compose.ui.node.d.f
                    )
                    ComposeNodeHelper.set(
                        composer,
                        localMap,
                        androidx.compose.ui.node.d.e
                    )
                    ComposeNodeHelper.setCompositeKeyHash(
                        composer,
                        currentCompositeKeyHash,
                        androidx.compose.ui.node.d.g
                    )
                    ComposeNodeHelper.applyNodeUpdate(
                        composer,
                        androidx.compose.ui.node.d.h_2
                    )
                    ComposeNodeHelper.set(
                        composer,
                        composedModifier,
                        androidx.compose.ui.node.d.d
                    )
                    // A null type becomes -1; otherwise the type's ordinal indexes the switch map.
                    // Only an entry of 1 shows the ic_api_error painter. A result of -1 or any
                    // other entry shows successIcon tinted with a fixed ARGB color.
                    val snackbarType: SnackbarType? = appVisuals?.type
                    if ((if (snackbarType == null) -1
                            else SnackbarTypeMappings.`$SwitchMap$app$obrevik$vpn$presentation$screens$auth$SnackbarType`[snackbarType.ordinal])
                        == 1
                    ) {
                        // Each icon branch has its own replace-group key, so a change of type
                        // swaps the icon group instead of reusing the other branch's slots. Each
                        // branch closes with end(false).
                        composerImpl.startReplaceGroup(1742222971)
                        val painter = PainterResourcesKt.painterResource(
                            DrawableIds.ic_api_error,
                            composer,
                            0
                        )
                        // Color.unspecified is passed for the painter icon, while the other branch
                        // passes a fixed color.
                        val color = Color.unspecified
                        androidx.compose.material3.q.b(
                            painter,
                            null,
                            SizeModifiers.size(
                                modifierCompanion,
                                20f
                            ),
                            color,
                            composer,
                            androidx.compose.ui.graphics.painter.a.`$stable` or 0xdb0,
                            0
                        )
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(1742553555)
                        // The success branch draws a vector from ComposeNodeHelper.successIcon
                        // rather than a drawable resource, at the same 20 size.
                        val vector = ComposeNodeHelper.successIcon()
                        val color = ColorFactory.fromArgb(4281648985L)
                        androidx.compose.material3.q.a(
                            vector,
                            null,
                            SizeModifiers.size(
                                modifierCompanion,
                                20f
                            ),
                            color,
                            composer,
                            3504,
                            0
                        )
                        composerImpl.end(false)
                    }
                    // A 10-wide spacer separates the icon from the message in both branches.
                    AppUiUtils.spacer(
                        composer,
                        SizeModifiers.width(
                            modifierCompanion,
                            10f
                        )
                    )
                    // The message is read from dataImpl.visuals, not from appVisuals, so it shows
                    // for every visuals class.
                    val message = dataImpl.visuals.getMessage()
                    val color = Color.white
                    val fontSize = ComposeUtils.sp(13)
                    // The weight passed below is the constant 1.0f, which meets this
                    // greater-than-zero requirement.
                    if (!(1.0f > 0.0f)) {
                        InlineChecks.illegalArgument("invalid weight; must be greater than zero")
                    }
                    // WeightModifier(1.0f, true) gives the message the row's remaining width,
                    // which places any action button at the row's end. The text is white at 13 sp.
                    androidx.compose.material3.U.b(
                        message,
                        WeightModifier(
                            1.0f,
                            true
                        ),
                        color,
                        fontSize,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3456,
                        0,
                        131056
                    )
                    // actionText is null when the visuals are not AppSnackbarVisuals or carry no
                    // label; then no action button is emitted.
                    val actionText = appVisuals?.actionLabel
                    // This group opens whether or not an action exists and closes after the if.
                    // That keeps the group structure the same in both cases.
                    composerImpl.startReplaceGroup(-2021980747)
                    if (actionText != null) {
                        composerImpl.startReplaceGroup(5004770)
                        // 14 is binary 1110, and a result of 4 means the data was reported as
                        // changed. updatedFlags 20 gives 4 and builds a new callback; 18 gives 2
                        // and reuses the remembered one.
                        val dataChanged = (updatedFlags and 14) == 4
                        var onAction = composerImpl.rememberedValue()
                        // A new ActionLambda over snackbarData is stored when the data changed or
                        // nothing is remembered yet, so the callback is rebuilt whenever a new
                        // SnackbarData arrives.
                        if (dataChanged || onAction === ComposerCache.EMPTY) {
                            onAction = ActionLambda(snackbarData, 9)
                            composerImpl.updateRememberedValue(onAction)
                        }
                        val function = onAction as Function0<*>
                        composerImpl.end(false)
                        // f.j gets the remembered callback and a composable label built from
                        // actionText with LabelLambda under key 1453445869. The other slots are
                        // null or false.
                        androidx.compose.material3.f.j(
                            function,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            ComposableLambdas.composableLambda(1453445869, LabelLambda(actionText, 0), composer),
                            composer,
                            805306368,
                            510
                        )
                    }
                    // Closes the action group first, then the row node; the inner group must end
                    // before the node that contains it.
                    composerImpl.end(false)
                    composerImpl.end(true)
                }
            }
            2 -> {
                // Index 2: wraps InnerContent in the PaddingValues supplied by the caller. The
                // flags record whether that padding changed, so a new padding value recomposes the
                // content.
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                val updatedFlags = (if ((otherFlagsValue and 6) == 0) {
                    otherFlagsValue or if ((composer as ComposerImpl).changed(padding)) 4 else 2
                } else {
                    otherFlagsValue
                })
                // Skips only for the unchanged case, with bits 16 and 2 set and bit 1 clear, as in
                // the other data-reading bodies.
                if ((updatedFlags and 19) == 18 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // InnerContent.render gets two zeros, the composer, and a modifier built from
                    // the padding on the bare companion.
                    InnerContent.render(
                        0,
                        0,
                        composer,
                        ModifierUtils.paddingValues(
                            ModifierCompanion.INSTANCE,
                            padding
                        )
                    )
                }
            }
            3 -> {
                // Index 3: casts its arguments and emits nothing. The first two casts accept null,
                // but p3 must still be a Number, and a null there throws.
                val navBackStackEntry = p1 as NavBackStackEntry?
                val composer = p2 as Composer?
                (p3 as Number).toInt()
            }
            4 -> {
                // Index 4: the disconnect string at 16 sp with a 24 sp line height, semi-bold, in
                // onAccentColor and the app font.
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val s = StringResolver.getStringResource(composer, StringResources.disconnect_vpn)
                    val fontWeight = FontStyleKind.semiBold
                    val fontSize = ComposeUtils.sp(16)
                    val lineHeight = ComposeUtils.sp(24)
                    val font = AppTheme.fontFamily
                    val colorsLocal = LocalColors.colors
                    androidx.compose.material3.U.b(
                        s,
                        null,
                        ((composer as ComposerImpl).consume(colorsLocal) as ThemeColors).onAccentColor(),
                        fontSize,
                        null,
                        fontWeight,
                        font,
                        0L,
                        null,
                        null,
                        lineHeight,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1772544,
                        6,
                        129938
                    )
                }
            }
            5 -> {
                // Index 5: the retry string with no color, size or style of its own; every other
                // slot is null, zero or false.
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    androidx.compose.material3.U.b(
                        StringResolver.getStringResource(composer, StringResources.retry),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                }
            }
            6 -> {
                // Index 6: the text is read from the SDK's local storage on every run, not from
                // resources. A stored value that changes shows only when this body runs again. It
                // is drawn in white at 16 sp, semi-bold, in the app font.
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val sliderText = MelmezaSDK.getLocalStorage().getHomeSliderButtonText()
                    val fontSize = ComposeUtils.sp(16)
                    val font = AppTheme.fontFamily
                    val fontWeight = FontStyleKind.semiBold
                    androidx.compose.material3.U.b(
                        sliderText,
                        null,
                        Color.white,
                        fontSize,
                        null,
                        fontWeight,
                        font,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1772928,
                        0,
                        130962
                    )
                }
            }
            7 -> {
                // Index 7: the log-out string with AppTheme.button.normal and no explicit color.
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    androidx.compose.material3.U.b(
                        StringResolver.getStringResource(composer, StringResources.log_out),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        AppTheme.button.normal,
                        composer,
                        0,
                        0,
                        65534
                    )
                }
            }
            8 -> {
                // Index 8: the fixed text "OK" in white at 16 sp, medium weight, in the app font.
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val fontSize = ComposeUtils.sp(16)
                    val fontWeight = FontStyleKind.medium
                    val font = AppTheme.fontFamily
                    androidx.compose.material3.U.b(
                        "OK",
                        null,
                        Color.white,
                        fontSize,
                        null,
                        fontWeight,
                        font,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1772934,
                        0,
                        130962
                    )
                }
            }
            9 -> {
                // Index 9: the upgrade-plan string in accentColor with medium weight; no font
                // family or size is passed.
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val s = StringResolver.getStringResource(composer, StringResources.upgrade_plan)
                    val fontWeight = FontStyleKind.medium
                    val colorsLocal = LocalColors.colors
                    androidx.compose.material3.U.b(
                        s,
                        null,
                        ((composer as ComposerImpl).consume(colorsLocal) as ThemeColors).accentColor(),
                        0L,
                        null,
                        fontWeight,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        196608,
                        0,
                        131034
                    )
                }
            }
            10 -> {
                // Index 10: the clear-all string in accentColor with AppTheme.caption.bold.
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val s = StringResolver.getStringResource(composer, StringResources.clear_all)
                    val textStyle = AppTheme.caption.bold
                    val colorsLocal = LocalColors.colors
                    androidx.compose.material3.U.b(
                        s,
                        null,
                        ((composer as ComposerImpl).consume(colorsLocal) as ThemeColors).accentColor(),
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                }
            }
            11 -> {
                // Index 11: the maybe-later string with no explicit color or style, passed the
                // same way as index 5.
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    androidx.compose.material3.U.b(
                        StringResolver.getStringResource(composer, StringResources.maybe_later),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                }
            }
            12 -> {
                // Index 12: the log-in string in textColor with AppTheme.label.semiBold.
                val buttonScope = p1 as ButtonScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val s = StringResolver.getStringResource(composer, StringResources.log_in_text)
                    val colorsLocal = LocalColors.colors
                    androidx.compose.material3.U.b(
                        s,
                        null,
                        ((composer as ComposerImpl).consume(colorsLocal) as ThemeColors).textColor(),
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        AppTheme.label.semiBold,
                        composer,
                        0,
                        0,
                        65530
                    )
                }
            }
            13 -> {
                // Index 13: an error snackbar row that always shows the ic_api_error icon,
                // whatever the visuals' class or type, and never shows an action.
                val snackbarData = p1 as SnackbarData
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                // The same bit-2 or bit-4 change marking as index 1, based on whether snackbarData
                // changed.
                val updatedFlags = (if ((otherFlagsValue and 6) == 0) {
                    otherFlagsValue or if ((composer as ComposerImpl).changed(snackbarData)) 4 else 2
                } else {
                    otherFlagsValue
                })
                if ((updatedFlags and 19) == 18 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val modifierCompanion = ModifierCompanion.INSTANCE
                    val fullWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f)
                    val colorsLocal = LocalColors.colors
                    val composerImpl = composer as ComposerImpl
                    // Full width, a surfaceColor background in snackbarShape, then
                    // paddingSymmetric with 16 and 19. Unlike index 1, there is no outer padding
                    // around the box.
                    val modifier = ModifierUtils.paddingSymmetric(
                        ComposeNodeHelper.background(
                            fullWidth,
                            (composerImpl.consume(colorsLocal) as ThemeColors).surfaceColor(),
                            ComposeUtils.snackbarShape
                        ),
                        16f,
                        19f
                    )
                    val verticalAlignment = Alignments.centerVertically
                    // The same start-arranged, vertically centered row as index 1: icon, 10-wide
                    // spacer, then the weighted message.
                    val rowMeasurePolicy = RowLayout.measurePolicy(Arrangements.start, verticalAlignment, composer, 48)
                    val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val composedModifier = androidx.compose.ui.b.c(
                        composer,
                        modifier
                    )
                    val constructor = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeNodeHelper.set(
                        composer,
                        rowMeasurePolicy,
                        androidx.compose.ui.node.d.f
                    )
                    ComposeNodeHelper.set(
                        composer,
                        localMap,
                        androidx.compose.ui.node.d.e
                    )
                    ComposeNodeHelper.setCompositeKeyHash(
                        composer,
                        currentCompositeKeyHash,
                        androidx.compose.ui.node.d.g
                    )
                    ComposeNodeHelper.applyNodeUpdate(
                        composer,
                        androidx.compose.ui.node.d.h_2
                    )
                    ComposeNodeHelper.set(
                        composer,
                        composedModifier,
                        androidx.compose.ui.node.d.d
                    )
                    val errorPainter = PainterResourcesKt.painterResource(
                        DrawableIds.ic_api_error,
                        composer,
                        0
                    )
                    val unspecifiedColor = Color.unspecified
                    androidx.compose.material3.q.b(
                        errorPainter,
                        null,
                        SizeModifiers.size(
                            modifierCompanion,
                            20f
                        ),
                        unspecifiedColor,
                        composer,
                        androidx.compose.ui.graphics.painter.a.`$stable` or 0xdb0,
                        0
                    )
                    AppUiUtils.spacer(
                        composer,
                        SizeModifiers.width(
                            modifierCompanion,
                            10f
                        )
                    )
                    // The SnackbarVisualsImpl cast happens only here, after the row node is
                    // opened, so a SnackbarData of another class throws while the node is still
                    // open.
                    val errorMessage = (snackbarData as SnackbarVisualsImpl).visuals.getMessage()
                    // The message color is onAccentColor from the consumed ThemeColors, the same
                    // local already read for the background.
                    val errorColor = (composerImpl.consume(colorsLocal) as ThemeColors).onAccentColor()
                    if (!(1.0f > 0.0f)) {
                        InlineChecks.illegalArgument("invalid weight; must be greater than zero")
                    }
                    androidx.compose.material3.U.b(
                        errorMessage,
                        WeightModifier(
                            1.0f,
                            true
                        ),
                        errorColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131064
                    )
                    // Closes the row node; this branch opens no replace groups.
                    composerImpl.end(true)
                }
            }
            14 -> {
                // Index 14: identical to index 13 line for line, including the icon, padding and
                // message color.
                val snackbarData = p1 as SnackbarData
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                val updatedFlags = (if ((otherFlagsValue and 6) == 0) {
                    otherFlagsValue or if ((composer as ComposerImpl).changed(snackbarData)) 4 else 2
                } else {
                    otherFlagsValue
                })
                if ((updatedFlags and 19) == 18 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val modifierCompanion = ModifierCompanion.INSTANCE
                    val fullWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f)
                    val colorsLocal = LocalColors.colors
                    val composerImpl = composer as ComposerImpl
                    val modifier = ModifierUtils.paddingSymmetric(
                        ComposeNodeHelper.background(
                            fullWidth,
                            (composerImpl.consume(colorsLocal) as ThemeColors).surfaceColor(),
                            ComposeUtils.snackbarShape
                        ),
                        16f,
                        19f
                    )
                    val verticalAlignment = Alignments.centerVertically
                    val rowMeasurePolicy = RowLayout.measurePolicy(Arrangements.start, verticalAlignment, composer, 48)
                    val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val composedModifier = androidx.compose.ui.b.c(
                        composer,
                        modifier
                    )
                    val constructor = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeNodeHelper.set(
                        composer,
                        rowMeasurePolicy,
                        androidx.compose.ui.node.d.f
                    )
                    ComposeNodeHelper.set(
                        composer,
                        localMap,
                        androidx.compose.ui.node.d.e
                    )
                    ComposeNodeHelper.setCompositeKeyHash(
                        composer,
                        currentCompositeKeyHash,
                        androidx.compose.ui.node.d.g
                    )
                    ComposeNodeHelper.applyNodeUpdate(
                        composer,
                        androidx.compose.ui.node.d.h_2
                    )
                    ComposeNodeHelper.set(
                        composer,
                        composedModifier,
                        androidx.compose.ui.node.d.d
                    )
                    val errorPainter = PainterResourcesKt.painterResource(
                        DrawableIds.ic_api_error,
                        composer,
                        0
                    )
                    val unspecifiedColor = Color.unspecified
                    androidx.compose.material3.q.b(
                        errorPainter,
                        null,
                        SizeModifiers.size(
                            modifierCompanion,
                            20f
                        ),
                        unspecifiedColor,
                        composer,
                        androidx.compose.ui.graphics.painter.a.`$stable` or 0xdb0,
                        0
                    )
                    AppUiUtils.spacer(
                        composer,
                        SizeModifiers.width(
                            modifierCompanion,
                            10f
                        )
                    )
                    val errorMessage = (snackbarData as SnackbarVisualsImpl).visuals.getMessage()
                    val errorColor = (composerImpl.consume(colorsLocal) as ThemeColors).onAccentColor()
                    if (!(1.0f > 0.0f)) {
                        InlineChecks.illegalArgument("invalid weight; must be greater than zero")
                    }
                    androidx.compose.material3.U.b(
                        errorMessage,
                        WeightModifier(
                            1.0f,
                            true
                        ),
                        errorColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131064
                    )
                    composerImpl.end(true)
                }
            }
            15 -> {
                // Index 15: a skeleton placeholder card. Its outer padded column holds a header
                // row (a 32 box and a two-bar text column), a 24 gap, and a bordered list of two
                // items with one divider. Then comes another 24 gap and a button row with a
                // weighted 40-high bar and two 24 squares.
                val cardScope = p1 as CardScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                // Both alignments are read before the skip test and reused for every row and
                // column below.
                val centerVertically = Alignments.centerVertically
                val start = Alignments.start
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // 16 padding on every side of the outer column.
                    val cardPadding = 16f
                    val modifierCompanion = ModifierCompanion.INSTANCE
                    val modifier = ModifierUtils.paddingAll(
                        modifierCompanion,
                        cardPadding
                    )
                    val top = Arrangements.top
                    val columnMeasurePolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
                    val composerImpl = composer as ComposerImpl
                    val applier = composerImpl.applier
                    val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val composedModifier = androidx.compose.ui.b.c(composer, modifier)
                    val constructor = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    // The node setters are kept in locals so the nested header row, text column
                    // and bordered column reuse them.
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    ComposeNodeHelper.set(composer, columnMeasurePolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.d.e
                    ComposeNodeHelper.set(composer, localMap, setLocalMap)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    ComposeNodeHelper.setCompositeKeyHash(composer, currentCompositeKeyHash, setKeyHash)
                    val nodeUpdate = androidx.compose.ui.node.d.h_2
                    ComposeNodeHelper.applyNodeUpdate(composer, nodeUpdate)
                    val setModifier = androidx.compose.ui.node.d.d
                    ComposeNodeHelper.set(composer, composedModifier, setModifier)
                    // The header row opens inside the outer column without closing it; the outer
                    // column's end(true) comes last in this branch.
                    val rowMeasurePolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically, composer, 48)
                    val currentCompositeKeyHash2 = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val localMap2 = composerImpl.currentCompositionLocalMap()
                    val composedModifier2 = androidx.compose.ui.b.c(
                        composer,
                        modifierCompanion
                    )
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeNodeHelper.set(composer, rowMeasurePolicy, setMeasurePolicy)
                    ComposeNodeHelper.set(composer, localMap2, setLocalMap)
                    // setKeyHashAndApply receives the key hash together with both the key-hash
                    // setter and the node update that the outer column applied as two separate
                    // calls.
                    LayoutHelpers.setKeyHashAndApply(currentCompositeKeyHash2, composer, setKeyHash, composer, nodeUpdate)
                    ComposeNodeHelper.set(composer, composedModifier2, setModifier)
                    // A 32-square box with corners rounded by 8 (smallGap), drawn as a
                    // skeletonBox.
                    val imageSize = SizeModifiers.size(modifierCompanion, 32f)
                    val smallGap = 8f
                    ComposeNodeHelper.skeletonBox(
                        imageSize,
                        RoundedShape.roundedCorner(smallGap),
                        composer,
                        6,
                        0
                    )
                    // lineHeight (12) also sets this spacer's width, the first bar's height and
                    // the item padding further down, so changing it changes all of them.
                    val lineHeight = 12f
                    AppUiUtils.spacer(
                        composer,
                        SizeModifiers.width(
                            modifierCompanion,
                            lineHeight
                        )
                    )
                    // The text column holds two bars: 40% width at height 12, a 6 gap, then 80%
                    // width at height 10.
                    val textColumn = ColumnLayout.measurePolicy(top, start, composer, 0)
                    val currentCompositeKeyHash3 = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val localMap3 = composerImpl.currentCompositionLocalMap()
                    val composedModifier3 = androidx.compose.ui.b.c(
                        composer,
                        modifierCompanion
                    )
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeNodeHelper.set(composer, textColumn, setMeasurePolicy)
                    ComposeNodeHelper.set(composer, localMap3, setLocalMap)
                    LayoutHelpers.setKeyHashAndApply(currentCompositeKeyHash3, composer, setKeyHash, composer, nodeUpdate)
                    ComposeNodeHelper.set(composer, composedModifier3, setModifier)
                    ComposeNodeHelper.skeletonBox(
                        SizeModifiers.fillMaxWidth(
                            SizeModifiers.height(modifierCompanion, lineHeight),
                            0.4f
                        ),
                        null,
                        composer,
                        6,
                        2
                    )
                    val lineGap = 6f
                    AppUiUtils.spacer(
                        composer,
                        SizeModifiers.height(modifierCompanion, lineGap)
                    )
                    val subLineHeight = 10f
                    ComposeNodeHelper.skeletonBox(
                        SizeModifiers.fillMaxWidth(
                            SizeModifiers.height(modifierCompanion, subLineHeight),
                            0.8f
                        ),
                        null,
                        composer,
                        6,
                        2
                    )
                    // Two ends close the text column and then the header row, innermost first.
                    composerImpl.end(true)
                    composerImpl.end(true)
                    // sectionGap (24) separates the sections and also sizes the two square
                    // placeholders in the button row.
                    val sectionGap = 24f
                    AppUiUtils.spacer(
                        composer,
                        SizeModifiers.height(modifierCompanion, sectionGap)
                    )
                    // Full width, clipped with a 6 radius; lineGap doubles as the corner radius
                    // here and for the border below.
                    val statusBox = ClipModifiers.clip(
                        SizeModifiers.fillMaxWidth(
                            modifierCompanion,
                            1.0f
                        ),
                        RoundedShape.roundedCorner(lineGap)
                    )
                    val borderWidth = 0.5f
                    // A 0.5 border in dividerColor with the same 6 corner radius as the clip, so
                    // the border follows the clipped edge.
                    val borderedBox = ComposeUtils.border(
                        statusBox,
                        borderWidth,
                        (composerImpl.consume(LocalColors.colors) as ThemeColors).dividerColor(),
                        RoundedShape.roundedCorner(lineGap)
                    )
                    val statusColumn = ColumnLayout.measurePolicy(top, start, composer, 0)
                    val currentCompositeKeyHash4 = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val localMap4 = composerImpl.currentCompositionLocalMap()
                    val composedModifier4 = androidx.compose.ui.b.c(
                        composer,
                        borderedBox
                    )
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeNodeHelper.set(composer, statusColumn, setMeasurePolicy)
                    ComposeNodeHelper.set(composer, localMap4, setLocalMap)
                    LayoutHelpers.setKeyHashAndApply(currentCompositeKeyHash4, composer, setKeyHash, composer, nodeUpdate)
                    ComposeNodeHelper.set(composer, composedModifier4, setModifier)
                    // The loop runs inside one replace group, which is closed with end(false)
                    // after both iterations and before the bordered column ends.
                    composerImpl.startReplaceGroup(-450815192)
                    // Two placeholder items, each a padded column with bars of 30% and 60% width.
                    for (i in 0 until 2) {
                        // Padding of 12 (lineHeight) and 13 through paddingSymmetric.
                        val itemModifier = ModifierUtils.paddingSymmetric(
                            modifierCompanion,
                            lineHeight,
                            13f
                        )
                        val itemColumn = ColumnLayout.measurePolicy(Arrangements.top, start, composer, 0)
                        val currentCompositeKeyHash5 = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                        val localMap5 = composerImpl.currentCompositionLocalMap()
                        val composedModifier5 = androidx.compose.ui.b.c(
                            composer,
                            itemModifier
                        )
                        val constructor5 = androidx.compose.ui.node.d.b
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor5)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposeNodeHelper.set(
                            composer,
                            itemColumn,
                            androidx.compose.ui.node.d.f
                        )
                        ComposeNodeHelper.set(
                            composer,
                            localMap5,
                            androidx.compose.ui.node.d.e
                        )
                        ComposeNodeHelper.setCompositeKeyHash(
                            composer,
                            currentCompositeKeyHash5,
                            androidx.compose.ui.node.d.g
                        )
                        ComposeNodeHelper.applyNodeUpdate(
                            composer,
                            androidx.compose.ui.node.d.h_2
                        )
                        ComposeNodeHelper.set(
                            composer,
                            composedModifier5,
                            androidx.compose.ui.node.d.d
                        )
                        ComposeNodeHelper.skeletonBox(
                            SizeModifiers.fillMaxWidth(
                                SizeModifiers.height(modifierCompanion, lineHeight),
                                0.3f
                            ),
                            null,
                            composer,
                            6,
                            2
                        )
                        AppUiUtils.spacer(
                            composer,
                            SizeModifiers.height(modifierCompanion, lineGap)
                        )
                        ComposeNodeHelper.skeletonBox(
                            SizeModifiers.fillMaxWidth(
                                SizeModifiers.height(modifierCompanion, subLineHeight),
                                0.6f
                            ),
                            null,
                            composer,
                            6,
                            2
                        )
                        // Closes this item's column node before the divider group opens, so the
                        // divider is a sibling of the item, not its child.
                        composerImpl.end(true)
                        // A replace group opens on every iteration, even when i is 1 and nothing
                        // goes inside, so both iterations have the same group shape.
                        composerImpl.startReplaceGroup(-450803771)
                        // Divider only between the two placeholder rows.
                        if (i == 0) {
                            androidx.compose.material3.f.e(
                                null,
                                borderWidth,
                                (composerImpl.consume(LocalColors.colors) as ThemeColors).dividerColor(),
                                composer,
                                48,
                                1
                            )
                        }
                        composerImpl.end(false)
                    }
                    // Closes the loop's group, then the bordered column node.
                    composerImpl.end(false)
                    composerImpl.end(true)
                    AppUiUtils.spacer(
                        composer,
                        SizeModifiers.height(modifierCompanion, sectionGap)
                    )
                    // Button row: full width, start arrangement, children centered vertically.
                    val buttonRow = SizeModifiers.fillMaxWidth(
                        modifierCompanion,
                        1.0f
                    )
                    val actionButtonRow = RowLayout.measurePolicy(Arrangements.start, centerVertically, composer, 48)
                    val currentCompositeKeyHash6 = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val localMap6 = composerImpl.currentCompositionLocalMap()
                    val composedModifier6 = androidx.compose.ui.b.c(
                        composer,
                        buttonRow
                    )
                    val constructor6 = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor6)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeNodeHelper.set(
                        composer,
                        actionButtonRow,
                        androidx.compose.ui.node.d.f
                    )
                    ComposeNodeHelper.set(
                        composer,
                        localMap6,
                        androidx.compose.ui.node.d.e
                    )
                    ComposeNodeHelper.setCompositeKeyHash(
                        composer,
                        currentCompositeKeyHash6,
                        androidx.compose.ui.node.d.g
                    )
                    ComposeNodeHelper.applyNodeUpdate(
                        composer,
                        androidx.compose.ui.node.d.h_2
                    )
                    ComposeNodeHelper.set(
                        composer,
                        composedModifier6,
                        androidx.compose.ui.node.d.d
                    )
                    // The weight passed next is the constant 1.0f, which meets this
                    // greater-than-zero requirement.
                    if (!(1.0f > 0.0f)) {
                        InlineChecks.illegalArgument("invalid weight; must be greater than zero")
                    }
                    // The weighted bar takes the width left after the two 24 squares and their two
                    // 8 spacers. For a row 300 wide, that is 300 - 24*2 - 8*2 = 236. The bar is 40
                    // high with a 6 corner radius.
                    ComposeNodeHelper.skeletonBox(
                        SizeModifiers.height(
                            WeightModifier(1.0f, true),
                            40f
                        ),
                        RoundedShape.roundedCorner(lineGap),
                        composer,
                        0,
                        0
                    )
                    AppUiUtils.spacer(
                        composer,
                        SizeModifiers.width(
                            modifierCompanion,
                            smallGap
                        )
                    )
                    ComposeNodeHelper.skeletonBox(
                        SizeModifiers.size(
                            modifierCompanion,
                            sectionGap
                        ),
                        null,
                        composer,
                        6,
                        2
                    )
                    AppUiUtils.spacer(
                        composer,
                        SizeModifiers.width(
                            modifierCompanion,
                            smallGap
                        )
                    )
                    ComposeNodeHelper.skeletonBox(
                        SizeModifiers.size(
                            modifierCompanion,
                            sectionGap
                        ),
                        null,
                        composer,
                        6,
                        2
                    )
                    // Closes the button row, then the outer padded column; no node is left open
                    // after this branch.
                    composerImpl.end(true)
                    composerImpl.end(true)
                }
            }
            16 -> {
                val lazyScope = p1 as LazyListScope
                val composer = p2 as Composer
                val otherFlagsValue = (p3 as Number).toInt()
                if ((otherFlagsValue and 17) == 16 && (composer as ComposerImpl).shouldSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val modifier = ModifierUtils.paddingDefault(
                        SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f),
                        0.0f,
                        80f,
                        0.0f,
                        0.0f,
                        13
                    )
                    val alignment = Alignments.centerHorizontally
                    val columnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.center, alignment, composer, 54)
                    val composerImpl = composer as ComposerImpl
                    val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val composedModifier = androidx.compose.ui.b.c(composer, modifier)
                    val constructor = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeNodeHelper.set(
                        composer,
                        columnMeasurePolicy,
                        androidx.compose.ui.node.d.f
                    )
                    ComposeNodeHelper.set(
                        composer,
                        localMap,
                        androidx.compose.ui.node.d.e
                    )
                    ComposeNodeHelper.setCompositeKeyHash(
                        composer,
                        currentCompositeKeyHash,
                        androidx.compose.ui.node.d.g
                    )
                    ComposeNodeHelper.applyNodeUpdate(
                        composer,
                        androidx.compose.ui.node.d.h_2
                    )
                    ComposeNodeHelper.set(
                        composer,
                        composedModifier,
                        androidx.compose.ui.node.d.d
                    )
                    val s = StringResolver.getStringResource(composer, StringResources.no_matching_server)
                    val textStyle = AppTheme.body.semiBold
                    androidx.compose.material3.U.b(
                        s,
                        null,
                        (composerImpl.consume(LocalColors.colors) as ThemeColors).mutedTextColor(),
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlignment(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        0,
                        65018
                    )
                    composerImpl.end(true)
                }
            }
            // Indexes 17 to 25 return their helper's result, which is Unit in each case.
            17 -> return cancelTextButton(p1, p2, p3)
            18 -> return upgradeButton(p1, p2, p3)
            19 -> return noMatchingServerItem(p1, p2, p3)
            20 -> return testAgainButton(p1, p2, p3)
            21 -> return connectVpnButton(p1, p2, p3)
            22 -> return subcomposeImageContent(p1, p2, p3)
            23 -> return settingsCard(p1, p2, p3)
            24 -> return logInTextButton(p1, p2, p3)
            25 -> return logInTextButtonAlt(p1, p2, p3)
            else -> {
                // Shimmer modifier: a gradient that sweeps horizontally across the measured size.
                val modifier = p1 as Modifier
                // Any index not matched above lands here, so index 26 and every out-of-range index
                // produce a shimmer modifier, returned instead of Unit. The caller's modifier is
                // the first argument.
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                // The outer group covers the whole modifier and is closed just before return; each
                // remembered value below gets its own inner group.
                composerImpl.startReplaceGroup(-1062222900)
                composerImpl.startReplaceGroup(1849434622)
                // The size state is created once as PackedSize(0L) and then reused. Until
                // something updates it, both the width and the height read as zero.
                var storedSize = composerImpl.rememberedValue()
                val empty = ComposerCache.EMPTY
                if (storedSize === empty) {
                    storedSize = androidx.compose.runtime.h.f(PackedSize(0L))
                    composerImpl.updateRememberedValue(storedSize)
                }
                val sizeState = storedSize as MutableValueState
                composerImpl.end(false)
                // The offset animates from -2 to +2 times the width held in the upper 32 bits of
                // the packed size, using a tween of 1000 repeated forever. For a width of 200 it
                // sweeps from -400 to 400. With the initial zero size both bounds are 0, so the
                // offset stays at 0.
                val shimmerOffsetX = ModifierUtils.animateFloat(
                    ModifierUtils.rememberInfiniteTransition("shimmer", composerImpl, 0),
                    -2f * ((sizeState.getValue() as PackedSize).packed shr 32).toInt(),
                    2f * ((sizeState.getValue() as PackedSize).packed shr 32).toInt(),
                    AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(1000, 6, null), null, 0L, 6),
                    "shimmerOffsetX",
                    composerImpl,
                    28680,
                    0
                )
                // Three color stops: a highlight color between two copies of the same fixed edge
                // color.
                val shimmerColors = arrayOfNulls<Color>(3)
                val edgeColor = ColorFactory.fromArgb(4293521138L)
                shimmerColors[0] = Color(edgeColor)
                val highlightColor = ColorFactory.fromArgb(4294375931L)
                shimmerColors[1] = Color(highlightColor)
                val edgeColor2 = ColorFactory.fromArgb(4293521138L)
                shimmerColors[2] = Color(edgeColor2)
                val colorList = CollectionUtils.listOf(shimmerColors)
                // start packs the current offset as float bits in the upper 32 bits and 0.0f in
                // the lower 32, giving the point (offset, 0).
                val start = (java.lang.Float.floatToRawIntBits((shimmerOffsetX.state.getValue() as Number).toFloat()).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL)
                // The end x is the offset plus the width, and the end y is the full height. For
                // offset -400, width 200 and height 50, the gradient runs from (-400, 0) to (-200,
                // 50).
                val endX = (shimmerOffsetX.state.getValue() as Number).toFloat() +
                    ((sizeState.getValue() as PackedSize).packed shr 32).toInt()
                // The height is the lower 32 bits of the packed size, read as an int and converted
                // to float.
                val endY = ((sizeState.getValue() as PackedSize).packed and 0xffffffffL).toInt().toFloat()
                val end = (java.lang.Float.floatToRawIntBits(endX).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(endY).toLong() and 0xffffffffL)
                // The gradient is applied as a background brush on the caller's modifier, so the
                // modifier's earlier elements come before it.
                val shimmerModifier = ComposeNodeHelper.backgroundBrush(
                    modifier,
                    LinearGradientBrush(colorList, null, start, end),
                    null,
                    6
                )
                // The size callback is created once with the same sizeState and then reused, so it
                // keeps pointing at the state that the animation and gradient read.
                composerImpl.startReplaceGroup(5004770)
                var sizeCallback = composerImpl.rememberedValue()
                if (sizeCallback === empty) {
                    sizeCallback = StateLambda(sizeState, 27)
                    composerImpl.updateRememberedValue(sizeCallback)
                }
                val onSize = sizeCallback as Function1<*, *>
                composerImpl.end(false)
                // onSizeChanged is chained after the gradient background, with the remembered
                // callback, and the result goes back to the caller instead of Unit.
                val result = ComposableLambdas.onSizeChanged(shimmerModifier, onSize)
                composerImpl.end(false)
                return result
            }
        }
        // Reached by cases 0 to 16, which produce no value of their own.
        return Unit
    }
}
