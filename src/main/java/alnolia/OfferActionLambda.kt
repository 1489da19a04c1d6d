/*
 * A single zero-argument callback whose kind picks one of four behaviours, with four untyped slots
 * that each branch casts to its own types. Kinds 0 and 1 log a home-banner analytics event for an
 * offer and open its link. Kind 2 retargets a repeating animation. Any other kind advances a step
 * counter and flips three flags. If a slot holds the wrong type for its kind, invoke throws
 * ClassCastException, so the slot order set by the constructors must match the reads below.
 */
package alnolia

import android.content.Context

import app.obrevik.vpn.domain.model.OfferImage

/**
 * Actions: current pager banner click (0), single banner click (1),
 * animation retarget (2), step advance (any other kind).
 */
class OfferActionLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?
) : Function0<Any?> {

    /**
     * Builds a kind-1 action. The url goes into the second slot and the context into the third,
     * which is the order the kind-1 branch reads them back.
     */
    constructor(offer: OfferImage, context: Context, url: String, onDone: Function0<Unit>) :
        this(1, offer, url, context, onDone)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val banners = first as List<*>
                val pagerState = second as androidx.compose.foundation.pager.e
                val context = third as Context
                val onDone = fourth as Function0<Unit>
                // The pager's current page index picks the banner. Each banner is a Pair of
                // OfferImage and url. An index outside the list throws IndexOutOfBoundsException.
                val pair = banners[(pagerState.d_2.c as IntHolder).current()] as Pair<*, *>
                val image = pair.component1() as OfferImage
                val url = pair.component2() as String
                val title = image.title
                // A null title is logged as an empty string.
                UiUtils.logEvent(AnalyticsEvent(image.content_id.toString(), title ?: "", "home_banner", 0))
                LinkLauncher.open(context, url, onDone)
                return Unit
            }
            1 -> {
                val offer = first as OfferImage
                val context = third as Context
                val url = second as String
                val onDone = fourth as Function0<Unit>
                val title = offer.title
                UiUtils.logEvent(AnalyticsEvent(offer.content_id.toString(), title ?: "", "home_banner", 0))
                LinkLauncher.open(context, url, onDone)
                return Unit
            }
            2 -> {
                val initial = first as Number?
                val state = second as RepeatingAnimationState
                val target = third as Number?
                val spec = fourth as RepeatingSpec?
                if (initial != state.initialValue || target != state.targetValue) {
                    state.initialValue = initial
                    state.targetValue = target
                    // Replaces the animation, asks the owner to refresh, and marks the state
                    // unfinished and pending restart, so it runs again from the new endpoints.
                    state.animation = TargetAnimation(spec, state.converter, initial, target, null)
                    state.owner.refreshRequested.value = true
                    state.finished = false
                    state.restartPending = true
                }
                return Unit
            }
            else -> {
                val step = first as IntHolder
                val firstFlag = second as StateHolder
                val secondFlag = third as StateHolder
                val doneFlag = fourth as StateHolder
                // Both visibility flags are cleared before the step is incremented. The done flag
                // is set last.
                val hidden = false
                firstFlag.value = hidden
                secondFlag.value = hidden
                step.update(step.current() + 1)
                doneFlag.value = true
                return Unit
            }
        }
    }
}
