/*
 * Minimal contract that exposes one untyped value through getValue().
 */
package alnolia;

public interface ValueHolder {
    Object getValue();
}
