/*
 * Stores four numbers as a fixed 24-byte binary record: an int version, an int flags, a long
 * timestamp and a long length, all in DataOutputStream byte order. read and write use the same
 * field order.
 */
package alnolia;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int version;
    public final long timestamp;
    public final int flags;
    public final long length;

    public FileHeader(int version, int flags, long timestamp, long length) {
        this.version = version;
        this.flags = flags;
        this.timestamp = timestamp;
        this.length = length;
    }

    /**
     * The reads follow the constructor's parameter order (version, flags, timestamp, length). A
     * file shorter than 24 bytes ends in an EOFException.
     */
    public static FileHeader read(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return new FileHeader(in.readInt(), in.readInt(), in.readLong(), in.readLong());
        }
    }

    public final void write(File file) throws IOException {
        // Any old file is removed first, and the result of the delete is ignored. Bytes beyond 24
        // in the old file are therefore never left behind.
        file.delete();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(this.version);
            out.writeInt(this.flags);
            out.writeLong(this.timestamp);
            out.writeLong(this.length);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Two headers are equal only when all four fields match, and hashCode uses the same four
        // fields.
        return this == obj || (obj != null && (obj instanceof FileHeader) && this.flags == ((FileHeader) obj).flags && this.timestamp == ((FileHeader) obj).timestamp && this.version == ((FileHeader) obj).version && this.length == ((FileHeader) obj).length);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.flags), Long.valueOf(this.timestamp), Integer.valueOf(this.version), Long.valueOf(this.length));
    }
}
