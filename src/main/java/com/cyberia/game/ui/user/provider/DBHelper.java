/*
 * Creates the SQLite file behind the provider: a user table with one column per login field, and a
 * job table holding only an id. Android runs onCreate only when the file does not yet exist.
 */
package com.cyberia.game.ui.user.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建 MyProvider 映射的 user 和 job 表
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "provider.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY, user_id TEXT, username TEXT,"
                + " phone TEXT, token TEXT, isAuth INTEGER)");
        db.execSQL("CREATE TABLE job (_id INTEGER PRIMARY KEY)");
    }

    /**
     * Left empty: while the version stays at 1 this never runs, and raising the version would keep
     * the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
