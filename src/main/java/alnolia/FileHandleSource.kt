/*
 * Streams bytes from a shared FileHandle, starting at a tracked position and filling a Buffer one
 * segment at a time. Several sources can share one handle. Each read seeks and reads the
 * RandomAccessFile while holding the handle's monitor. Close lowers the handle's open stream count
 * under its lock and closes the file only when the count reaches zero and the handle itself is
 * already closed.
 */
package alnolia

class FileHandleSource(
    val `fileHandle`: FileHandle,
    var `position`: Long
) : Source {
  var `closed`: Boolean = false

  override fun close() {
    val fileHandle = `fileHandle`
    // A second close returns here, so the open stream count drops at most once per source.
    if (closed) return
    closed = true
    val lock = fileHandle.lock
    lock.lock()
    try {
      val l = fileHandle.openStreamCount - 1
      fileHandle.openStreamCount = l
      if (l != 0) return
      // A return inside the try still runs finally, so the lock is released on every path; the
      // file is closed only when no stream remains and the handle is already closed.
      if (!fileHandle.closed) return
      Unit
    } finally {
      lock.unlock()
    }
    synchronized(fileHandle) {
      fileHandle.randomAccessFile.close()
      Unit
    }
  }

  override fun read(sink: Buffer, byteCount: Long): Long {
    val fileHandle = `fileHandle`
    if (closed) throw IllegalStateException("closed")
    val startPosition = position
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }
    val endPosition = startPosition + byteCount
    var filePosition = startPosition
    var totalBytesRead: Long
    while (true) {
      if (filePosition < endPosition) {
        val tail = sink.writableSegment(1)
        val data = tail.data
        val offset = tail.limit
        // Each pass reads at most what fits in the tail segment's 8192-byte array: with offset
        // 8000 and 500 bytes wanted, it asks for 192.
        val minimumCapacity = minOf(endPosition - filePosition, (8192 - offset).toLong()).toInt()
        // Seek and read share one synchronized block, so another source on the same handle cannot
        // move the file pointer between them.
        val read = synchronized(fileHandle) {
          fileHandle.randomAccessFile.seek(filePosition)
          var bytesRead = 0
          while (bytesRead < minimumCapacity) {
            val readFromFile = fileHandle.randomAccessFile.read(data, offset + bytesRead, minimumCapacity - bytesRead)
            if (readFromFile == -1) {
              if (bytesRead == 0) bytesRead = -1
              break
            }
            bytesRead += readFromFile
          }
          bytesRead
        }
        if (read != -1) {
          tail.limit += read
          filePosition += read.toLong()
          sink.size += read.toLong()
          continue
        }
        if (tail.pos == tail.limit) {
          sink.head = tail.pop()
          SegmentPool.recycle(tail)
        }
        // End of file before any byte gives -1; after some bytes the count read so far is returned
        // and added to position.
        if (startPosition == filePosition) {
          totalBytesRead = -1L
          break
        }
      }
      totalBytesRead = filePosition - startPosition
      break
    }
    if (totalBytesRead != -1L) position += totalBytesRead
    return totalBytesRead
  }

  override fun timeout(): Timeout = Timeout.NONE
}
