/*
 * Walks the leaves of a trie of nested 32-slot arrays in both directions, keeping path as the
 * arrays from root to the current leaf. The constructor fills path for the start index; next and
 * previous move index by one and rebuild only the levels whose segment changed, through skipLevels
 * and resetPath.
 */
package alnolia

import java.util.NoSuchElementException

public class PersistentTrieIterator(
    root: Array<Any?>,
    index: Int,
    size: Int,
    var depth: Int
) : TrieIteratorBase(index, size) {
    var path: Array<Any?> = arrayOfNulls(depth)
    var endReached: Boolean = false

    init {
        endReached = index == size
        path[0] = root
        // At the end there is no element at index, so the path is built for index - 1; e.g. index
        // 64 with size 64 builds for 63.
        val startIndex = index - if (endReached) 1 else 0
        resetPath(startIndex, 1)
    }

    fun getCurrentValue(): Any? {
        // The low five bits pick the slot in the leaf array; e.g. index 37 gives slot 5.
        val currentIndex = index and 31
        val array = path[depth - 1] as Array<Any?>
        return array[currentIndex]
    }

    fun resetPath(index: Int, level: Int) {
        var currentLevel = level
        var shift = (depth - currentLevel) * 5
        while (currentLevel < depth) {
            val previous = path[currentLevel - 1] as Array<Any?>
            path[currentLevel] = previous[AndroidColor.indexAt(index, shift)]
            shift -= 5
            currentLevel++
        }
    }

    fun skipLevels(indexSegment: Int) {
        var shift = 0
        // After next, rolled-over segments read 0, and after previous they read 31; each match
        // means one more level needs a fresh array.
        while (AndroidColor.indexAt(index, shift) == indexSegment) {
            shift += 5
        }
        if (shift > 0) {
            val level = (depth - 1) - shift / 5
            resetPath(index, level + 1)
        }
    }

    override fun next(): Any? {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val value = getCurrentValue()
        index++
        if (index == size) {
            endReached = true
        } else {
            skipLevels(0)
        }
        return value
    }

    override fun previous(): Any? {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        index--
        if (endReached) {
            endReached = false
            return getCurrentValue()
        }
        skipLevels(31)
        return getCurrentValue()
    }
}
