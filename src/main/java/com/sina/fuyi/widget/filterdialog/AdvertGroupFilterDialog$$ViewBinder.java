/*
 * Connects an AdvertGroupFilterDialog to the views of its inflated layout. bind looks up each
 * required view by id, casts it to the type of the matching field and stores it on the dialog. It
 * then attaches debounced click handlers to the reset and confirm labels, which call the dialog's
 * reset and ensure. unbind later clears every view field, so bind must run before any field is
 * used and unbind after the view is destroyed.
 */
package com.sina.fuyi.widget.filterdialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;
import com.sina.fuyi.widget.MultiRadioGroup;

/**
 * The type bound T lets bind write the dialog's package-private view fields directly, and any
 * subclass of the dialog reuses the same lookups.
 */
public class AdvertGroupFilterDialog$$ViewBinder<T extends com.sina.fuyi.widget.filterdialog.AdvertGroupFilterDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single local view is reused for each lookup; only the cast result is kept on the
        // target.
        view = (View) finder.findRequiredView(source, R.id.mrgTime, "field 'mrgTime'");
        target.mrgTime = (MultiRadioGroup) finder.castView(view, R.id.mrgTime, "field 'mrgTime'");
        view = (View) finder.findRequiredView(source, R.id.rbYes, "field 'rbYes'");
        target.rbYes = (RadioButton) finder.castView(view, R.id.rbYes, "field 'rbYes'");
        view = (View) finder.findRequiredView(source, R.id.rbToday, "field 'rbToday'");
        target.rbToday = (RadioButton) finder.castView(view, R.id.rbToday, "field 'rbToday'");
        view = (View) finder.findRequiredView(source, R.id.rbDay_15, "field 'rbDay_15'");
        target.rbDay_15 = (RadioButton) finder.castView(view, R.id.rbDay_15, "field 'rbDay_15'");
        view = (View) finder.findRequiredView(source, R.id.rbDay_7, "field 'rbDay_7'");
        target.rbDay_7 = (RadioButton) finder.castView(view, R.id.rbDay_7, "field 'rbDay_7'");
        view = (View) finder.findRequiredView(source, R.id.rbDay_30, "field 'rbDay_30'");
        target.rbDay_30 = (RadioButton) finder.castView(view, R.id.rbDay_30, "field 'rbDay_30'");
        view = (View) finder.findRequiredView(source, R.id.rbAutoTime, "field 'rbAutoTime'");
        // rbAutoTime is cast to TextView, not RadioButton, so it never takes part in the time
        // group's checked state, and the dialog draws its selected look itself.
        target.rbAutoTime = (TextView) finder.castView(view, R.id.rbAutoTime, "field 'rbAutoTime'");
        view = (View) finder.findRequiredView(source, R.id.cbAppDownLoad, "field 'cbAppDownLoad'");
        target.cbAppDownLoad = (CheckBox) finder.castView(view, R.id.cbAppDownLoad, "field 'cbAppDownLoad'");
        view = (View) finder.findRequiredView(source, R.id.cbLadningPage, "field 'cbLadningPage'");
        target.cbLadningPage = (CheckBox) finder.castView(view, R.id.cbLadningPage, "field 'cbLadningPage'");
        view = (View) finder.findRequiredView(source, R.id.cbCost, "field 'cbCost'");
        target.cbCost = (CheckBox) finder.castView(view, R.id.cbCost, "field 'cbCost'");
        view = (View) finder.findRequiredView(source, R.id.cbClick, "field 'cbClick'");
        target.cbClick = (CheckBox) finder.castView(view, R.id.cbClick, "field 'cbClick'");
        view = (View) finder.findRequiredView(source, R.id.cbCtr, "field 'cbCtr'");
        target.cbCtr = (CheckBox) finder.castView(view, R.id.cbCtr, "field 'cbCtr'");
        view = (View) finder.findRequiredView(source, R.id.cbPv, "field 'cbPv'");
        target.cbPv = (CheckBox) finder.castView(view, R.id.cbPv, "field 'cbPv'");
        view = (View) finder.findRequiredView(source, R.id.cbCpc, "field 'cbCpc'");
        target.cbCpc = (CheckBox) finder.castView(view, R.id.cbCpc, "field 'cbCpc'");
        view = (View) finder.findRequiredView(source, R.id.cbCpm, "field 'cbCpm'");
        target.cbCpm = (CheckBox) finder.castView(view, R.id.cbCpm, "field 'cbCpm'");
        ((View) finder.findRequiredView(source, R.id.tvReset, "method 'reset'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        // The debouncing listener drops a rapid second tap, so a quick burst of
                        // taps on the reset label calls reset once.
                        target.reset();
                    }
                }
        );
        ((View) finder.findRequiredView(source, R.id.tvEnsure, "method 'ensure'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        // Tapping the confirm label runs ensure, which validates the checkboxes
                        // before it writes or posts anything.
                        target.ensure();
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here; the click listeners set in bind stay attached to
        // their views.
        target.mrgTime = null;
        target.rbYes = null;
        target.rbToday = null;
        target.rbDay_15 = null;
        target.rbDay_7 = null;
        target.rbDay_30 = null;
        target.rbAutoTime = null;
        target.cbAppDownLoad = null;
        target.cbLadningPage = null;
        target.cbCost = null;
        target.cbClick = null;
        target.cbCtr = null;
        target.cbPv = null;
        target.cbCpc = null;
        target.cbCpm = null;
    }
}
