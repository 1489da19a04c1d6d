/*
 * A shared movable-content operation built with arguments 0, 0 and 3. Its execute ignores the
 * cursor and both listeners and enqueues one dispatcher at the scope's current position.
 */
package alnolia;

public final class DefaultSpec extends MovableContentBase {
    public static final DefaultSpec INSTANCE = new DefaultSpec(0, 0, 3);

    @Override
    public final void execute(Cursor2 cursor, UpdateListener updateListener, Scope scope, Context0 context, Listener0 listener) {
        scope.enqueue(scope.current, new LambdaDispatcher2(14, context, scope));
    }

    public DefaultSpec(int first, int second, int third) {
        super(first, second, third);
    }
}
