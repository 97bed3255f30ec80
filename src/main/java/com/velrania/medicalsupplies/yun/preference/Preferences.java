/*
 * Persists the account and token in the nim_preferences file and reads them back as null when they
 * were never saved. Every call resolves the file through DemoCache.getContext, so
 * DemoCache.setContext must run first or a NullPointerException follows.
 */
package com.velrania.medicalsupplies.yun.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrania.medicalsupplies.yun.utils.DemoCache;

/**
 * 云信账号和token的本地缓存
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static String getUserAccount() {
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    public static void saveUserAccount(String account) {
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        // apply writes to disk in the background, but an immediate getUserToken already sees the
        // new value.
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("nim_preferences", Context.MODE_PRIVATE);
    }
}
