/*
 * A single function object whose id picks the mapping applied to its argument. Most ids return a
 * VpnServer's priority or ipName, two ids reshape strings, one passes an Ordering to SortStage.b,
 * and the rest only cast the argument and return Unit. An argument of the wrong type throws
 * ClassCastException.
 */
package alnolia

import com.google.firebase.firestore.pipeline.Ordering
import com.google.firebase.firestore.pipeline.SortStage
import com.melmeza.vpnsdk.model.VpnServer
import java.util.Locale

class KeySelectors(val id: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (id) {
            0 -> (o as VpnServer).priority
            1 -> (o as VpnServer).ipName
            2 -> (o as VpnServer).priority
            3 -> (o as VpnServer).ipName
            4 -> (o as VpnServer).priority
            5 -> (o as VpnServer).ipName
            6 -> (o as VpnServer).ipName
            7 -> (o as VpnServer).priority
            8 -> (o as VpnServer).ipName
            9 -> (o as VpnServer).priority
            10 -> (o as VpnServer).ipName
            11 -> {
                val s = o as String
                // Lowercases the whole string and then uppercases its first char, so "pARIS"
                // becomes "Paris"; an empty string stays empty.
                s.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
            }
            12 -> (o as VpnServer).priority
            13 -> (o as VpnServer).ipName
            14 -> (o as VpnServer).priority
            15 -> (o as VpnServer).ipName
            16 -> {
                o as String
                Unit
            }
            17 -> {
                o as ComposeCallback?
                Unit
            }
            18 -> {
                o as ComposeCallback?
                Unit
            }
            19 -> {
                o as androidx.compose.runtime.snapshots.a?
                Unit
            }
            20 -> SortStage.b(o as Ordering)
            21 -> {
                o as ComposeCallback2?
                Unit
            }
            22 -> {
                o as VpnServer
                Unit
            }
            23 -> {
                o as VpnServer
                Unit
            }
            24 -> {
                o as ServerEvent
                Unit
            }
            25 -> {
                o as String
                Unit
            }
            26 -> {
                val s = o as String
                if (StringChecks.isBlank(s)) {
                    // A blank string shorter than four chars becomes exactly four spaces, and a
                    // longer blank string is kept. Any other string gets four leading spaces, so
                    // "ab" gives "    ab".
                    if (s.length < "    ".length) "    " else s
                } else {
                    "    " + s
                }
            }
            27 -> {
                o as ComposeCallback2?
                Unit
            }
            28 -> {
                o as ComposeCallback?
                Unit
            }
            else -> {
                // Every id not listed above reaches this branch, including negative ids.
                o as ComposeFlag?
                Unit
            }
        }
    }
}
