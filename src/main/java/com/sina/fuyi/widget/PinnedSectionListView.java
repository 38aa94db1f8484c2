package com.sina.fuyi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

/**
 * The pull-to-refresh list with pinned section headers: the header row of the section at the top
 * stays drawn at the top while its rows scroll under it, and the next header pushes it up. Rows
 * whose view type the adapter reports as pinned are the headers.
 */
public class PinnedSectionListView extends PullToRefreshSwipeMenuListView {

    private ListAdapter sectionAdapter;
    private View pinnedView;
    private int pinnedViewType = -1;
    private boolean shadowVisible = true;
    private GradientDrawable shadowDrawable;
    private int shadowHeight;

    public PinnedSectionListView(Context context) {
        super(context);
        initShadow();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShadow();
    }

    private void initShadow() {
        shadowHeight = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x33000000, 0x00000000});
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Kept unwrapped: the list itself wraps it with its header and footer rows.
        sectionAdapter = adapter;
        pinnedView = null;
        pinnedViewType = -1;
    }

    private boolean isPinned(int position) {
        return ((PinnedSectionTypeChecker) sectionAdapter).isItemViewTypePinned(sectionAdapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(sectionAdapter instanceof PinnedSectionTypeChecker) || getChildCount() == 0) {
            return;
        }
        int count = sectionAdapter.getCount();
        int headers = getHeaderViewsCount();
        int first = getFirstVisiblePosition();
        int firstItem = first - headers;
        // Nothing is pinned while the list's own header (the pull-down area) is on screen.
        if (firstItem < 0 || firstItem >= count) {
            return;
        }
        int section = -1;
        for (int p = firstItem; p >= 0; p--) {
            if (isPinned(p)) {
                section = p;
                break;
            }
        }
        if (section < 0 || (section == firstItem && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }

        int viewType = sectionAdapter.getItemViewType(section);
        View view = sectionAdapter.getView(section, viewType == pinnedViewType ? pinnedView : null, this);
        pinnedView = view;
        pinnedViewType = viewType;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int heightSpec = view.getLayoutParams() != null && view.getLayoutParams().height > 0
                ? MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);

        // The next section's header pushes the pinned one up as it reaches the top.
        int offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int p = first + i - headers;
            if (p > section && p < count && isPinned(p)) {
                int limit = getChildAt(i).getTop() - getPaddingTop();
                if (limit < height) {
                    offset = limit - height;
                }
                break;
            }
        }

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        view.draw(canvas);
        if (shadowVisible) {
            shadowDrawable.setBounds(0, height, width, height + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.restore();
    }

    public interface PinnedSectionTypeChecker {
        boolean isItemViewTypePinned(int viewType);
    }
}
