/*
 * Looks up each view the message-settings screen needs in the source by id and casts it into the
 * matching field of the target. It also attaches a debounced click listener to the remind-time
 * row, which calls target.remindTime(). unbind nulls the same six fields so the target stops
 * holding the views. bind has to run before the activity touches any of these fields.
 */
package com.sina.fuyi.ui.usercenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.sina.fuyi.R;

public class MessageSettingActivity$$ViewBinder<T extends MessageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // renamed id breaks binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.switchButton_ads_owner_rejection, "field 'switchButton_ads_owner_rejection'");
    target.switchButton_ads_owner_rejection = finder.castView(view, R.id.switchButton_ads_owner_rejection, "field 'switchButton_ads_owner_rejection'");
    view = finder.findRequiredView(source, R.id.switchButton_creative_rejection, "field 'switchButton_creative_rejection'");
    target.switchButton_creative_rejection = finder.castView(view, R.id.switchButton_creative_rejection, "field 'switchButton_creative_rejection'");
    view = finder.findRequiredView(source, R.id.switchButton_charge_notice, "field 'switchButton_charge_notice'");
    target.switchButton_charge_notice = finder.castView(view, R.id.switchButton_charge_notice, "field 'switchButton_charge_notice'");
    view = finder.findRequiredView(source, R.id.switchButton_system_notice, "field 'switchButton_system_notice'");
    target.switchButton_system_notice = finder.castView(view, R.id.switchButton_system_notice, "field 'switchButton_system_notice'");
    // This one view fills rl_remind_time and also receives the click listener, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.rl_remind_time, "field 'rl_remind_time' and method 'remindTime'");
    target.rl_remind_time = finder.castView(view, R.id.rl_remind_time, "field 'rl_remind_time'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap opens the remind screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.remindTime();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_remind_time, "field 'tv_remind_time'");
    target.tv_remind_time = finder.castView(view, R.id.tv_remind_time, "field 'tv_remind_time'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; a field added to bind must be cleared here too.
    target.switchButton_ads_owner_rejection = null;
    target.switchButton_creative_rejection = null;
    target.switchButton_charge_notice = null;
    target.switchButton_system_notice = null;
    target.rl_remind_time = null;
    target.tv_remind_time = null;
  }
}
