/*
 * Settings screen that shows an estimated cache size and can reset it. It also opens the
 * message-setting, about and help screens, and logs out. The cache figure is not measured from
 * storage: initData derives it from the time since the last clear, which is kept in SettingsStore.
 * clearCache resets that time so the estimate starts again from zero. Logout empties the stored
 * user info and resets every list's column order to its default. It then opens the login screen
 * and closes the open activities.
 */
package com.sina.fuyi.ui.usercenter;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jarhead.common.util.PrefsUtils;
import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.ui.main.GuideActivity;
import com.sina.fuyi.ui.main.LoginActivity;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.util.ToastUtil;

public class SettingActivity extends ToolBarActivity {


    @Bind(R.id.tv_activity_setting_cache)
    TextView tv_activity_setting_cache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // A negative stored value is treated as never initialised. The clear time is set to now,
        // so the first estimate comes out near zero.
        if (SettingsStore.getClearCacheValue(SettingActivity.this) < 0) {
            SettingsStore.setCacheTime(SettingActivity.this, System.currentTimeMillis());
        }
        long cacheTime = SettingsStore.getCacheTime(SettingActivity.this);
        //根据距上次清除的时间估算缓存大小
        long currentTime = System.currentTimeMillis();
        long temp = currentTime - cacheTime;
        // The elapsed milliseconds are divided by 180 to get the value passed to formatFileSize.
        // For example, one hour is 3,600,000 ms, which becomes 20,000.
        long finalTime = temp / 36 / 5;
        String stringFileSize = CommonUtils.formatFileSize(finalTime);
        // Saving the estimate keeps the value non-negative on later visits, so the stored clear
        // time is not reset again.
        SettingsStore.setClearCacheValue(SettingActivity.this, finalTime);
        tv_activity_setting_cache.setText(stringFileSize);
    }

    @Override
    public void onRightAction() {

    }

    /**
     * 清除cache
     */
    @OnClick(R.id.rl_activity_setting_clear_cache)
    public void clearCache() {
        // The label, the clear time and the stored estimate are reset together. This way the next
        // initData measures from this moment.
        tv_activity_setting_cache.setText("0M");
        SettingsStore.setCacheTime(SettingActivity.this, System.currentTimeMillis());
        SettingsStore.setClearCacheValue(SettingActivity.this, 0L);
        ToastUtil.showOnMainThread("清除缓存");
    }

    /**
     * 消息提醒
     */
    @OnClick(R.id.tv_activity_setting_msg_setting)
    public void messageSetting() {
        openActivity(MessageSettingActivity.class);
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.tv_activity_setting_about_us)
    public void tvAboutUs() {
        openActivity(AboutUsActivity.class);
    }

    /**
     * 帮助文档
     */
    @OnClick(R.id.tv_activity_setting_help)
    public void help() {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("isFromSetting", true);
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.tvLoginOut)
    public void loginOut() {
        // The user data is overwritten before LoginActivity is opened and finishAll runs, so no
        // screen started after this point finds the old user info.
        PrefsUtils.putString(SettingActivity.this, PrefsUtils.KEY_USER_INFO, "");
        clearSessionData();
        openActivity(LoginActivity.class);
        finishAll();
        finish();
    }


    /**
     * 清除session数据
     * 主要是列表的列顺序
     */
    private void clearSessionData() {
        // Each column order is reset in three places: the list screens' PrefsUtils keys, SettingsStore and its
        // temporary copy. Keep all three on the same default.
        PrefsUtils.putString(this, PrefsUtils.KEY_MY_CLIENT_COLS, "COST,BALANCE");
        PrefsUtils.putString(this, PrefsUtils.KEY_AD_GROUP_COLS, "COST,DAY_BUDGET,CTR");
        PrefsUtils.putString(this, PrefsUtils.COLS_KEY, "COST,BIDDING_PRICE,CTR");
        PrefsUtils.putString(this, PrefsUtils.KEY_COLUMNS, "COST,AUDIT_STATUS,CTR");
        SettingsStore.setMyClientColsOrder(this, "COST,BALANCE");
        SettingsStore.setAdGroupListColsOrder(this, "COST,DAY_BUDGET,CTR");
        SettingsStore.setAdListColsOrder(this, "COST,BIDDING_PRICE,CTR");
        SettingsStore.setIdeaListColsOrder(this, "COST,AUDIT_STATUS,CTR");
        SettingsStore.setMyClientColsOrderTmp(this, "COST,BALANCE");
        SettingsStore.setAdGroupListColsOrderTmp(this, "COST,DAY_BUDGET,CTR");
        SettingsStore.setAdListColsOrderTmp(this, "COST,BIDDING_PRICE,CTR");
        SettingsStore.setIdeaListColsOrderTmp(this, "COST,AUDIT_STATUS,CTR");
    }
}
