/*
 * Connects SettingActivity to its layout. It binds the cache-size TextView field and puts click
 * listeners on five other ids, each calling one handler method on the activity.
 * DebouncingOnClickListener ignores further clicks until the current one has been dispatched, so a
 * quick double tap does not run a handler twice.
 */
package com.sina.fuyi.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_activity_setting_cache, "field 'tv_activity_setting_cache'");
    target.tv_activity_setting_cache = finder.castView(view, R.id.tv_activity_setting_cache, "field 'tv_activity_setting_cache'");
    // For these lookups the description names the handler method, not a field, so a missing id
    // reports which click handler could not be attached.
    view = finder.findRequiredView(source, R.id.tv_activity_setting_msg_setting, "method 'messageSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.messageSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_activity_setting_clear_cache, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_setting_help, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.help();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_setting_about_us, "method 'tvAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tvAboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.tvLoginOut, "method 'loginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.loginOut();
      }
    });
  }

  /**
   * Only the bound field is cleared here. The five click listeners set in bind stay on their views
   * and still reference target.
   */
  @Override public void unbind(T target) {
    target.tv_activity_setting_cache = null;
  }
}
