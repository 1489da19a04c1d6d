/*
 * Empty interface that declares no methods and serves only as a type.
 */
package alnolia;

public interface Tag {
}
