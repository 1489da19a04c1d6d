/*
 * Opens the local SQLite file through Android's SQLiteOpenHelper and, when the file is first
 * created, builds the offer table from the statement held in DBTables. Subclasses run their
 * queries through the inherited getReadableDatabase and getWritableDatabase.
 */
package app.obrevik.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBCreator extends SQLiteOpenHelper {

    private final Context context;
    private SQLiteDatabase db;
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade the next time an existing file is
     * opened.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "symlexvpnoffers.db";

    public DBCreator(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBTables.offer_table);
        System.out.println("+++++++++++++++++++++ALL Tables are created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ DBTables.offer_table);
        onCreate(db);
    }

}
