/*
 * Acts as several objects at once: a converter that wraps a ResponseBody result as a Float, an
 * equivalence policy that reports no two values equal, a horizontal arranger and factories for
 * listener lists. kind only affects toString. The companion holds shared instances and path
 * helpers that build a FilePath from a String or File, or test whether a path's leaf name lacks a
 * .class ending.
 */
package alnolia

import androidx.compose.ui.unit.LayoutDirection
import java.io.File
import java.util.Collections
import java.util.concurrent.Executor
import okhttp3.ResponseBody
import okio.ByteString

// Merged factory, policy and converter objects; [kind] tells them apart.
open class Strategy(val kind: Int) : ValueConverter,
    EquivalencePolicy,
    HorizontalArranger,
    ListenerFactories {
    override fun convert(value: Any): Any = java.lang.Float.valueOf((value as ResponseBody).m())

    /**
     * Gives false for every pair, even a value compared with itself; toString reports
     * NeverEqualPolicy for kind 2.
     */
    override fun equivalent(first: Any?, second: Any?): Boolean = false

    override fun arrange(
        density: ScreenDensity,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray,
    ) {
        // totalSize, density and layoutDirection are not used, so right-to-left layouts get the
        // same positions as left-to-right ones.
        ArrangementHelper.placeLeftOrTop(sizes, outPositions, false)
    }

    /**
     * Collections.singletonList gives a fixed one-element list, so adding to it throws
     * UnsupportedOperationException even though the declared type is MutableList; emptyList below
     * behaves the same way.
     */
    fun createListeners(executor: Executor): MutableList<Any> = Collections.singletonList(
        ExecutorCallAdapterFactory(executor),
    )

    fun emptyList(): MutableList<Any> = Collections.emptyList()

    override fun toString(): String = when (kind) {
        2 -> "NeverEqualPolicy"
        5 -> "AbsoluteArrangement#Left"
        else -> super.toString()
    }

    companion object {
        val ONE = Strategy(1)
        val NEVER_EQUAL = Strategy(2)
        val THREE = Strategy(3)
        val FACTORY_22 = StrategyFactory(22)
        val FACTORY_23 = StrategyFactory(23)

        fun isNotClassFile(path: FilePath): Boolean {
            val root = okio.internal.a.e
            val slashIndex = ByteString.l(path.bytes, PathBytes.SLASH)
            // A forward slash is looked for first and a backslash only when none is found;
            // rootStart stays -1 when neither occurs.
            val rootStart = if (slashIndex != -1) {
                slashIndex
            } else {
                val windowsIndex = ByteString.l(path.bytes, PathBytes.BACKSLASH)
                if (windowsIndex != -1) windowsIndex else -1
            }
            val leaf = when {
                rootStart != -1 -> ByteString.s(path.bytes, rootStart + 1, 0, 2)
                path.volumeLetter() != null && path.bytes.e() == 2 -> ByteString.c
                else -> path.bytes
            }
            return !StringChecks.endsWith(leaf.v(), ".class", true)
        }

        fun fromString(value: String): FilePath {
            val slash = PathBytes.SLASH
            val buffer = Buffer()
            buffer.writeUtf8(value)
            return PathBytes.toPath(buffer, false)
        }

        /**
         * Goes through File.toString, so the result keeps the form the File was built with,
         * relative or absolute.
         */
        fun fromFile(file: File): FilePath {
            val separator = FilePath.separator
            return fromString(file.toString())
        }
    }
}
