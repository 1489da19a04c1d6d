/*
 * Adapts an Android SQLiteProgram to SqlArgumentBinder by passing each bind call and close
 * straight to it; as SQLiteProgram requires, indexes start at 1.
 */
package alnolia

import android.database.sqlite.SQLiteProgram

open class SQLiteProgramBinder(val delegate: SQLiteProgram) : SqlArgumentBinder {
    final override fun bindLong(index: Int, value: Long) {
        this.delegate.bindLong(index, value)
    }

    final override fun bindBlob(index: Int, value: ByteArray) {
        this.delegate.bindBlob(index, value)
    }

    /**
     * Unlike the other bind methods, this one takes the value before the index, and it swaps them
     * back for SQLiteProgram.bindDouble.
     */
    final override fun bindDouble(value: Double, index: Int) {
        this.delegate.bindDouble(index, value)
    }

    final override fun bindNull(index: Int) {
        this.delegate.bindNull(index)
    }

    final override fun close() {
        this.delegate.close()
    }

    final override fun bindString(index: Int, value: String) {
        this.delegate.bindString(index, value)
    }

}
