/*
 * Creates and versions the local SQLite file for interaction messages, defining the single
 * interactive_msg table whose column order the DAO's positional insert depends on.
 */
package com.fenbefen.xingxing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InteractiveDbHelper extends SQLiteOpenHelper {

	public InteractiveDbHelper(Context context) {
		super(context, "Guiquan.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE interactive_msg (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, item TEXT, action TEXT, avator TEXT, user_id TEXT, nick_name TEXT, age TEXT, ts TEXT, distance TEXT, cover_path TEXT, content TEXT, watch_times TEXT, item_id TEXT, type TEXT, gender TEXT, invitation_list TEXT, label_name TEXT, comment_id TEXT, short_video_detail TEXT, owner_user_id TEXT, read INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every stored message and rebuilds an empty table; no rows
		// are migrated.
		db.execSQL("DROP TABLE IF EXISTS interactive_msg");
		onCreate(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

}
