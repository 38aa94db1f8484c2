/*
 * Wires the report-form activity to its layout. bind looks up each required view id through the
 * finder, casts it into the matching field of the activity, and attaches a debounced click on the
 * filter text that calls showFilter. unbind clears those seven fields afterwards, so the
 * activity's fields are only usable between a bind and the following unbind.
 */
package com.sina.fuyi.ui.reportform.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;
import com.sina.fuyi.widget.NoScrollViewPager;

public class ReportFormActivity$$ViewBinder<T extends ReportFormActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given description when the id is absent from
    // the source, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.rl_report_form_guide, "field 'rl_report_form_guide'");
    target.rl_report_form_guide = finder.castView(view, R.id.rl_report_form_guide, "field 'rl_report_form_guide'");
    view = finder.findRequiredView(source, R.id.iv_report_form_guide, "field 'iv_report_form_guide'");
    target.iv_report_form_guide = finder.castView(view, R.id.iv_report_form_guide, "field 'iv_report_form_guide'");
    view = finder.findRequiredView(source, R.id.rl_report_form_guide_button, "field 'rl_report_form_guide_button'");
    target.rl_report_form_guide_button = finder.castView(view, R.id.rl_report_form_guide_button, "field 'rl_report_form_guide_button'");
    view = finder.findRequiredView(source, R.id.rl_report_form_left_guide, "field 'rl_report_form_left_guide'");
    target.rl_report_form_left_guide = finder.castView(view, R.id.rl_report_form_left_guide, "field 'rl_report_form_left_guide'");
    view = finder.findRequiredView(source, R.id.iv_report_form_left_guide, "field 'iv_report_form_left_guide'");
    target.iv_report_form_left_guide = finder.castView(view, R.id.iv_report_form_left_guide, "field 'iv_report_form_left_guide'");
    // tvFilter is only looked up to attach the click handler; no field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvFilter, "method 'showFilter'");
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap calls
    // showFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.showFilter();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets go of the views; the tvFilter click listener set in bind stays
    // attached.
    target.viewPager = null;
    target.tabLayout = null;
    target.rl_report_form_guide = null;
    target.iv_report_form_guide = null;
    target.rl_report_form_guide_button = null;
    target.rl_report_form_left_guide = null;
    target.iv_report_form_left_guide = null;
  }
}
