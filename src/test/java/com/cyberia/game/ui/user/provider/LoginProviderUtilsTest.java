/*
 * Checks the expected behaviour of LoginProviderUtils. A first save reads back at _id 1, a later
 * save with a token replaces every field, and a later save with an empty token leaves the stored
 * account as it was. Sign-out empties the store, and the job path returns no rows.
 */
package com.cyberia.game.ui.user.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyberia.game.ui.user.provider.info.LoginProviderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginProviderUtilsTest {

    /**
     * Robolectric gives each test a new application, so each test starts with nothing stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static LoginProviderInfo account(String userId, String name, String phone, String token, int isAuth) {
        LoginProviderInfo info = new LoginProviderInfo();
        info.user_id = userId;
        info.userName = name;
        info.phone = phone;
        info.token = token;
        info.isAuth = isAuth;
        return info;
    }

    /**
     * Expects the row at _id 1 even after a replacing save, so that save must reuse the row and
     * not add a second one. If sign-out deletes the row, the table is empty and SQLite gives the
     * next row rowid 1 again (largest rowid plus one, or 1).
     */
    private void assertStored(String userId, String name, String phone, String token, int isAuth) {
        LoginProviderInfo stored = LoginProviderUtils.queryGameAll(context);
        assertEquals(1, stored._id);
        assertEquals(userId, stored.user_id);
        assertEquals(name, stored.userName);
        assertEquals(phone, stored.phone);
        assertEquals(token, stored.token);
        assertEquals(isAuth, stored.isAuth);
    }

    @Test
    public void saveOnEmptyStoreIsReadBack() {
        LoginProviderUtils.insertSdk(context, account("u1", "alice", "138", "tokA", 1));
        assertStored("u1", "alice", "138", "tokA", 1);
    }

    @Test
    public void readWithNothingStoredIsEmpty() {
        // With nothing saved the result is still an object, expected to hold the default _id 0 and
        // a null token.
        LoginProviderInfo stored = LoginProviderUtils.queryGameAll(context);
        assertEquals(0, stored._id);
        assertNull(stored.token);
    }

    @Test
    public void signOutClearsAndNextSaveIsStored() {
        LoginProviderUtils.insertSdk(context, account("u1", "alice", "138", "tokA", 1));
        LoginProviderUtils.deleteProvider(context);
        assertNull(LoginProviderUtils.queryGameAll(context).token);
        LoginProviderUtils.insertSdk(context, account("u2", "bob", "139", "tokB", 0));
        assertStored("u2", "bob", "139", "tokB", 0);
    }

    @Test
    public void secondSaveReplacesEveryField() {
        LoginProviderUtils.insertSdk(context, account("u1", "alice", "138", "tokA", 1));
        LoginProviderUtils.insertSdk(context, account("u2", "bob", "139", "tokB", 0));
        assertStored("u2", "bob", "139", "tokB", 0);
    }

    @Test
    public void secondSaveWithoutTokenKeepsStoredAccount() {
        LoginProviderUtils.insertSdk(context, account("u1", "alice", "138", "tokA", 1));
        // An empty token is expected to make the save a no-op, so the first account must survive
        // in every field.
        LoginProviderUtils.insertSdk(context, account("u2", "bob", "139", "", 0));
        assertStored("u1", "alice", "138", "tokA", 1);
    }

    @Test
    public void jobTableAnswersEmpty() {
        // DBHelper's job table has only an _id column and this test writes nothing to it, so the
        // query should return a cursor with zero rows.
        Cursor cursor = context.getContentResolver()
                .query(Uri.parse("content://com.haiwanyouxi.hwyx.provider/job"), null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
