/*
 * Stand-in for the unserved pull-to-refresh swipe-menu list library: the stored last-refresh times.
 * getRefreshTime/setRefreshTime hold the list screens' time, getInitialRefreshTime/
 * setInitialRefreshTime the home and report screens' time. Nothing saved reads as "".
 */
package edu.swu.pulltorefreshswipemenulistview.library.util;

import android.content.Context;
import android.content.SharedPreferences;

public class RefreshTime {
    private static final String PREFS = "refresh_time";
    private static final String KEY_REFRESH = "refresh_time";
    private static final String KEY_INITIAL = "initial_refresh_time";

    public static String getRefreshTime(Context context) {
        return prefs(context).getString(KEY_REFRESH, "");
    }

    public static void setRefreshTime(Context context, String time) {
        prefs(context).edit().putString(KEY_REFRESH, time).apply();
    }

    public static String getInitialRefreshTime(Context context) {
        return prefs(context).getString(KEY_INITIAL, "");
    }

    public static void setInitialRefreshTime(Context context, String time) {
        prefs(context).edit().putString(KEY_INITIAL, time).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
