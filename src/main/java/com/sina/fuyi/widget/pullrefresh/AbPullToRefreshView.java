/*
 * Turns an upward drag at the end of the scrollable child into a load-more request.
 * onInterceptTouchEvent takes over a drag past the touch slop while loading is allowed and the
 * child can't scroll down. onTouchEvent then scrolls this layout so the footer, added after the
 * child, slides into view. Releasing far enough sets loading, keeps the footer shown and calls the
 * listener. Nothing but onFooterLoadFinish, also reached through setFooterViewEnd(true), clears
 * loading, so the caller must end each load with one of them.
 */
package com.sina.fuyi.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps one scrollable child and adds load-more below it: pulling up while the child is at its
 * bottom shows a footer and calls onFooterLoad. Pull-down refresh is left to the enclosing layout.
 */
public class AbPullToRefreshView extends LinearLayout {

    private View contentView;
    private LinearLayout footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * 50dp in pixels, e.g. 150 at density 3. It is the scroll limit, and half of it is the release
     * threshold.
     */
    private int footerHeight;
    private int touchSlop;

    private OnFooterLoadListener footerLoadListener;
    private boolean loadMoreEnable = true;
    private boolean footerEnd = false;
    /**
     * Set on a triggering release; while it is true, canLoad fails, so a second request can't
     * start.
     */
    private boolean loading = false;

    private float downY;
    private boolean pulling = false;
    /**
     * Half the finger travel since the takeover, in pixels; reset to 0 after each release.
     */
    private int pullDistance = 0;

    public AbPullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());

        footerView = new LinearLayout(context);
        footerView.setOrientation(HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerView.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setTextColor(0xff999999);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A fifth of the footer height, 10dp, separates the spinner from the text.
        footerText.setPadding(footerHeight / 5, 0, 0, 0);
        footerView.addView(footerText);
        updateFooter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only this first child's scroll position decides whether a drag is taken over.
            contentView = getChildAt(0);
        }
        // The footer sits below the content, outside the visible area until the view scrolls up.
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        this.footerLoadListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public void setFooterShow(boolean show) {
        footerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The end state shows "no more data" and suppresses loading until it is set back to false.
     */
    public void setFooterViewEnd(boolean end) {
        this.footerEnd = end;
        if (end) {
            // Ending also stops a running load and scrolls back before the end text is shown.
            onFooterLoadFinish();
        }
        updateFooter();
    }

    public void onFooterLoadFinish() {
        loading = false;
        scrollTo(0, 0);
        updateFooter();
    }

    private boolean canLoad() {
        return loadMoreEnable && !footerEnd && !loading;
    }

    private boolean contentAtBottom() {
        // No child counts as being at the bottom. canScrollVertically(1) being false means the
        // child can't move further down.
        return contentView == null || !contentView.canScrollVertically(1);
    }

    private void updateFooter() {
        if (loading) {
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("正在加载...");
        } else {
            footerProgress.setVisibility(View.GONE);
            footerText.setText(footerEnd ? "没有更多数据了" : "松开载入更多");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only an upward drag that starts while the content cannot scroll further down
                // is taken over.
                if (downY - ev.getY() > touchSlop && canLoad() && contentAtBottom()) {
                    pulling = true;
                    // Distance is measured from here, so the slop travelled before the takeover
                    // doesn't count.
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The cast comes before the integer division: 301 px of travel gives 150, and a
                // downward move gives 0.
                pullDistance = Math.max(0, (int) (downY - event.getY()) / 2);
                // With the footer hidden the view stays still, though a release past the threshold
                // still loads.
                if (footerView.getVisibility() == View.VISIBLE) {
                    scrollTo(0, Math.min(pullDistance, footerHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Cancel never loads. With a 150 px footer, a release at pullDistance 75 or more
                // loads and one at 74 springs back. canLoad is asked again because a load may have
                // been disabled or ended during the drag.
                if (event.getAction() == MotionEvent.ACTION_UP && pullDistance >= footerHeight / 2 && canLoad()) {
                    loading = true;
                    updateFooter();
                    // Stays scrolled so the footer and its spinner remain in view while the load
                    // runs.
                    scrollTo(0, footerView.getVisibility() == View.VISIBLE ? footerHeight : 0);
                    if (footerLoadListener != null) {
                        footerLoadListener.onFooterLoad(this);
                    }
                } else {
                    scrollTo(0, 0);
                }
                pullDistance = 0;
                return true;
        }
        // While pulling, any other action, such as a second pointer, is consumed too.
        return true;
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }
}
