/*
 * Declares no members, so implementing it adds only a type tag.
 */
package alnolia;

public interface PlaceholderMarker {
}
