/*
 * A second empty interface; implementing it adds a type and no methods.
 */
package alnolia;

public interface PlaceholderMarkerTwo {
}
