/*
 * Stores and reads notification offers in the offer table, turning NotificationItem objects into
 * ContentValues on write and building them back from cursor rows on read. Every method opens its
 * own connection from the inherited helper, and most close it before returning, so callers hold no
 * handle. Rows are keyed by the autoincrement offer_id. Titles are matched exactly for lookups and
 * duplicate checks, and rows whose offer_isPressed text is '0' are the ones countNotifications
 * counts.
 */
package app.obrevik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.obrevik.model.NotificationItem;

import java.util.ArrayList;

public  class DBHandlerOfferLog extends DBCreator {

    public DBHandlerOfferLog(Context context) {
        super(context);
    }

    /**
     * Writes every column except offer_id, which SQLite assigns through AUTOINCREMENT. The method
     * returns true whatever row id insert reports.
     */
    public boolean add(NotificationItem offer)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DBTables.offer_title, offer.getOfferTitle());
        contentValues.put(DBTables.offer_subtitle, offer.getOfferSubtitle());
        contentValues.put(DBTables.offer_description, offer.getOfferDescription());
        contentValues.put(DBTables.offer_bigImage, offer.getOfferBigImage());
        contentValues.put(DBTables.offer_icon, offer.getOfferIcon());
        contentValues.put(DBTables.offer_lunchUrl, offer.getOfferLunchUrl());
        contentValues.put(DBTables.offer_isPressed, offer.getOfferPressed());
        db.insert(DBTables.offerTableName, null, contentValues);
        db.close();
        return true;
    }

    /**
     * Returns true when at least one row has exactly this title. Only the title is compared, so an
     * item with a different subtitle or description still counts as existing.
     */
    public boolean checkDataIfExist(NotificationItem offer) {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "Select * from " +DBTables.offerTableName  +" where " + DBTables.offer_title + " = ?";
        Cursor cursor = db.rawQuery(Query, new String[] {String.valueOf(offer.getOfferTitle())});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * COUNT(*) always yields one row, so moveToFirst succeeds even on an empty table. The count
     * comes back as text, for example three rows with offer_isPressed '0' give "3", and none give
     * "0".
     */
    public String countNotifications() {
        String countQuery = "SELECT COUNT(*) FROM " + DBTables.offerTableName + " where offer_isPressed = '0' ORDER BY offer_id DESC" ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count + "";
    }

    /**
     * A null where clause makes delete remove every row. AUTOINCREMENT keeps its sequence, so ids
     * added later continue above the highest one used before.
     */
    public void deleteAll()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(DBTables.offerTableName, null, null);
        db.close();
    }

    /**
     * Matches on the item's id alone and ignores its other fields. An id not in the table deletes
     * nothing.
     */
    public void deleteSingleData(NotificationItem offer)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(DBTables.offerTableName, DBTables.offer_id + " = ?", new String[] {String.valueOf(offer.getOfferID())});
        db.close();
    }

    /**
     * Returns every offer with the highest offer_id first. An empty table gives an empty list,
     * because moveToFirst then returns false.
     */
    public ArrayList<NotificationItem> getAllData()
    {
        ArrayList<NotificationItem> offersList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBTables.offerTableName + " ORDER BY offer_id DESC",null);
        if (cursor.moveToFirst()) {
            do {
                NotificationItem offerModel = new NotificationItem();
                // Indexes 0 to 7 follow the column order of the CREATE statement in DBTables, so
                // adding or reordering columns there means changing these reads.
                offerModel.setOfferID(cursor.getInt(0));
                offerModel.setOfferTitle(cursor.getString(1));
                offerModel.setOfferSubtitle(cursor.getString(2));
                offerModel.setOfferDescription(cursor.getString(3));
                offerModel.setOfferBigImage(cursor.getString(4));
                offerModel.setOfferIcon(cursor.getString(5));
                offerModel.setOfferLunchUrl(cursor.getString(6));
                offerModel.setOfferPressed(cursor.getString(7));
                offersList.add(offerModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return offersList;
    }

    /**
     * Uses the same row mapping as getAllData, limited to rows whose title equals the argument,
     * newest first. No match gives an empty list.
     */
    public ArrayList<NotificationItem> getLogByTitle(String title)
    {
        ArrayList<NotificationItem> offersList = new ArrayList<>();
        String query =  "SELECT * FROM " + DBTables.offerTableName + " where offer_title = ?" +" ORDER BY offer_id DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(title)});
        if (cursor.moveToFirst()) {
            do {
                NotificationItem offerModel = new NotificationItem();
                offerModel.setOfferID(cursor.getInt(0));
                offerModel.setOfferTitle(cursor.getString(1));
                offerModel.setOfferSubtitle(cursor.getString(2));
                offerModel.setOfferDescription(cursor.getString(3));
                offerModel.setOfferBigImage(cursor.getString(4));
                offerModel.setOfferIcon(cursor.getString(5));
                offerModel.setOfferLunchUrl(cursor.getString(6));
                offerModel.setOfferPressed(cursor.getString(7));
                offersList.add(offerModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return offersList;
    }

    /**
     * Descending order with LIMIT 1 picks the row with the highest offer_id, and its column 0 is
     * parsed from text. An empty table gives 0.
     */
    public int getLastRowID() {
        String countQuery = "SELECT * FROM " + DBTables.offerTableName + " ORDER BY offer_id DESC LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            return Integer.parseInt(cursor.getString(0));
        }
        else
            return 0;
    }

    /**
     * Overwrites all non-id columns of the row whose offer_id matches the item and returns how
     * many rows changed, which is 0 when no row has that id.
     */
    public int updateData(NotificationItem offerModel)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBTables.offer_title, offerModel.getOfferTitle());
        values.put(DBTables.offer_subtitle, offerModel.getOfferSubtitle());
        values.put(DBTables.offer_description, offerModel.getOfferDescription());
        values.put(DBTables.offer_bigImage, offerModel.getOfferBigImage());
        values.put(DBTables.offer_icon, offerModel.getOfferIcon());
        values.put(DBTables.offer_lunchUrl, offerModel.getOfferLunchUrl());
        values.put(DBTables.offer_isPressed, offerModel.getOfferPressed());
        // For id 5 the clause reads offer_id ='5'. It still matches because SQLite applies the
        // column's integer affinity to the quoted value.
        int updateRowsCount=db.update(DBTables.offerTableName, values, DBTables.offer_id+" ='"+ offerModel.getOfferID()+"'", null);
        return updateRowsCount;
    }
}
