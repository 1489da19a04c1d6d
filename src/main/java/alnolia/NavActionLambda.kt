/*
 * Function object whose integer variant chooses one navigation builder action. The actions are
 * setting saveState or launchSingleTop, calling popUpTo with a nested lambda that sets inclusive,
 * configuring an argument's type and default, or negating an Int.
 */
package alnolia

class NavActionLambda(private val variant: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The argument's runtime type must match what the chosen variant casts to; a mismatch
        // throws ClassCastException.
        when (variant) {
            0 -> (p1 as PopUpToBuilder).saveState = false
            1 -> (p1 as PopUpToBuilder).saveState = true
            2 -> (p1 as NavGraphBuilder).launchSingleTop = true
            3 -> (p1 as NavGraphBuilder).launchSingleTop = true
            4 -> (p1 as PopUpToBuilder).saveState = true
            5 -> (p1 as PopUpToBuilder).saveState = true
            6 -> (p1 as PopUpToBuilder).saveState = true
            // This pops up to id 0 and passes variant 8, which marks that pop as inclusive.
            7 -> (p1 as NavGraphBuilder).popUpTo(0, NavActionLambda(8))
            8 -> (p1 as PopUpToBuilder).inclusive = true
            9 -> (p1 as StateHolder).type = NavArgType.StringType
            // This returns the negated value instead of Unit; for example, 5 yields -5.
            10 -> return -(p1 as Int)
            11 -> return -(p1 as Int)
            12 -> {
                val holder = p1 as StateHolder
                holder.type = NavArgType.StringType
                holder.defaultValue = ""
            }
            13 -> {
                val holder = p1 as StateHolder
                holder.type = NavArgType.StringType
                holder.defaultValue = "NONE"
            }
            14 -> (p1 as StateHolder).defaultValue = "premium"
            15 -> (p1 as StateHolder).defaultValue = ""
            16 -> {
                val holder = p1 as StateHolder
                holder.type = NavArgType.IntType
                holder.defaultValue = 0
            }
            17 -> (p1 as StateHolder).type = NavArgType.StringType
            18 -> (p1 as StateHolder).type = NavArgType.StringType
            19 -> {
                val holder = p1 as StateHolder
                holder.type = NavArgType.StringType
                holder.defaultValue = ""
            }
            20 -> {
                val holder = p1 as StateHolder
                holder.type = NavArgType.StringType
                holder.defaultValue = "NONE"
            }
            21 -> (p1 as NavGraphBuilder).popUpTo("privacy_policy_screen", NavActionLambda(22))
            22 -> (p1 as PopUpToBuilder).inclusive = true
            // Variants 23 and 24 both pop to the same route, nesting variants 25 and 26
            // respectively, and both of those set inclusive.
            23 -> (p1 as NavGraphBuilder).popUpTo("onboarding_flow", NavActionLambda(25))
            24 -> (p1 as NavGraphBuilder).popUpTo("onboarding_flow", NavActionLambda(26))
            25 -> (p1 as PopUpToBuilder).inclusive = true
            26 -> (p1 as PopUpToBuilder).inclusive = true
            27 -> (p1 as NavGraphBuilder).popUpTo("auth_graph", NavActionLambda(28))
            28 -> (p1 as PopUpToBuilder).inclusive = true
            else -> (p1 as NavGraphBuilder).popUpTo("auth_graph", PopUpLambda(1))
        }
        // Every variant except 10 and 11 ends here and returns Unit.
        return Unit
    }
}
