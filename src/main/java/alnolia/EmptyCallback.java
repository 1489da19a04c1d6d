/*
 * A ResponseCallback that adds no members, so it has only what the interface itself provides.
 */
package alnolia;

public final class EmptyCallback implements ResponseCallback {
}
