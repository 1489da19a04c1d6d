/*
 * Orders values for many unrelated sorts, chosen by kind. Each branch casts both arguments to the
 * type it expects, so any other type throws ClassCastException. Kinds 0 to 4 are shared constants,
 * and the others are built with their number. Branches that use compareValues place null before
 * any value. Several branches swap a and b to sort descending.
 */
package alnolia

import android.view.View

import androidx.compose.ui.focus.d
import androidx.compose.ui.node.h
import androidx.compose.ui.semantics.c

import app.obrevik.vpn.domain.model.AppInfo
import app.obrevik.vpn.domain.model.NotificationItem
import app.obrevik.vpn.domain.model.PackageItem

import com.melmeza.vpnsdk.model.FaqItem
import com.melmeza.vpnsdk.model.Review
import com.melmeza.vpnsdk.model.ReviewerLogo
import com.melmeza.vpnsdk.model.VpnServer

import java.util.Comparator
import java.util.Locale

import kotlin.Pair

class SortComparator(val kind: Int) : Comparator<Any?> {
    companion object {
        @JvmField
        val FOCUS_HIERARCHY = SortComparator(0)

        @JvmField
        val LEFT_TO_RIGHT = SortComparator(1)

        @JvmField
        val DEPTH_ORDER = SortComparator(2)

        @JvmField
        val BOTTOM_UP = SortComparator(3)

        @JvmField
        val PAIR_BOUNDS = SortComparator(4)
    }

    override fun compare(a: Any?, b: Any?): Int =
        when (kind) {
            // Attached items sort before unattached ones, and two unattached items tie. Two
            // attached items are ordered by where their chains of u() links first differ.
            0 -> {
                val modifier1 = (a as d)
                val modifier2 = (b as d)
                when {
                    !BitIndex.isAttached(modifier1) -> {
                        when {
                            BitIndex.isAttached(modifier2) -> {
                                1
                            }

                            else -> {
                                0
                            }
                        }
                    }

                    BitIndex.isAttached(modifier2) -> {
                        val commonAncestor1 =
                            NodeUtils.requireLayoutNode(modifier1)
                        val commonAncestor2 =
                            NodeUtils.requireLayoutNode(modifier2)
                        if (commonAncestor1 == commonAncestor2) {
                            0
                        } else {
                            // Paths from the root down to each node
                            val path1 = ArrayList<h>()
                            // Inserting at index 0 while following u() until null leaves each list
                            // running from the last element reached down to the starting node.
                            var node1: h? = commonAncestor1
                            while (node1 != null) {
                                path1.add(0, node1)
                                node1 = node1.u()
                            }
                            val path2 = ArrayList<h>()
                            var node2: h? = commonAncestor2
                            while (node2 != null) {
                                path2.add(0, node2)
                                node2 = node2.u()
                            }
                            // Only shared indices are compared. For paths [r, x, y] and [r, x, z],
                            // index 2 decides by comparing y.v() with z.v().
                            val minDepth = minOf(path1.size - 1, path2.size - 1)
                            var i = 0

                            while (i <= minDepth) {
                                if (path1[i] != path2[i]) {
                                    return path1[i].v().compareTo(
                                        path2[i].v(),
                                    )
                                }
                                ++i
                            }

                            // Reached only when one path is a prefix of the other, because the
                            // starting nodes differ but no shared index differs.
                            throw IllegalStateException("Could not find a common ancestor between the two FocusModifiers.")
                        }
                    }

                    else -> {
                        -1
                    }
                }
            }

            // Sorts by the rectangle from h(): left, then top, bottom and right, each ascending.
            // With equal lefts, tops 10 and 20 put the top-10 item first.
            1 -> {
                val c1 =
                    (a as c)
                val c2 =
                    (b as c)
                val r1 = c1.h()
                val r2 = c2.h()
                java.lang.Float.compare(r1.left, r2.left).let { if (it != 0) it else java.lang.Float.compare(r1.top, r2.top).let { if (it != 0) it else java.lang.Float.compare(r1.bottom, r2.bottom).let { if (it != 0) it else java.lang.Float.compare(r1.right, r2.right) } } }
            }

            // Higher z sorts first, and equal z values fall back to ascending hashCode.
            2 -> {
                val node1 = (a as h)
                val node2 = (b as h)
                node2.z.compareTo(node1.z).let { if (it != 0) it else node1.hashCode().compareTo(node2.hashCode()) }
            }

            // Sorts by right edge descending, then top and bottom ascending, then left descending.
            3 -> {
                val c1 = (a as c)
                val c2 = (b as c)
                val r1 = c1.h()
                val r2 = c2.h()

                java.lang.Float.compare(
                    r2.right,
                    r1.right,
                ).let {
                    if (it != 0) {
                        it
                    } else {
                        java.lang.Float.compare(r1.top, r2.top).let { compareFirst ->
                            if (compareFirst != 0) {
                                compareFirst
                            } else {
                                java.lang.Float.compare(r1.bottom, r2.bottom).let { compareLast ->
                                    if (compareLast != 0) {
                                        compareLast
                                    } else {
                                        java.lang.Float.compare(r2.left, r1.left)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Only the RectValue in each Pair's second slot matters: top ascending, then bottom
            // ascending.
            4 -> {
                ((a as Pair<*, *>).second as RectValue).let { rect1 -> ((b as Pair<*, *>).second as RectValue).let { rect2 -> java.lang.Float.compare(rect1.top, rect2.top).let { if (it != 0) it else java.lang.Float.compare(rect1.bottom, rect2.bottom) } } }
            }

            // Orders int arrays by their first element; an empty array throws when indexed.
            5 -> {
                (a as IntArray).get(0) - (b as IntArray).get(0)
            }

            // Ascending by order; kind 7 uses the same comparison.
            6 -> {
                compareValues((a as OrderedItem).order, (b as OrderedItem).order)
            }

            7 -> {
                compareValues((a as OrderedItem).order, (b as OrderedItem).order)
            }

            // Lowercasing with Locale.ROOT makes the order case-insensitive and independent of the
            // device locale, so "apple" precedes "Banana".
            8 -> {
                compareValues((a as AppInfo).appName.lowercase(Locale.ROOT), (b as AppInfo).appName.lowercase(Locale.ROOT))
            }

            9 -> {
                (a as ByteArray).size - (b as ByteArray).size
            }

            // Views with greater ViewDepth.getZ come first, and equal values tie.
            10 -> {
                val r1 = ViewDepth.getZ(a as View)
                val r2 = ViewDepth.getZ(b as View)
                when {
                    r1 > r2 -> {
                        -1
                    }

                    r1 < r2 -> {
                        1
                    }

                    else -> {
                        0
                    }
                }
            }

            // Same as kind 2 but with lower z first, still tie-broken by hashCode.
            11 -> {
                val node1 = (a as h)
                val node2 = (b as h)
                node1.z.compareTo(node2.z).let { if (it != 0) it else node1.hashCode().compareTo(node2.hashCode()) }
            }

            // Compares first, then second, both ascending, so (1,5) precedes (2,0).
            12 -> {
                val first = (a as IndexPair)
                val second = (b as IndexPair)
                val deltaFirst = first.first - second.first
                if (deltaFirst != 0) deltaFirst else first.second - second.second
            }

            // Ascending sortOrder; kinds 22 and 23 do the same for Review and ReviewerLogo.
            13 -> {
                compareValues((a as FaqItem).sortOrder, (b as FaqItem).sortOrder)
            }

            // Tasks with a non-null recyclerView come first. Within a group, immediate tasks lead,
            // then higher velocity, then smaller distance. Velocities 3 and 7 put the 7 first.
            14 -> {
                val layoutState1 = (a as PrefetchTask)
                val layoutState2 = (b as PrefetchTask)

                when {
                    (layoutState1.recyclerView == null) == (layoutState2.recyclerView == null) -> {
                        when {
                            layoutState1.immediate == layoutState2.immediate -> {
                                val deltaAfter = layoutState2.velocity - layoutState1.velocity
                                if (deltaAfter != 0) {
                                    deltaAfter
                                } else {
                                    val deltaBefore = layoutState1.distance - layoutState2.distance
                                    if (deltaBefore != 0) {
                                        deltaBefore
                                    } else {
                                        0
                                    }
                                }
                            }

                            layoutState1.immediate -> {
                                -1
                            }

                            else -> {
                                1
                            }
                        }
                    }

                    layoutState1.recyclerView == null -> {
                        1
                    }

                    else -> {
                        -1
                    }
                }
            }

            15 -> {
                compareValues((a as CityGroup).key, (b as CityGroup).key)
            }

            // Swapped arguments put free servers (true) before non-free ones.
            16 -> {
                compareValues((b as VpnServer).isFree, (a as VpnServer).isFree)
            }

            17 -> {
                if (a == null) {
                    throw BundleFactory.castFailure(b)
                }
                throw ClassCastException()
            }

            // Newest offerShowAt comes first. A null from DateUtils.parseDate becomes
            // Long.MIN_VALUE, which sends that item to the end.
            18 -> {
                compareValues(
                    DateUtils.parseDate((b as NotificationItem).offerShowAt)?.time ?: Long.MIN_VALUE,
                    DateUtils.parseDate((a as NotificationItem).offerShowAt)?.time ?: Long.MIN_VALUE,
                )
            }

            // Ranks "Today" 0, "Yesterday" 1, any unlisted string 2 and "Older" 3, so unknown
            // labels fall between "Yesterday" and "Older".
            19 -> {
                val ranks = mapOf("Today" to 0, "Yesterday" to 1, "Older" to 3)
                compareValues(ranks.getOrDefault(a as String, 2), ranks.getOrDefault(b as String, 2))
            }

            20 -> {
                compareValues((a as PackageItem).productId, (b as PackageItem).productId)
            }

            21 -> {
                compareValues((a as PackageItem).productId, (b as PackageItem).productId)
            }

            22 -> {
                compareValues((a as Review).sortOrder, (b as Review).sortOrder)
            }

            23 -> {
                compareValues((a as ReviewerLogo).sortOrder, (b as ReviewerLogo).sortOrder)
            }

            24 -> {
                (a as RankedItem).rank - (b as RankedItem).rank
            }

            // Ascending by Int key, with a null key first; kind 26 matches.
            25 -> {
                compareValues((a as Map.Entry<*, *>).key as Int?, (b as Map.Entry<*, *>).key as Int?)
            }

            26 -> {
                compareValues((a as Map.Entry<*, *>).key as Int?, (b as Map.Entry<*, *>).key as Int?)
            }

            // By countryName in String natural order, which is case-sensitive.
            27 -> {
                compareValues((a as CountryGroup).countryName, (b as CountryGroup).countryName)
            }

            28 -> {
                compareValues((a as CountryGroup).countryName, (b as CountryGroup).countryName)
            }

            else -> {
                // Every kind not listed above lands here. It sorts by the first server's
                // isFastServer, descending: true, then false, then groups with an empty list or a
                // null flag.
                compareValues(
                    ((b as CountryGroup).servers.firstOrNull() as VpnServer?)?.isFastServer,
                    ((a as CountryGroup).servers.firstOrNull() as VpnServer?)?.isFastServer,
                )
            }
        }
}
