/*
 * Empty marker interface that declares no members.
 */
package alnolia;

public interface Marker2 {
}
