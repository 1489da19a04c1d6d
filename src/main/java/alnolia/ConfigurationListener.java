/*
 * Single-method callback that receives an untyped value, so implementations cast it themselves.
 */
package alnolia;

/**
 * Listener type of ConfigurationChangeSource; WindowLayoutListener overrides accept(Object) from
 * it. Written from those callers.
 */
public interface ConfigurationListener {
    void accept(Object value);
}
