/*
 * Wraps a lazily created value, cast to androidx.sqlite.db.framework.a, behind DatabaseOpenHelper.
 * getWritableDatabase forces creation and returns its a(true) result, while close and the
 * write-ahead-logging setter act on it only if it already exists.
 */
package alnolia

import android.content.Context

class DatabaseHelper(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback,
    val useNoBackupDirectory: Boolean,
    val allowDataLossOnRecovery: Boolean,
) : DatabaseOpenHelper {

    val database = lazy(DeferredFactory(this, 18))

    var writeAheadLoggingEnabled = false

    override fun getWritableDatabase() = (database.value as androidx.sqlite.db.framework.a).a(true)

    override fun close() {
        if (database.isInitialized()) {
            (database.value as androidx.sqlite.db.framework.a).close()
        }
    }

    override fun getDatabaseName() = this.name

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (database.isInitialized()) {
            (database.value as androidx.sqlite.db.framework.a).setWriteAheadLoggingEnabled(enabled)
        }
        // The flag is kept even when nothing has been created yet.
        this.writeAheadLoggingEnabled = enabled
    }
}
