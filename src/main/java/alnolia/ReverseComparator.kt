/*
 * Orders comparables descending; its reversed() gives plain ascending natural order.
 */
package alnolia

import java.util.Comparator

private object ReverseComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = naturalOrder()
}
