/*
 * Binds DayBargainActivity's seven budget views by resource id and routes taps on its two option
 * rows to the activity methods of the same names. Each row is found, cast, stored and then given a
 * debouncing click listener, while the other five views are only stored. unbind nulls the same
 * seven fields.
 */
package com.sina.fuyi.ui.ad;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

public class DayBargainActivity$$ViewBinder<T extends DayBargainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The no-limit image is bound before the View local is declared because it needs no listener;
    // if its id is missing, the exception is thrown before either row gets its handler.
    target.iv_activity_day_bargain_no_limit = finder.castView(finder.findRequiredView(source, R.id.iv_activity_day_bargain_no_limit, "field 'iv_activity_day_bargain_no_limit'"), R.id.iv_activity_day_bargain_no_limit, "field 'iv_activity_day_bargain_no_limit'");
    View view;
    // This row's listener calls rl_activity_day_bargain_no_limit(). The activity also calls that
    // method directly and through performClick, so all three paths share one handler.
    view = finder.findRequiredView(source, R.id.rl_activity_day_bargain_no_limit, "field 'rl_activity_day_bargain_no_limit' and method 'rl_activity_day_bargain_no_limit'");
    target.rl_activity_day_bargain_no_limit = finder.castView(view, R.id.rl_activity_day_bargain_no_limit, "field 'rl_activity_day_bargain_no_limit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.rl_activity_day_bargain_no_limit();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_activity_day_bargain_set, "field 'rl_activity_day_bargain_set' and method 'rl_activity_day_bargain_set'");
    target.rl_activity_day_bargain_set = finder.castView(view, R.id.rl_activity_day_bargain_set, "field 'rl_activity_day_bargain_set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.rl_activity_day_bargain_set();
      }
    });
    target.iv_activity_day_bargain_set = finder.castView(finder.findRequiredView(source, R.id.iv_activity_day_bargain_set, "field 'iv_activity_day_bargain_set'"), R.id.iv_activity_day_bargain_set, "field 'iv_activity_day_bargain_set'");
    target.rl_activity_day_bargain_set_detail = finder.castView(finder.findRequiredView(source, R.id.rl_activity_day_bargain_set_detail, "field 'rl_activity_day_bargain_set_detail'"), R.id.rl_activity_day_bargain_set_detail, "field 'rl_activity_day_bargain_set_detail'");
    target.tv_activity_day_bargain_less = finder.castView(finder.findRequiredView(source, R.id.tv_activity_day_bargain_less, "field 'tv_activity_day_bargain_less'"), R.id.tv_activity_day_bargain_less, "field 'tv_activity_day_bargain_less'");
    target.et_bargain_money = finder.castView(finder.findRequiredView(source, R.id.et_bargain_money, "field 'et_bargain_money'"), R.id.et_bargain_money, "field 'et_bargain_money'");
  }

  /**
   * Nulls exactly the seven fields bind set; the two click listeners stay on the rows.
   */
  @Override public void unbind(T target) {
    target.iv_activity_day_bargain_no_limit = null;
    target.rl_activity_day_bargain_no_limit = null;
    target.rl_activity_day_bargain_set = null;
    target.iv_activity_day_bargain_set = null;
    target.rl_activity_day_bargain_set_detail = null;
    target.tv_activity_day_bargain_less = null;
    target.et_bargain_money = null;
  }
}
