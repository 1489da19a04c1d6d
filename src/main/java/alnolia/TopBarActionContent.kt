/*
 * Shows a clickable text action for a top bar. Nothing is emitted when showAction is false or
 * label is empty. The click lambda is remembered and rebuilt only when the composer reports that
 * onClick changed.
 */
package alnolia

class TopBarActionContent(
    @JvmField val showAction: Boolean,
    @JvmField val label: String,
    @JvmField val isBusy: Boolean,
    @JvmField val onClick: Function0<Unit>
) : Function3<ButtonScope, Composer, Int, Unit> {
    override fun invoke(scope: ButtonScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping()) {
            (composer as ComposerImpl).endRestartGroup()
        } else if (showAction && label.length > 0) {
            // End padding is 32 on large screens and 16 otherwise, and the other sides stay 0.
            val endPadding: Float = if (ComposeHelpers.isLargeScreen(composer)) 32f else 16f
            val modifier = PaddingModifiers.paddingDefault(ModifierCompanion.Instance, 0.0f, 0.0f, endPadding, 0.0f, 11)
            val enabled = !isBusy
            val impl = composer as ComposerImpl
            impl.startReplaceGroup(5004770)
            val onClick = this.onClick
            val clickChanged = impl.changed(onClick)
            var remembered = impl.rememberedValue()
            // A new ClickLambda wrapping onClick is stored when onClick changes or when nothing is
            // stored yet. Otherwise the earlier one is reused.
            if (clickChanged || remembered === ComposerCompanion.Empty) {
                remembered = ClickLambda(onClick, 19)
                impl.updateRememberedValue(remembered)
            }
            val clickAction = remembered as Function0<*>
            impl.end(false)
            // enabled is the inverse of isBusy and is passed to clickable, so the label stays
            // visible while busy and only its enabled flag changes.
            val clickableModifier = ClickModifiers.clickable(modifier, null, null, enabled, null, clickAction, 24)
            val style = AppTypography.toolbar.labelStyle
            val textColor = (impl.consume(ThemeLocals.LocalColors) as AppColors).actionText()
            androidx.compose.material3.U.b(
                label, clickableModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style, composer, 0, 0, 65528
            )
        }
    }
}
