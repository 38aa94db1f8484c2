/*
 * Connects the filter dialog's layout to its fields and buttons. bind looks up each required view
 * in source by resource id, casts it to the type of the field it is assigned to, and stores it on
 * the target. It also attaches debounced click handlers that send the reset and confirm buttons to
 * target.reset() and target.ensure(). unbind clears the same view fields, so the target no longer
 * holds views once its view has been torn down.
 */
package com.sina.fuyi.widget.filterdialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

/**
 * ButterKnife finds this binder by class name for MyClientFilterDialog. It runs it from
 * ButterKnife.bind and ButterKnife.unbind, which the dialog calls in onCreateDialog and
 * onDestroyView.
 */
public class MyClientFilterDialog$$ViewBinder<T extends MyClientFilterDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is missing from
        // the inflated layout, so every id below must exist there. castView then casts to the
        // declared type of the field being assigned, for example CheckBox for rbWap and
        // MultiRadioGroup for mrgTime.
        view = finder.findRequiredView(source, R.id.rbWap, "field 'rbWap'");
        target.rbWap = finder.castView(view, R.id.rbWap, "field 'rbWap'");
        view = finder.findRequiredView(source, R.id.rbApp, "field 'rbApp'");
        target.rbApp = finder.castView(view, R.id.rbApp, "field 'rbApp'");
        view = finder.findRequiredView(source, R.id.rbWeb, "field 'rbWeb'");
        target.rbWeb = finder.castView(view, R.id.rbWeb, "field 'rbWeb'");
        view = finder.findRequiredView(source, R.id.rbMob, "field 'rbMob'");
        target.rbMob = finder.castView(view, R.id.rbMob, "field 'rbMob'");
        view = finder.findRequiredView(source, R.id.rbFeed, "field 'rbFeed'");
        target.rbFeed = finder.castView(view, R.id.rbFeed, "field 'rbFeed'");
        view = finder.findRequiredView(source, R.id.rbImage, "field 'rbImage'");
        target.rbImage = finder.castView(view, R.id.rbImage, "field 'rbImage'");
        view = finder.findRequiredView(source, R.id.rbText, "field 'rbText'");
        target.rbText = finder.castView(view, R.id.rbText, "field 'rbText'");
        view = finder.findRequiredView(source, R.id.rbVideo, "field 'rbVideo'");
        target.rbVideo = finder.castView(view, R.id.rbVideo, "field 'rbVideo'");
        view = finder.findRequiredView(source, R.id.mrgTime, "field 'mrgTime'");
        target.mrgTime = finder.castView(view, R.id.mrgTime, "field 'mrgTime'");
        view = finder.findRequiredView(source, R.id.rbYes, "field 'rbYes'");
        target.rbYes = finder.castView(view, R.id.rbYes, "field 'rbYes'");
        view = finder.findRequiredView(source, R.id.rbToday, "field 'rbToday'");
        target.rbToday = finder.castView(view, R.id.rbToday, "field 'rbToday'");
        view = finder.findRequiredView(source, R.id.rbDay_15, "field 'rbDay_15'");
        target.rbDay_15 = finder.castView(view, R.id.rbDay_15, "field 'rbDay_15'");
        view = finder.findRequiredView(source, R.id.rbDay_7, "field 'rbDay_7'");
        target.rbDay_7 = finder.castView(view, R.id.rbDay_7, "field 'rbDay_7'");
        view = finder.findRequiredView(source, R.id.rbDay_30, "field 'rbDay_30'");
        target.rbDay_30 = finder.castView(view, R.id.rbDay_30, "field 'rbDay_30'");
        view = finder.findRequiredView(source, R.id.rbAll, "field 'rbAll'");
        target.rbAll = finder.castView(view, R.id.rbAll, "field 'rbAll'");
        // rbAutoTime is declared as a plain TextView, so its layout view only has to be a
        // TextView, not a radio button.
        view = finder.findRequiredView(source, R.id.rbAutoTime, "field 'rbAutoTime'");
        target.rbAutoTime = finder.castView(view, R.id.rbAutoTime, "field 'rbAutoTime'");
        view = finder.findRequiredView(source, R.id.cbCost, "field 'cbCost'");
        target.cbCost = finder.castView(view, R.id.cbCost, "field 'cbCost'");
        view = finder.findRequiredView(source, R.id.cbClick, "field 'cbClick'");
        target.cbClick = finder.castView(view, R.id.cbClick, "field 'cbClick'");
        view = finder.findRequiredView(source, R.id.cbCtr, "field 'cbCtr'");
        target.cbCtr = finder.castView(view, R.id.cbCtr, "field 'cbCtr'");
        view = finder.findRequiredView(source, R.id.cbPv, "field 'cbPv'");
        target.cbPv = finder.castView(view, R.id.cbPv, "field 'cbPv'");
        view = finder.findRequiredView(source, R.id.cbBalance, "field 'cbBalance'");
        target.cbBalance = finder.castView(view, R.id.cbBalance, "field 'cbBalance'");
        view = finder.findRequiredView(source, R.id.rbBiddingTypeCpc, "field 'rbBiddingTypeCpc'");
        target.rbBiddingTypeCpc = finder.castView(view, R.id.rbBiddingTypeCpc, "field 'rbBiddingTypeCpc'");
        view = finder.findRequiredView(source, R.id.rbBiddingTypeCpm, "field 'rbBiddingTypeCpm'");
        target.rbBiddingTypeCpm = finder.castView(view, R.id.rbBiddingTypeCpm, "field 'rbBiddingTypeCpm'");
        // The two buttons get no field of their own; only their listeners are kept, and the quoted
        // text names the method for error messages. DebouncingOnClickListener ignores clicks that
        // arrive right after one has just been handled, so a quick double tap does not call reset
        // or ensure twice.
        view = finder.findRequiredView(source, R.id.tvReset, "method 'reset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.reset();
            }
        });
        view = finder.findRequiredView(source, R.id.tvEnsure, "method 'ensure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.ensure();
            }
        });
    }


    /**
     * Sets to null all 23 view fields that bind assigned. The two button listeners have no field
     * and are not touched here.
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
        target.rbAll = null;
        target.rbAutoTime = null;
        target.cbCost = null;
        target.cbClick = null;
        target.cbCtr = null;
        target.cbPv = null;
        target.cbBalance = null;
        target.rbBiddingTypeCpc = null;
        target.rbBiddingTypeCpm = null;
    }
}
