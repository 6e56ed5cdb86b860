/*
 * Runs under Robolectric, so LoginProviderUtils reads and writes a simulated app's store. It only
 * prints the stored account after each step and asserts nothing.
 */
package com.cyberia.game.ui.user.provider;

import android.content.Context;

import com.cyberia.game.ui.user.provider.info.LoginProviderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the calling app: saves each account of -Daccounts="user_id,username,phone,token,isAuth;..."
 * in turn, prints the stored account after each save, then signs out and prints it once more.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // A missing property gives an empty string, which splits into one empty entry that is
        // skipped. The run then only signs out and prints. Stray separators such as ";;" are
        // skipped the same way.
        for (String account : System.getProperty("accounts", "").split(";")) {
            if (account.isEmpty()) continue;
            // A limit of -1 keeps trailing empty fields, so "u1,a,1,,0" still yields five entries
            // with an empty token. Fewer than five fields throws ArrayIndexOutOfBoundsException.
            String[] f = account.split(",", -1);
            LoginProviderInfo info = new LoginProviderInfo();
            info.user_id = f[0];
            info.userName = f[1];
            info.phone = f[2];
            info.token = f[3];
            // A non-numeric fifth field throws NumberFormatException and ends the run.
            info.isAuth = Integer.parseInt(f[4]);
            LoginProviderUtils.insertSdk(context, info);
            print("after saving " + info.userName, LoginProviderUtils.queryGameAll(context));
        }
        LoginProviderUtils.deleteProvider(context);
        print("after sign-out", LoginProviderUtils.queryGameAll(context));
    }

    private static void print(String when, LoginProviderInfo info) {
        System.out.println(when + ": _id=" + info._id + " user_id=" + info.user_id
                + " username=" + info.userName + " phone=" + info.phone + " token=" + info.token
                + " isAuth=" + info.isAuth);
    }
}
