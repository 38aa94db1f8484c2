/*
 * Connects EditAdGroupActivity to its layout. bind looks up each view by resource id on the given
 * source and casts it into the matching activity field. For clickable views it also installs a
 * ButterKnife debouncing listener that forwards to the activity method of the same name. unbind
 * clears the field references again. bind must run before the activity touches any of these
 * fields, since they start out null.
 */
package com.sina.fuyi.ui.ad;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

public class EditAdGroupActivity$$ViewBinder<T extends EditAdGroupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes binding fail at
   * once instead of leaving a null field. The quoted text only names the field or method in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The spread goal label is filled from the server reply and read back when saving.
    view = finder.findRequiredView(source, R.id.tv_spreadGoal, "field 'tv_spreadGoal'");
    target.tv_spreadGoal = finder.castView(view, R.id.tv_spreadGoal, "field 'tv_spreadGoal'");
    view = finder.findRequiredView(source, R.id.rl_activity_edit_ad_group_name, "field 'rl_activity_edit_ad_group_name'");
    target.rl_activity_edit_ad_group_name = finder.castView(view, R.id.rl_activity_edit_ad_group_name, "field 'rl_activity_edit_ad_group_name'");
    // This view is both stored in a field and wired to a click handler. The debouncing listener
    // lets one click through and drops rapid repeats, so a double tap opens the name editor once.
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_group_name, "field 'tv_activity_edit_ad_group_name' and method 'tv_activity_edit_ad_group_name'");
    target.tv_activity_edit_ad_group_name = finder.castView(view, R.id.tv_activity_edit_ad_group_name, "field 'tv_activity_edit_ad_group_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_activity_edit_ad_group_name();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_activity_edit_ad_group_name_edit, "field 'rl_activity_edit_ad_group_name_edit'");
    target.rl_activity_edit_ad_group_name_edit = finder.castView(view, R.id.rl_activity_edit_ad_group_name_edit, "field 'rl_activity_edit_ad_group_name_edit'");
    view = finder.findRequiredView(source, R.id.et_edit_ad_group_name, "field 'et_edit_ad_group_name'");
    target.et_edit_ad_group_name = finder.castView(view, R.id.et_edit_ad_group_name, "field 'et_edit_ad_group_name'");
    view = finder.findRequiredView(source, R.id.iv_edit_ad_group_name, "field 'iv_edit_ad_group_name' and method 'iv_edit_ad_group_name'");
    target.iv_edit_ad_group_name = finder.castView(view, R.id.iv_edit_ad_group_name, "field 'iv_edit_ad_group_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_edit_ad_group_name();
      }
    });
    // Clicks on the budget, speed and date rows below reach activity handlers, and each of them
    // refuses to go on while the activity marks the name as empty.
    view = finder.findRequiredView(source, R.id.rl_activity_edit_ad_group_bargin, "field 'rl_activity_edit_ad_group_bargin' and method 'rl_activity_edit_ad_group_bargin'");
    target.rl_activity_edit_ad_group_bargin = finder.castView(view, R.id.rl_activity_edit_ad_group_bargin, "field 'rl_activity_edit_ad_group_bargin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_activity_edit_ad_group_bargin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_group_bargin, "field 'tv_activity_edit_ad_group_bargin'");
    target.tv_activity_edit_ad_group_bargin = finder.castView(view, R.id.tv_activity_edit_ad_group_bargin, "field 'tv_activity_edit_ad_group_bargin'");
    view = finder.findRequiredView(source, R.id.rl_activity_edit_ad_group_speed, "field 'rl_activity_edit_ad_group_speed' and method 'rl_activity_edit_ad_group_speed'");
    target.rl_activity_edit_ad_group_speed = finder.castView(view, R.id.rl_activity_edit_ad_group_speed, "field 'rl_activity_edit_ad_group_speed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_activity_edit_ad_group_speed();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_group_speed, "field 'tv_activity_edit_ad_group_speed'");
    target.tv_activity_edit_ad_group_speed = finder.castView(view, R.id.tv_activity_edit_ad_group_speed, "field 'tv_activity_edit_ad_group_speed'");
    view = finder.findRequiredView(source, R.id.rl_activity_edit_ad_group_date, "field 'rl_activity_edit_ad_group_date' and method 'rl_activity_edit_ad_group_date'");
    target.rl_activity_edit_ad_group_date = finder.castView(view, R.id.rl_activity_edit_ad_group_date, "field 'rl_activity_edit_ad_group_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_activity_edit_ad_group_date();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_group_date, "field 'tv_activity_edit_ad_group_date'");
    target.tv_activity_edit_ad_group_date = finder.castView(view, R.id.tv_activity_edit_ad_group_date, "field 'tv_activity_edit_ad_group_date'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // This icon gets only a click handler and no field, which is why unbind has nothing to clear
    // for it. It opens the same name editor as tapping the name text.
    view = finder.findRequiredView(source, R.id.iv_activity_edit_ad_group_name, "method 'iv_activity_edit_ad_group_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_activity_edit_ad_group_name();
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners set in bind stay on their views, so
   * they keep calling into the target for as long as those views live.
   */
  @Override public void unbind(T target) {
    target.tv_spreadGoal = null;
    target.rl_activity_edit_ad_group_name = null;
    target.tv_activity_edit_ad_group_name = null;
    target.rl_activity_edit_ad_group_name_edit = null;
    target.et_edit_ad_group_name = null;
    target.iv_edit_ad_group_name = null;
    target.rl_activity_edit_ad_group_bargin = null;
    target.tv_activity_edit_ad_group_bargin = null;
    target.rl_activity_edit_ad_group_speed = null;
    target.tv_activity_edit_ad_group_speed = null;
    target.rl_activity_edit_ad_group_date = null;
    target.tv_activity_edit_ad_group_date = null;
    target.toolbar = null;
  }
}
