/*
 * Loads typefaces from the app's assets and keeps each one in a static map keyed by asset path, so
 * repeated calls reuse the same Typeface. Lookups and inserts run under the map's lock. A font
 * that fails to load returns null and is not cached, so a later call tries again.
 */
package com.sina.fuyi.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

public class FontCache {

    // 字体缓存
    private static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();

    public static Typeface getDefaultTypeface(Context context) {
        return getTypeface(context, "Roboto-Medium.ttf");
    }

    /**
     *
     * @param context 上下文环境
     * @param fontPath 字体的路径
     * @return 字体
     */
    public static Typeface getTypeface(final Context context, final String fontPath) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(fontPath)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                    typefaceCache.put(fontPath, typeface);
                } catch (Exception e) {
                    return null;
                }
            }
            return typefaceCache.get(fontPath);
        }
    }
}
