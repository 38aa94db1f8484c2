/*
 * Connects DeliverySpeedActivity to its layout. bind looks up each required view in source by
 * resource ID and stores it in the matching target field. It also hooks the two row layouts to the
 * activity's click methods of the same names, and unbind clears the fields again. Binding must
 * finish before the activity touches these fields, because its click handlers and initData read
 * both check icons.
 */
package com.sina.fuyi.ui.ad;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

public class DeliverySpeedActivity$$ViewBinder<T extends DeliverySpeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the ID is absent from source, and
    // castView fails with it if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.iv_activity_delivery_speed_standard, "field 'iv_activity_delivery_speed_standard'");
    target.iv_activity_delivery_speed_standard = finder.castView(view, R.id.iv_activity_delivery_speed_standard, "field 'iv_activity_delivery_speed_standard'");
    view = finder.findRequiredView(source, R.id.rl_activity_delivery_speed_standard, "field 'rl_activity_delivery_speed_standard' and method 'rl_activity_delivery_speed_standard'");
    target.rl_activity_delivery_speed_standard = finder.castView(view, R.id.rl_activity_delivery_speed_standard, "field 'rl_activity_delivery_speed_standard'");
    // The listener is attached while view still holds this row, before the variable is reused for
    // the next lookup. The debouncing base class drops a repeat click that arrives before the main
    // thread has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_activity_delivery_speed_standard();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_activity_delivery_speed_quick, "field 'rl_activity_delivery_speed_quick' and method 'rl_activity_delivery_speed_quick'");
    target.rl_activity_delivery_speed_quick = finder.castView(view, R.id.rl_activity_delivery_speed_quick, "field 'rl_activity_delivery_speed_quick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_activity_delivery_speed_quick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_activity_delivery_speed_quick, "field 'iv_activity_delivery_speed_quick'");
    target.iv_activity_delivery_speed_quick = finder.castView(view, R.id.iv_activity_delivery_speed_quick, "field 'iv_activity_delivery_speed_quick'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.iv_activity_delivery_speed_standard = null;
    target.rl_activity_delivery_speed_standard = null;
    target.rl_activity_delivery_speed_quick = null;
    target.iv_activity_delivery_speed_quick = null;
  }
}
