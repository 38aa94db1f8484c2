// Stand-in for the unserved jarhead common library: the app's one SharedPreferences store and its keys.
package com.jarhead.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    /** Session cookie (the login reply's Set-Cookie header), sent as the "Cookie" header. */
    public static final String KEY_COOKIE = "cookie";
    /** The login reply's "data" object (UserBean JSON); empty after logout. */
    public static final String KEY_USER_INFO = "user_info";
    /** The login name. */
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";
    /** Non-empty once the guide has been shown. */
    public static final String KEY_GUIDE_SHOWN = "guide_shown";
    /** Selected columns of the client, ad group, ad and creative lists. */
    public static final String KEY_MY_CLIENT_COLS = "my_client_cols";
    public static final String KEY_AD_GROUP_COLS = "ad_group_cols";
    public static final String COLS_KEY = "ad_cols";
    public static final String KEY_COLUMNS = "idea_cols";

    private static final String FILE = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Returns "" when the key is missing. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Returns -1 when the key is missing. */
    public static long getLong(Context context, String key) {
        return getLong(context, key, -1L);
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
