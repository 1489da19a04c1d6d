/*
 * Provides one SharedInstance, created when the interface is initialized and shared by every
 * implementor.
 */
package alnolia;

public interface DefaultInstances {
    SharedInstance instance = new SharedInstance();
}
