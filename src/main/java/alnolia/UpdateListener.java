/*
 * Receiver of positional edits: replace, remove, insert, add, set, clear and commit, with optional
 * reset and applyWith hooks.
 */
package alnolia;

import kotlin.jvm.functions.Function2;

public interface UpdateListener {
    void replace(int index, Object instance);

    default void reset() {
    }

    void remove(int index, int size);

    void insert(int index, int fromCount, int toCount);

    void add(Object y);

    void clear();

    /**
     * Passes getCurrent() first and arg second to the callback, and discards its result.
     */
    default void applyWith(Object arg, Function2 callback) {
        callback.invoke(getCurrent(), arg);
    }

    void commit();

    Object getCurrent();

    void set(int index, Object current);
}
