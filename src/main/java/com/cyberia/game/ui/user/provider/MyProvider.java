/*
 * Content provider for the user and job tables of a DBHelper database, which onCreate opens
 * writable once and every operation then shares. A static UriMatcher maps the two paths under
 * AUTHORITY to codes, and getTableName turns a code back into the table name used by query, insert
 * and update. delete always targets the user table. insert notifies observers of the URI after
 * writing.
 */
package com.cyberia.game.ui.user.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cyberia.common.commonutils.LogUtils;

public class MyProvider extends ContentProvider {
    DBHelper dbHelper = null;
    SQLiteDatabase database = null;
    private Context mContext;
    public static final int User_Code = 1;
    public static final int Job_Code = 2;
    public static String AUTHORITY = "com.haiwanyouxi.hwyx.provider";

    private static final UriMatcher mMatcher;

    static {
        //本地定义一个不匹配的Code，因为一般不匹配时的返回码是-1，所以此处我们自定义为-1
        mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // getTableName switches on these two codes. Any other path matches NO_MATCH and yields a
        // null table name.
        mMatcher.addURI(AUTHORITY, "user", User_Code);
        mMatcher.addURI(AUTHORITY, "job", Job_Code);
    }

    /**
     *
     * 根据Uri获取对应的表名
     */
    private String getTableName(Uri uri) {
        String tableName = null;
        switch (mMatcher.match(uri)) {
            case User_Code:
                tableName = "user";
                break;
            case Job_Code:
                tableName = "job";
                break;
        }
        return tableName;
    }

    @Override
    public boolean onCreate() {
        // mContext is kept so that insert can reach the content resolver for notifyChange.
        mContext = getContext();
        dbHelper = new DBHelper(getContext());
        database = dbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogUtils.loge("query11111 deleteProvider:   00000000");
        return database.delete("user", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        //从Uri中获取相应操作的表名
        String table = getTableName(uri);
        // The row id returned by SQLite is discarded.
        database.insert(table, null, values);
        //通知其余监听器，数据已经发生改变，需要刷新数据
        mContext.getContentResolver().notifyChange(uri, null);
        // The request URI itself is returned, not one carrying the new row id.
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        //从Uri中获取相应的表名
        String table = getTableName(uri);
        // No groupBy, having or limit is applied, so every matching row is returned.
        return database.query(table, projection, selection, selectionArgs, null, null, sortOrder,
                null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The result is the number of rows changed. An empty selection changes all rows of the
        // matched table.
        return database.update(getTableName(uri), values, selection, selectionArgs);
    }
}
