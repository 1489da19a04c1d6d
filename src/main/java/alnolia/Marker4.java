/*
 * Empty interface that declares no methods, usable only as a type marker.
 */
package alnolia;

public interface Marker4 {
}
