/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package alnolia;

public interface NotificationMarker {
}
