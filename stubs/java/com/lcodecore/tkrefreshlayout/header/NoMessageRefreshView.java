/*
 * Stand-in for the unserved tkrefreshlayout library: the pull header used over empty-state pages.
 * It looks and behaves like SinaRefreshView.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;

public class NoMessageRefreshView extends SinaRefreshView {
    public NoMessageRefreshView(Context context) {
        super(context);
    }
}
