/*
 * Reads and writes a single login record (user id, username, phone, token, auth flag) in the user
 * table of the app's content provider, reached through a fixed content URI. insertSdk is the write
 * entry point. It reads the current record with queryGameAll, then updates it when that record has
 * a token and inserts a new row otherwise. deleteProvider clears the table. queryGameAll returns
 * the last row read, or an empty LoginProviderInfo when no row exists or the query throws.
 */
package com.cyberia.game.ui.user.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyberia.common.commonutils.LogUtils;
import com.cyberia.game.BuildConfig;
import com.cyberia.game.ui.user.provider.info.LoginProviderInfo;

public class LoginProviderUtils {

    /**
     * _id is fixed at 1, so the single login row always sits at the same key.
     */
    private static void insert(Context context, LoginProviderInfo loginProviderInfo) {
        Uri uri = Uri.parse("content://com.haiwanyouxi.hwyx.provider/user");
        ContentValues values = new ContentValues();
        values.put("_id", 1);
        values.put("user_id", loginProviderInfo.getUser_id());
        values.put("username", loginProviderInfo.getUserName());
        values.put("phone", loginProviderInfo.getPhone());
        values.put("token", loginProviderInfo.getToken());
        values.put("isAuth", loginProviderInfo.getIsAuth());
        context.getContentResolver().insert(uri, values);
    }

    /**
     * The query result is only used to check that the provider answered. If the new token is
     * empty, nothing is written and the stored record is kept.
     */
    private static void update(Context context, LoginProviderInfo loginProviderInfo) {
        LogUtils.loge("query11111 update:");
        Uri uri = Uri.parse("content://com.haiwanyouxi.hwyx.provider/user");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(loginProviderInfo.getToken())) {
                values.put("_id", 1);
                values.put("user_id", loginProviderInfo.getUser_id());
                values.put("username", loginProviderInfo.getUserName());
                values.put("phone", loginProviderInfo.getPhone());
                values.put("token", loginProviderInfo.getToken());
                values.put("isAuth", loginProviderInfo.getIsAuth());
                // An empty selection with no arguments gives SQLite no WHERE clause, so every row
                // in the table is updated.
                context.getContentResolver().update(uri, values, "", new String[]{});
            }
            cursor.close();
        }
    }

    /**
     * After deleteProvider, queryGameAll returns an object whose token is null, so the next call
     * takes the insert branch.
     */
    public static void insertSdk(Context context, LoginProviderInfo loginProviderInfo) {
        LoginProviderInfo loginsave = queryGameAll(context);
        if (loginsave != null && loginsave.token != null)
            update(context, loginProviderInfo);
        else
            insert(context, loginProviderInfo);
    }

    public static void deleteProvider(Context context) {
        LogUtils.loge("query11111 deleteProvider:");
        Uri uri = Uri.parse("content://com.haiwanyouxi.hwyx.provider/user");
        // An empty selection deletes every row. MyProvider ignores the URI here and always deletes
        // from the user table.
        int result = context.getContentResolver().delete(uri, "", null);
        Log.e("deleteProvider", "delete uri=" + result);
    }

    /**
     * The returned object is never null. Fields that no row supplied keep their defaults, so
     * callers test token to see whether a login exists.
     */
    public static LoginProviderInfo queryGameAll(Context context) {
        LoginProviderInfo loginProviderInfo = new LoginProviderInfo();
        Uri uri = Uri.parse("content://com.haiwanyouxi.hwyx.provider/user");
        Cursor cursor = null;
        try {
            LogUtils.loge("BuildConfig.APPLICATION_ID==" + BuildConfig.APPLICATION_ID);
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // If several rows exist, each pass overwrites the fields, so the last row wins. A null
            // cursor makes moveToNext throw, and the catch then returns the empty object.
            while (cursor.moveToNext()) {
                LogUtils.loge("query11111 username:" + cursor.getString(cursor.getColumnIndex("username")));
                LogUtils.loge("query11111 user_id:" + cursor.getString(cursor.getColumnIndex("user_id")));
                LogUtils.loge("query11111 phone:" + cursor.getString(cursor.getColumnIndex("phone")));
                loginProviderInfo._id = cursor.getInt(cursor.getColumnIndex("_id"));
                loginProviderInfo.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                loginProviderInfo.userName = cursor.getString(cursor.getColumnIndex("username"));
                loginProviderInfo.phone = cursor.getString(cursor.getColumnIndex("phone"));
                loginProviderInfo.token = cursor.getString(cursor.getColumnIndex("token"));
                loginProviderInfo.isAuth = cursor.getInt(cursor.getColumnIndex("isAuth"));
            }
            cursor.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return loginProviderInfo;
    }
}
