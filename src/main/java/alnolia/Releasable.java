/*
 * Single-method contract for objects that release what they hold through dispose().
 */
package alnolia;

public interface Releasable {
    void dispose();
}
