/*
 * Wrapper over the news table of ProductDatabase. open must run first to set mDb. After that,
 * insert, query and dropAndRecreateTables all use that one writable connection. insert returns the
 * caller's uri with the new row id appended.
 */
package com.DrariZo.HealthCloud.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 本地缓存数据库（ProductDatabase 的 news 表）的访问入口
 */
public class DBProvider {

	public static final Uri NEWS_URI = Uri.parse("content://com.DrariZo.HealthCloud/news");
	private static final String NEWS_TABLE = "news";

	private final ProductDatabase mDatabase;
	private SQLiteDatabase mDb;

	public DBProvider(Context context) {
		mDatabase = new ProductDatabase(context);
	}

	public void open() {
		mDb = mDatabase.getWritableDatabase();
	}

	/**
	 * 数据库被关闭后重新打开，由 ProductDatabase 按版本创建或升级表
	 */
	public void update_me() {
		// Does nothing while the connection is still open, so it can be called any number of
		// times.
		if (mDb == null || !mDb.isOpen()) {
			open();
		}
	}

	/**
	 * 同一 ID 的新闻再次保存时覆盖旧记录
	 */
	public Uri insert(Uri uri, ContentValues values) {
		long id = mDb.insertWithOnConflict(NEWS_TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		return ContentUris.withAppendedId(uri, id);
	}

	/**
	 * 只给出 selectionArgs 时，第一个参数是新闻类型（newsType）
	 */
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// An explicit selection always wins, and with neither selection nor args every row comes
		// back. For example, args holding one news type with a null selection become newsType=?
		// bound to that type.
		if (selection == null && selectionArgs != null && selectionArgs.length > 0) {
			selection = "newsType=?";
		}
		return mDb.query(NEWS_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	public void dropAndRecreateTables() {
		mDatabase.dropAndRecreateTables(mDb);
	}
}
