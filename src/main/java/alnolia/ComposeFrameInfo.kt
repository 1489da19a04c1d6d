/*
 * Holds one stack frame's integer group key, optional Ra0 source info and optional group offset;
 * toString labels them ComposeStackTraceFrame.
 */
package alnolia

data class ComposeFrameInfo(
    @JvmField val groupKey: Int,
    @JvmField val sourceInfo: Ra0?,
    @JvmField val groupOffset: Int?
) {
    override fun toString(): String =
        "ComposeStackTraceFrame(groupKey=$groupKey, sourceInfo=$sourceInfo, groupOffset=$groupOffset)"
}
