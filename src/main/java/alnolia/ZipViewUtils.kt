/*
 * Finds a zip archive's end-of-central-directory record by scanning backwards from the file's end,
 * then reads the central directory's size and offset. A separate helper stores a back-pressed
 * owner on a view as a tag.
 */
package alnolia

import android.view.View
import java.io.IOException
import java.io.RandomAccessFile
import java.util.zip.ZipException

object ZipViewUtils {
    // Scans backwards from the end of the file for the end-of-central-directory record
    @Throws(IOException::class)
    fun findEndOfCentralDirectory(file: RandomAccessFile): EndOfCentralDirectory {
        val length: Long = file.length()
        // Zip fields are little-endian while readInt is big-endian, so the signature and the two
        // fields read below are byte-reversed.
        val ieocdSignature: Int = Integer.reverseBytes(0x06054b50)
        var offset: Long = length - 22L
        if (offset < 0) {
            throw ZipException("File too short to be a zip file: " + file.length())
        }
        // 65558 is the 22-byte record plus the maximum 65535-byte comment, which bounds the
        // search. It is clamped to 0 for short files.
        val stopOffset: Long = if ((length - 65558L) < 0) 0 else (length - 65558L)
        while (true) {
            file.seek(offset)
            if (file.readInt() == ieocdSignature) {
                break
            }
            offset--
            if (offset < stopOffset) {
                throw ZipException("End Of Central Directory signature not found")
            }
        }
        // These skip the two disk numbers and the two entry counts to reach the size field.
        file.skipBytes(2)
        file.skipBytes(2)
        file.skipBytes(2)
        file.skipBytes(2)
        return EndOfCentralDirectory().apply {
            // Masking with 0xFFFFFFFF keeps values of 2^31 and above positive as unsigned 32-bit
            // numbers.
            centralDirSize = Integer.reverseBytes(file.readInt()).toLong() and 0xFFFFFFFFL
            centralDirOffset = Integer.reverseBytes(file.readInt()).toLong() and 0xFFFFFFFFL
        }
    }

    fun setBackPressedOwner(view: View, owner: BackPressedOwner) {
        view.setTag(ResourceIds.view_tree_on_back_pressed_dispatcher_owner, owner)
    }
}
