/*
 * Holds one shared instance built from ComposeSlotLambda.CONTENT when the class loads.
 */
package alnolia;

public abstract class ComposeHolder {
    public static final androidx.compose.runtime.internal.a composableLambda = new androidx.compose.runtime.internal.a(1678045796, ComposeSlotLambda.CONTENT, false);
}
