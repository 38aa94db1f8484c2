/*
 * Binds the reminder-period screen: two tappable rows and the check icon that belongs to each.
 * Each row gets a debounced listener that calls its handler on the target, and the icons are bound
 * as plain fields. unbind nulls all four fields once the screen no longer needs them.
 */
package com.sina.fuyi.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

public class MessageSettingRemindActivity$$ViewBinder<T extends MessageSettingRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_remind_setting_daylight, "field 'rl_remind_setting_daylight' and method 'remindSettingDaylight'");
    target.rl_remind_setting_daylight = finder.castView(view, R.id.rl_remind_setting_daylight, "field 'rl_remind_setting_daylight'");
    // Tapping the daytime row calls remindSettingDaylight(); debouncing stops a double tap from
    // saving twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.remindSettingDaylight();
        }
      });
    // The icons take no click listener; only their visibility is changed by the activity.
    view = finder.findRequiredView(source, R.id.iv_remind_setting_daylight, "field 'iv_remind_setting_daylight'");
    target.iv_remind_setting_daylight = finder.castView(view, R.id.iv_remind_setting_daylight, "field 'iv_remind_setting_daylight'");
    view = finder.findRequiredView(source, R.id.rl_remind_setting_all_day_long, "field 'rl_remind_setting_all_day_long' and method 'remindSettingAllDaylong'");
    target.rl_remind_setting_all_day_long = finder.castView(view, R.id.rl_remind_setting_all_day_long, "field 'rl_remind_setting_all_day_long'");
    // Tapping the all-day row calls remindSettingAllDaylong(), with the same debouncing.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.remindSettingAllDaylong();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_remind_setting_all_day_long, "field 'iv_remind_setting_all_day_long'");
    target.iv_remind_setting_all_day_long = finder.castView(view, R.id.iv_remind_setting_all_day_long, "field 'iv_remind_setting_all_day_long'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set.
    target.rl_remind_setting_daylight = null;
    target.iv_remind_setting_daylight = null;
    target.rl_remind_setting_all_day_long = null;
    target.iv_remind_setting_all_day_long = null;
  }
}
