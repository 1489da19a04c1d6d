/*
 * Wraps a database statement in one of two modes fixed by the chosen constructor. One mode
 * forwards every call to a supplied PreparedStatementDelegate; the other prepares the SQL on the
 * Database and exposes no rows. In the preparing mode, column reads check for a closed statement
 * and then throw, and the journal step executes the statement. In forwarding mode,
 * stepAndUpdateJournal also reads the first result column to tell the database whether WAL
 * journaling is on.
 */
package alnolia

import java.io.IOException

class QueryStatement : BaseStatement {
    constructor(db: Database, sql: String, delegate: PreparedStatementDelegate) : super(db, sql) {
        mode = 0
        this.delegate = delegate
    }

    /**
     * The prepared statement is later cast to ForwardingStatementImpl in close and
     * stepAndUpdateJournal, so prepare has to return that type.
     */
    constructor(db: Database, sql: String) : super(db, sql) {
        mode = 1
        delegate = db.prepare(sql)
    }

    override fun reset() = when (mode) {
        0 -> (delegate as PreparedStatementDelegate).reset()
        else -> super.reset()
    }

    override fun getColumnCount(): Int = when (mode) {
        0 -> (delegate as PreparedStatementDelegate).getColumnCount()
        else -> {
            // A closed statement throws here; an open one reports zero columns.
            throwIfClosed()
            0
        }
    }

    override fun getColumnName(columnIndex: Int): String = when (mode) {
        0 -> (delegate as PreparedStatementDelegate).getColumnName(columnIndex)
        else -> {
            throwIfClosed()
            // With no rows to read, every column access in this mode ends in this error once the
            // closed check passes.
            ErrorHelper.throwError(21, "no row")
        }
    }

    override fun getString(columnIndex: Int): String = when (mode) {
        0 -> (delegate as PreparedStatementDelegate).getString(columnIndex)
        else -> {
            throwIfClosed()
            ErrorHelper.throwError(21, "no row")
        }
    }

    override fun getLong(columnIndex: Int): Long = when (mode) {
        0 -> (delegate as PreparedStatementDelegate).getLong(columnIndex)
        else -> {
            throwIfClosed()
            ErrorHelper.throwError(21, "no row")
        }
    }

    override fun isNull(columnIndex: Int): Boolean = when (mode) {
        0 -> (delegate as PreparedStatementDelegate).isNull(columnIndex)
        else -> {
            throwIfClosed()
            ErrorHelper.throwError(21, "no row")
        }
    }

    override fun step(): Boolean = when (mode) {
        0 -> (delegate as PreparedStatementDelegate).step()
        else -> super.step()
    }

    @Throws(IOException::class)
    override fun close() {
        when (mode) {
            0 -> (delegate as PreparedStatementDelegate).close()
            else -> {
                (delegate as ForwardingStatementImpl).close()
                // closed is set only after the delegate closes; if that close throws, the flag
                // stays false.
                closed = true
            }
        }
    }

    override fun stepAndUpdateJournal(): Boolean = when (mode) {
        0 -> {
            delegate as PreparedStatementDelegate
            val hasRow = delegate.stepAndUpdateJournal()
            // Column 0 is compared ignoring case, so "WAL" or "wal" calls onWalEnabled, and any
            // other value, such as "delete", calls onWalDisabled.
            if (StringChecks.equals(delegate.getString(0), "wal", ignoreCase = true)) {
                database.onWalEnabled()
            } else {
                database.onWalDisabled()
            }
            hasRow
        }
        else -> {
            throwIfClosed()
            (delegate as ForwardingStatementImpl).statement.execute()
            // The statement is executed once, and no row is ever reported.
            false
        }
    }

    // 0 forwards every call to a delegate statement, 1 runs a statement prepared on the database
    val mode: Int
    val delegate: AutoCloseable
}
