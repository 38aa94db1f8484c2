/*
 * Base activity that links a toolbar's click callbacks to two overridable actions. The left action
 * finishes the activity by default; subclasses must supply the right action.
 */
package com.sina.fuyi.base;

import android.view.View;

import com.jarhead.common.base.BaseActivity;
import com.sina.fuyi.R;
import com.stx.xhb.commontitlebar.CustomTitlebar;

public abstract class ToolBarActivity extends BaseActivity {

    public CustomTitlebar titleBar;

    /**
     * The layout must contain R.id.toolbar; otherwise titleBar is null and setAction fails.
     */
    @Override
    protected void n() {
        titleBar = (CustomTitlebar) findViewById(R.id.toolbar);
        titleBar.setAction(new CustomTitlebar.a() {
            @Override
            public void a(View v) {
                switch (v.getId()) {
                    case R.id.iv_left:
                        onLeftAction();
                        break;
                    // The right icon and the right text both lead to onRightAction(). Any other
                    // view id is ignored.
                    case R.id.iv_right:
                        onRightAction();
                        break;
                    case R.id.tv_right:
                        onRightAction();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void onLeftAction() {
        finish();
    }

    public abstract void onRightAction();
}
