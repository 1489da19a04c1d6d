/*
 * Implements one function type whose behaviour is chosen by a kind number: 29 numbered cases each
 * cast the argument and transform it, and any other kind, negative ones included, takes the final
 * branch. An argument of the wrong type for the chosen case fails its cast with
 * ClassCastException.
 */
package alnolia

import android.content.Context
import android.content.ContextWrapper
import app.obrevik.vpn.domain.model.AppInfo

/** Function whose behaviour is selected by [kind]. */
class LambdaDispatcher(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
    when (kind) {
        // Unwraps one level only: a ContextWrapper yields its base context, and any other Context
        // yields null.
        0 -> (p1 as Context).let { context -> if (context is ContextWrapper) context.baseContext else null }
        // Wraps the item id in literal double quotes, so an itemId of 42 becomes the
        // seven-character string "42" with the quotes included.
        1 -> (p1 as PlanItem).let { pack -> "\"${pack.itemId}\"" }
        2 -> (p1 as PlanItem).let { pack -> "\"${pack.itemId}\"" }
        3 -> (p1 as PlanItem).let { pack -> "\"${pack.itemId}\"" }
        4 -> (p1 as Long).let { }
        5 -> (p1 as Entry).let { entry -> !(entry is Marker) }
        6 -> (p1 as AppInfo).let { info -> info.packageName }
        7 -> (p1 as G5).let { _ -> null }
        // Negation happens before the division, and Kotlin integer division truncates toward zero,
        // so 10 gives -10 / 3 = -3 and -7 gives 7 / 3 = 2.
        8 -> -(p1 as Int) / 3
        9 -> (p1 as P30).let { it.b(J40.i) }
        10 -> (p1 as P30).let { it.b(J40.i); it.a("") }
        11 -> (p1 as P30).let { it.b(J40.i); it.a("NONE") }
        12 -> (p1 as P30).let { state -> state.a("premium") }
        13 -> (p1 as P30).let { state -> state.a("") }
        14 -> (p1 as P30).let { it.b(J40.a); it.a(0) }
        15 -> -(p1 as Int)
        16 -> (p1 as P30).let { state -> state.a("premium") }
        17 -> (p1 as P30).let { state -> state.a("") }
        18 -> (p1 as P30).let { it.b(J40.a); it.a(0) }
        19 -> -(p1 as Int) / 3
        20 -> -(p1 as Int) / 3
        21 -> -(p1 as Int) / 3
        22 -> -(p1 as Int)
        23 -> (p1 as Int).let { i -> i }
        24 -> (p1 as D40).let { options -> options.b = true }
        25 -> (p1 as D40).let { options -> options.b = true }
        26 -> (p1 as D40).let { options -> options.b = true }
        27 -> (p1 as D40).let { options -> options.b = true }
        28 -> (p1 as D40).let { options -> options.b("home_screen", NavActionLambda(1)); options.b = true; options.c = true }
        else -> (p1 as D40).let { options -> options.b = true }
    }
}
