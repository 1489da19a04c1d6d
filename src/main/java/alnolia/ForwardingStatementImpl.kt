/*
 * Adapts an Android SQLiteStatement to SupportSQLiteStatement, running inserts and updates or
 * deletes on it directly.
 */
package alnolia

import android.database.sqlite.SQLiteStatement

class ForwardingStatementImpl(val statement: SQLiteStatement) : SQLiteProgramBinder(statement), SupportSQLiteStatement {

    override fun executeInsert() = statement.executeInsert()

    override fun executeUpdateDelete() = statement.executeUpdateDelete()

}
