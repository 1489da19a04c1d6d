/*
 * Creates two shared androidx.compose.runtime.internal.a values once, in the static initializer
 * when the class first loads. Each is built from a fixed int key, one ComposeSlotLambda body
 * (primaryBody or secondaryBody) and false.
 */
package alnolia;

public abstract class ComposableSingletons {
    public static final androidx.compose.runtime.internal.a primaryContent;
    public static final androidx.compose.runtime.internal.a secondaryContent;

    static {
        ComposeSlotLambda emptyContentThree = ComposeSlotLambda.primaryBody;

        primaryContent = new androidx.compose.runtime.internal.a(867502514, emptyContentThree, false);
        ComposeSlotLambda backNavLabel = ComposeSlotLambda.secondaryBody;
        secondaryContent = new androidx.compose.runtime.internal.a(822173526, backNavLabel, false);
    }
}
