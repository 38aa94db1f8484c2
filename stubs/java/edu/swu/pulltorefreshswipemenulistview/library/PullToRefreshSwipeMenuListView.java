/*
 * Stand-in for the unserved pull-to-refresh swipe-menu list library: a ListView with a pull-down
 * header (always its first header view) and a load-more footer. Pulling the header past its height
 * and releasing calls onRefresh(); scrolling to the footer or tapping it calls onLoadMore(). With a
 * menu creator set, each row can be swiped left to reveal its menu buttons.
 */
package edu.swu.pulltorefreshswipemenulistview.library;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.b;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d;

/**
 * Two flags, refreshing and loading, block new triggers until the app calls b() or c(), and a()
 * sets the refreshing state without calling the listener. The header starts at height 0 and grows
 * by the finger's travel divided by 1.8, so a 90 px drag adds 50 px. On ACTION_UP it settles at 60
 * dp and refreshes once it is past 60 dp, or else it closes; ACTION_CANCEL always closes it.
 * Load-more runs only while pull-load is enabled, the footer is shown, nothing is loading, the end
 * has not been set and a listener exists. Swipes are caught in dispatchTouchEvent before the list
 * sees them: a move wider than the touch slop and wider than it is tall takes the gesture and
 * sends the list a cancel. On release the row opens fully if more than half its menu shows, else
 * it closes. At most one row stays open, and touching another row closes it. Calling
 * setMenuCreator after setAdapter wraps the adapter again, and a listener given to
 * setOnScrollListener is kept and called after the list's own handling.
 */
public class PullToRefreshSwipeMenuListView extends ListView {
    private final FrameLayout header;
    private final TextView headerState;
    private final TextView headerTime;
    private final int headerContentHeight;
    private final TextView footer;
    private final int touchSlop;
    private b listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean isEnd;
    private boolean footerShow = true;
    private float lastY = -1;
    private OnScrollListener userScrollListener;

    private d menuCreator;
    private edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a menuClickListener;
    private edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.c swipeListener;
    private ListAdapter userAdapter;
    private MenuRow touchRow;
    private MenuRow openRow;
    private boolean swiping;
    private float downX;
    private float downY;
    private int startScrollX;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerContentHeight = dp(60);
        header = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The list measures a 0-height row as wrap-content: hold the header to its set height.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headerHeight(), MeasureSpec.EXACTLY));
            }
        };
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        headerState = new TextView(context);
        headerState.setText("下拉刷新");
        headerState.setTextColor(0xFF666666);
        headerTime = new TextView(context);
        headerTime.setTextColor(0xFF999999);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        headerTime.setVisibility(GONE);
        texts.addView(headerState);
        texts.addView(headerTime);
        header.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerContentHeight, Gravity.BOTTOM));
        addHeaderView(header, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF999999);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        updateFooter();

        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    public void setXListViewListener(b l) {
        listener = l;
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最后更新：" + time);
        headerTime.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
    }

    /** Shows the header refreshing (a reload the app starts itself); does not call the listener. */
    public void a() {
        refreshing = true;
        headerState.setText("正在刷新...");
        setHeaderHeight(headerContentHeight);
    }

    /** Stops the refresh: the header closes. */
    public void b() {
        refreshing = false;
        headerState.setText("下拉刷新");
        animateHeader(0);
    }

    /** Stops the load-more. */
    public void c() {
        loading = false;
        updateFooter();
    }

    public void setFooterShow(boolean show) {
        footerShow = show;
        updateFooter();
    }

    /** True once everything has loaded: the footer says so and no longer loads. */
    public void setIsEnd(boolean end) {
        isEnd = end;
        updateFooter();
    }

    public void setMenuCreator(d creator) {
        menuCreator = creator;
        if (userAdapter != null) {
            setAdapter(userAdapter);
        }
    }

    public void setOnMenuItemClickListener(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a l) {
        menuClickListener = l;
    }

    public void setOnSwipeListener(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.c l) {
        swipeListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        userAdapter = adapter;
        super.setAdapter(menuCreator != null && adapter != null ? new MenuAdapter(adapter) : adapter);
    }

    private void startLoadMore() {
        if (!pullLoadEnable || !footerShow || loading || isEnd || listener == null) {
            return;
        }
        loading = true;
        updateFooter();
        listener.onLoadMore();
    }

    private void updateFooter() {
        footer.setVisibility(pullLoadEnable && footerShow ? VISIBLE : GONE);
        footer.setText(loading ? "正在加载..." : isEnd ? "已经全部加载完毕" : "点击加载更多");
    }

    private int headerHeight() {
        return header.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    private void animateHeader(int target) {
        ValueAnimator animator = ValueAnimator.ofInt(headerHeight(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || dy > 0)) {
                    setHeaderHeight((int) (headerHeight() + dy / 1.8f));
                    headerState.setText(headerHeight() > headerContentHeight ? "松开刷新数据" : "下拉刷新");
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerHeight() > 0) {
                    if (pullRefreshEnable && headerHeight() > headerContentHeight
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        headerState.setText("正在刷新...");
                        animateHeader(headerContentHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        animateHeader(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (menuCreator != null && handleSwipe(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Horizontal drags on a row move its menu in or out; returns true while it owns the gesture. */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int pos = pointToPosition((int) downX, (int) downY);
                View view = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
                touchRow = view instanceof MenuRow ? (MenuRow) view : null;
                if (openRow != null && openRow != touchRow) {
                    openRow.slideTo(0);
                    openRow = null;
                }
                startScrollX = touchRow == null ? 0 : touchRow.getScrollX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && touchRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (swipeListener != null) {
                        swipeListener.a(touchRow.position);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    int x = (int) (startScrollX - dx);
                    touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuWidth())), 0);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
                touchRow.slideTo(open ? touchRow.menuWidth() : 0);
                openRow = open ? touchRow : null;
                if (swipeListener != null) {
                    swipeListener.b(touchRow.position);
                }
                return true;
            default:
                return false;
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A row: the app's row view with the menu buttons laid out to its right. */
    private class MenuRow extends ViewGroup {
        final View content;
        final LinearLayout menuView;
        int position;

        MenuRow(Context context, View content) {
            super(context);
            this.content = content;
            final edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu =
                    new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a();
            menuCreator.a(menu);
            menuView = new LinearLayout(getContext());
            List<edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b> items = menu.b();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                View button = items.get(i).createView();
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slideTo(0);
                        openRow = null;
                        if (menuClickListener != null) {
                            menuClickListener.a(position, menu, index);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(items.get(i).getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
        }

        int menuWidth() {
            return menuView.getMeasuredWidth();
        }

        void slideTo(int x) {
            ObjectAnimator.ofInt(this, "scrollX", x).setDuration(200).start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    /** Wraps the app's adapter so each row comes inside a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = inner.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                row = new MenuRow(parent.getContext(), content);
            }
            row.position = position;
            row.scrollTo(0, 0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
