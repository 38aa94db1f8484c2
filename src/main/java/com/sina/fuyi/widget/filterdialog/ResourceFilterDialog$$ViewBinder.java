/*
 * Attaches a ResourceFilterDialog to its inflated layout through ButterKnife. bind looks up each
 * view the dialog keeps as a field, casts it to that field's declared type and stores it on the
 * target, then wires the reset and ensure buttons to the dialog's methods. unbind clears those
 * field references again. ButterKnife.bind in the dialog's onCreateDialog reaches bind, and
 * ButterKnife.unbind in onDestroyView reaches unbind, so the fields are non-null only between
 * those two calls.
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

public class ResourceFilterDialog$$ViewBinder<T extends  ResourceFilterDialog>
        implements ButterKnife.ViewBinder<T> {

    /**
     * source is the root view handed to ButterKnife.bind, and finder resolves ids within it.
     * findRequiredView throws if an id is absent from the layout, and castView throws if the view
     * is not of the field's type. The layout must therefore contain every id listed here with a
     * matching widget class, or binding stops at the first bad one. The quoted description strings
     * only name the field or method in those error messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rbWap = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.rbWap, "field 'rbWap'"), R.id.rbWap, "field 'rbWap'");
        target.rbApp = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.rbApp, "field 'rbApp'"), R.id.rbApp, "field 'rbApp'");
        target.rbWeb = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.rbWeb, "field 'rbWeb'"), R.id.rbWeb, "field 'rbWeb'");
        target.rbMob = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.rbMob, "field 'rbMob'"), R.id.rbMob, "field 'rbMob'");
        target.rbFeed = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.rbFeed, "field 'rbFeed'"), R.id.rbFeed, "field 'rbFeed'");
        target.rbImage = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.rbImage, "field 'rbImage'"), R.id.rbImage, "field 'rbImage'");
        target.rbText = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.rbText, "field 'rbText'"), R.id.rbText, "field 'rbText'");
        target.rbVideo = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.rbVideo, "field 'rbVideo'"), R.id.rbVideo, "field 'rbVideo'");
        // The cast only succeeds if the layout element for mrgTime is a MultiRadioGroup.
        target.mrgTime = (MultiRadioGroup) finder.castView((View)finder.findRequiredView(source, R.id.mrgTime, "field 'mrgTime'"), R.id.mrgTime, "field 'mrgTime'");
        target.rbYes = (RadioButton) finder.castView((View)finder.findRequiredView(source, R.id.rbYes, "field 'rbYes'"), R.id.rbYes, "field 'rbYes'");
        target.rbToday = (RadioButton) finder.castView((View)finder.findRequiredView(source, R.id.rbToday, "field 'rbToday'"), R.id.rbToday, "field 'rbToday'");
        target.rbDay_15 = (RadioButton) finder.castView((View)finder.findRequiredView(source, R.id.rbDay_15, "field 'rbDay_15'"), R.id.rbDay_15, "field 'rbDay_15'");
        target.rbDay_7 = (RadioButton) finder.castView((View)finder.findRequiredView(source, R.id.rbDay_7, "field 'rbDay_7'"), R.id.rbDay_7, "field 'rbDay_7'");
        target.rbDay_30 = (RadioButton) finder.castView((View)finder.findRequiredView(source, R.id.rbDay_30, "field 'rbDay_30'"), R.id.rbDay_30, "field 'rbDay_30'");
        // rbAutoTime is bound as a plain TextView, not a RadioButton, so it takes no part in
        // mrgTime's checked state and the dialog styles it by hand.
        target.rbAutoTime = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.rbAutoTime, "field 'rbAutoTime'"), R.id.rbAutoTime, "field 'rbAutoTime'");
        target.cbCost = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.cbCost, "field 'cbCost'"), R.id.cbCost, "field 'cbCost'");
        target.cbClick = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.cbClick, "field 'cbClick'"), R.id.cbClick, "field 'cbClick'");
        target.cbCtr = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.cbCtr, "field 'cbCtr'"), R.id.cbCtr, "field 'cbCtr'");
        target.cbPv = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.cbPv, "field 'cbPv'"), R.id.cbPv, "field 'cbPv'");
        target.cbCpc = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.cbCpc, "field 'cbCpc'"), R.id.cbCpc, "field 'cbCpc'");
        target.cbCpm = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.cbCpm, "field 'cbCpm'"), R.id.cbCpm, "field 'cbCpm'");
        target.rbBiddingTypeCpc = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.rbBiddingTypeCpc, "field 'rbBiddingTypeCpc'"), R.id.rbBiddingTypeCpc, "field 'rbBiddingTypeCpc'");
        target.rbBiddingTypeCpm = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.rbBiddingTypeCpm, "field 'rbBiddingTypeCpm'"), R.id.rbBiddingTypeCpm, "field 'rbBiddingTypeCpm'");

        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
        // does not run reset twice back to back. The handler reaches the dialog through the final
        // target parameter.
        View view = (View)finder.findRequiredView(source, R.id.tvReset, "method 'reset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.reset();
            }
        });

        // The view variable is reused for the second lookup; tvEnsure is required in the layout
        // just like the bound fields.
        view = (View)finder.findRequiredView(source, R.id.tvEnsure, "method 'ensure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.ensure();
            }
        });
    }

    /**
     * Only the field references are nulled here. The click listeners set in bind stay on the
     * tvReset and tvEnsure views and still reference target.
     */
    @Override
    public void unbind(T target) {
        target.rbWap = null;
        target.rbApp = null;
        target.rbWeb = null;
        target.rbMob = null;
        target.rbFeed = null;
        target.rbImage = null;
        target.rbText = null;

        target.rbVideo = null;
        target.mrgTime = null;
        target.rbYes = null;
        target.rbToday = null;
        target.rbDay_15 = null;
        target.rbDay_7 = null;
        target.rbDay_30 = null;
        target.rbAutoTime = null;
        target.cbCost = null;
        target.cbClick = null;
        target.cbCtr = null;
        target.cbPv = null;
        target.cbCpc = null;
        target.cbCpm = null;
        target.rbBiddingTypeCpc = null;
        target.rbBiddingTypeCpm = null;
    }
}
