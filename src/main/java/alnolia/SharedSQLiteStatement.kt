package alnolia

import androidx.room.RoomDatabase
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(val database: RoomDatabase) {
    /**
     * Only one caller at a time may hold the cached statement.
     */
    val inUse = AtomicBoolean(false)


    /**
     * The statement is compiled on the first acquire that wins the flag, not when this object is
     * built.
     */
    val statement = lazy { createNewStatement() }

    /**
     * Provides a way to create the query.
     */
    abstract fun createQuery(): String

    /**
     * Creates a new statement by forwarding the return value of [createQuery].
     */
    fun createNewStatement(): ForwardingStatementImpl {
        val query = createQuery()
        database.a()
        database.b()
        return database.h().writableDatabase().compileStatement(query)
    }

    /**
     * Retrieves the cached statement or creates a new one if it has not been obtained yet or if it
     * is already in use, [createQuery].
     *
     * @return A [ForwardingStatementImpl] pointing to a cached or new statement.
     */
    fun acquire(): ForwardingStatementImpl {
        database.a()
        // Losing the compareAndSet means the cached statement is busy, so that caller gets a
        // freshly compiled one instead.
        return if (inUse.compareAndSet(false, true)) {
            statement.value // calculate statement value if not yet calculated
        } else {
            createNewStatement()
        }
    }

    /**
     * Releases the statement for consecutive access.
     */
    fun release(statement: ForwardingStatementImpl) {
        // Only the cached instance clears the flag, and fresh statements are ignored. Reading
        // value here compiles the cached statement if it was never created.
        if (statement === this.statement.value) {
            inUse.set(false)
        }
    }
}
