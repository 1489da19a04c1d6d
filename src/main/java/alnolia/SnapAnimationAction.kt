/*
 * Turns each frame of an animated value into scroll deltas. Both variants keep the last applied
 * position in the shared previousValue, so each frame passes on only the change since the previous
 * frame. Both variants end the animation by cancelling the step scope.
 */
package alnolia

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Per-frame callback of a snapping animation. Variant 0 follows the animated value and stops
 * once it reaches the target; any other variant scrolls by the remaining delta towards the target.
 */
class SnapAnimationAction(
    @JvmField val targetOffset: Float,
    @JvmField val previousValue: Ref.FloatRef,
    @JvmField val scrollHandler: ScrollHandler,
    @JvmField val onScrolled: Function1<Any?, Any?>,
    @JvmField val variant: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = p1 as AnimationStepScope
                val animatedValue = scope.valueState
                val currentAbs = abs((animatedValue.getValue() as Number).toFloat())
                val target = targetOffset
                val targetAbs = abs(target)
                val previous = previousValue
                val handler = scrollHandler
                val callback = onScrolled
                // The check compares magnitudes, so it works for negative targets too. Example:
                // with target -100, a value of -105 counts as reached.
                if (currentAbs >= targetAbs) {
                    val coerced = androidx.compose.foundation.gestures.snapping.b.d(
                        (animatedValue.getValue() as Number).toFloat(), target
                    )
                    // Passes only the remaining distance, then cancels and records the final
                    // position so a later frame adds nothing more.
                    androidx.compose.foundation.gestures.snapping.b.c(scope, handler, callback, coerced - previous.element)
                    scope.cancel()
                    previous.element = coerced
                } else {
                    androidx.compose.foundation.gestures.snapping.b.c(
                        scope, handler, callback, (animatedValue.getValue() as Number).toFloat() - previous.element
                    )
                    // Example: with previous 0 and value 40, a delta of 40 is passed and previous
                    // becomes 40.
                    previous.element = (animatedValue.getValue() as Number).toFloat()
                }
                return Unit
            }
            else -> {
                val handler = scrollHandler
                val scope = p1 as AnimationStepScope
                val coerced = androidx.compose.foundation.gestures.snapping.b.d(
                    (scope.valueState.getValue() as Number).toFloat(), targetOffset
                )
                val previous = previousValue
                val delta = coerced - previous.element
                // If the scroll is cancelled, the animation stops and counts zero as consumed.
                val consumed = try {
                    handler.scrollBy(delta)
                } catch (e: CancellationException) {
                    scope.cancel()
                    0.0f
                }
                onScrolled.invoke(consumed)
                // Stop when the scroll could not consume the delta or the value was clamped to the target
                if (abs(delta - consumed) > 0.5f || coerced != (scope.valueState.getValue() as Number).toFloat()) {
                    scope.cancel()
                }
                // Only the consumed amount is added. Example: with delta 30 and 10 consumed,
                // previous grows by 10 and the gap of 20 has already cancelled the animation.
                previous.element += consumed
                return Unit
            }
        }
    }
}
