/*
 * Stand-in for the unserved pull-to-refresh swipe-menu list library: one swipe menu item
 * (background, width in px, title, title size in sp, title colour).
 */
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class b {
    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleSize = 14;
    private int titleColor = 0xFFFFFFFF;

    public b(Context context) {
        this.context = context;
    }

    public void a(Drawable background) {
        this.background = background;
    }

    public void c(int width) {
        this.width = width;
    }

    public void a(String title) {
        this.title = title;
    }

    public void a(int titleSizeSp) {
        this.titleSize = titleSizeSp;
    }

    public void b(int color) {
        this.titleColor = color;
    }

    public String c() {
        return title;
    }

    /** Builds the button shown when the row is swiped open. */
    public TextView createView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(title);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        view.setTextColor(titleColor);
        view.setBackgroundDrawable(background);
        view.setMinWidth(width);
        return view;
    }

    public int getWidth() {
        return width;
    }
}
