/*
 * Sets up a WebView to load a page with the cookie the app has stored in PrefsUtils, and later
 * releases that WebView. A single shared instance is reached through getInstance. Each load method
 * records the WebView it was given as the one destroy will release, copies the stored cookie onto
 * the URL, starts the load and keeps link navigation inside the view. It also turns on JavaScript
 * with caching off and removes three named JavaScript interfaces. The variants differ in progress
 * reporting, layout algorithm and handling of custom scheme links.
 */
package com.sina.fuyi.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jarhead.common.util.PrefsUtils;

public class WebViewHelper {

    private static WebViewHelper instance = null;
    /**
     * The WebView from the most recent load call; a later load replaces it and destroy clears it.
     */
    private WebView webView = null;

    public static WebViewHelper getInstance() {
        // Double-checked creation: the unsynchronized check skips locking once the instance
        // exists, and the second check inside the lock keeps two threads from both creating one.
        if (instance == null) {
            synchronized (WebViewHelper.class) {
                if (instance == null) {
                    instance = new WebViewHelper();
                }
            }
        }
        return instance;
    }

    public void loadWithProgress(Context context, WebView wv, String url,
                                 final ProgressListener listener) {
        // A null WebView makes the call do nothing, leaving the held webView unchanged.
        if (wv != null) {
            webView = wv;
            String cookie = PrefsUtils.getString(context, PrefsUtils.KEY_COOKIE);

            // 同步Cookie
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
            wv.loadUrl(url);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            final WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            wv.removeJavascriptInterface("accessibility");
            wv.removeJavascriptInterface("accessibilityTraversal");
            wv.removeJavascriptInterface("searchBoxJavaBridge_");

            wv.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Forwards each progress value, 0 to 100, from the WebView to the caller.
                    listener.onProgress(newProgress);
                }
            });
        }
    }

    public void loadWithLayout(Context context, WebView wv, String url,
                               final ProgressListener listener) {
        if (wv != null) {
            webView = wv;
            String cookie = PrefsUtils.getString(context, PrefsUtils.KEY_COOKIE);

            // 同步Cookie
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
            wv.loadUrl(url);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            final WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The only setting that differs from loadWithProgress: NARROW_COLUMNS reflows text to
            // fit the screen width.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            wv.removeJavascriptInterface("accessibility");
            wv.removeJavascriptInterface("accessibilityTraversal");
            wv.removeJavascriptInterface("searchBoxJavaBridge_");

            wv.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    listener.onProgress(newProgress);
                }
            });
        }
    }

    public void loadWithScheme(Context context, WebView wv, String url,
                               final SchemeListener listener) {
        if (wv != null) {
            webView = wv;
            String cookie = PrefsUtils.getString(context, PrefsUtils.KEY_COOKIE);

            // 同步Cookie
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
            wv.loadUrl(url);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links starting with sinaea go to the listener and are not loaded; all others
                    // load in place. This variant sets no WebChromeClient, so it reports no
                    // progress.
                    if (url.startsWith("sinaea")) {
                        listener.onScheme(url);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });
            final WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            wv.removeJavascriptInterface("accessibility");
            wv.removeJavascriptInterface("accessibilityTraversal");
            wv.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    @JavascriptInterface
    private void webviewUtilsDefault() {
    }

    /**
     * 释放WebView资源
     */
    public void destroy() {
        // Wipes the held view's history and both memory and disk cache, blanks the page and drops
        // the reference; calling it again with nothing held does nothing.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView = null;
        }
    }

    /**
     * Releases wv only while it is the one held, so a page never blanks another page's WebView.
     */
    public void destroy(WebView wv) {
        if (webView == wv) {
            destroy();
        }
    }

    /**
     * 传递进度的监听器
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * 传递scheme的监听器
     */
    public interface SchemeListener {
        void onScheme(String scheme);
    }
}
