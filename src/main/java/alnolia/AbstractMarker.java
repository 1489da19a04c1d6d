/*
 * Declares an empty abstract class with no fields or methods.
 */
package alnolia;

public abstract class AbstractMarker {
}
