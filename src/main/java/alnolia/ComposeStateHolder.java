/*
 * Provides one ObservableState built from StateDefaults(0), shared by all subclasses.
 */
package alnolia;

public abstract class ComposeStateHolder implements StateProvider {
    public static final ObservableState DEFAULT_STATE = androidx.compose.runtime.h.f(new StateDefaults(0));
}
