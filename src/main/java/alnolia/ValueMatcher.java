/*
 * Tests a value for a match and exposes the current value.
 */
package alnolia;

public interface ValueMatcher {
    boolean matches(Object value);

    Object getCurrent();
}
