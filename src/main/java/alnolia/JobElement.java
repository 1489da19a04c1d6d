/*
 * Marker interface: a ContextElement subtype that adds no members of its own.
 */
package alnolia;

public interface JobElement extends ContextElement {
}
