/*
 * Stand-in for the unserved tkrefreshlayout library: the refresh listener adapter that
 * setOnRefreshListener takes. onRefresh = refresh, onLoadMore = load more; both do nothing by default.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
