package alnolia;

/**
 * Base of TimestampMark, which adds nothing to it but its timestamp; written from that caller.
 */
public abstract class EventMark {
}
