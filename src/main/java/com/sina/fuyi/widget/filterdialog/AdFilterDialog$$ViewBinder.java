/*
 * Wires the AdFilterDialog's views and its two buttons to the dialog object. bind looks up each
 * view by resource id in the inflated layout, casts it to the field's type and stores it on the
 * target, then attaches click handlers that call the target's reset and ensure methods. unbind
 * clears the twelve view fields so the dialog stops holding the views once its layout is gone; the
 * two click listeners stay attached to the button views themselves.
 */
package com.sina.fuyi.widget.filterdialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;
import com.sina.fuyi.widget.MultiRadioGroup;

public class AdFilterDialog$$ViewBinder<T extends AdFilterDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the inflated dialog layout passed to ButterKnife.bind; findRequiredView fails with
     * the quoted description when an id is absent, so every view listed here must exist in that
     * layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mrg_state, "field 'mrg_state'");
        target.mrg_state = finder.<MultiRadioGroup>castView(view, R.id.mrg_state, "field 'mrg_state'");
        view = finder.findRequiredView(source, R.id.rb_open, "field 'rb_open'");
        target.rb_open = finder.<RadioButton>castView(view, R.id.rb_open, "field 'rb_open'");
        view = finder.findRequiredView(source, R.id.rb_pause, "field 'rb_pause'");
        target.rb_pause = finder.<RadioButton>castView(view, R.id.rb_pause, "field 'rb_pause'");
        view = finder.findRequiredView(source, R.id.mrg_data, "field 'mrg_data'");
        target.mrg_data = finder.<MultiRadioGroup>castView(view, R.id.mrg_data, "field 'mrg_data'");
        view = finder.findRequiredView(source, R.id.rb_today, "field 'rb_today'");
        target.rb_today = finder.<RadioButton>castView(view, R.id.rb_today, "field 'rb_today'");
        view = finder.findRequiredView(source, R.id.rb_history, "field 'rb_history'");
        target.rb_history = finder.<RadioButton>castView(view, R.id.rb_history, "field 'rb_history'");
        view = finder.findRequiredView(source, R.id.cbCost, "field 'cbCost'");
        target.cbCost = finder.<CheckBox>castView(view, R.id.cbCost, "field 'cbCost'");
        view = finder.findRequiredView(source, R.id.cbBiddingPrice, "field 'cbBiddingPrice'");
        target.cbBiddingPrice = finder.<CheckBox>castView(view, R.id.cbBiddingPrice, "field 'cbBiddingPrice'");
        view = finder.findRequiredView(source, R.id.cbClick, "field 'cbClick'");
        target.cbClick = finder.<CheckBox>castView(view, R.id.cbClick, "field 'cbClick'");
        view = finder.findRequiredView(source, R.id.cbCtr, "field 'cbCtr'");
        target.cbCtr = finder.<CheckBox>castView(view, R.id.cbCtr, "field 'cbCtr'");
        view = finder.findRequiredView(source, R.id.cbPv, "field 'cbPv'");
        target.cbPv = finder.<CheckBox>castView(view, R.id.cbPv, "field 'cbPv'");
        view = finder.findRequiredView(source, R.id.cbDeliveryResource, "field 'cbDeliveryResource'");
        target.cbDeliveryResource = finder.<CheckBox>castView(view, R.id.cbDeliveryResource, "field 'cbDeliveryResource'");
        // The reset and ensure buttons are looked up only to attach listeners and are never stored
        // on the target.
        view = finder.findRequiredView(source, R.id.tvReset, "method 'reset'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap runs reset or ensure once.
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
     * Reached from the dialog's onDestroyView through ButterKnife.unbind; afterwards any method
     * call on these fields throws NullPointerException, so code using them must run between bind
     * and unbind.
     */
    @Override public void unbind(T target) {
        target.mrg_state = null;
        target.rb_open = null;
        target.rb_pause = null;
        target.mrg_data = null;
        target.rb_today = null;
        target.rb_history = null;
        target.cbCost = null;
        target.cbBiddingPrice = null;
        target.cbClick = null;
        target.cbCtr = null;
        target.cbPv = null;
        target.cbDeliveryResource = null;
    }
}
