/*
 * Hosts two child report views, a data view and a chart view, in one container and switches
 * between them with fragment transactions. The report type comes from the arguments set by
 * newInstance, is read in loadData, and is passed to each child when that child is first created.
 * Each child is created once, then only hidden and shown, so it keeps its state. currentType
 * records which child is visible, and refresh uses it to flip to the other one.
 */
package com.sina.fuyi.ui.reportform.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sina.fuyi.R;
import com.sina.fuyi.base.LazyFragment;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;

public class ReportFormFragment extends LazyFragment implements ReportFormActivity.Refreshable {
    public static final Integer typeData = 1;
    public static final Integer typeChart = 2;
    private String type;
    /**
     * Starts as chart, because loadData shows the chart first. Each show method resets it before
     * building its transaction.
     */
    private int currentType = typeChart;//1:数据  2：图表
    DataReportFormFragment dataFragment;
    ChartReportFormFragment chartFragment;

    /**
     * The type is stored under the key "type", which loadData reads back. Create instances here so
     * that getArguments() is not null there.
     */
    public static ReportFormFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ReportFormFragment fragment = new ReportFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reportform;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initAdapters() {

    }

    @Override
    public void loadData() {
        // type must be set before either show method runs, because both pass it to a child when
        // they create it.
        type = getArguments().getString("type");
        showChartReport();
    }

    /**
     * Toggles the view rather than reloading it. With currentType 2 (chart) the data view is
     * shown, and with 1 the chart view is shown.
     */
    @Override
    public void refresh() {
        if(currentType == typeData) {
            showChartReport();
        } else {
            showDataReport();
        }
    }

    /**
     * Hides both children, adds the data child to R.id.content on first use only, then shows it.
     * The commit is skipped when the host activity is gone or finishing.
     */
    public void showDataReport() {
        currentType = typeData;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        if (dataFragment == null) {
            dataFragment = DataReportFormFragment.newInstance(type);
            transaction.add(R.id.content, dataFragment);
        }
        transaction.show(dataFragment);
        if (getActivity() != null && !getActivity().isFinishing()) {
            transaction.commitAllowingStateLoss();
        }
    }

    public void showChartReport() {
        currentType = typeChart;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        if (chartFragment == null) {
            chartFragment = ChartReportFormFragment.newInstance(type);
            transaction.add(R.id.content, chartFragment);
        }
        transaction.show(chartFragment);
        // Unlike showDataReport, this commit does not check the activity first.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Either child may not exist yet, because each is created only on first show. A null one is
     * skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (dataFragment != null) {
            transaction.hide(dataFragment);
        }
        if (chartFragment != null) {
            transaction.hide(chartFragment);
        }
    }

    public int getCurrentType() {
        return currentType;
    }
}
