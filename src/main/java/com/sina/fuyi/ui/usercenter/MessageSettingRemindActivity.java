/*
 * Lets the user choose between two reminder periods, daytime or all day, and saves the choice as a
 * display string in SettingsStore. Each row tap shows its own check icon, hides the other one and
 * saves the matching string. initListeners reads the stored string and shows the icon that matches
 * it. MessageSettingActivity shows the same string as its label once this screen closes.
 */
package com.sina.fuyi.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.sina.fuyi.R;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.base.ToolBarActivity;

public class MessageSettingRemindActivity extends ToolBarActivity {

    @Bind(R.id.rl_remind_setting_daylight)
    RelativeLayout rl_remind_setting_daylight;
    @Bind(R.id.iv_remind_setting_daylight)
    ImageView iv_remind_setting_daylight;
    @Bind(R.id.rl_remind_setting_all_day_long)
    RelativeLayout rl_remind_setting_all_day_long;
    @Bind(R.id.iv_remind_setting_all_day_long)
    ImageView iv_remind_setting_all_day_long;


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_remind_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {
      String remindTime =  SettingsStore.getRemindTime(this);
        // The match is on the exact strings written by the two click handlers below. Any other
        // stored value leaves both icons as the layout declares them. getRemindTime has to return
        // non-null here, or equals throws.
        if(remindTime.equals("白天（08:00-22:00）")){
            iv_remind_setting_daylight.setVisibility(View.VISIBLE);
            iv_remind_setting_all_day_long.setVisibility(View.GONE);
        }else if(remindTime.equals("全天")){
            iv_remind_setting_daylight.setVisibility(View.GONE);
            iv_remind_setting_all_day_long.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightAction() {

    }

    @OnClick(R.id.rl_remind_setting_all_day_long)
    public void remindSettingAllDaylong(){
        // One icon is shown and the other hidden, so only one option ever appears selected.
        iv_remind_setting_all_day_long.setVisibility(View.VISIBLE);
        iv_remind_setting_daylight.setVisibility(View.GONE);
        // This literal has to equal the one compared above, or the saved choice will not be shown
        // checked next time.
        SettingsStore.setRemindTime(this,"全天");
    }
    @OnClick(R.id.rl_remind_setting_daylight)
    public void remindSettingDaylight(){
        iv_remind_setting_daylight.setVisibility(View.VISIBLE);
        iv_remind_setting_all_day_long.setVisibility(View.GONE);
        SettingsStore.setRemindTime(this,"白天（08:00-22:00）");
    }
}
