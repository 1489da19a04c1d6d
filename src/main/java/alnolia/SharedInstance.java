package alnolia;

/**
 * The value DefaultInstances.instance holds; written from that caller, which only constructs it.
 */
public final class SharedInstance {
}
