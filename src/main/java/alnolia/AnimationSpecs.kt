package alnolia

import androidx.compose.animation.core.a

object AnimationSpecs {

    /**
     * Shared by enterSpec and exitSpec, which differ only in duration (150 vs 120 ms).
     */
    private val up = CubicEasing(0.4f, 0f, 0.6f, 1f)

    val defaultSpec: DurationSpec =
        DurationSpec(durationMs = 120, easing = EasingPresets.standard)

    val enterSpec: DurationSpec =
        DurationSpec(durationMs = 150, easing = up)

    val exitSpec: DurationSpec =
        DurationSpec(durationMs = 120, easing = up)

    /**
     * Animates an [a] with a spec chosen by the interaction types; without a spec the value is snapped.
     * @param next the interaction we're animating to
     * @param prev the interaction we're coming from
     */
    suspend fun animateWithSpec(
        animatable: a,
        target: Float,
        prev: InteractionEvent?,
        next: InteractionEvent?,
    ) {
        // A non-null next always decides, even when it maps to no spec; prev is read only when
        // next is null. For example, a next of any other type snaps even if prev would pick
        // enterSpec.
        val spec = when {
            next != null -> when (next) {
                is AddEventC, is TypeB, is AddEventA, is AddEventB -> defaultSpec
                else -> null
            }
            prev != null -> when (prev) {
                is AddEventC, is TypeB -> enterSpec
                is AddEventA -> exitSpec
                is AddEventB -> enterSpec
                else -> null
            }
            else -> null
        }
        if (spec != null) {
            animatable.c(DensityValue(target), spec)
        } else {
            animatable.e(DensityValue(target))
        }
    }
}
