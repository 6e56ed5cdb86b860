/*
 * Holds one login account in public fields that match the user table's columns, with getters for
 * every field except _id.
 */
package com.cyberia.game.ui.user.provider.info;

public class LoginProviderInfo {
    public int _id;
    public String user_id;
    public String userName;
    public String phone;
    public String token;
    public int isAuth;

    public String getUser_id() {
        return user_id;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public int getIsAuth() {
        return isAuth;
    }
}
