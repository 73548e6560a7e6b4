/*
 * Lazily created shared holder: on the first request it keeps the given Context, takes the shared
 * DBHelper and opens its readable database, and later calls return that same instance and ignore
 * their context.
 */
package com.evlalin.golf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
	// DBManager 实例
	private static DBManager mDBManagerInstance = null;
	// 上下文
	private Context mContext = null;
	// SQL帮助类实例
	private DBHelper dbHelper = null;
	// 只读 SQL实例
	private SQLiteDatabase mSQLiteDB = null;
	
	
	private DBManager(Context context) {
		mContext = context;
		if (dbHelper == null) {
			dbHelper = DBHelper.getInstance(mContext);
			mSQLiteDB = dbHelper.getReadableDatabase();
		}
		
	}

	static public DBManager getDBManager(Context context) {
		if (mDBManagerInstance == null) {
			mDBManagerInstance = new DBManager(context);
		}
		return mDBManagerInstance;
	}
	
}
