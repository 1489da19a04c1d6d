/*
 * Executor whose kind, fixed at construction, picks which coroutine wraps each submitted runnable;
 * both kinds launch on the shared ScopeHolder scope.
 */
package com.lornenex.singbox.database;

import alnolia.BuildersKt;
import alnolia.ScopeHolder;

import java.util.concurrent.Executor;

public final class ScopedExecutor implements Executor {
    public final int $kind;

    public ScopedExecutor(int kind) {
        this.$kind = kind;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int kind = this.$kind;
        // Kind 0 uses the ProfileManager coroutine; every other kind, not only 1, uses the
        // Settings one.
        switch (kind) {
            case 0:
                BuildersKt.launch(ScopeHolder.scope, null, null, new ProfileManager$instance$2$1$1(runnable, null), 3);
                return;
            default:
                BuildersKt.launch(ScopeHolder.scope, null, null, new Settings$instance$2$1$1(runnable, null), 3);
                return;
        }
    }
}
