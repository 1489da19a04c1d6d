/*
 * EventMark that carries one long timestamp set at construction.
 */
package alnolia;

public final class TimestampMark extends EventMark {
    public final long timestamp;

    public TimestampMark(long j) {
        this.timestamp = j;
    }
}
