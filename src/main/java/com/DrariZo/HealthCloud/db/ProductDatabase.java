/*
 * Opens the local SQLite file HealthCloud.db through SQLiteOpenHelper and defines one table, news,
 * whose column names NewsInfo.getValues must match. Android calls onCreate on first open and
 * onUpgrade when the stored version is below VERSION. An upgrade drops news and rebuilds it empty,
 * so cached rows are lost.
 */
package com.DrariZo.HealthCloud.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ProductDatabase extends SQLiteOpenHelper {
  public static final String DB_NAME = "HealthCloud.db";
  /**
   * Raising this number runs onUpgrade on existing installs, which wipes the news table.
   */
  private static final int VERSION = 6;
  private static final String TAG = "ProductDatabase";
  private final String NEWS_SQL = "CREATE TABLE news (ID integer PRIMARY KEY, Title text, Summary text, Sort integer, Author text, Content text, InputTime text, DeleteTime text, Status integer, IsHot integer, IsTop integer, Type integer, IsDelete integer, TynyPicURL text, url text, SmallPicURL text,newsType text)";
  private final String TEXT = " text";
  private final String INTEGER = " integer";

  public ProductDatabase(Context c) {
    super(c, DB_NAME, null, VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(NEWS_SQL);
  }


  public void dropAndRecreateTables(SQLiteDatabase db) {


    // With a null argument it opens its own writable handle, so it can be called outside the
    // helper callbacks.
    if (db == null) {
      db = getWritableDatabase();
    }

    db.execSQL("DROP TABLE IF EXISTS " + "news");
    onCreate(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int previousVersion, int nextVersion) {
    Log.i(TAG, "database onUpgrade");
    dropAndRecreateTables(db);
  }
}
