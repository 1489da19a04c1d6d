/*
 * A single no-argument, no-result callback method that implementers supply.
 */
package alnolia;

/**
 * What HandlerCallbackAdapter calls for message 1; written from that caller.
 */
public interface MessageTarget {
    void process();
}
