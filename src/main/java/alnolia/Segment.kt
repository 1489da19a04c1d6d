package alnolia

/**
 * A segment of a buffer.
 *
 * Each segment is a circularly-linked list node referencing the following and
 * preceding segments.
 *
 * When a segment's byte array is shared its bytes may not be compacted. Only the owner segment
 * is allowed to be written to, at `limit` and beyond.
 */

class Segment {
    /** The bytes in this segment. */
    @JvmField
    val data: ByteArray

    /**
     * The next byte of application data byte to read in this segment. This is in the range
     * `[0..limit)`.
     */
    @JvmField
    var pos = 0

    /**
     * The first byte of available data ready to be written to. This is in the range
     * `[pos..size)`.
     */
    @JvmField
    var limit = 0

    /** True if other segments use the same byte array.  */
    @JvmField
    var shared = false

    /** True if this segment owns the byte array and can append to it, extending `limit`.  */
    @JvmField
    val owner: Boolean

    /** Next segment in a circularly-linked list.  */
    @JvmField
    var next: Segment? = null

    /** Previous segment in a circularly-linked list.  */
    @JvmField
    var prev: Segment? = null

    /**
     * A new segment owns a fresh 8192-byte array and starts empty, with pos and limit both 0.
     */
    constructor() {
        data = ByteArray(8192)
        owner = true
        shared = false
    }

    constructor(
        data: ByteArray,
        pos: Int,
        limit: Int,
        shared: Boolean,
        owner: Boolean
    ) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        this.owner = owner
    }

    /**
     * Removes this segment of a circularly-linked list and returns its successor. Returns null if
     * the list is now empty.
     */
    fun pop(): Segment? {
        // When next is this segment, it was the only node, so the list becomes empty.
        val result = if (next !== this) next else null
        // The segment must be linked in a list. A segment with a null prev or next throws here.
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /**
     * Appends `segment` after this segment in the circularly-linked list.
     */
    fun push(segment: Segment) {
        // This segment must already be in a list, since next is dereferenced.
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
    }

    /**
     * Marks this segment as shared and returns a new, non-owning segment that shares the
     * same byte array and range.
     */
    fun share(): Segment {
        // Both segments count as shared afterwards, so neither may compact the array. The copy is
        // not the owner, so it can never be written to.
        shared = true
        return Segment(data, pos, limit, true, false)
    }

    /**
     * Moves `byteCount` bytes from this segment to `sink`, compacting `sink` first when the
     * bytes do not fit after its `limit`.
     *
     * @throws IllegalStateException if `sink` is not the owner of its byte array.
     * @throws IllegalArgumentException if `sink` is shared or has no room for the bytes.
     */
    fun writeTo(sink: Segment, byteCount: Int) {
        check(sink.owner) { "only owner can write" }

        // Example: a sink with pos 5000 and limit 8000 receiving 1000 bytes needs 9000 > 8192.
        // Only 4000 bytes are live, so it compacts to pos 0 and limit 3000 and then writes up to
        // 4000.
        if (sink.limit + byteCount > 8192) {
            // Compacting moves bytes that other segments read at their own offsets, so a shared
            // sink cannot make room.
            if (sink.shared) {
                throw IllegalArgumentException()
            }
            if (sink.limit + byteCount - sink.pos > 8192) {
                throw IllegalArgumentException()
            }

            // We can't write past the end of `sink.data`, compact instead.
            sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
            sink.limit -= sink.pos
            sink.pos = 0
        }

        // Bytes are taken from this segment's pos, so the caller keeps byteCount within limit -
        // pos.
        data.copyInto(sink.data, sink.limit, pos, pos + byteCount)
        sink.limit += byteCount
        pos += byteCount
    }
}
