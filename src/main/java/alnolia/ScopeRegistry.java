/*
 * Contract for keyed registrations: register a factory under a key, then query, list or look up
 * entries.
 */
package alnolia;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public interface ScopeRegistry {
    ScopeEntry register(String key, Function0 factory);

    boolean contains(Object value);

    Map entries();

    Object lookup(String key);
}
