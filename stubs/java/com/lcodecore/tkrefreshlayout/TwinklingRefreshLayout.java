/*
 * Stand-in for the unserved tkrefreshlayout library: a FrameLayout around one content child with a
 * pull-down refresh header. A downward drag while the content is at its top pulls the header in;
 * releasing past the header height starts a refresh and calls the listener's onRefresh(layout).
 * startRefresh() posts a refresh to the main looper. A refresh started before the layout's first
 * layout pass is delivered a second time right after that pass (the screens skip the first
 * callback and load on the next one).
 */
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View headerView;
    private View bottomView;
    private FrameLayout fixedHeaders;
    private RefreshListenerAdapter listener;
    private int headerHeight;
    private int bottomHeight;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore = true;
    private boolean footerShow = true;
    private boolean blockPull;
    private boolean refreshing;
    private boolean laidOut;
    private boolean startedBeforeLayout;
    private boolean dragging;
    private float downY;
    private float pull;
    private ValueAnimator animator;

    private final Runnable deliverRefresh = new Runnable() {
        @Override
        public void run() {
            if (!refreshing) {
                refreshing = true;
                if (headerView instanceof SinaRefreshView) {
                    ((SinaRefreshView) headerView).onRefreshing();
                }
                animateTo(headerHeight);
            }
            if (listener != null) {
                listener.onRefresh(TwinklingRefreshLayout.this);
            }
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(50);
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        }
        applyPull();
    }

    public void setBottomView(View bottom) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = bottom;
        if (bottom != null) {
            addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight, Gravity.BOTTOM));
            bottom.setVisibility(footerShow ? VISIBLE : GONE);
        }
    }

    public void setHeaderHeight(float dp) {
        headerHeight = dp(dp);
        if (headerView != null) {
            headerView.getLayoutParams().height = headerHeight;
            headerView.requestLayout();
        }
        applyPull();
    }

    public void setBottomHeight(float dp) {
        bottomHeight = dp(dp);
        if (bottomView != null) {
            bottomView.getLayoutParams().height = bottomHeight;
            bottomView.requestLayout();
        }
    }

    /** Kept for the callers; this stand-in has no pull-up load-more (the app always turns it off). */
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        // The flag is stored but never read in this stub, so reaching the bottom starts no
        // load-more, unlike the library's layout, which loads more on its own when the content is
        // scrolled to the end.
        autoLoadMore = auto;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    /** Shows or hides the bottom (footer) view. */
    public void setFooterShow(boolean show) {
        footerShow = show;
        if (bottomView != null) {
            bottomView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** True while inner content is being dragged: the layout then does not take the drag as a pull. */
    public void setScroll(boolean scroll) {
        blockPull = scroll;
    }

    public void startRefresh() {
        if (!laidOut) {
            startedBeforeLayout = true;
        }
        handler.post(deliverRefresh);
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView instanceof SinaRefreshView) {
            ((SinaRefreshView) headerView).onFinish();
        }
        animateTo(0);
    }

    public void finishLoadmore() {
        // This stub has no footer to close, so the call only slides the header back to 0 when no
        // refresh is running, unlike the library, where it ends the pull-up load-more.
        if (!refreshing) {
            animateTo(0);
        }
    }

    /** Pins a view (a floating column header) at the top, over the content. */
    public void addFixedExHeader(View view) {
        if (fixedHeaders == null) {
            // Pinned views live in their own holder, so they can come and go while this layout is
            // laying out its children (the screens do it from their scroll listeners).
            fixedHeaders = new FrameLayout(getContext());
            addView(fixedHeaders, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            fixedHeaders.setTranslationY(pull);
        }
        if (view.getParent() == fixedHeaders) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fixedHeaders.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Removes a view pinned with addFixedExHeader. */
    public void b(View view) {
        if (fixedHeaders != null && view.getParent() == fixedHeaders) {
            fixedHeaders.removeView(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            if (startedBeforeLayout) {
                handler.post(deliverRefresh);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(deliverRefresh);
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - downY > touchSlop && !canContentScrollUp()) {
                    dragging = true;
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (!canPull() || ev.getY() - downY <= touchSlop) {
                        return true;
                    }
                    dragging = true;
                    downY = ev.getY();
                }
                if (animator != null) {
                    animator.cancel();
                }
                pull = Math.max(0, Math.min((ev.getY() - downY) / 2, headerHeight * 2));
                applyPull();
                if (headerView instanceof SinaRefreshView) {
                    ((SinaRefreshView) headerView).onPull(headerHeight == 0 ? 1f : pull / headerHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pull >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        deliverRefresh.run();
                    } else {
                        animateTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canPull() {
        return enableRefresh && !blockPull && !refreshing;
    }

    private boolean canContentScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView && child.getVisibility() == VISIBLE) {
                return child.canScrollVertically(-1);
            }
        }
        return false;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(pull, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pull = (Float) animation.getAnimatedValue();
                applyPull();
            }
        });
        animator.start();
    }

    /** Moves the header and every other child down by the current pull distance. */
    private void applyPull() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.setTranslationY(pull - headerHeight);
                child.setVisibility(pull > 0 ? VISIBLE : INVISIBLE);
            } else if (child != bottomView) {
                child.setTranslationY(pull);
            }
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
