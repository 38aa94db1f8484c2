/*
 * Connects the filter dialog to the views of its inflated layout. bind looks up every id in
 * source, casts each view to the declared type of the matching field on target and stores it, then
 * hooks the reset and confirm views to the dialog's reset and ensure methods. unbind clears the
 * same view fields once the dialog's view is gone but leaves both click listeners attached. bind
 * must run before any dialog code touches these fields, which stay null until then.
 */
package com.sina.fuyi.widget.filterdialog;

import android.view.View;

import butterknife.ButterKnife;

import com.sina.fuyi.R;

public class AdvertFilterDialog$$ViewBinder<T extends com.sina.fuyi.widget.filterdialog.AdvertFilterDialog> implements ButterKnife.ViewBinder<T> {
    @Override 
    @SuppressWarnings("unchecked")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is absent from source,
        // so every id listed here must exist in the layout; the description string only feeds that
        // error message.
        view = finder.findRequiredView(source, R.id.rbWap, "field 'rbWap'");
        // castView converts the found view to the field's declared type, so a layout widget of
        // another class fails here during binding rather than at first use.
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
        view = finder.findRequiredView(source, R.id.rbBiddingTypeCpc, "field 'rbBiddingTypeCpc'");
        target.rbBiddingTypeCpc = finder.castView(view, R.id.rbBiddingTypeCpc, "field 'rbBiddingTypeCpc'");
        view = finder.findRequiredView(source, R.id.rbBiddingTypeCpm, "field 'rbBiddingTypeCpm'");
        target.rbBiddingTypeCpm = finder.castView(view, R.id.rbBiddingTypeCpm, "field 'rbBiddingTypeCpm'");
        view = finder.findRequiredView(source, R.id.cbCost, "field 'cbCost'");
        target.cbCost = finder.castView(view, R.id.cbCost, "field 'cbCost'");
        view = finder.findRequiredView(source, R.id.cbClick, "field 'cbClick'");
        target.cbClick = finder.castView(view, R.id.cbClick, "field 'cbClick'");
        view = finder.findRequiredView(source, R.id.cbCtr, "field 'cbCtr'");
        target.cbCtr = finder.castView(view, R.id.cbCtr, "field 'cbCtr'");
        view = finder.findRequiredView(source, R.id.cbPv, "field 'cbPv'");
        target.cbPv = finder.castView(view, R.id.cbPv, "field 'cbPv'");
        view = finder.findRequiredView(source, R.id.cbCpc, "field 'cbCpc'");
        target.cbCpc = finder.castView(view, R.id.cbCpc, "field 'cbCpc'");
        view = finder.findRequiredView(source, R.id.cbCpm, "field 'cbCpm'");
        target.cbCpm = finder.castView(view, R.id.cbCpm, "field 'cbCpm'");
        // mrgTime is bound as a container, and the radio buttons inside it are also bound one by
        // one below so the dialog can check them directly.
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
        view = finder.findRequiredView(source, R.id.rbAutoTime, "field 'rbAutoTime'");
        target.rbAutoTime = finder.castView(view, R.id.rbAutoTime, "field 'rbAutoTime'");
        // tvReset gets no field, only a click binding. DebouncingOnClickListener ignores clicks
        // that arrive in quick succession, so a fast double tap reaches reset once.
        view = finder.findRequiredView(source, R.id.tvReset, "method 'reset'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            // target is declared final so the anonymous listener can capture it; the listener
            // keeps that reference for as long as the view holds the listener.
            target.reset();
          }
        });
        // Same pattern for the confirm view, which has no field either.
        view = finder.findRequiredView(source, R.id.tvEnsure, "method 'ensure'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.ensure();
          }
        });
    }

    /**
     * Clears every field that bind assigned, in the same order; the click listeners on tvReset and
     * tvEnsure are left on their views.
     */
    @Override public void unbind(T target) {
        target.rbWap = null;
        target.rbApp = null;
        target.rbWeb = null;
        target.rbMob = null;
        target.rbFeed = null;
        target.rbImage = null;
        target.rbText = null;
        target.rbVideo = null;
        target.rbBiddingTypeCpc = null;
        target.rbBiddingTypeCpm = null;
        target.cbCost = null;
        target.cbClick = null;
        target.cbCtr = null;
        target.cbPv = null;
        target.cbCpc = null;
        target.cbCpm = null;
        target.mrgTime = null;
        target.rbYes = null;
        target.rbToday = null;
        target.rbDay_15 = null;
        target.rbDay_7 = null;
        target.rbDay_30 = null;
        target.rbAutoTime = null;
    }
}
