/*
 * Connects IdeaFilterDialog to its inflated layout. bind looks up each view by id, casts it to the
 * field's type and stores it on the target, then routes taps on tvReset and tvEnsure to reset and
 * ensure. unbind clears the same twelve view fields so the dialog holds no views after its view is
 * destroyed. It leaves the two click listeners attached to their views.
 */
package com.sina.fuyi.widget.filterdialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;
import com.sina.fuyi.widget.MultiRadioGroup;

public class IdeaFilterDialog$$ViewBinder<T extends IdeaFilterDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing from source, and the quoted text names
        // the field in that error. castView reports a view of the wrong type the same way, so a
        // layout mismatch fails during bind rather than on first use.
        target.mrg_state = (MultiRadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.mrg_state, "field 'mrg_state'"), R.id.mrg_state, "field 'mrg_state'");
        target.rb_open = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_open, "field 'rb_open'"), R.id.rb_open, "field 'rb_open'");
        target.rb_pause = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_pause, "field 'rb_pause'"), R.id.rb_pause, "field 'rb_pause'");
        target.mrg_data = (MultiRadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.mrg_data, "field 'mrg_data'"), R.id.mrg_data, "field 'mrg_data'");
        target.rb_today = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_today, "field 'rb_today'"), R.id.rb_today, "field 'rb_today'");
        target.rb_history = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_history, "field 'rb_history'"), R.id.rb_history, "field 'rb_history'");
        target.cbCost = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbCost, "field 'cbCost'"), R.id.cbCost, "field 'cbCost'");
        target.cbAuditStatus = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbAuditStatus, "field 'cbAuditStatus'"), R.id.cbAuditStatus, "field 'cbAuditStatus'");
        target.cbClick = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbClick, "field 'cbClick'"), R.id.cbClick, "field 'cbClick'");
        target.cbCtr = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbCtr, "field 'cbCtr'"), R.id.cbCtr, "field 'cbCtr'");
        target.cbPv = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbPv, "field 'cbPv'"), R.id.cbPv, "field 'cbPv'");
        target.cbTemplateType = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbTemplateType, "field 'cbTemplateType'"), R.id.cbTemplateType, "field 'cbTemplateType'");
        ((View) finder.findRequiredView(source, R.id.tvReset, "method 'reset'")).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener drops clicks that arrive before the main thread re-enables
            // it, so a quick double tap runs reset or ensure only once.
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tvEnsure, "method 'ensure'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ensure();
            }
        });
    }

    /**
     * Reached from the dialog's onDestroyView through ButterKnife.unbind. After it runs, these
     * fields read null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mrg_state = null;
        target.rb_open = null;
        target.rb_pause = null;
        target.mrg_data = null;
        target.rb_today = null;
        target.rb_history = null;
        target.cbCost = null;
        target.cbAuditStatus = null;
        target.cbClick = null;
        target.cbCtr = null;
        target.cbPv = null;
        target.cbTemplateType = null;
    }
}
