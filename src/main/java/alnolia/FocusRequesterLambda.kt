/*
 * A zero-argument function whose result depends on kind. Kind 0 returns the w value of the
 * scrollable; any other kind works on the node held in m0.
 */
package alnolia

import androidx.compose.foundation.gestures.p
import androidx.compose.ui.focus.FocusTargetNode

class FocusRequesterLambda(
    val scrollable: p,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> scrollable.w
        else -> {
            // Returns null unless the node is attached and the V0() result reports hasFocus. If
            // that result is also focused, T0 is called with null. Otherwise T0 is called on the
            // focus owner's h() result, if there is one, with the node's coordinates. Both casts
            // throw if m0 is not of those types.
            val focusNode = scrollable.m0
            (focusNode as BaseNode).node.isAttached.let { attached ->
                if (!attached) null else {
                    (focusNode as FocusTargetNode)
                        .V0()
                        .takeIf { it.hasFocus }
                        ?.let { focusState ->
                            if (focusState.isFocused) {
                                (focusNode as FocusTargetNode).T0(null)
                            } else {
                                (NodeLookup.requireOwner(focusNode).focusOwner as androidx.compose.ui.focus.c)
                                    .h()
                                    ?.let { focusedItem ->
                                        focusedItem.T0(NodeLookup.requireCoordinates(focusNode))
                                    }

                            }

                        }
                }
            }
        }
    }

}
