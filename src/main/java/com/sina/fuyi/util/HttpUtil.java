/*
 * Attaches the stored cookie when building requests, and checks whether a network is active.
 */
package com.sina.fuyi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jarhead.common.util.PrefsUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class HttpUtil {
    public static com.zhy.http.okhttp.a.a getWithCookie(Context context) {
        // The cookie is read from preferences on every call, so each call picks up the latest
        // saved value.
        return OkHttpUtils.d().b("Cookie", PrefsUtils.getString(context, PrefsUtils.KEY_COOKIE));
    }

    public static com.zhy.http.okhttp.a.c postWithCookie(Context context) {
        return OkHttpUtils.e().b("Cookie", PrefsUtils.getString(context, PrefsUtils.KEY_COOKIE));
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * whether that network is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = mgr.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }
}
