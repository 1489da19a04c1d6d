/*
 * Inserts content prepared in a separate node table into the target scope. It first flushes the
 * recorded fixup operations into a writer on that table, then moves the anchored group out of the
 * table into the scope. Cursor slot 0 holds the anchor, slot 1 the table and slot 2 the fixup
 * host. One shared instance is created once, in the static initializer.
 */
package alnolia;

import kotlin.Unit;

public final class InsertOperation extends MovableContentBase {
    public static final InsertOperation instance;

    static {
        instance = new InsertOperation(0, 3, 1);
    }

    public InsertOperation(final int first, final int second, final int third) {
        super(first, second, third);
    }

    @Override
    public final void insertAndFixup(final Cursor2 cursor2, final UpdateListener updateListener, final Scope scope, final Context0 context, final Listener0 listener0) {
        final NodeTable nodeTable = (NodeTable) cursor2.getObject(1);
        final Frame anchor = (Frame) cursor2.getObject(0);
        final FixupHost fixupHost = (FixupHost) cursor2.getObject(2);
        final Scope scope2 = nodeTable.openWriter();
        try {
            FixupCallback fixupCallback;
            // A callback is built only when a listener is given; otherwise the operations are
            // executed with null.
            if (listener0 != null) {
                fixupCallback = new FixupCallback(7, listener0, scope);
            }
            else {
                fixupCallback = null;
            }
            // Pending operations are only reported here; execution still continues.
            if (!fixupHost.pendingOperations.isEmpty()) {
                DebugLog.reportError("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
            }
            fixupHost.operations.executeAndFlushAllOperations(updateListener, scope2, context, fixupCallback);
            Unit result = Unit.INSTANCE;
        }
        catch (Throwable e) {
            // On failure the writer is closed with false and the error rethrown, so the insertion
            // steps below are never run.
            scope2.close(false);
            throw e;
        }
        // The writer is closed with true before moveFrom reads from the table, and the move is
        // bracketed by beginInsert and endInsert.
        scope2.close(true);
        scope.beginInsert();
        anchor.getClass();
        // getClass above null-checks the anchor; anchorIndex resolves its current position in the
        // table.
        scope.moveFrom(nodeTable, nodeTable.anchorIndex(anchor));
        scope.endInsert();
    }
}
