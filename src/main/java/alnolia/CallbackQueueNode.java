package alnolia;

import java.util.concurrent.Executor;

/**
 * A node in a queue of callbacks: the {@link Runnable} to run, the executor to execute
 * it on and the next entry in the queue.
 */
public final class CallbackQueueNode {
    /** Shared node with neither an action nor an executor. */
    public static final CallbackQueueNode EMPTY = new CallbackQueueNode(null, null);

    public final Runnable action;
    public final Executor executor;
    /**
     * The only mutable field, so nodes can be linked after construction.
     */
    public CallbackQueueNode next;

    /**
     * Action and executor may be null, as in EMPTY.
     */
    public CallbackQueueNode(Runnable action, Executor executor) {
        super();
        this.action = action;
        this.executor = executor;
    }
}
