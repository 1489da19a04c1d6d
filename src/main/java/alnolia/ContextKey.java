/*
 * Singleton key with no members, for looking up an element in a coroutine context.
 */
package alnolia;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey implements CoroutineContext.Key {

    public static final ContextKey INSTANCE = new ContextKey();
}
