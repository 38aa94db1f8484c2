/*
 * Shows four notification switches and a reminder-time label, all backed by SettingsStore.
 * initListeners hooks each switch so that every change is written to SettingsStore at once, then
 * loads the stored values into the switches and the label. Tapping the reminder-time row opens
 * MessageSettingRemindActivity with request code 0. When that screen returns, onActivityResult
 * reads the stored time again so the label shows the choice made there. The fields are filled by
 * the generated view binder.
 */
package com.sina.fuyi.ui.usercenter;

import android.content.Intent;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.sina.fuyi.R;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.base.ToolBarActivity;

public class MessageSettingActivity extends ToolBarActivity {

    @Bind(R.id.switchButton_ads_owner_rejection)
    SwitchButton switchButton_ads_owner_rejection;
    @Bind(R.id.switchButton_creative_rejection)
    SwitchButton switchButton_creative_rejection;
    @Bind(R.id.switchButton_charge_notice)
    SwitchButton switchButton_charge_notice;
    @Bind(R.id.switchButton_system_notice)
    SwitchButton switchButton_system_notice;
    @Bind(R.id.rl_remind_time)
    RelativeLayout rl_remind_time;
    @Bind(R.id.tv_remind_time)
    TextView tv_remind_time;

    /**
     * The layout has to contain every id bound below, or binding fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {
        // The listeners are attached before setChecked runs below, so restoring a stored state may
        // call them; they then store the same value just read, leaving the settings unchanged.
        switchButton_ads_owner_rejection.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.setRemindAdsOwnerRejection(MessageSettingActivity.this,isChecked);
            }
        });

        switchButton_creative_rejection.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.setRemindCreativityRejection(MessageSettingActivity.this,isChecked);
            }
        });

        switchButton_charge_notice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.setRemindChargeNotice(MessageSettingActivity.this,isChecked);
            }
        });

        switchButton_system_notice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.setRemindSystemNotice(MessageSettingActivity.this,isChecked);
            }
        });

        boolean adsOwnerRejection =  SettingsStore.isRemindAdsOwnerRejection(this);
        boolean creativityRejection = SettingsStore.isRemindCreativityRejection(this);
        boolean chargeNotice = SettingsStore.isRemindChargeNotice(this);
        boolean systemNotice = SettingsStore.isRemindSystemNotice(this);
        // Each switch shows what SettingsStore holds, not what the layout declares.
        switchButton_ads_owner_rejection.setChecked(adsOwnerRejection);
        switchButton_creative_rejection.setChecked(creativityRejection);
        switchButton_charge_notice.setChecked(chargeNotice);
        switchButton_system_notice.setChecked(systemNotice);

        // The stored string is shown as is; MessageSettingRemindActivity saves one of two display
        // strings, which become this label.
        String reminTime = SettingsStore.getRemindTime(this);
        tv_remind_time.setText(reminTime);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightAction() {

    }


    /**
     * Request code 0 here has to match the check in onActivityResult, or the label will not
     * refresh.
     */
    @OnClick(R.id.rl_remind_time)
    public void remindTime(){
        openActivityForResult(MessageSettingRemindActivity.class,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored because the remind screen writes SettingsStore on every tap, so
        // the store is re-read however that screen was closed.
        if(requestCode==0){
            Log.i("aaa","onActivityResult");
            String reminTime = SettingsStore.getRemindTime(this);
            tv_remind_time.setText(reminTime);
        }
        // super is called for every request code, including ones this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
