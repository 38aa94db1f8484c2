/*
 * Stand-in for the unserved tkrefreshlayout library: listener adapter with readable callbacks.
 * It extends h, so setOnRefreshListener(h) takes both kinds.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter extends h {
    @Override
    public void a(TwinklingRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    public void b(TwinklingRefreshLayout refreshLayout) {
        onLoadMore(refreshLayout);
    }

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
