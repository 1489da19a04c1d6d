/*
 * Single-argument callback whose kind picks one of three separate jobs, each recasting target and
 * onDelta to the types it needs. Kind 0 draws a shifted, rotated path; kind 1 moves a float ref to
 * a clamped live value; kind 2, made by the secondary constructor, steps values by frame time and
 * reports the change. threshold serves as an x offset, a clamp bound or a time divisor depending
 * on kind.
 */
package alnolia

import kotlin.jvm.internal.Ref

class ScrollLambda(
    private val threshold: Float,
    private val target: Any,
    private val onDelta: Any,
    private val kind: Int,
) : Function1<Any?, Unit> {

    constructor(
        target: androidx.compose.foundation.gestures.s,
        threshold: Float,
        onDelta: Function1<Float, Unit>,
    ) : this(threshold, target, onDelta, 2)

    override fun invoke(value: Any?): Unit {
        val target = target
        val onDelta = onDelta
        when (this.kind) {
            0 -> run {
                target as DrawNode
                onDelta as DrawCanvas
                val scope = value as androidx.compose.ui.node.i
                scope.a()
                val canvas = scope.a
                val ctx = canvas.transform
                val marker = ctx.currentSize()
                ctx.canvas().save()
                // restoreCanvas sits in finally with the marker taken before save, so it runs even
                // when drawing throws.
                try {
                    val strategy = ctx.handler as DelegatingHandler
                    // threshold here is the horizontal shift applied before the 45-degree rotation
                    // and the path draw.
                    strategy.translate(this.threshold, 0.0f)
                    strategy.rotate(0L, 45.0f)
                    canvas.drawPath(target, onDelta)
                } finally {
                    ComposerUtils.restoreCanvas(ctx, marker)
                }
            }
            1 -> run {
                target as Ref.FloatRef
                onDelta as DeltaFilter
                val observer = value as ComposeFlag
                var startValue = 0.0f
                var pivot = this.threshold
                // A positive threshold caps the live value at threshold and a negative one floors
                // it there, while zero leaves startValue at 0. Example: threshold 10 with live 14
                // gives 10, and with live 6 gives 6; threshold -10 with live -14 gives -10.
                if (pivot > 0.0f) {
                    val liveVal = (observer.valueState.getValue() as Number).toFloat()
                    if (!(liveVal > pivot)) {
                        pivot = liveVal
                    }
                    startValue = pivot
                } else if (pivot < 0.0f) {
                    val reading = (observer.valueState.getValue() as Number).toFloat()
                    if (!(reading < pivot)) {
                        pivot = reading
                    }
                    startValue = pivot
                }
                val adjustment = startValue - target.element

                // The observer is cancelled when the filter changes the adjustment or when
                // clamping moved startValue off the live value. Example: element 4, threshold 10,
                // live 14 gives adjustment 6 and start 10 ≠ 14, so it cancels.
                if (adjustment != onDelta.filter(adjustment) ||
                    startValue != (observer.valueState.getValue() as Number).toFloat()
                ) {
                    observer.cancel()
                }

                // The full unfiltered adjustment is always added, so element ends equal to
                // startValue.
                target.element += adjustment
            }
            else -> run {
                target as androidx.compose.foundation.gestures.s
                @Suppress("UNCHECKED_CAST")
                onDelta as Function1<Float, Unit>
                val frameTime = value as Long
                // Seeding b with the first frame time makes the first elapsed time zero when
                // threshold is non-zero.
                if (target.b == Long.MIN_VALUE) {
                    target.b = frameTime
                }

                val curVelocity = target.e
                val start = VelocityValue(curVelocity)
                val baseline = this.threshold
                val settleThreshold = androidx.compose.foundation.gestures.s.f
                // A zero threshold uses the duration from getDurationNanos instead of scaled frame
                // time; otherwise the nanoseconds since b are divided by threshold and rounded.
                // Example: a 16,000,000 ns gap with threshold 2 gives 8,000,000.
                val elapsedNanos = if (baseline == 0.0f) {
                    target.a.getDurationNanos(VelocityValue(curVelocity), settleThreshold, target.c)
                } else {
                    AbstractPathSegment2.roundToLong((frameTime - target.b).toFloat() / baseline)
                }
                val newVelocity = target.a.getValueFromNanos(elapsedNanos, start, settleThreshold, target.c) as VelocityValue
                target.c = target.a.getVelocityFromNanos(elapsedNanos, start, settleThreshold, target.c) as VelocityValue
                target.b = frameTime
                // delta is the old e minus the new value, computed before e is overwritten, so
                // onDelta gets the change for this frame only.
                val delta = target.e - newVelocity.value
                target.e = newVelocity.value
                onDelta.invoke(delta)
            }
        }
    }
}
