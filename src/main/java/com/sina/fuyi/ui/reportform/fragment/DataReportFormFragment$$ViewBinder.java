/*
 * Connects the report fragment's view fields to the views of its inflated layout, and later
 * detaches them. bind looks up twelve required views by resource id in source, casts each one to
 * the declared type of its field and assigns it to target. unbind sets the same twelve fields back
 * to null, so code that runs after unbinding has to check them for null.
 */
package com.sina.fuyi.ui.reportform.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sina.fuyi.R;
import com.sina.fuyi.widget.SyncHorizontalScrollView;
import com.sina.fuyi.widget.pullrefresh.AbPullToRefreshView;

/**
 * The binder is generic over the fragment type, so it also serves subclasses of
 * DataReportFormFragment. It writes the fields directly, which only works while they stay
 * non-private and in this package.
 */
public class DataReportFormFragment$$ViewBinder<T extends DataReportFormFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that names the quoted field when the id is missing
        // from the layout. If a layout change drops any of these ids, binding breaks at once
        // rather than leaving a field null.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
        target.llTabContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llTabContent, "field 'llTabContent'"), R.id.llTabContent, "field 'llTabContent'");
        target.lvLeftName = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvLeftName, "field 'lvLeftName'"), R.id.lvLeftName, "field 'lvLeftName'");
        target.lvContent = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'"), R.id.lvContent, "field 'lvContent'");
        target.contentScrollView = (SyncHorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.contentScrollView, "field 'contentScrollView'"), R.id.contentScrollView, "field 'contentScrollView'");
        target.tabScrollView = (SyncHorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.tabScrollView, "field 'tabScrollView'"), R.id.tabScrollView, "field 'tabScrollView'");
        target.rl_report_form_no_message = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_report_form_no_message, "field 'rl_report_form_no_message'"), R.id.rl_report_form_no_message, "field 'rl_report_form_no_message'");
        // The field name and the resource id differ here: refreshLayout is bound to R.id.refresh,
        // and pullToRefreshView on the next line to R.id.pulltorefreshview.
        target.refreshLayout = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
        target.pullToRefreshView = (AbPullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.pulltorefreshview, "field 'pullToRefreshView'"), R.id.pulltorefreshview, "field 'pullToRefreshView'");
        target.ll_data_report_form_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_data_report_form_bottom, "field 'll_data_report_form_bottom'"), R.id.ll_data_report_form_bottom, "field 'll_data_report_form_bottom'");
        target.totalScrollView = (SyncHorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.totalScrollView, "field 'totalScrollView'"), R.id.totalScrollView, "field 'totalScrollView'");
        target.llTotalContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llTotalContent, "field 'llTotalContent'"), R.id.llTotalContent, "field 'llTotalContent'");
    }

    @Override
    public void unbind(T target) {
        // Once every reference is cleared, the fragment no longer holds its old view hierarchy.
        // Several of the fragment's asynchronous callbacks check these fields for null before they
        // touch them.
        target.tvTitle = null;
        target.llTabContent = null;
        target.lvLeftName = null;
        target.lvContent = null;
        target.contentScrollView = null;
        target.tabScrollView = null;
        target.rl_report_form_no_message = null;
        target.refreshLayout = null;
        target.pullToRefreshView = null;
        target.ll_data_report_form_bottom = null;
        target.totalScrollView = null;
        target.llTotalContent = null;
    }
}
