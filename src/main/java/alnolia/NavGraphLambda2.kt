/*
 * Holds many nav-option blocks in one function class keyed by selector. NavOptionsBuilder
 * selectors call popUpTo, either with the auth_graph route or with an Int 0, and pass a new
 * NavGraphLambda2 whose selector then configures the PopUpToBuilder. Nearly every PopUpToBuilder
 * selector sets inclusive to true; one sets saveState. A receiver of the wrong type fails with
 * ClassCastException at the cast.
 */
package alnolia

// Each selector value is one navigate { } or popUpTo { } block.
class NavGraphLambda2(val selector: Int) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        when (selector) {
            0 -> {
                val builder = receiver as NavOptionsBuilder
                // The nested instance runs selector 2, which casts its receiver to PopUpToBuilder,
                // so popUpTo must hand that block a PopUpToBuilder.
                builder.popUpTo("auth_graph", NavGraphLambda2(2))
            }
            1 -> {
                // Same body as selector 2; none of this class's popUpTo calls builds selector 1
                // itself.
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            2 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            3 -> {
                val builder = receiver as NavOptionsBuilder
                builder.popUpTo("auth_graph", NavGraphLambda2(4))
            }
            4 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            5 -> {
                val builder = receiver as NavOptionsBuilder
                builder.popUpTo("auth_graph", NavGraphLambda2(6))
            }
            6 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            7 -> {
                val builder = receiver as NavOptionsBuilder
                // This overload takes an Int destination instead of a route string; the nested
                // block is selector 9.
                builder.popUpTo(0, NavGraphLambda2(9))
            }
            8 -> {
                val builder = receiver as NavOptionsBuilder
                builder.popUpTo(0, NavGraphLambda2(10))
            }
            9 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            10 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            11 -> {
                val builder = receiver as NavOptionsBuilder
                builder.popUpTo(0, NavGraphLambda2(13))
            }
            12 -> {
                val builder = receiver as NavOptionsBuilder
                builder.popUpTo(0, NavGraphLambda2(14))
            }
            13 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            14 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            15 -> {
                val builder = receiver as PopUpToBuilder
                // The only case that sets saveState rather than inclusive.
                builder.saveState = true
            }
            16 -> {
                // Only checks the type: a non-String throws ClassCastException, otherwise nothing
                // changes.
                receiver as String
            }
            17 -> {
                val builder = receiver as NavOptionsBuilder
                builder.popUpTo(0, NavGraphLambda2(18))
            }
            18 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            19 -> {
                val builder = receiver as NavOptionsBuilder
                // The pairing crosses here, with 19 using 22 and 20 using 21; both targets set
                // inclusive, so swapping them would not change behaviour.
                builder.popUpTo(0, NavGraphLambda2(22))
            }
            20 -> {
                val builder = receiver as NavOptionsBuilder
                builder.popUpTo(0, NavGraphLambda2(21))
            }
            21 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            22 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            23 -> {
                val builder = receiver as NavOptionsBuilder
                builder.popUpTo(0, NavGraphLambda2(24))
            }
            24 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            25 -> {
                val builder = receiver as NavOptionsBuilder
                builder.popUpTo(0, NavGraphLambda2(26))
            }
            26 -> {
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
            27 -> {
                val builder = receiver as NavOptionsBuilder
                // The only popUpTo whose nested block is a NavOptionsLambda rather than one of
                // this class's selectors.
                builder.popUpTo(0, NavOptionsLambda(0))
            }
            28 -> {
                val builder = receiver as NavOptionsBuilder
                // Selector 29 has no case of its own and lands in else.
                builder.popUpTo(0, NavGraphLambda2(29))
            }
            else -> {
                // Catches 29, any higher value and any negative value, so an unknown selector cast
                // to PopUpToBuilder sets inclusive instead of failing.
                val builder = receiver as PopUpToBuilder
                builder.inclusive = true
            }
        }
    }
}
