/*
 * Holds the statement that creates the offer table and the table and column names that the handler
 * uses to build queries. The column order in the CREATE statement, offer_id first and
 * offer_isPressed last, fixes the cursor indexes 0 to 7 that the handler reads.
 */
package app.obrevik.db;

public class DBTables {

    /**
     * IF NOT EXISTS makes the statement do nothing when the table already exists. offer_isPressed
     * is TEXT, so its values are compared as strings such as '0'.
     */
    public static final String offer_table = "CREATE TABLE IF NOT EXISTS offerTableName " +
                                                "(offer_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                                +"offer_title TEXT,"
                                                +"offer_subtitle TEXT,"
                                                +"offer_description TEXT,"
                                                +"offer_bigImage TEXT,"
                                                +"offer_icon TEXT,"
                                                +"offer_lunchUrl TEXT,"
                                                +"offer_isPressed TEXT);";

    /**
     * Must stay equal to the name written inside offer_table, because queries use this constant
     * while the CREATE statement spells the name out.
     */
    public static final String offerTableName = "offerTableName";

    public static final String offer_id = "offer_id";

    public static final String offer_title= "offer_title";

    public static final String offer_subtitle= "offer_subtitle";

    public static final String offer_description= "offer_description";

    public static final String offer_bigImage = "offer_bigImage";

    public static final String offer_icon = "offer_icon";

    public static final String offer_lunchUrl= "offer_lunchUrl";

    public static final String offer_isPressed = "offer_isPressed";

}
