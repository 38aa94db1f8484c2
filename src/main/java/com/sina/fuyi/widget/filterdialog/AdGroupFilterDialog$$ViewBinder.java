/*
 * Connects the filter dialog's layout to its fields and buttons. bind looks up each id in the
 * source, casts the view and stores it on the target, then gives the reset and ensure buttons
 * click listeners that call back into the target. unbind clears the view fields after the dialog's
 * view is destroyed. bind must run before any bound field is read.
 */
package com.sina.fuyi.widget.filterdialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;
import com.sina.fuyi.widget.MultiRadioGroup;

public class AdGroupFilterDialog$$ViewBinder<T extends AdGroupFilterDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description if the id is
    // missing from the inflated layout, so every id here must exist in the dialog's layout.
    view = finder.findRequiredView(source, R.id.mrg_state, "field 'mrg_state'");
    target.mrg_state = (MultiRadioGroup) finder.castView(view, R.id.mrg_state, "field 'mrg_state'");
    view = finder.findRequiredView(source, R.id.rb_open, "field 'rb_open'");
    target.rb_open = (RadioButton) finder.castView(view, R.id.rb_open, "field 'rb_open'");
    view = finder.findRequiredView(source, R.id.rb_pause, "field 'rb_pause'");
    target.rb_pause = (RadioButton) finder.castView(view, R.id.rb_pause, "field 'rb_pause'");
    view = finder.findRequiredView(source, R.id.mrg_data, "field 'mrg_data'");
    target.mrg_data = (MultiRadioGroup) finder.castView(view, R.id.mrg_data, "field 'mrg_data'");
    view = finder.findRequiredView(source, R.id.rb_today, "field 'rb_today'");
    target.rb_today = (RadioButton) finder.castView(view, R.id.rb_today, "field 'rb_today'");
    view = finder.findRequiredView(source, R.id.rb_history, "field 'rb_history'");
    target.rb_history = (RadioButton) finder.castView(view, R.id.rb_history, "field 'rb_history'");
    view = finder.findRequiredView(source, R.id.cbCost, "field 'cbCost'");
    target.cbCost = (CheckBox) finder.castView(view, R.id.cbCost, "field 'cbCost'");
    view = finder.findRequiredView(source, R.id.cb_day_bargain, "field 'cb_day_bargain'");
    target.cb_day_bargain = (CheckBox) finder.castView(view, R.id.cb_day_bargain, "field 'cb_day_bargain'");
    view = finder.findRequiredView(source, R.id.cbClick, "field 'cbClick'");
    target.cbClick = (CheckBox) finder.castView(view, R.id.cbClick, "field 'cbClick'");
    view = finder.findRequiredView(source, R.id.cbCtr, "field 'cbCtr'");
    target.cbCtr = (CheckBox) finder.castView(view, R.id.cbCtr, "field 'cbCtr'");
    view = finder.findRequiredView(source, R.id.cbPv, "field 'cbPv'");
    target.cbPv = (CheckBox) finder.castView(view, R.id.cbPv, "field 'cbPv'");
    view = finder.findRequiredView(source, R.id.cb_intent, "field 'cb_intent'");
    target.cb_intent = (CheckBox) finder.castView(view, R.id.cb_intent, "field 'cb_intent'");
    // The two buttons get no field on the target, only a click listener, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tvReset, "method 'reset'");
    // ButterKnife's debouncing listener drops a repeat click that arrives while an earlier one is
    // still pending, so a quick double tap calls reset once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.reset();
      }
    });
    view = finder.findRequiredView(source, R.id.tvEnsure, "method 'ensure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ensure();
      }
    });
  }

  /**
   * Nulls the twelve view fields set in bind so the target no longer holds views from a destroyed
   * layout. The button listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mrg_state = null;
    target.rb_open = null;
    target.rb_pause = null;
    target.mrg_data = null;
    target.rb_today = null;
    target.rb_history = null;
    target.cbCost = null;
    target.cb_day_bargain = null;
    target.cbClick = null;
    target.cbCtr = null;
    target.cbPv = null;
    target.cb_intent = null;
  }
}
