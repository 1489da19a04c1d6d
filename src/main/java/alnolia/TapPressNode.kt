/*
 * Tracks one pressed pointer for a clickable node. A pointer accepted in the Main pass is consumed
 * and remembered. When every pointer is up, M is called if L is set. A consumed change or one
 * outside the enlarged touch area ends the press through X0(false). pressedPointer is the only
 * state shared between passes, and every ending path clears it.
 */
package alnolia

import android.view.KeyEvent
import androidx.compose.ui.input.pointer.PointerEventPass

open class TapPressNode(
    interactionSource: ElementShape?,
    indicationNode: IndicationNodeFactory,
    enabled: Boolean,
    enabledForAccessibility: Boolean,
    label: String?,
    elementColors: ElementColors,
    onClick: () -> Unit
) : androidx.compose.foundation.a(interactionSource, indicationNode, enabled, enabledForAccessibility, label, elementColors, onClick) {

    final override fun U0(): androidx.compose.ui.input.pointer.f? = null

    /**
     * Key events are always reported as unhandled here, while d1 calls M directly.
     */
    final override fun c1(event: KeyEvent): Boolean {
        return false
    }

    final override fun d1(event: KeyEvent) {
        M.invoke()
    }

    /**
     * Set only in the Main pass below, and cleared by each release or cancel path.
     */
    var pressedPointer: PointerChange? = null

    final override fun D(pointerEvent: PointerEventBatch, pass: PointerEventPass, bounds: Long) {
        super.D(pointerEvent, pass, bounds)
        if (pass != PointerEventPass.Main) {
            // In the Final pass, a press ends if any change other than the tracked one has been
            // consumed.
            if (pass == PointerEventPass.Final) {
                val pointer = this.pressedPointer
                if (pointer != null && pointerEvent.changes.any { change ->
                                change.isConsumed() && change != pointer
                            }) {
                    this.pressedPointer = null
                    X0(false)
                }
            }
        } else {
            val currentPointer = this.pressedPointer
            if (currentPointer != null) {
                val eventChanges = pointerEvent.changes
                var allUp = true
                for (i in eventChanges.indices) {
                    if (!ErrorHelper.isUp(eventChanges[i])) {
                        allUp = false
                        break
                    }
                }
                // Only the first change is consumed. Y0 and M run only while L is true, and the
                // press is cleared either way.
                if (allUp) {
                    pointerEvent.changes[0].consume()
                    if (L) {
                        Y0(currentPointer.position, false)
                        M.invoke()
                    }
                    this.pressedPointer = null
                } else {
                    val size = (NotificationHost.currentValueOf(this, androidx.compose.ui.platform.j.s) as SemanticsNode).touchTargetSize()
                    val interactionArea = NodeLookup.requireLayoutNode(this).density.toSize(size)
                    // The high and low 32 bits of bounds are read as integers, while
                    // interactionArea packs two floats as raw bits.
                    val surfaceLeft = bounds shr 32
                    val surfaceTop = bounds and 0xFFFFFFFFL

                    // Half of the extra touch target size beyond the node bounds, on each axis
                    val width = maxOf(0.0f, Float.fromBits((interactionArea shr 32).toInt()) - surfaceLeft.toInt()) / 2.0f
                    // Example: a target of 48 against a bound of 40 on that axis gives (48 - 40) /
                    // 2 = 4 of slack per side. A target no larger than the bound gives 0.
                    val height = maxOf(0.0f, Float.fromBits((interactionArea and 0xFFFFFFFFL).toInt()) - surfaceTop.toInt()) / 2.0f

                    // Repacks the two halves as raw float bits, width in the high half and height
                    // in the low half, for ErrorHelper.isOutOfBounds.
                    val size2 = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
                    var outside = false
                    for (i in eventChanges.indices) {
                        val change = eventChanges[i]
                        // A single consumed or out-of-bounds change is enough to end the press.
                        if (change.isConsumed() || ErrorHelper.isOutOfBounds(change, bounds, size2)) {
                            outside = true
                            break
                        }
                    }
                    if (outside) {
                        this.pressedPointer = null
                        X0(false)
                    }
                }
            } else if (androidx.compose.foundation.gestures.r.g(pointerEvent, true)) {
                val firstChange = pointerEvent.changes[0]
                firstChange.consume()
                this.pressedPointer = firstChange
                if (L) {
                    Z0(firstChange.position, false)
                }
            }
        }
    }

    final override fun d0() {
        super.d0()
        // A press still open when d0 runs is cleared here, so no tracked pointer outlives it.
        if (this.pressedPointer != null) {
            this.pressedPointer = null
            X0(false)
        }
    }
}
