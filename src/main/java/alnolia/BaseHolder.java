package alnolia;

/**
 * Base of DefaultHolder, which adds nothing to it; written from that caller.
 */
public abstract class BaseHolder {
}
