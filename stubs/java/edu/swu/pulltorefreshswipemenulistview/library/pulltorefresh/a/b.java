/*
 * Stand-in for the unserved pull-to-refresh swipe-menu list library: the list's listener
 * (pull released = onRefresh, footer reached or tapped = onLoadMore).
 */
package edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a;

public interface b {
    void onRefresh();

    void onLoadMore();
}
