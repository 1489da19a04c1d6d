/*
 * Carries the metadata of one zip entry, keyed by its canonical path. Numeric fields default to
 * -1, and timestamps, ids and flags default to null, marking values that are not set. extraFields
 * is a new mutable list for each header.
 */
package alnolia

import okio.Path as CanonicalPath

class ZipEntryHeader(
    @JvmField val canonicalPath: CanonicalPath,
    @JvmField val isDirectory: Boolean,
    @JvmField val comment: String = "",
    @JvmField val compressedSize: Long = -1L,
    @JvmField val size: Long = -1L,
    @JvmField val crc: Long = -1L,
    @JvmField val method: Int = -1,
    @JvmField val offset: Long = -1L,
    @JvmField val disk: Int = -1,
    @JvmField val versionMadeBy: Int = -1,
    @JvmField val modifiedTime: Long? = null,
    @JvmField val accessTime: Long? = null,
    @JvmField val creationTime: Long? = null,
    @JvmField val uid: Int? = null,
    @JvmField val gid: Int? = null,
    @JvmField val extraFlags: Int? = null
) {
    @JvmField
    val extraFields = ArrayList<Any>()
}
