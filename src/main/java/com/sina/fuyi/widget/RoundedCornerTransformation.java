/*
 * Glide bitmap transformation that redraws each loaded image into a same-sized ARGB_8888 bitmap
 * with rounded corners. transform hands the source to roundBitmap, which paints it through a
 * clamped shader into a rounded rectangle using the radius fixed at construction. getId folds that
 * radius into the cache key so results for different radii are kept apart.
 */
package com.sina.fuyi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation {

    // Corner radius in pixels for this instance
    private float radius = 0f;

    public RoundedCornerTransformation(Context context, int r) {
        super(context);
        // Converts dp to pixels, so r = 8 at density 2.0 gives 16 px. Each instance keeps its own
        // radius.
        radius = r * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return roundBitmap(pool, bitmap);
    }

    /**
     * Returns null when the source is null. Otherwise the output has the source's own size, so a
     * 200x100 image gives a 200x100 rounded bitmap.
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        Bitmap bitmap = null;
        if (source != null) {
            // Reuses a pooled bitmap of matching size and config when one is available.
            // createBitmap runs only when the pool returns null.
            bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The drawing rect equals the source bounds, so the shader maps source pixels
            // one-to-one. CLAMP only governs sampling at the very edges.
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // The same radius is used for x and y, so each corner is a circular arc. With a 16 px
            // radius, each corner trims a 16x16 px arc region.
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        return bitmap;
    }

    @Override
    public String getId() {
        // The cache key is the class name followed by the rounded radius, for example
        // "...RoundedCornerTransformation16" for 16 px. Radii that round to the same integer share
        // one key.
        return getClass().getName() + Math.round(radius);
    }
}
