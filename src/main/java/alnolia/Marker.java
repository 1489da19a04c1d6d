/*
 * Declares an empty interface with no methods.
 */
package alnolia;

public interface Marker {
}
