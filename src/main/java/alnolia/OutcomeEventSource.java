/*
 * Suspending calls that report outcome events: by name, by name with a float value, as a unique
 * event, or as a session end carrying a long. Each completes with an OutcomeResult.
 */
package alnolia;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface OutcomeEventSource {
    Object sendOutcomeEvent(@NotNull String name, @NotNull Continuation<? super OutcomeResult> continuation);

    Object sendOutcomeEventWithValue(@NotNull String name, float value, @NotNull Continuation<? super OutcomeResult> continuation);

    Object sendSessionEndOutcomeEvent(long value, @NotNull Continuation<? super OutcomeResult> continuation);

    Object sendUniqueOutcomeEvent(@NotNull String name, @NotNull Continuation<? super OutcomeResult> continuation);
}
