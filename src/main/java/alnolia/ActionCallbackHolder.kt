/*
 * Bundles several unrelated callback roles into one class, with the kind passed by each
 * constructor deciding how the untyped delegate and target fields are read. The action-mode role
 * forwards create, prepare and click to a wrapped ActionCallback and, on destroy, tears down the
 * CompatDelegate's action-mode state. The emoji role builds spans lazily, and the cache-directory
 * and frame roles reuse the same two fields. Each method casts delegate or target to the type its
 * role expects, so calling it on an instance built for another kind throws ClassCastException.
 */
package alnolia

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import com.lornenex.singbox.database.ProfileDatabase
import java.io.File

open class ActionCallbackHolder(
    @JvmField val kind: Int,
    @JvmField var delegate: Any?,
    @JvmField var target: Any?,
) : ActionCallback, SpanProcessCallback, StateSaver {
    constructor(i: Int) : this(i, null, null)

    override fun onActionItemClicked(
        w: ActionModeHandle,
        menuItem: MenuItem,
    ): Boolean = (delegate as ActionCallback).onActionItemClicked(w, menuItem)

    override fun onDestroyActionMode(w: ActionModeHandle) {
        (delegate as ActionCallback).onDestroyActionMode(w)
        val compat = target as CompatDelegate
        if (compat.actionModePopup != null) {
            compat.window.decorView.removeCallbacks(compat.showPopupRunnable)
        }
        if (compat.actionModeView != null) {
            // Any running fade is cancelled before a new fade to alpha 0 starts, and the new one
            // is stored in fadeAnimation so a later destroy can cancel it.
            val running = compat.fadeAnimation
            if (running != null) {
                running.cancel()
            }
            val animator = ViewHelpers.animate(compat.actionModeView)
            animator.alpha(0.0f)
            compat.fadeAnimation = animator
            animator.setListener(FadeEndListener(this, 2))
        }
        (compat.appCallback as CompatCallback).onSupportActionModeFinished(compat.actionMode)
        compat.actionMode = null
        InsetsHelper.requestInsets(compat.subDecor)
        compat.updateBackCallback()
    }

    override fun onPrepareActionMode(
        w: ActionModeHandle,
        menu: Menu,
    ): Boolean {
        val compat = target
        val subDecor = (compat as CompatDelegate).subDecor
        // Insets are requested on the sub-decor before the wrapped callback prepares its menu.
        InsetsHelper.requestInsets(subDecor)
        return (delegate as ActionCallback).onPrepareActionMode(w, menu)
    }

    override fun onCreateActionMode(
        w: ActionModeHandle,
        menu: Menu,
    ): Boolean = (delegate as ActionCallback).onCreateActionMode(w, menu)
    /**
     * Kind 7: the tag goes in delegate and the message is formatted eagerly into target, so
     * toString gives "<tag>: message".
     */
    constructor(
        source: TagSource,
        s: String,
        os: Array<Any?>,
    ) : this(7, source.tag(), String.format(s, *os))

    constructor(
        b: androidx.compose.ui.node.h,
        qz: RowMeasurePolicy,
    ) : this(4, b, androidx.compose.runtime.h.f(qz))

    constructor() : this(5, FrameInfo(), null)

    constructor(c: CallbackValue) : this(5, FrameInfo(), c)

    /**
     * Kind 0: delegate keeps the database and target ends up as the ProfileStatement built on this
     * holder.
     */
    constructor(database: ProfileDatabase) : this(0, database, null) {
        ProfileInsertAdapter(this, database)
        ProfileStatement(database, 0)
        target = ProfileStatement(this, database)
        DatabaseQuery(database, 2)
    }

    constructor(c: Context) : this(9, null, c)

    constructor(
        c: CompatDelegate,
        b: ActionCallback,
    ) : this(1, b, c)

    override fun transform(
        dn: SaverContext,
        obj: Any?,
    ): Any? = (delegate as Function2<SaverContext, Any?, Any?>).invoke(dn, obj)

    override fun apply(obj: Any?): Any? = (target as Function1<Any?, Any?>).invoke(obj)

    override fun toString(): String =
        when (kind) {
            7 -> "<${delegate as String?}>: ${target as String?}"
            else -> super.toString()
        }

    override fun getResult(): Any? = delegate as SpanBuilder?

    override fun handleEmoji(
        sequence: CharSequence,
        start: Int,
        end: Int,
        match: EmojiMatch,
    ): Boolean {
        // Flag bit 4 marks a match that needs no span
        if ((match.flags and 4) > 0) {
            // A true return lets emoji processing go on without adding a span for this match.
            return true
        }
        // The builder is created only at the first match that needs a span, wrapping non-Spannable
        // input in a SpannableString, so getResult stays null when no span was added.
        if ((delegate as SpanBuilder?) == null) {
            delegate = SpanBuilder(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        target as SpanFactory
        val span = MetadataSpan(match)
        (delegate as SpanBuilder).setSpan(span, start, end, 33)
        return true
    }

    /**
     * The volley directory under the Context's cache dir is built on the first call and cached in
     * delegate for later calls.
     */
    open fun getVolleyCacheDir(): File {
        if (delegate == null) {
            delegate = File((target as Context).cacheDir, "volley")
        }
        return delegate as File
    }

    open fun getQueue(): RowMeasurePolicy = (target as ObservableState).value as RowMeasurePolicy

    open fun resolve(y: FrameInfo): Any? = target as CallbackValue?

    open fun updateParams(
        f: Float,
        f2: Float,
        obj: Any?,
        obj2: Any?,
        f3: Float,
        f4: Float,
        f5: Float,
    ): Any? {
        // The same FrameInfo is overwritten in place on every call, so values from an earlier call
        // are not kept.
        val b1 = delegate as FrameInfo
        b1.startFrame = f
        b1.endFrame = f2
        b1.startValue = obj
        b1.endValue = obj2
        b1.linearProgress = f3
        b1.interpolatedProgress = f4
        b1.overallProgress = f5
        return resolve(b1)
    }
}
