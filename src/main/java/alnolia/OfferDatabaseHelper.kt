/*
 * Stores offer notifications in one SQLite table, offerTableName, through a lazily created
 * singleton helper. offer_isPressed holds the strings "0" and "1": unread counts and mark-all-read
 * match only "0", and inserted rows keep whatever value the item carries. Rows without a show time
 * get the current local time on insert, and reads list rows newest id first. Version-1 databases
 * gain offer_show_at on upgrade, with existing rows stamped at the moment of upgrade.
 */
package alnolia

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.obrevik.vpn.domain.model.NotificationItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OfferDatabaseHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads taking the
         * unlocked first check.
         */
        @Volatile
        var instance: OfferDatabaseHelper? = null
        val lock = Any()

        /**
         * The one helper of the app's offer database (symlexvpnoffers.db, version 2: the version
         * that has offer_show_at).
         */
        @JvmStatic
        fun getInstance(context: Context): OfferDatabaseHelper =
            instance ?: synchronized(lock) {
                // The second check inside the lock stops two racing callers from both building a
                // helper; the application context is kept rather than the caller's.
                instance ?: OfferDatabaseHelper(context.applicationContext, "symlexvpnoffers.db", null, 2).also { instance = it }
            }
    }

    /** Rows not yet opened: offer_isPressed "0" (the push handlers insert them so). */
    fun getUnreadCount(): Int {
        val cursor = getReadableDatabase().rawQuery(
            "SELECT COUNT(*) FROM offerTableName WHERE offer_isPressed = ?", arrayOf("0")
        )
        try {
            // The fallback 0 covers a cursor with no row.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    fun markAllAsRead() {
        val values = ContentValues()
        values.put("offer_isPressed", "1")
        // Only rows holding exactly "0" change; null or other values stay as they are.
        getWritableDatabase().update("offerTableName", values, "offer_isPressed = ?", arrayOf("0"))
    }

    fun deleteNotification(item: NotificationItem) {
        // An id with no matching row deletes nothing and raises no error.
        getWritableDatabase().delete("offerTableName", "offer_id = ?", arrayOf(item.offerID.toString()))
    }

    fun deleteAllNotifications() {
        getWritableDatabase().delete("offerTableName", null, null)
    }

    fun insertNotification(item: NotificationItem) {
        val writableDatabase = getWritableDatabase()
        val values = ContentValues()
        values.put("offer_title", item.offerTitle)
        values.put("offer_subtitle", item.offerSubtitle)
        values.put("offer_description", item.offerDescription)
        values.put("offer_bigImage", item.offerBigImage)
        values.put("offer_icon", item.offerIcon)
        values.put("offer_lunchUrl", item.offerLunchUrl)
        values.put("offer_isPressed", item.offerPressed)
        var offerShowAt: String? = item.offerShowAt
        if (offerShowAt == null) {
            // The stamp is local wall time in the default locale, the same pattern onUpgrade uses
            // for backfilled rows.
            offerShowAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        }
        values.put("offer_show_at", offerShowAt)
        writableDatabase.insert("offerTableName", null, values)
    }

    fun getAllNotifications(): ArrayList<NotificationItem> {
        val list = ArrayList<NotificationItem>()
        // AUTOINCREMENT ids only grow, so descending id order puts the latest insert first.
        val cursor = getWritableDatabase().rawQuery("SELECT * FROM offerTableName ORDER BY offer_id DESC", null)
        try {
            if (cursor.moveToFirst()) {
                do {
                    val item = NotificationItem()
                    item.offerID = cursor.getInt(cursor.getColumnIndexOrThrow("offer_id"))
                    item.offerTitle = cursor.getString(cursor.getColumnIndexOrThrow("offer_title"))
                    item.offerSubtitle = cursor.getString(cursor.getColumnIndexOrThrow("offer_subtitle"))
                    item.offerDescription = cursor.getString(cursor.getColumnIndexOrThrow("offer_description"))
                    item.offerBigImage = cursor.getString(cursor.getColumnIndexOrThrow("offer_bigImage"))
                    item.offerIcon = cursor.getString(cursor.getColumnIndexOrThrow("offer_icon"))
                    item.offerLunchUrl = cursor.getString(cursor.getColumnIndexOrThrow("offer_lunchUrl"))
                    item.offerPressed = cursor.getString(cursor.getColumnIndexOrThrow("offer_isPressed"))
                    // older databases may lack this column
                    val columnIndex = cursor.getColumnIndex("offer_show_at")
                    if (columnIndex != -1) {
                        item.offerShowAt = cursor.getString(columnIndex)
                    }
                    list.add(item)
                } while (cursor.moveToNext())
            }
        } finally {
            cursor.close()
        }
        return list
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The fresh schema already has offer_show_at, so a database created at version 2 never
        // runs onUpgrade's column step.
        db.execSQL("CREATE TABLE IF NOT EXISTS offerTableName (offer_id INTEGER PRIMARY KEY AUTOINCREMENT,offer_title TEXT,offer_subtitle TEXT,offer_description TEXT,offer_bigImage TEXT,offer_icon TEXT,offer_lunchUrl TEXT,offer_isPressed TEXT,offer_show_at TEXT);")
        println("+++++++++++++++++++++ALL Tables are created")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Rows written before the column existed get the upgrade time, so every row has a show
        // time afterwards.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE offerTableName ADD COLUMN offer_show_at TEXT")
            val values = ContentValues()
            val s = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            values.put("offer_show_at", s)
            db.update("offerTableName", values, null, null)
        }
    }
}
