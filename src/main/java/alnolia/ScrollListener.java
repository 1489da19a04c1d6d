/*
 * Marker interface that adds nothing to CallbackHandle.
 */
package alnolia;

public interface ScrollListener extends CallbackHandle {
}
