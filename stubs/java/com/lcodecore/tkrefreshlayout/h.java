/*
 * Stand-in for the unserved tkrefreshlayout library: the refresh listener base class
 * (obfuscated name of its listener adapter). a = refresh, b = load more.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class h {
    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    public void b(TwinklingRefreshLayout refreshLayout) {
    }
}
