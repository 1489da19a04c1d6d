/*
 * Builds one shared composable lambda around ComposeSlotLambda.contentBlock when the class loads.
 */
package alnolia;

public abstract class ComposableSingletons2 {

    public static final androidx.compose.runtime.internal.a contentLambda = new androidx.compose.runtime.internal.a(-1619102289, ComposeSlotLambda.contentBlock, false);
}
