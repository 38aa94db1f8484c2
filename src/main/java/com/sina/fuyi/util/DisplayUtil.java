/*
 * Converts sizes given for a 320x480 design into pixels for the current screen, and measures views
 * before layout. scaleDimension and scaleTextSize read the display metrics and pass the size
 * through scaleToDesign. The padding and text-size helpers apply those results to a view.
 */
package com.sina.fuyi.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DisplayUtil {
    public static final Double DESIGN_WIDTH = 320D;
    public static final Double DESIGN_HEIGHT = 480D;

    public static int scaleDimension(Context context, float dimension) {
        DisplayMetrics displayMetrics = getDisplayMetrics2(context);
        float scaledDimension = dimension;
        // 高密度屏幕上适当缩小
        if (displayMetrics.scaledDensity >2) {
            // On screens with scaledDensity above 2 the size is first multiplied by 1.1 -
            // 1/scaledDensity. At 3 that factor is about 0.767, so 10 becomes about 7.67 before
            // design scaling.
            scaledDimension = dimension * (1.1f - 1f / displayMetrics.scaledDensity);
        }
        return scaleToDesign(displayMetrics.widthPixels, displayMetrics.heightPixels,
                scaledDimension);
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        // A null context falls back to the system resources, so the helpers still return metrics
        // without a context.
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics;
    }

    // 按 320x480 设计尺寸与屏幕尺寸的较小比例缩放
    public static int scaleToDesign(int phoneWidth, int phoneHeight, float inputInPixels) {
        // Zero returns 0 directly; otherwise 0 * scale + 0.5 would round to 1.
        if (inputInPixels == 0)
            return 0;
        float scaleInput = 1;
        try {
            // The smaller of the width and height ratios is used, so the result fits both axes. At
            // 720x1280 the ratios are 2.25 and about 2.67, so an input of 10 gives round(22.5 +
            // 0.5) = 23.
            scaleInput = Math.min((float) (phoneWidth / DESIGN_WIDTH),
                    (float) (phoneHeight / DESIGN_HEIGHT));
        } catch (Exception ee) {
        }
        return Math.round(inputInPixels * scaleInput + 0.5f);
    }

    /**
     * Measures a view outside any parent so its measured size can be read before layout. A view
     * without layout params is treated as full width and wrap-content height.
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive fixed height is measured exactly. Wrap or match height is measured
        // unbounded, so the view takes its content height.
        if (lpHeight > 0) {
            childHeightSpec = ViewGroup.MeasureSpec.makeMeasureSpec(lpHeight,
                    ViewGroup.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = ViewGroup.MeasureSpec.makeMeasureSpec(0, ViewGroup.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    public static void setScaledPadding(View view, int left, int top,
                                        int right, int bottom) {
        view.setPadding(scaleDimension(view.getContext(), left),
                (scaleDimension(view.getContext(), top)),
                (scaleDimension(view.getContext(), right)),
                (scaleDimension(view.getContext(), bottom)));
    }

    public static void setScaledTextSize(TextView tv, float targetSize) {
        // Pixel units are used because scaleTextSize already returns device pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(tv.getContext(), targetSize));
    }

    public static int scaleTextSize(Context context, float targetSize) {
        DisplayMetrics displayMetrics = getDisplayMetrics2(context);
        float scaledSize = targetSize;
        if (displayMetrics.scaledDensity > 2) {
        }
        return scaleToDesign(displayMetrics.widthPixels, displayMetrics.heightPixels,
                scaledSize);
    }
}
