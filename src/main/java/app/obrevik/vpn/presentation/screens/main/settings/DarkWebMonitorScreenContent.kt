/*
 * Draws the dark web monitor screen body as a composable that takes the scaffold padding, a
 * composer and the caller's change bits. When the user is not logged in it shows only a login
 * prompt. Otherwise it builds a gradient box holding a top bar and a bottom column with a terms
 * checkbox, a terms text carrying a tagged link, and a continue button that receives the current
 * terms state. After that branch, in both cases, it draws the credentials sheet while
 * isDialogVisible is true and an error dialog while credentialsState holds an error. Each callback
 * and the annotated text are cached in the composer's remembered slots and rebuilt only when their
 * inputs change or nothing is stored yet.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import android.content.Context
import alnolia.Alignments
import alnolia.AnnotatedText
import alnolia.AnnotatedTextBuilder
import alnolia.Arrangements
import alnolia.BoxLayout
import alnolia.BoxScopeImpl
import alnolia.BrushFactory
import alnolia.Buttons
import alnolia.ClickableTexts
import alnolia.Clickables
import alnolia.ColorPalette
import alnolia.ColorUtils
import alnolia.ColorValue
import alnolia.ColumnLayout
import alnolia.ComposableLambdas
import alnolia.ComposeUtils
import alnolia.Composer
import alnolia.ComposerCompanion
import alnolia.ComposerEnds
import alnolia.ComposerImpl
import alnolia.CredentialsSheetContent
import alnolia.DarkWebMonitorUiState
import alnolia.DarkWebMonitorViewModel
import alnolia.FontFamilies
import alnolia.FontWeights
import alnolia.LinkClickHandler
import alnolia.ModifierBlocks
import alnolia.ModifierCompanion
import alnolia.MutableStateHolder
import alnolia.NodeUpdaters
import alnolia.Padding
import alnolia.PaddingValues
import alnolia.Resources
import alnolia.RowLayout
import alnolia.Shapes
import alnolia.Size
import alnolia.Spacers
import alnolia.StateActions
import alnolia.Strings
import alnolia.StyleUtils
import alnolia.TextSpanStyle
import alnolia.TextStyleSpec
import alnolia.ThemeLocals
import alnolia.TopBarDefaults
import alnolia.TopBarTitle
import alnolia.Typography
import alnolia.UiHelpers
import androidx.compose.material3.I
import androidx.compose.material3.J
import androidx.compose.material3.q
import androidx.compose.material3.z
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

/**
 * DarkWebMonitorScreenContent — Body of the dark web monitor screen.
 *
 * Shows the terms acceptance when logged in, the credentials bottom sheet and the credentials error dialog.
 */
class DarkWebMonitorScreenContent(
    private val isLoggedIn: Boolean,
    private val isLargeScreen: Boolean,
    private val snackbarHostState: J,
    private val termsAccepted: MutableStateHolder<Boolean>,
    private val isDialogVisible: MutableStateHolder<Boolean>,
    private val viewModel: DarkWebMonitorViewModel,
    private val credentialsState: MutableStateHolder<DarkWebMonitorUiState>
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * p1 is the scaffold padding and p3 holds the change bits from the caller. The sheet and the
     * error dialog sit outside the login branch, so they can appear whether or not the user is
     * logged in.
     */
    override fun invoke(p1: PaddingValues, p2: Composer, p3: Int) {
        val paddingValues = p1
        val composer = p2

        // Skip when the padding is unchanged and the composer allows skipping
        var dirty = p3
        // When the caller left these bits of p3 unset, the composer compares paddingValues with
        // its stored value and folds the result into dirty as 4 or 2.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if ((composer as ComposerImpl).changed(paddingValues)) 4 else 2)
        }
        // Skipping needs both the masked bits to equal 18 and the composer to allow it.
        // skipToGroupEnd then keeps the previous output and nothing below runs.
        if ((dirty and 0x13) == 18 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
            return
        }

        val modifier = ModifierCompanion.INSTANCE
        // Each remember block below compares rememberedValue with this sentinel by identity to
        // tell "never stored" from a stored value.
        val empty = ComposerCompanion.Empty
        // Every later call goes through impl. A composer of another type would throw
        // ClassCastException here.
        val impl = composer as ComposerImpl

        // The two branches open replace groups with different keys, so the login prompt and the
        // logged-in layout never share slots when isLoggedIn flips.
        if (!isLoggedIn) {
            impl.startReplaceGroup(-411997582)
            UiHelpers.LoginPrompt(0, 0, composer, Padding.padding(modifier, paddingValues))
            impl.end(false)
        } else {
            impl.startReplaceGroup(679455536)
            // The gradient runs between two fixed colors over the first 21% of the height. Past
            // that fraction the second color holds.
            val stops = arrayOf(
                Pair(0.0f, ColorValue(ColorUtils.color(4293785599L))),
                Pair(0.21f, ColorValue(ColorUtils.color(4294967295L)))
            )
            val background = ComposeUtils.backgroundBrush(
                Size.FillWholeMaxSize, BrushFactory.verticalGradient(stops, 14), null, 6
            )
            // The background brush comes first in the chain, so the gradient fills the whole area
            // and the paddings only push the content inward. Large screens get 32 horizontal and
            // 20 top; others get 16 and 0. The scaffold padding is added innermost.
            val screenModifier = Padding.padding(
                Padding.paddingEach(
                    Padding.paddingSymmetric(background, if (isLargeScreen) 32f else 16f, 0.0f, 2),
                    0.0f, if (isLargeScreen) 20f else 0f, 0.0f, 0.0f, 13
                ),
                paddingValues
            )

            // Outer box
            val boxPolicy = BoxLayout.measurePolicy(Alignments.TopStart, false)
            val boxHash = impl.compoundKeyHash.hashCode()
            val boxLocals = impl.currentCompositionLocalMap
            val boxModifier = androidx.compose.ui.b.c(composer, screenModifier)
            // This constructor and the setters read below are reused for every layout node in the
            // branch: the box, the column, the row and the checkbox.
            val constructor = androidx.compose.ui.node.d.b
            // A node opened here stays open, and later nodes become its children, until the
            // matching end(true). When inserting, the node is created; on recomposition, the
            // existing one is reused.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.d.f
            ComposeUtils.updateNode(composer, boxPolicy, setMeasurePolicy)
            val setLocals = androidx.compose.ui.node.d.e
            ComposeUtils.updateNode(composer, boxLocals, setLocals)
            val setKeyHash = androidx.compose.ui.node.d.g
            ComposeUtils.updateNodeHash(composer, boxHash, setKeyHash)
            val applyNode = androidx.compose.ui.node.d.h_2
            ComposeUtils.initNode(composer, applyNode)
            val setModifier = androidx.compose.ui.node.d.d
            ComposeUtils.updateNode(composer, boxModifier, setModifier)
            // A 16-high spacer is the first child of the outer box.
            Spacers.spacer(composer, Size.height(modifier, 16f))

            // Top bar
            val colorLocal = ThemeLocals.LocalColorPalette
            // The top bar's colors come from the palette's topBarColor, read through the theme
            // local.
            val topBarColors = TopBarDefaults.colors(
                (impl.consume(colorLocal) as ColorPalette).topBarColor(), composer, 0
            )
            val boxScope = BoxScopeImpl.INSTANCE
            // The top bar fills the width at the top center of the box. The column below aligns to
            // the bottom center of the same box.
            val topBarModifier = boxScope.align(Size.fillMaxWidth(modifier, 1.0f), Alignments.TopCenter)
            androidx.compose.material3.f.b(
                topBarModifier,
                (impl.consume(I.a) as Typography).textStyle,
                topBarColors,
                null,
                null,
                ComposableLambdas.rememberLambda(-1759360318, TopBarTitle(isLargeScreen, 0), composer),
                composer,
                196608,
                24
            )

            // Bottom column with terms and continue button
            val columnModifier = Padding.paddingEach(
                boxScope.align(modifier, Alignments.BottomCenter), 0.0f, 0.0f, 0.0f,
                if (isLargeScreen) 24f else 12f, 7
            )
            // The column's modifier adds 24 bottom padding on large screens and 12 otherwise. Its
            // children stack from the top and are centered horizontally.
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.Top, Alignments.CenterHorizontally, composer, 48)
            val columnHash = impl.compoundKeyHash.hashCode()
            val columnLocals = impl.currentCompositionLocalMap
            val columnNodeModifier = androidx.compose.ui.b.c(composer, columnModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            ComposeUtils.updateNode(composer, columnPolicy, setMeasurePolicy)
            ComposeUtils.updateNode(composer, columnLocals, setLocals)
            // This single call takes the place of the separate hash and init updates used for the
            // outer box.
            NodeUpdaters.setCompositeKeyHash(columnHash, composer, setKeyHash, composer, applyNode)
            ComposeUtils.updateNode(composer, columnNodeModifier, setModifier)

            // Terms row
            val checkSize = 14f
            // The row fills the width, with 28 horizontal padding on large screens and none
            // otherwise. checkSize (14) doubles as the gap below the row.
            val rowModifier = Padding.paddingEach(
                Padding.paddingSymmetric(Size.fillMaxWidth(modifier, 1.0f), if (isLargeScreen) 28f else 0f, 0.0f, 2),
                0.0f, 0.0f, 0.0f, checkSize, 7
            )
            // The checkbox, spacer and text line up from the start of the row and are centered
            // vertically.
            val rowPolicy = RowLayout.measurePolicy(Arrangements.Start, Alignments.CenterVertically, composer, 48)
            val rowHash = impl.compoundKeyHash.hashCode()
            val rowLocals = impl.currentCompositionLocalMap
            val rowNodeModifier = androidx.compose.ui.b.c(composer, rowModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            ComposeUtils.updateNode(composer, rowPolicy, setMeasurePolicy)
            ComposeUtils.updateNode(composer, rowLocals, setLocals)
            NodeUpdaters.setCompositeKeyHash(rowHash, composer, setKeyHash, composer, applyNode)
            ComposeUtils.updateNode(composer, rowNodeModifier, setModifier)

            // Terms checkbox
            val cornerRadius = 4f
            // The checkbox is a 20 by 20 square clipped to corners of radius 4. The same shape is
            // used for the border.
            val clipped = UiHelpers.clip(Size.size(modifier, 20f), Shapes.rounded(cornerRadius))
            val borderWidth = 1f
            // The theme color is read only in the accepted branch. Wrapping that choice in its own
            // group keeps slot positions stable when termsAccepted flips.
            impl.startReplaceGroup(1278210516)
            val borderColor = if (termsAccepted.value) {
                (impl.consume(colorLocal) as ColorPalette).accentColor()
            } else {
                ColorUtils.color(4291876317L)
            }
            impl.end(false)
            val bordered = StyleUtils.border(clipped, borderWidth, borderColor, Shapes.rounded(cornerRadius))
            impl.startReplaceGroup(1278217262)
            // When accepted, the fill uses the same accent as the border, so the box looks solid
            // and the white check icon stands out. Unchecked, the box is white.
            val fillColor = if (termsAccepted.value) {
                (impl.consume(colorLocal) as ColorPalette).accentColor()
            } else {
                ColorValue.White
            }
            impl.end(false)
            val filled = ComposeUtils.background(bordered, fillColor, StyleUtils.RectangleShape)
            impl.startReplaceGroup(5004770)
            // Created once with no change check, so it keeps the termsAccepted holder from the
            // first composition.
            var toggleTerms = impl.rememberedValue()
            if (toggleTerms === empty) {
                toggleTerms = StateActions(termsAccepted, 12)
                impl.updateRememberedValue(toggleTerms)
            }
            impl.end(false)
            // The click handler sits on the filled and bordered square, so the whole 20-unit box
            // is the tap target.
            val checkboxModifier = Clickables.clickable(filled, false, null, null, toggleTerms as Function0<*>, 15)
            val checkPolicy = BoxLayout.measurePolicy(Alignments.Center, false)
            val checkHash = impl.compoundKeyHash.hashCode()
            val checkLocals = impl.currentCompositionLocalMap
            val checkNodeModifier = androidx.compose.ui.b.c(composer, checkboxModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            ComposeUtils.updateNode(composer, checkPolicy, setMeasurePolicy)
            ComposeUtils.updateNode(composer, checkLocals, setLocals)
            NodeUpdaters.setCompositeKeyHash(checkHash, composer, setKeyHash, composer, applyNode)
            ComposeUtils.updateNode(composer, checkNodeModifier, setModifier)
            // The check icon is composed only while termsAccepted is true. At size 14 it is
            // centered inside the 20 box by the Center policy.
            impl.startReplaceGroup(-1103704233)
            if (termsAccepted.value) {
                q.a(ComposeUtils.checkIcon(), "Checked", Size.size(modifier, checkSize), ColorValue.White, composer, 3504, 0)
            }
            impl.end(false)
            // Closes the checkbox node. The row node stays open for the spacer and the text.
            impl.end(true)
            // A 10-wide gap separates the checkbox from the terms text.
            Spacers.spacer(composer, Size.width(modifier, 10f))

            // Terms text with a tagged link
            val context = impl.consume(AndroidCompositionLocals_androidKt.b) as Context
            val acceptText = Resources.stringResource(composer, Strings.by_continuing_you_are_accepting_melmeza_vpn)
            val termsLabel = Resources.stringResource(composer, Strings.terms_and_conditions)
            impl.startReplaceGroup(-1633490746)
            // The text is rebuilt only if either string changed or nothing is stored yet. Using or
            // instead of || makes both changed calls run every time, so each string's slot stays
            // recorded.
            val textChanged = impl.changed(acceptText) or impl.changed(termsLabel)
            var termsText = impl.rememberedValue()
            if (textChanged || termsText === empty) {
                val builder = AnnotatedTextBuilder()
                builder.append(acceptText)
                builder.append(" ")
                // The annotation is pushed before the styled label and popped after it. Its range
                // therefore covers only the label, not the leading text or the space.
                builder.pushStringAnnotation("terms", "https://provider.example/term")
                val styleIndex = builder.pushStyle(
                    TextSpanStyle(
                        ColorUtils.color(4278221567L), 0L, FontWeights.Bold, null, null, null, null, 0L,
                        null, null, null, 0L, null, null, 65530
                    )
                )
                // The finally pops the style even if append throws, so the builder's style stack
                // is left as it was before the annotation pop.
                try {
                    builder.append(termsLabel)
                } finally {
                    builder.pop(styleIndex)
                }
                // This pop closes the string annotation pushed above.
                builder.pop()
                termsText = builder.toAnnotatedString()
                impl.updateRememberedValue(termsText)
            }
            val annotatedText = termsText as AnnotatedText
            impl.end(false)
            // The text is 12 sp with a 16 sp line height, in the default family and normal weight,
            // using the palette's textColor.
            val fontSize = StyleUtils.sp(12)
            val lineHeight = StyleUtils.sp(16)
            val fontFamily = FontFamilies.Default
            val fontWeight = FontWeights.Normal
            val textColor = (impl.consume(colorLocal) as ColorPalette).textColor()
            val textStyle = TextStyleSpec(textColor, fontSize, fontWeight, null, fontFamily, 0L, 0, lineHeight, 16646104)
            impl.startReplaceGroup(-1633490746)
            // The click handler is rebuilt when the annotated text or the context instance
            // changes. Both checks run for the same slot reason as above.
            val clickChanged = impl.changed(annotatedText) or impl.changedInstance(context)
            var onTextClick = impl.rememberedValue()
            if (clickChanged || onTextClick === empty) {
                onTextClick = LinkClickHandler(annotatedText, context, 0)
                impl.updateRememberedValue(onTextClick)
            }
            impl.end(false)
            ClickableTexts.clickableText(
                annotatedText, null, textStyle, false, 0, 0, null, onTextClick as Function1<*, *>, composer, 0, 122
            )
            // Closes the terms row node. The column stays open for the button.
            impl.end(true)

            // Continue button
            val buttonModifier = Padding.paddingSymmetric(modifier, if (isLargeScreen) 28f else 0f, 0.0f, 2)
            val continueText = Resources.stringResource(composer, Strings.continue_button)
            // The current terms state is read at composition time and passed to the button as its
            // last argument.
            val accepted = termsAccepted.value
            impl.startReplaceGroup(5004770)
            var onContinue = impl.rememberedValue()
            if (onContinue === empty) {
                // Built once from the isDialogVisible holder, so it keeps the holder from the
                // first composition.
                onContinue = StateActions(isDialogVisible, 13)
                impl.updateRememberedValue(onContinue)
            }
            impl.end(false)
            Buttons.primaryButton(
                0.0f, 48, 112, composer, buttonModifier, null, continueText, onContinue as Function0<*>, accepted
            )
            ComposerEnds.endGroups(impl, true, true, false)
        }

        // Credentials bottom sheet
        impl.startReplaceGroup(679662246)
        // The sheet is composed only while isDialogVisible is true. Its surrounding group is
        // opened and ended even when hidden, which keeps later slot positions the same.
        if (isDialogVisible.value) {
            val containerColor = ColorValue.Transparent
            val sheetBase = Size.fillMaxWidth(modifier, 1.0f)
            impl.startReplaceGroup(1849434622)
            var sheetBlock = impl.rememberedValue()
            if (sheetBlock === empty) {
                // The modifier block is created once and applied on top of a full-width base.
                sheetBlock = ModifierBlocks(7)
                impl.updateRememberedValue(sheetBlock)
            }
            impl.end(false)
            val sheetModifier = ColorUtils.withBlock(sheetBase, sheetBlock as Function1<*, *>)
            impl.startReplaceGroup(5004770)
            var onSheetDismiss = impl.rememberedValue()
            if (onSheetDismiss === empty) {
                // Like the continue action, this dismiss action is built once from the
                // isDialogVisible holder.
                onSheetDismiss = StateActions(isDialogVisible, 14)
                impl.updateRememberedValue(onSheetDismiss)
            }
            impl.end(false)
            // The sheet content is remembered under a fixed key. It receives the snackbar host,
            // the view model, the dialog holder and the credentials state.
            val sheetContent = ComposableLambdas.rememberLambda(
                29295381,
                CredentialsSheetContent(snackbarHostState, viewModel, isDialogVisible, credentialsState),
                composer
            )
            z.a(
                onSheetDismiss as Function0<*>, sheetModifier, snackbarHostState, 0.0f, null, containerColor,
                0L, 0.0f, 0L, null, null, null, sheetContent, composer, 805503030, 384, 3544
            )
        }
        impl.end(false)

        // Error Dialog (Credentials)
        val credentialsError = credentialsState.value.error
        // The dialog is composed only while credentialsState's error is non-null. Each
        // recomposition reads the error again.
        credentialsError?.let { msg ->
            impl.startReplaceGroup(679689495)
            // An empty error string falls back to the login_failed resource, so "" shows the
            // generic text while "timeout" is shown as is.
            val finalMessage = if (msg.isNotEmpty()) msg else Resources.stringResource(composer, Strings.login_failed)
            impl.end(false)
            val confirmText = Resources.stringResource(composer, Strings.ok)
            impl.startReplaceGroup(5004770)
            // Confirm and dismiss both bind to clearCredentialsError. Each is rebuilt when a
            // different view model instance arrives.
            val confirmChanged = impl.changedInstance(viewModel)
            var onConfirm = impl.rememberedValue()
            if (confirmChanged || onConfirm === empty) {
                onConfirm = viewModel::clearCredentialsError
                impl.updateRememberedValue(onConfirm)
            }
            impl.end(false)
            impl.startReplaceGroup(5004770)
            val dismissChanged = impl.changedInstance(viewModel)
            var onDismiss = impl.rememberedValue()
            if (dismissChanged || onDismiss === empty) {
                onDismiss = viewModel::clearCredentialsError
                impl.updateRememberedValue(onDismiss)
            }
            impl.end(false)
            // The dismiss action is passed first and the confirm action second, together with the
            // message and the ok label.
            UiHelpers.ErrorDialog(
                onDismiss as Function0<*>, onConfirm as Function0<*>, null, finalMessage, null, confirmText,
                null, null, composer, 0, 468
            )
        }
    }
}
