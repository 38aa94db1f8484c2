/*
 * Stand-in for the unserved tkrefreshlayout library: an empty bottom view that shows nothing.
 */
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.view.View;

public class EmptyView extends View {
    public EmptyView(Context context) {
        super(context);
    }
}
