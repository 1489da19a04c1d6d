/*
 * A coroutine context key bound to a base key, which hands its safe-cast function straight to
 * AbstractCoroutineContextKey.
 */
package alnolia;

import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class ContextElementKey extends AbstractCoroutineContextKey {
   public ContextElementKey(CoroutineContext.Key baseKey, Function1 safeCast) {
      super(baseKey, safeCast);
   }
}
