/*
 * Connects ChartReportFormFragment's annotated fields to the views of an inflated layout and wires
 * four tab containers to its click handlers. bind looks up each resource ID in source through the
 * finder. Where the field is narrower than View, it casts the view to the field's type, then
 * stores it on the target. unbind sets the same fields back to null. The fragment's asynchronous
 * callbacks check several of these fields for null before touching them, so replies arriving after
 * unbind skip the view updates those checks guard.
 */
package com.sina.fuyi.ui.reportform.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

public class ChartReportFormFragment$$ViewBinder<T extends ChartReportFormFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these IDs fails here with the
     * quoted description instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The four dashed divider views are stored as plain View, so no castView is needed; the
        // fragment only changes their backgrounds.
        view = finder.findRequiredView(source, R.id.dlvCost, "field 'dlvCost'");
        target.dlvCost = view;
        view = finder.findRequiredView(source, R.id.dlvClick, "field 'dlvClick'");
        target.dlvClick = view;
        view = finder.findRequiredView(source, R.id.dlvCtr, "field 'dlvCtr'");
        target.dlvCtr = view;
        view = finder.findRequiredView(source, R.id.dlvPv, "field 'dlvPv'");
        target.dlvPv = view;
        view = finder.findRequiredView(source, R.id.tvCostNum, "field 'tvCostNum'");
        // castView casts to the field's declared type, TextView here, and reports a wrong widget
        // type using the same quoted description.
        target.tvCostNum = finder.castView(view, R.id.tvCostNum, "field 'tvCostNum'");
        view = finder.findRequiredView(source, R.id.tvCostName, "field 'tvCostName'");
        target.tvCostName = finder.castView(view, R.id.tvCostName, "field 'tvCostName'");
        view = finder.findRequiredView(source, R.id.tvPvNum, "field 'tvPvNum'");
        target.tvPvNum = finder.castView(view, R.id.tvPvNum, "field 'tvPvNum'");
        view = finder.findRequiredView(source, R.id.tvPvName, "field 'tvPvName'");
        target.tvPvName = finder.castView(view, R.id.tvPvName, "field 'tvPvName'");
        view = finder.findRequiredView(source, R.id.tvClickNum, "field 'tvClickNum'");
        target.tvClickNum = finder.castView(view, R.id.tvClickNum, "field 'tvClickNum'");
        view = finder.findRequiredView(source, R.id.tvClickName, "field 'tvClickName'");
        target.tvClickName = finder.castView(view, R.id.tvClickName, "field 'tvClickName'");
        view = finder.findRequiredView(source, R.id.tvCtrNum, "field 'tvCtrNum'");
        target.tvCtrNum = finder.castView(view, R.id.tvCtrNum, "field 'tvCtrNum'");
        view = finder.findRequiredView(source, R.id.tvCtrName, "field 'tvCtrName'");
        target.tvCtrName = finder.castView(view, R.id.tvCtrName, "field 'tvCtrName'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
        // The description names both the field and the click method because a missing llCost would
        // break both bindings at once.
        view = finder.findRequiredView(source, R.id.llCost, "field 'llCost' and method 'costClick'");
        target.llCost = finder.castView(view, R.id.llCost, "field 'llCost'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap does not run costClick, and through it startRefresh, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.costClick();
            }
        });
        view = finder.findRequiredView(source, R.id.llPv, "field 'llPv' and method 'pvClick'");
        target.llPv = finder.castView(view, R.id.llPv, "field 'llPv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.pvClick();
            }
        });
        view = finder.findRequiredView(source, R.id.llCtr, "field 'llCtr' and method 'ctrClick'");
        target.llCtr = finder.castView(view, R.id.llCtr, "field 'llCtr'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.ctrClick();
            }
        });
        view = finder.findRequiredView(source, R.id.llClick, "field 'llClick' and method 'clickClick'");
        target.llClick = finder.castView(view, R.id.llClick, "field 'llClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.clickClick();
            }
        });
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        // The layout ID is refresh but the field is refreshLayout; the fragment only ever uses the
        // field name.
        view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.ll_report_form_no_data, "field 'll_report_form_no_data'");
        target.ll_report_form_no_data = finder.castView(view, R.id.ll_report_form_no_data, "field 'll_report_form_no_data'");
        view = finder.findRequiredView(source, R.id.tv_report_form_no_data, "field 'tv_report_form_no_data'");
        target.tv_report_form_no_data = finder.castView(view, R.id.tv_report_form_no_data, "field 'tv_report_form_no_data'");
        view = finder.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
        target.rl_no_data = finder.castView(view, R.id.rl_no_data, "field 'rl_no_data'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views, which the
     * fragment no longer references once this has run.
     */
    @Override public void unbind(T target) {
        target.dlvCost = null;
        target.dlvClick = null;
        target.dlvCtr = null;
        target.dlvPv = null;
        target.tvCostNum = null;
        target.tvCostName = null;
        target.tvPvNum = null;
        target.tvPvName = null;
        target.tvClickNum = null;
        target.tvClickName = null;
        target.tvCtrNum = null;
        target.tvCtrName = null;
        target.tvTime = null;
        target.tvType = null;
        target.llCost = null;
        target.llPv = null;
        target.llCtr = null;
        target.llClick = null;
        target.webView = null;
        target.listView = null;
        target.refreshLayout = null;
        target.ll_report_form_no_data = null;
        target.tv_report_form_no_data = null;
        target.rl_no_data = null;
    }
}
