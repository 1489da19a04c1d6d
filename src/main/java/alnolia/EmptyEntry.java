/*
 * Entry subtype adding no members, shared through one static INSTANCE.
 */
package alnolia;

public final class EmptyEntry extends Entry {
   public static final EmptyEntry INSTANCE = new EmptyEntry();
}
