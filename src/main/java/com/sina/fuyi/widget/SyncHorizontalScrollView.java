/*
 * Horizontal scroll view that copies every change of its own scroll offset onto an optional target
 * view and then reports it to an optional listener. Either hook may be left unset; both are plain
 * setters that can be replaced at any time.
 */
package com.sina.fuyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View scrollTarget;
    private OnScrollChangedListener scrollListener;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super runs first so the base view's own scroll handling is done before the target and
     * listener react.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollTarget != null) {
            // scrollTo copies both x and y offsets unchanged, so the target sits at exactly the
            // same position as this view.
            scrollTarget.scrollTo(l, t);
        }
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChanged(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Passing null stops the mirroring; only one target is held at a time.
     */
    public void setScrollView(View scrollView) {
        this.scrollTarget = scrollView;
    }

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
