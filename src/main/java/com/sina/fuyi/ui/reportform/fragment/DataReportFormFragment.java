/*
 * Shows a paged table of report rows for the one report type passed in the arguments. Row names go
 * in a left list, metric cells in a right list, with a header row of sortable column tabs and a
 * totals row along the bottom. loadData posts the host activity's filter, paging and sort values
 * to the report API. A full reload (refresh false) resets sorting and rebuilds tabs, title and
 * totals; a refresh-true load keeps the sort and appends rows. Loads are started by pull-down
 * refresh, the footer load, tab clicks and EventBus events that carry this fragment's type. The
 * tab, content and totals scroll views mirror each other's horizontal position.
 */
package com.sina.fuyi.ui.reportform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.adorkable.iosdialog.ActionSheetDialog;
import com.alibaba.fastjson.JSON;
import com.jarhead.common.base.BaseFragment;
import com.jarhead.common.commonwidget.LoadingDialog;
import com.jarhead.common.util.DensityUtils;
import com.jarhead.common.util.PrefsUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.adapter.DataReportFormLeftAdapter;
import com.sina.fuyi.adapter.DataReportFormRightAdapter;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.DataReportFormBean;
import com.sina.fuyi.bean.DataReportFormTotalBean;
import com.sina.fuyi.bean.ReportFormFilterBean;
import com.sina.fuyi.bean.UserBean;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.widget.SyncHorizontalScrollView;
import com.sina.fuyi.widget.pullrefresh.AbPullToRefreshView;
import com.zhy.http.okhttp.a.c;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DataReportFormFragment extends BaseFragment {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.llTabContent)
    LinearLayout llTabContent;
    @Bind(R.id.lvLeftName)
    ListView lvLeftName;
    @Bind(R.id.lvContent)
    ListView lvContent;
    @Bind(R.id.contentScrollView)
    SyncHorizontalScrollView contentScrollView;
    @Bind(R.id.tabScrollView)
    SyncHorizontalScrollView tabScrollView;
    @Bind(R.id.rl_report_form_no_message)
    RelativeLayout rl_report_form_no_message;

    // 刷新布局容器
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    // 滚动布局容器
    @Bind(R.id.pulltorefreshview)
    AbPullToRefreshView pullToRefreshView;
    @Bind(R.id.ll_data_report_form_bottom)
    LinearLayout ll_data_report_form_bottom;
    @Bind(R.id.totalScrollView)
    SyncHorizontalScrollView totalScrollView;
    @Bind(R.id.llTotalContent)
    LinearLayout llTotalContent;

    // 下拉刷新头部
    private SinaRefreshView refreshHeader;

    /**
     * sortIcons and sortTextViews are filled side by side by buildSortTabs, one entry per visible
     * tab. sortStates maps a column key such as COST to normal, desc or asc.
     */
    List<ImageView> sortIcons = new ArrayList<>();
    List<TextView> sortTextViews = new ArrayList<>();
    Map<String, String> sortStates = new HashMap<>();

    // 类型
    private String reportType;

    /**
     * Counts calls to loadData so that the very first call can be skipped.
     */
    private int loadCount = 0;
    /**
     * Collects every page loaded since the last clear. Both list adapters and the empty-state
     * check read from it.
     */
    private List<DataReportFormBean> dataList;
    /**
     * Width of each metric column in pixels, set in initViews to a quarter of the screen width.
     * Tabs, totals cells and right-list cells all use it, which keeps the three rows aligned.
     */
    private int columnWidth;

    /**
     * The type is stored under the key "type" and read back in initViews. It picks the API report
     * type, the title text and the click actions.
     */
    public static DataReportFormFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        DataReportFormFragment fragment = new DataReportFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the filter and sort parameters to a request builder that already has type, paging and
     * ssoId set. Nothing is added when either argument is null.
     */
    private void applyFilterParams(c httpBuilder, ReportFormFilterBean filterBean) {
        if (filterBean == null || httpBuilder == null) return;

        // ADVERT reports narrow to the activity's ad group only when a group id is set.
        if (reportType.equals("ADVERT")) {
            if (!TextUtils.isEmpty(activity.adGroupId)) {
                httpBuilder.addParams("groupId", "" + activity.adGroupId);
            }
        }

        // For IDEA reports, the activity's tabType decides whether the request is narrowed by
        // group id or by advert id. Any other tabType adds neither.
        if (reportType.equals("IDEA")) {
            if ("ADVERT_GROUP".equals(activity.tabType)) {
                httpBuilder.addParams("groupId", "" + activity.adGroupId);
            } else if ("ADVERT".equals(activity.tabType)) {
                httpBuilder.addParams("advertId", "" + activity.advertId);
            }
        }

        // The date range is sent only as a pair; if either end is empty, neither date goes out.
        if (!TextUtils.isEmpty(filterBean.startDate) && !TextUtils.isEmpty(filterBean.endDate)) {
            httpBuilder.addParams("startDate", filterBean.startDate);
            httpBuilder.addParams("endDate", filterBean.endDate);
        }

        if ("ADVERT_GROUP".equals(reportType)) {
            httpBuilder.addParams("spreadGoal", FormatUtil.joinWithComma(filterBean.spreadGoal));
        }

        // sortField and sortAsc are set by tab clicks and cleared by a full reload, so a request
        // sends orderBy and asc only after a tab has been chosen.
        if (!TextUtils.isEmpty(sortField)) {
            httpBuilder.addParams("orderBy", sortField);
        }

        if (!TextUtils.isEmpty(sortAsc)) {
            httpBuilder.addParams("asc", sortAsc);
        }

        // Each list filter is sent comma-joined and only when it is non-empty, so an empty
        // selection leaves that parameter off entirely.
        if (filterBean.cols != null && filterBean.cols.size() > 0) {
            httpBuilder.addParams("cols", FormatUtil.joinWithComma(filterBean.cols));
        }

        if (filterBean.platform != null && filterBean.platform.size() > 0) {
            httpBuilder.addParams("platform", FormatUtil.joinWithComma(filterBean.platform));
        }
        if (filterBean.biddingType != null && filterBean.biddingType.size() > 0) {
            httpBuilder.addParams("biddingType", FormatUtil.joinWithComma(filterBean.biddingType));
        }
        if (filterBean.resource != null && filterBean.resource.size() > 0) {
            httpBuilder.addParams("resource", FormatUtil.joinWithComma(filterBean.resource));
        }
    }

    /**
     * offset is the start index of the next page request, pageSize is the rows per page, and
     * totalCount is the row count the server last reported. onFooterLoad compares these to decide
     * whether another page exists.
     */
    private int offset = 0;
    private int pageSize = 20;
    private int totalCount = 0;

    /**
     * refresh true means a sort change or next page: the current sort is kept and the rows are
     * appended. refresh false means a full reload that rebuilds the table. Callers reset offset
     * and clear dataList before calling.
     */
    private void loadData(final boolean refresh) {
        loadCount++;
        // 第一次调用不加载
        if (loadCount < 2) return;

        if (activity != null && !activity.isFinishing()) {
            LoadingDialog.show(getActivity(), "正在加载...", true);
        }

        // A full reload rebuilds the tabs in the unsorted state, so no sort is requested.
        if (!refresh) {
            sortField = null;
            sortAsc = null;
        }

        ReportFormFilterBean filterBean = activity.getFilterBean();

        String userJson = PrefsUtils.getString(getActivity(), PrefsUtils.KEY_USER_INFO);
        UserBean user = JSON.parseObject(userJson, UserBean.class);

        c httpBuilder = HttpUtil.postWithCookie(getActivity())
                .url(ApiConst.API_REPORT_FORM_DATA)
                .addParams("type", reportType)
                .addParams("start", String.valueOf(offset))
                .addParams("limit", String.valueOf(pageSize))
                .addParams("ssoId", "" + activity.ssoId);

        applyFilterParams(httpBuilder, filterBean);


        // Logs every request parameter, read from the builder's map, under the tag xxx.
        Map<String, String> mMap = httpBuilder.b();

        for(String key : mMap.keySet()) {
            String val = mMap.get(key);
            Log.i("xxx", "Key1 = " + key + ", Value1 = " + val);
        }

        // The callback may run off the UI thread, so every view update below is posted through
        // activity.runOnUiThread.
        httpBuilder.build().execute(new StringCallback() {

            @Override
            public void onResponse(String s, int i) {
                Log.i("xxx", "response=" + s);

                // The refresh indicators are stopped before parsing, so they also stop when the
                // response carries an error code or fails to parse.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishRefresh();
                        }
                    });
                }

                try {
                    if (activity == null) return;

                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    if (code == 200) {
                        JSONObject data = json.getJSONObject("data");
                        final String list = data.getString("list");
                        final String total = data.getString("total");
                        // A count that is not an integer throws here. The catch below logs it, and
                        // neither the rows nor totalCount are updated.
                        int count = Integer.parseInt(data.getString("count"));

                        totalCount = count;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            // A sort or page load only appends rows. A full reload also rebuilds
                            // the tabs from the current column filter, resets the title and
                            // redraws the totals before adding rows.
                            if (refresh) {
                                showList(list);
                            } else {
                                // A full reload replaces the rows, also when reloads overlap.
                                dataList.clear();
                                buildSortTabs();
                                updateTitle();
                                updateTotalRow(total);
                                if (!TextUtils.isEmpty(list)) {
                                    showList(list);
                                }
                            }
                            }
                        });
                    } else {
                        // For any code other than 200, the server's message is shown as a toast
                        // and the table is left unchanged.
                        ToastUtil.showOnMainThread(json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs whether the response succeeded, failed or threw, so the loading dialog
                // never stays open after a response.
                if (activity != null && !activity.isFinishing()) {
                    LoadingDialog.dismiss();
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshLayout != null && pullToRefreshView != null) {
                                refreshLayout.setFooterShow(true);
                                pullToRefreshView.setFooterShow(true);
                                // The footers are shown again after each response and hidden only
                                // when no rows have been loaded at all.
                                if (dataList.size() == 0) {
                                    refreshLayout.setFooterShow(false);
                                    pullToRefreshView.setFooterShow(false);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e1, int i) {
                // Takes 20, the page size, off offset, reversing the step onFooterLoad makes
                // before it requests the next page.
                offset = offset - 20;

                Log.e("XXX", "异常信息");

                finishRefresh();

                if (activity != null && !activity.isFinishing()) {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Rebuilds the bottom totals row: one cell per selected metric, in the same fixed order as the
     * tabs, so that each total sits under its column.
     */
    private void updateTotalRow(String total) {
        if(activity == null || llTotalContent == null)
            return;

        // 排序好的字段
        ArrayList<String> sortedCols = new ArrayList<>();
        // The set removes duplicate keys from the filter. The checks below then order the cells
        // COST, CLICK, CTR, PV, CPC, ECPM, whatever order the filter lists them in.
        Set<String> filterCols = new HashSet<>();
        filterCols.addAll(activity.getFilterBean().cols);
        sortedCols.clear();
        if (filterCols.contains("COST")) {
            sortedCols.add("COST");
        }
        if (filterCols.contains("CLICK")) {
            sortedCols.add("CLICK");
        }

        if (filterCols.contains("CTR")) {
            sortedCols.add("CTR");
        }

        if (filterCols.contains("PV")) {
            sortedCols.add("PV");
        }

        if (filterCols.contains("CPC")) {
            sortedCols.add("CPC");
        }

        if (filterCols.contains("ECPM")) {
            sortedCols.add("ECPM");
        }

        llTotalContent.removeAllViews();

        Iterator<String> it = sortedCols.iterator();

        // If the total JSON cannot be turned into a bean, every cell shows "-".
        DataReportFormTotalBean bean = JSON.parseObject(total, DataReportFormTotalBean.class);

        // Two fixed decimals with thousands grouping, for example 1234.5 becomes "1,234.50".
        DecimalFormat df = new DecimalFormat("#,##0.00");

        while (it.hasNext()) {
            final String col = it.next();

            View view = LayoutInflater.from(activity).inflate(R.layout.tab_bottom_view, null);
            TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
            if (bean != null) {
                if (col.equals("COST")) {
                    tvCol.setText(df.format(bean.getCost()));
                } else if (col.equals("CLICK")) {
                    tvCol.setText(FormatUtil.formatNumber(bean.getClick()));
                } else if (col.equals("CTR")) {
                    // A CTR of -1 marks a missing rate and is shown as "-". Otherwise the ratio is
                    // shown per mille, for example 0.0123 becomes "12.30‰".
                    if (bean.getCtr() == -1) {
                        tvCol.setText("-");
                    } else {
                        tvCol.setText(df.format(bean.getCtr() * 1000) + "‰");
                    }
                } else if (col.equals("PV")) {
                    tvCol.setText(FormatUtil.formatNumber(bean.getPv()));
                } else if (col.equals("CPC")) {
                    tvCol.setText(df.format(bean.getCpc()));
                } else if (col.equals("ECPM")) {
                    tvCol.setText(df.format(bean.getEcpm()));
                }
            } else {
                tvCol.setText("-");
            }

            // 48dp high and columnWidth wide, the same size as a tab in buildSortTabs, so the
            // totals line up with the headers.
            view.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, DensityUtils.dp2px(activity, 48)));

            llTotalContent.addView(view);
        }
    }

    /**
     * Parses one page of rows, appends it to dataList and redraws both lists from the whole list.
     * If any bound view is already null, the page is dropped.
     */
    private void showList(String list) {
        if (dataList == null || rl_report_form_no_message == null
                || pullToRefreshView == null || lvLeftName == null
                || lvContent == null || refreshLayout == null
                ) return;

        if(activity == null)
            return;



        List<DataReportFormBean> _list = JSON.parseArray(list, DataReportFormBean.class);
        if (_list != null) {
            dataList.addAll(_list);
        }

        // The empty-state layout is shown only when no rows have accumulated in total, not when a
        // single page comes back empty.
        if (dataList.size() == 0) {
            rl_report_form_no_message.setVisibility(View.VISIBLE);
        } else {
            rl_report_form_no_message.setVisibility(View.GONE);
        }

        // Marks the footer as finished once the rows fall short of the requested window. Example:
        // offset 20, pageSize 20 and 35 rows gives 40 > 35, so the footer ends.
        if ((offset + pageSize) > dataList.size()) {
            pullToRefreshView.setFooterViewEnd(true);
        } else {
            pullToRefreshView.setFooterViewEnd(false);
        }

        // Both adapters are recreated over the same dataList, so row i on the left and row i on
        // the right describe the same bean.
        lvLeftName.setAdapter(new DataReportFormLeftAdapter(getActivity(), dataList));
        lvContent.setAdapter(new DataReportFormRightAdapter(getActivity(), dataList, activity.getFilterBean().cols, columnWidth));

        // 两个ListView按行数设置相同高度
        final int size = dataList.size();
        ViewGroup.LayoutParams lp = lvLeftName.getLayoutParams();
        lp.height = rowHeight * size;
        lvLeftName.setLayoutParams(lp);

        ViewGroup.LayoutParams contentLp = lvContent.getLayoutParams();
        contentLp.height = rowHeight * size;
        lvContent.setLayoutParams(contentLp);

        // setScroll stays off by default and is switched on only while a finger is down or moving
        // on either list.
        refreshLayout.setScroll(false);

        lvLeftName.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setScroll(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setScroll(false);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles clicks.
                return false;
            }
        });

        lvContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setScroll(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setScroll(false);
                        break;
                }
                return false;
            }
        });

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataReportFormRightAdapter adapter = (DataReportFormRightAdapter) parent.getAdapter();
                // Reads the bean from the clicked list's adapter at the clicked position, so a
                // click always matches the rows shown in that adapter.
                final String itemId = adapter.getBean(position).id;
                final String itemName = adapter.getBean(position).name;
                final String labelText = activity.costLabel;

                // Only ADVERT_GROUP and ADVERT rows offer drill-down actions; clicks on rows of
                // any other report type do nothing.
                if ("ADVERT_GROUP".equals(reportType)) {
                    new ActionSheetDialog(getActivity())
                            .a()
                            .a(true)
                            .b(true)
                            .a("查看广告统计", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.a() {
                                @Override
                                public void a(int which) {
                                    activity.openAdvertGroup(itemId, itemName, labelText);
                                    // After opening the target tab, the string event makes the
                                    // fragment whose type is "ADVERT" reload through
                                    // onEvent(String).
                                    EventBus.getDefault().post("ADVERT");
                                }
                            })
                            .a("查看创意统计", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.a() {
                                @Override
                                public void a(int which) {
                                    activity.openReportTab("ADVERT_GROUP", itemId, itemName, labelText);
                                    // Opens the creative report filtered by this group, then posts
                                    // "IDEA" so that the IDEA fragment reloads with the new id.
                                    EventBus.getDefault().post("IDEA");
                                }
                            })
                            .b();
                }

                if ("ADVERT".equals(reportType)) {
                    new ActionSheetDialog(getActivity())
                            .a()
                            .a(true)
                            .b(true)
                            .a("查看创意统计", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.a() {
                                @Override
                                public void a(int which) {
                                    activity.openReportTab("ADVERT", itemId, itemName, labelText);
                                    EventBus.getDefault().post("IDEA");
                                }
                            })
                            .b();
                }
            }
        });
    }

    /**
     * Sets the header of the name column to match the report type. For a type not listed here, the
     * text is left as it was.
     */
    private void updateTitle() {
        switch (reportType) {
            case "OVERVIEW":
                tvTitle.setText("日期");
                break;
            case "ADVERT_GROUP":
                tvTitle.setText("广告组名称");
                break;
            case "ADVERT":
                tvTitle.setText("广告名称");
                break;
            case "IDEA":
                tvTitle.setText("创意名称");
                break;
            case "RESC":
                tvTitle.setText("资源名称");
                break;
            case "INTEREST":
                tvTitle.setText("兴趣名称");
                break;
            case "AREA":
                tvTitle.setText("地域名称");
                break;
        }
    }

    /**
     * Height of one list row in pixels, set in initViews from 47.8dp and used by showList to size
     * both lists.
     */
    private int rowHeight = 0;

    /**
     * Rebuilds the header tabs from the current column filter, in the fixed order COST, CLICK,
     * CTR, PV, CPC, ECPM. Each tab starts unsorted, and the tab lists are replaced each time.
     */
    private void buildSortTabs() {
        if (activity == null) return;

        // 排序好的字段
        ArrayList<String> sortedCols = new ArrayList<>();
        Set<String> filterCols = new HashSet<>();
        filterCols.addAll(activity.getFilterBean().cols);
        sortedCols.clear();
        if (filterCols.contains("COST")) {
            sortedCols.add("COST");
        }
        if (filterCols.contains("CLICK")) {
            sortedCols.add("CLICK");
        }

        if (filterCols.contains("CTR")) {
            sortedCols.add("CTR");
        }

        if (filterCols.contains("PV")) {
            sortedCols.add("PV");
        }

        if (filterCols.contains("CPC")) {
            sortedCols.add("CPC");
        }

        if (filterCols.contains("ECPM")) {
            sortedCols.add("ECPM");
        }

        if (llTabContent != null) {
            llTabContent.removeAllViews();
            sortIcons.clear();
            sortTextViews.clear();
            for (final String col : sortedCols) {
                // Every rebuilt tab starts unsorted, matching the cleared sortField and sortAsc of
                // a full reload.
                sortStates.put(col, "normal");
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_view, null);
                final TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
                sortTextViews.add(tvCol);
                final ImageView ivSort = (ImageView) view.findViewById(R.id.ivSort);
                sortIcons.add(ivSort);
                switch (col) {
                    case "COST":
                        tvCol.setText("消耗");
                        break;
                    case "CLICK":
                        tvCol.setText("点击量");
                        break;
                    case "CTR":
                        tvCol.setText("点击率");
                        break;
                    case "PV":
                        tvCol.setText("曝光");
                        break;
                    case "CPC":
                        tvCol.setText("cpc");
                        break;
                    case "ECPM":
                        tvCol.setText("ecpm");
                        break;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // resetSortStates dims every tab and resets the other columns to normal,
                        // but leaves this column's state alone, so the checks below cycle it:
                        // normal to desc, desc to asc, asc back to desc. Example: clicking CLICK
                        // three times sends asc=false, then true, then false.
                        sortField = col;
                        resetSortStates(col);
                        if ("normal".equals(sortStates.get(col))) {
                            sortAsc = "false";
                            sortStates.put(col, "desc");
                            ivSort.setImageResource(R.mipmap.ic_filter_arrow_desc);
                            tvCol.setTextColor(0xFF5999EF);
                        } else if ("desc".equals(sortStates.get(col))) {
                            sortStates.put(col, "asc");
                            sortAsc = "true";
                            ivSort.setImageResource(R.mipmap.ic_filter_arrow_asc);
                            tvCol.setTextColor(0xFF5999EF);
                        } else if ("asc".equals(sortStates.get(col))) {
                            sortStates.put(col, "desc");
                            sortAsc = "false";
                            ivSort.setImageResource(R.mipmap.ic_filter_arrow_desc);
                            tvCol.setTextColor(0xFF5999EF);
                        }

                        // A new sort restarts from the first page. refresh true keeps sortField
                        // and sortAsc for the request and leaves the tabs as they are.
                        offset = 0;
                        dataList.clear();
                        loadData(true);
                    }
                });
                view.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, DensityUtils.dp2px(getActivity(), 48)));
                llTabContent.addView(view);
            }
        }
    }

    /**
     * sortField holds the column key sent as orderBy, and sortAsc holds "true" or "false" for asc.
     * Both are null until a tab is clicked, and again after each full reload.
     */
    String sortField;
    String sortAsc;

    /**
     * Saves the current time in the yyyy/MM/dd HH:mm format as the last refresh time, shows it in
     * the header, and ends the pull-down and footer indicators. Each step is skipped when its view
     * or activity is null.
     */
    private void finishRefresh() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        if (getActivity() != null && refreshHeader != null) {
            edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.setInitialRefreshTime(getActivity().getApplicationContext(), sdf.format(new Date()));
            refreshHeader.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getInitialRefreshTime(getActivity().getApplicationContext()));
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }

        if (pullToRefreshView != null) {
            pullToRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * Delivered on the main thread. Only the fragment whose type equals the filter's type restarts
     * from the first page with a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReportFormFilterBean filter) {
        Log.e("XXX", filter.getReportfromType());
        if (reportType.equals(filter.getReportfromType())) {
            offset = 0;
            dataList.clear();
            loadData(false);
        }
    }

    /**
     * Receives the type strings posted from the row actions, so a drill-down reloads just the
     * fragment for that type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String type) {
        Log.e("XXX-event-type", type);
        if (reportType.equals(type)) {
            offset = 0;
            dataList.clear();
            loadData(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reportform_data;
    }

    @Override
    public void onPrepare() {

    }

    /**
     * Puts every tab icon back to the normal arrow and dims every label with the translucent grey.
     * It also resets the sort state of every filtered column except currentCol, whose state the
     * caller then advances.
     */
    public void resetSortStates(String currentCol) {
        for (ImageView image : sortIcons) {
            image.setImageResource(R.mipmap.ic_filter_arrow_normal);
        }

        for (TextView tvTextView : sortTextViews) {
            tvTextView.setTextColor(0x66000000);
        }

        for (String col : activity.getFilterBean().cols) {
            if (currentCol.equals(col)) continue;
            sortStates.put(col, "normal");
        }
    }

    /**
     * handler runs the delayed footer finish, and onDestroyView clears its pending callbacks.
     * activity is the host ReportFormActivity, which supplies the filter, the ids and the
     * navigation.
     */
    private Handler handler;
    ReportFormActivity activity;

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroyView, so filter and type events reach the
        // fragment only while its view exists.
        EventBus.getDefault().register(this);

        activity = (ReportFormActivity) getActivity();

        rowHeight = CommonUtils.dpToPx(activity, 47.8f);


        WindowManager winMan = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Example: a display 1080px wide gives columns 270px wide, so about four metric columns
        // fit across the screen.
        columnWidth = (int) (winMan.getDefaultDisplay().getWidth() * 0.25);



        reportType = getArguments().getString("type");

        // Pairs the scroll views through setScrollView, and adds listeners so that scrolling any
        // one of the three moves the other two to the same x and y.
        contentScrollView.setScrollView(tabScrollView);
        tabScrollView.setScrollView(contentScrollView);


        contentScrollView.setScrollView(totalScrollView);
        totalScrollView.setScrollView(contentScrollView);
        totalScrollView.setScrollView(tabScrollView);
        tabScrollView.setScrollView(totalScrollView);

        totalScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                contentScrollView.scrollTo(l, t);
                tabScrollView.scrollTo(l, t);
            }
        });

        contentScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                totalScrollView.scrollTo(l, t);
                tabScrollView.scrollTo(l, t);
            }
        });

        tabScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                totalScrollView.scrollTo(l, t);
                contentScrollView.scrollTo(l, t);
            }
        });

        // 创建延时刷新
        handler = new Handler();

        refreshHeader = new SinaRefreshView(getActivity());
        refreshHeader.setTextColor(0xff666666);
        refreshLayout.setHeaderView(refreshHeader);
        refreshHeader.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getInitialRefreshTime(getActivity().getApplicationContext()));

        // Pull-down refresh is handled by refreshLayout with its own load-more turned off. Paging
        // goes only through pullToRefreshView's footer.
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setEnableLoadmore(false);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always starts again from the first page as a full reload.
                offset = 0;
                dataList.clear();
                loadData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
        // Starting a refresh triggers onRefresh, which counts as a loadData call.
        refreshLayout.startRefresh();

        pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Another page is requested only while the next window starts below totalCount.
                // Example: with 45 rows, offsets go 0, 20, 40, and at 40 the check 60 < 45 fails,
                // so the footer ends.
                if ((offset + pageSize) < totalCount) {
                    offset = offset + pageSize;
                    loadData(true);
                } else {
                    if (activity != null && !activity.isFinishing()) {
                        LoadingDialog.show(getActivity(), "正在加载...", true);
                    }
                    finishRefresh();
                    // With no more pages, the loading dialog is shown briefly and after 500 ms it
                    // is dismissed and the footer is marked finished. onDestroyView removes this
                    // callback if the view goes away first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null && !activity.isFinishing()) {
                                LoadingDialog.dismiss();
                            }

                            if (pullToRefreshView != null) {
                                pullToRefreshView.setFooterViewEnd(true);
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The list is created here before the first load so that later loads can clear it and
        // append to it. The tabs and title are built from the activity's current filter.
        dataList = new ArrayList<>();
        buildSortTabs();
        updateTitle();

        // 上啦加载控制
        refreshLayout.setScroll(false);
        refreshLayout.setFooterShow(false);
        pullToRefreshView.setFooterShow(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending delayed footer callback and stops event delivery, so neither one runs
        // against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
