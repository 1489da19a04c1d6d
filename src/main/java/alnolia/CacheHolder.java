/*
 * Holds a single public static raw HashMap that every caller shares.
 */
package alnolia;

import java.util.HashMap;

public abstract class CacheHolder {
    public static final HashMap cache = new HashMap<>();
}
