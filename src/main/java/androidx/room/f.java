/*
 * Declares an empty abstract class with no members, fields or behavior.
 */
package androidx.room;

public abstract class f {
}
