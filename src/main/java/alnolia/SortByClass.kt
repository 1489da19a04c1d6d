/*
 * Holds a title and subtitle pair, compared by value as a data class.
 */
package alnolia

data class SortByClass(
    val sortTitle: String,
    val sortSubTitle: String,
)
