/*
 * Turns a drag gesture into text selection changes on selectionManager. onStart acts only while
 * l() is true and r.value is null: a touch inside currentPayload's bounds computes a starting
 * range through f.c, while any other touch builds a collapsed range at the touched offset, passes
 * it to c and marks the gesture as not selecting. onDrag sums the deltas into q, recomputes the
 * range from o plus that total, and clears selectionActive once a result differs from p. onStop
 * and onCancel both end in reset, which nulls r.value and s.value, picks the cursor or selection
 * handle state from the last computed range, and clears both stored ranges.
 */
package alnolia

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.f

/**
 * A [SelectionGestureListener] that handles drag-selection.
 */
internal class SelectionDragHandler(
    private val selectionManager: f
) : SelectionGestureListener {

    /**
     * Adjustment for later drags; set in onStart and put back to NONE in reset.
     */
    private var adjustment: SelectionAdjustment = SelectionAdjustment.NONE

    /**
     * Last range computed in this gesture; reset reads it to choose the handle state, falling back
     * to o().selection when null.
     */
    private var previousSelection: TextRange? = null

    /**
     * Stays true only while no drag has produced a range different from p; reset calls f.b only in
     * that case.
     */
    private var selectionActive = true

    override fun onStart(startPoint: Long, adjustment: SelectionAdjustment) {
        // A start while r.value is non-null leaves every field unchanged.
        if (selectionManager.l() && selectionManager.r.value == null) {
            selectionManager.r.value = Handle.SelectionEnd
            selectionManager.t = -1
            selectionActive = true
            this.adjustment = adjustment

            selectionManager.p()

            val bounds = selectionManager.d?.currentPayload()
            if (bounds != null && bounds.containsPosition(startPoint)) {
                // The gesture started on the text.
                if (selectionManager.o().text.text.length == 0) {
                    // If the field is empty no need to start selection
                    return
                }
                selectionManager.h(false)
                // The current value is passed with its selection set to TextRange.Zero, and the
                // result seeds both p and previousSelection.
                val newSelection =
                    f.c(
                        selectionManager,
                        selectionManager.o().copy(selection = TextRange.Zero),
                        startPoint,
                        true,
                        false,
                        this.adjustment,
                        true
                    )
                selectionManager.p = TextRange(newSelection)
                previousSelection = TextRange(newSelection)
            } else {
                val layoutResult = selectionManager.d?.currentPayload()
                if (layoutResult != null) {
                    // The layout offset goes through b.toOriginalOffset before the collapsed range
                    // is built on o().text.
                    val offset = layoutResult.getOffsetForPosition(startPoint, true)
                    val originalOffset = selectionManager.b.toOriginalOffset(offset)
                    val newValue = f.e(
                        selectionManager.o().text,
                        ComposeScreens.TextRange(originalOffset, originalOffset)
                    )
                    selectionManager.h(false)
                    selectionManager.k?.performHapticFeedback(9)
                    selectionManager.c.invoke(newValue)
                    selectionManager.w = TextRange(newValue.selection)
                }
                // With this false, reset will not call f.b for this gesture.
                selectionActive = false
            }
            selectionManager.r(HandleState.None)
            selectionManager.o = startPoint
            selectionManager.s.value = Offset(startPoint)
            // q starts at zero so onDrag can add each delta to it.
            selectionManager.q = 0L
        }
    }

    override fun onDown() {}

    override fun onUp() {}

    override fun onDrag(dragDistance: Long) {
        // When the text is empty or l() is false the drag is dropped and u(false) is not called
        // either.
        if (!selectionManager.l() ||
            selectionManager.o().text.text.length == 0
        ) {
            return
        }

        selectionManager.q = Offset.plus(selectionManager.q, dragDistance)
        val selectable = selectionManager.d?.currentPayload()
        if (selectable != null) {
            // The end point is o plus all deltas so far, e.g. start (10,5) with deltas (3,0) and
            // (4,0) gives (17,5).
            val endPosition = Offset.plus(selectionManager.o, selectionManager.q)
            selectionManager.s.value = Offset(endPosition)
            val newSelection: Long
            if (selectionManager.p == null &&
                !selectable.containsPosition(selectionManager.j()!!.packedValue)
            ) {
                // The drag is outside the text: adjust only when it crosses characters.
                val startOffset = selectionManager.b.toOriginalOffset(
                    selectable.getOffsetForPosition(selectionManager.o, true)
                )
                // NONE when the end maps to the same original offset as the start, CHARACTER as
                // soon as it maps to a different one.
                val tempAdjustment =
                    if (startOffset ==
                        selectionManager.b.toOriginalOffset(
                            selectable.getOffsetForPosition(
                                selectionManager.j()!!.packedValue,
                                true
                            )
                        )
                    ) {
                        SelectionAdjustment.NONE
                    } else {
                        SelectionAdjustment.CHARACTER
                    }
                newSelection =
                    f.c(
                        selectionManager,
                        selectionManager.o(),
                        selectionManager.j()!!.packedValue,
                        false,
                        false,
                        tempAdjustment,
                        true
                    )
            } else {
                val lastSelection = selectionManager.p
                // Start of the last selection, taken from the high bits of the packed range.
                val minOffset =
                    if (lastSelection != null) {
                        (lastSelection.packedValue shr 32).toInt()
                    } else {
                        selectable.getOffsetForPosition(selectionManager.o, false)
                    }
                val currentOffset =
                    selectable.getOffsetForPosition(
                        selectionManager.j()!!.packedValue,
                        false
                    )

                // Skip if the input value is the same.
                if (selectionManager.p == null && minOffset == currentOffset) {
                    return
                }
                newSelection =
                    f.c(
                        selectionManager,
                        selectionManager.o(),
                        selectionManager.j()!!.packedValue,
                        false,
                        false,
                        adjustment,
                        true
                    )
            }
            // previousSelection follows the newest range even when p stays unchanged.
            previousSelection = TextRange(newSelection)
            // One range unequal to p keeps selectionActive false for the rest of the gesture.
            if (!TextRange.equalsRange(newSelection, selectionManager.p)) {
                selectionActive = false
            }
        }

        // Called with false after each handled drag; reset calls it with true.
        selectionManager.u(false)
    }

    override fun onStop() {
        // Stopping and cancelling end the same way, through reset.
        reset()
    }

    override fun onCancel() {
        reset()
    }

    fun reset() {
        selectionManager.r.value = null
        selectionManager.s.value = null
        adjustment = SelectionAdjustment.NONE
        selectionManager.u(true)
        // Collapsed when the last computed range, or o().selection if none, has equal start and
        // end.
        val updatedSelectionCollapsed = TextRange.isCollapsed(
            previousSelection?.packedValue ?: selectionManager.o().selection
        )

        selectionManager.r(
            if (updatedSelectionCollapsed) HandleState.Cursor else HandleState.Selection
        )

        // Start and end flags need a non-collapsed range and the cursor flag a collapsed one, so
        // cursor and selection handles are never shown together.
        selectionManager.d?.startHandleVisible?.value =
            !updatedSelectionCollapsed &&
                AppContext.isHandleVisible(
                    selectionManager,
                    true
                )
        selectionManager.d?.endHandleVisible?.value =
            !updatedSelectionCollapsed &&
                AppContext.isHandleVisible(selectionManager, false)
        selectionManager.d?.cursorHandleVisible?.value =
            updatedSelectionCollapsed &&
                AppContext.isHandleVisible(selectionManager, true)

        if (selectionActive) {
            f.b(selectionManager, selectionManager.p)
        }
        // Both ranges are cleared only after f.b has read p.
        selectionManager.p = null
        previousSelection = null
    }
}
