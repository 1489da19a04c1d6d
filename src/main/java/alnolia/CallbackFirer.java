/*
 * Declares a suspending hook that fires the callback for a named event through the given
 * continuation.
 */
package alnolia;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface CallbackFirer {
   Object fireCallback(String eventName, @NotNull Continuation<? super Unit> continuation);
}
