package com.sina.fuyi.ui.usercenter;

import android.widget.TextView;

import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.util.CommonUtils;

/**
 * 关于我们：显示当前App版本号
 */
public class AboutUsActivity extends ToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViews() {
        TextView versionText = (TextView) findViewById(R.id.tv_about_us_version);
        versionText.setText("当前版本：" + CommonUtils.getAppVersion(this));
    }

    @Override
    public void onRightAction() {

    }
}
