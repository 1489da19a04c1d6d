/*
 * Suspending backend calls for user records: create from an id, attribute maps and subscription
 * items; fetch by an id plus a label and value; and update with a location and an activity filter.
 * Failures surface as BackendException or JSONException.
 */
package alnolia;

import com.onesignal.common.exceptions.BackendException;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface UserBackendService {
    Object createUser(@NotNull String id, @NotNull Map<String, String> attributes, @NotNull List<SubscriptionItem> items, @NotNull Map<String, String> properties, @NotNull Continuation<? super UserResponse> continuation) throws BackendException, JSONException;

    Object getUser(@NotNull String id, @NotNull String label, @NotNull String value, @NotNull Continuation<? super UserResponse> continuation) throws BackendException, JSONException;

    Object updateUser(@NotNull String id, @NotNull String label, @NotNull String value, @NotNull LocationContext locationContext, boolean refresh, @NotNull UserActivityFilter userActivityFilter, @NotNull Continuation<? super UpdateResult> continuation) throws BackendException, JSONException;
}
