/*
 * Serves as both a magnifier factory and a typeface factory, with kind choosing the magnifier
 * variant. Kind 0 wraps an Android Magnifier in BasicMagnifier and reports no zoom updates, while
 * kinds 1 and 2 use ZoomableMagnifier and report that zoom can update. Typefaces all go through
 * createTypeface. The companion adds composables that draw icons and give labels, plus
 * showTextActions, which turns a text classification into context menu entries. A selected
 * action's entry sends its PendingIntent through a kind-19 DispatchingFunction0 and runAction.
 */
package alnolia

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Build
import android.view.View
import android.view.textclassifier.TextClassification
import android.widget.Magnifier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

class PlatformTextTools(val kind: Int) : MagnifierFactory, TypefaceFactory {

    override fun canUpdateZoom(): Boolean = when (kind) {
        0 -> false
        else -> true
    }

    override fun create(view: View, spec: MagnifierSpec): PlatformMagnifier = when (kind) {
        0 -> BasicMagnifier(Magnifier(view))
        else -> ZoomableMagnifier(Magnifier(view))
    }

    override fun createDefault(weight: FontStyleKind, style: Int): Typeface = createTypeface(null, weight, style)

    /**
     * A generic family is created by its name ("serif", "monospace", ...).
     */
    override fun createNamed(family: GenericFamily, weight: FontStyleKind, style: Int): Typeface =
        createTypeface(family.name, weight, style)

    @Composable
    fun drawDrawable(drawable: Drawable) {
        val modifier = SizeModifier.size(EmptyModifier.INSTANCE, Dimensions.iconSize)
        // Keyed on the drawable, so the draw lambda is rebuilt only when a different drawable
        // arrives.
        val onDraw = remember(drawable) { DrawLambda(drawable, 24) }
        LayoutBox.Draw(DrawModifiers.drawBehind(modifier, onDraw))
    }

    @Composable
    fun drawIcon(icon: Icon) {
        val context = LocalContext.current
        // Nothing is drawn when the icon cannot be loaded.
        val drawable = remember(icon, context) { icon.loadDrawable(context) } ?: return
        drawDrawable(drawable)
    }

    companion object {
        @JvmField
        val STANDARD = PlatformTextTools(0)

        @JvmField
        val ADVANCED = PlatformTextTools(1)

        @JvmField
        val LEGACY = PlatformTextTools(2)

        @JvmStatic
        @Composable
        fun classificationLabel(classification: TextClassification): String = "${classification.label}"

        @JvmStatic
        @Throws(PendingIntent.CanceledException::class)
        fun runAction(action: RemoteAction) {
            val actionIntent = action.actionIntent
            // From API 34 the send goes through PendingIntentApi34, and below that through
            // PendingIntent.send. Either path can throw CanceledException.
            if (Build.VERSION.SDK_INT >= 34) {
                PendingIntentApi34.send(actionIntent)
            } else {
                actionIntent.send()
            }
        }

        @JvmStatic
        @Composable
        fun actionLabel(action: RemoteAction): String = action.title.toString()

        @JvmStatic
        fun createTypeface(family: String?, weight: FontStyleKind, style: Int): Typeface {
            // Plain style 0, Normal weight and no family return Typeface.DEFAULT directly.
            if (style == 0 && weight == FontStyleKind.Normal && (family == null || family.isEmpty())) {
                return Typeface.DEFAULT
            }
            // Otherwise the family, or DEFAULT when it is null, is re-weighted, and italic is set
            // only when style is exactly 1. For example, style 2 gives a non-italic face.
            return Typeface.create(
                if (family == null) Typeface.DEFAULT else Typeface.create(family, 0),
                weight.weight,
                style == 1
            )
        }

        @JvmStatic
        fun showTextActions(scope: ContextMenuScope, context: Context?, state: TextActionState) {
            // Without a context no menu entry is added.
            if (context == null) {
                return
            }
            val index = state.selectedIndex
            val classification = state.classification
            var icon: androidx.compose.runtime.internal.a? = null
            // Without a selected action, one entry stands for the whole classification.
            if (index < 0) {
                val label = LabelLambda(classification, 24)
                val drawable = classification.icon
                if (drawable != null) {
                    // An icon is added only when the classification carries a drawable.
                    icon = androidx.compose.runtime.internal.a(-1123224187, DrawableIconLambda(drawable, 3), true)
                }
                ContextMenuScope.item(scope, label, icon, ClickAction(13, context, classification), 6)
                return
            }
            // The index is used as is, so one past the end of actions throws.
            val action = classification.actions[index]
            val isFirst = index == 0
            val label = LabelLambda(action, 25)
            // The first action always gets an icon. Any later action gets one only if
            // shouldShowIcon returns true.
            if (isFirst || action.shouldShowIcon()) {
                icon = androidx.compose.runtime.internal.a(-1261173016, ActionIconLambda(action), true)
            }
            ContextMenuScope.item(scope, label, icon, DispatchingFunction0(action, 19), 6)
        }
    }
}
