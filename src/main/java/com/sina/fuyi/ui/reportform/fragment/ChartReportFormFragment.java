/*
 * Shows one report page, fixed by the type given to newInstance, with four metric tabs (COST, PV,
 * CTR, CLICK). Below them is a ranking list for INTEREST and AREA or a web chart for every other
 * type. Each load starts from refreshLayout's refresh callback and sends two POST requests built
 * from the activity's filter: requestReportData's reply fills the tab totals through showTotals,
 * and requestChartData's reply fills the list or calls loadWebChart through showReport. The
 * selected metric lives in cols and colsLabel and is copied to the activity's costLabel, so a
 * String bus event naming this page's type can reselect that tab. Bus events carry a report type,
 * and this page acts only on those equal to its own reportType; taps inside the web chart come
 * back as scheme strings that open action sheets switching the activity to another report.
 */
package com.sina.fuyi.ui.reportform.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.adorkable.iosdialog.ActionSheetDialog;
import com.alibaba.fastjson.JSON;
import com.jarhead.common.util.DensityUtils;
import com.jarhead.common.util.PrefsUtils;
import com.jarhead.common.base.BaseFragment;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.adapter.ReportFormListAdapter;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.DataReportFormBean;
import com.sina.fuyi.bean.ReportFormFilterBean;
import com.sina.fuyi.bean.UserBean;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.util.WebViewHelper;
import com.zhy.http.okhttp.a.c;
import com.zhy.http.okhttp.callback.StringCallback;

import edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most branches below compare reportType with one of INTEREST, AREA, RESC, ADVERT, IDEA and
 * ADVERT_GROUP.
 */
public class ChartReportFormFragment extends BaseFragment {

    /**
     * Divider under each tab; only its background drawable changes, between dash_line,
     * dash_line_white and dash_line_dark.
     */
    @Bind(R.id.dlvCost)
    View dlvCost;
    @Bind(R.id.dlvClick)
    View dlvClick;
    @Bind(R.id.dlvCtr)
    View dlvCtr;
    @Bind(R.id.dlvPv)
    View dlvPv;

    /**
     * Each tab has a number TextView, filled by showTotals, and a name TextView; their colours are
     * set by resetTabs, the tab handlers and lockTabsForResc.
     */
    @Bind(R.id.tvCostNum)
    TextView tvCostNum;
    @Bind(R.id.tvCostName)
    TextView tvCostName;

    @Bind(R.id.tvPvNum)
    TextView tvPvNum;
    @Bind(R.id.tvPvName)
    TextView tvPvName;

    @Bind(R.id.tvClickNum)
    TextView tvClickNum;
    @Bind(R.id.tvClickName)
    TextView tvClickName;

    @Bind(R.id.tvCtrNum)
    TextView tvCtrNum;
    @Bind(R.id.tvCtrName)
    TextView tvCtrName;

    /**
     * showReport fills tvTime with the filter's start~end range and, for list pages, tvType with
     * the ranking title.
     */
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvType)
    TextView tvType;

    /**
     * ButterKnife routes clicks on these containers to costClick, pvClick, ctrClick and
     * clickClick.
     */
    @Bind(R.id.llCost)
    LinearLayout llCost;
    @Bind(R.id.llPv)
    LinearLayout llPv;
    @Bind(R.id.llCtr)
    LinearLayout llCtr;
    @Bind(R.id.llClick)
    LinearLayout llClick;

    /**
     * Made visible for every type except INTEREST and AREA; loadWebChart loads the chart page into
     * it.
     */
    @Bind(R.id.webView)
    WebView webView;

    /**
     * Made visible only for INTEREST and AREA; showReport gives it a new ReportFormListAdapter on
     * each successful load.
     */
    @Bind(R.id.listView)
    ListView listView;

    /**
     * Its refresh callback is the only path to loading: tab clicks and bus events reach the
     * network through startRefresh and then onRefresh.
     */
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Error panel shown when a request fails, its reply cannot be handled, or the reply code is
     * not 200; tv_report_form_no_data carries the message.
     */
    @Bind(R.id.ll_report_form_no_data)
    LinearLayout ll_report_form_no_data;

    @Bind(R.id.tv_report_form_no_data)
    TextView tv_report_form_no_data;


    /**
     * Shown when an INTEREST or AREA list comes back empty; requestChartData hides it again before
     * each request.
     */
    @Bind(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Pull header; it also shows the last refresh time that finishRefresh stores.
     */
    private SinaRefreshView headerView;
    /**
     * Kept in a field so onDestroyView can remove exactly this listener from refreshLayout's
     * observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener screenHeightListener;
    /**
     * Read from the arguments in initView and null before that, so methods that call equals on it
     * must not run earlier.
     */
    private String reportType;
    ReportFormListAdapter listAdapter;

    /**
     * Single metric sent as cols on the totals=true request and in the chart URL; the tab handlers
     * set it to COST, PV, CTR or CLICK.
     */
    private String cols = "COST";  //consumption（消耗） clicks（点击量） ctr（点击率） shows（曝光）
    /**
     * Label of the selected metric; copied to activity.costLabel and read back from it in
     * onEvent(String) to choose which tab handler to call.
     */
    private String colsLabel = "消耗"; //consumption（消耗） clicks（点击量） ctr（点击率） shows（曝光）
    /**
     * Filled in onPause and restored in onResume; null until the first pause.
     */
    private Bundle webViewState;
    /**
     * Web view height in dp, 0 until initView's layout listener measures it; loadWebChart sends it
     * minus 10 as h.
     */
    private int webViewHeight;
    /**
     * Counts every onRefresh call over the fragment's life and is never reset.
     */
    private int refreshCount = 0;
    /**
     * Display height seen on the last layout pass; starting at 0 makes the first pass count as a
     * change.
     */
    private int lastScreenHeight = 0;
    /**
     * Cast from getActivity, so the host must be a ReportFormActivity or the cast throws;
     * onRefresh assigns it again before each load.
     */
    ReportFormActivity activity;

    /**
     * Used only to delay the web chart load; onDestroy removes whatever is still pending on it.
     */
    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reportform_chart;
    }

    /**
     * The type goes into the arguments bundle under the key type, which Fragment keeps across
     * recreation; initView reads it back.
     */
    public static ChartReportFormFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        ChartReportFormFragment fragment = new ChartReportFormFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Order matters here. activity is assigned and the bus registered before initRefresh, whose
     * layout listener reads activity and posts to the bus. reportType is read before
     * lockTabsForResc, which calls equals on it.
     */
    @Override
    protected void initView() {
        activity = (ReportFormActivity) getActivity();
        EventBus.getDefault().register(this);
        initRefresh();

        tvClickName.setTypeface(FontCache.getDefaultTypeface(getActivity()));
        tvClickNum.setTypeface(FontCache.getDefaultTypeface(getActivity()));
        tvPvName.setTypeface(FontCache.getDefaultTypeface(getActivity()));
        tvPvNum.setTypeface(FontCache.getDefaultTypeface(getActivity()));
        tvCtrName.setTypeface(FontCache.getDefaultTypeface(getActivity()));
        tvCtrNum.setTypeface(FontCache.getDefaultTypeface(getActivity()));
        tvCostName.setTypeface(FontCache.getDefaultTypeface(getActivity()));
        tvCostNum.setTypeface(FontCache.getDefaultTypeface(getActivity()));


        reportType = getArguments().getString("type");
        lockTabsForResc();
        // INTEREST and AREA show rankings in the list; every other type shows the chart in the web
        // view.
        if ("INTEREST".equals(reportType) || "AREA".equals(reportType)) {
            listView.setVisibility(View.VISIBLE);

        } else {

            webView.setVisibility(View.VISIBLE);

            // getHeight is 0 before the first layout, so the height is taken on the first pass and
            // the listener then removes itself; later size changes are measured by the
            // screen-height listener in initRefresh.
            webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    webViewHeight = DensityUtils.px2dp(getActivity(), webView.getHeight());
                    webView.getViewTreeObserver().removeGlobalOnLayoutListener( this );
                }
            });

        }
    }

    @Override
    public void setInitialSavedState(@Nullable Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );

    }

    /**
     * All four tab handlers share one order. resetTabs paints every tab unselected and relocks
     * RESC. The metric is stored and startRefresh reloads with it. This tab is painted selected
     * last, so the reset does not overwrite it.
     */
    @OnClick({R.id.llCost})
    public void costClick() {
        resetTabs();
        cols = "COST";
        colsLabel = "消耗";
        // Shared with the activity so onEvent(String) can restore this tab later.
        activity.costLabel = colsLabel;
        refreshLayout.startRefresh();
        llCost.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_selected_bg));
        dlvCost.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line_white));
        tvCostName.setTextColor(getResources().getColor(R.color.white));
        tvCostNum.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * Same steps as costClick for PV. On a RESC page the touch lock keeps taps from reaching this
     * method, but onEvent(String) can still call it directly.
     */
    @OnClick({R.id.llPv})
    public void pvClick() {
        resetTabs();
        cols = "PV";
        colsLabel = "曝光";
        activity.costLabel = colsLabel;
        refreshLayout.startRefresh();
        llPv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_selected_bg));
        dlvPv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line_white));
        tvPvNum.setTextColor(getResources().getColor(R.color.white));
        tvPvName.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.llCtr})
    public void ctrClick() {
        resetTabs();
        cols = "CTR";
        colsLabel = "点击率";
        activity.costLabel = colsLabel;
        refreshLayout.startRefresh();
        llCtr.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_selected_bg));
        dlvCtr.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line_white));
        tvCtrNum.setTextColor(getResources().getColor(R.color.white));
        tvCtrName.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.llClick})
    public void clickClick() {
        resetTabs();
        cols = "CLICK";
        colsLabel = "点击量";
        activity.costLabel = colsLabel;
        refreshLayout.startRefresh();
        llClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_selected_bg));
        dlvClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line_white));
        tvClickName.setTextColor(getResources().getColor(R.color.white));
        tvClickNum.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * Paints all four tabs unselected; the closing lockTabsForResc call repaints the RESC locked
     * tabs that the lines above have just reset.
     */
    public void resetTabs() {
        dlvClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line));
        dlvCost.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line));
        dlvCtr.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line));
        dlvPv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line));

        llClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_unselected_bg));
        llCost.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_unselected_bg));
        llPv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_unselected_bg));
        llCtr.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_unselected_bg));

        tvClickName.setTextColor(getResources().getColor(R.color.report_from_selected_color));
        tvClickNum.setTextColor(getResources().getColor(R.color.report_from_selected_color));
        tvCostNum.setTextColor(getResources().getColor(R.color.report_from_selected_color));
        tvCostName.setTextColor(getResources().getColor(R.color.report_from_selected_color));
        tvPvName.setTextColor(getResources().getColor(R.color.report_from_selected_color));
        tvPvNum.setTextColor(getResources().getColor(R.color.report_from_selected_color));
        tvCtrName.setTextColor(getResources().getColor(R.color.report_from_selected_color));
        tvCtrNum.setTextColor(getResources().getColor(R.color.report_from_selected_color));

        lockTabsForResc();
    }

    /**
     * RESC   点击量 曝光量 点击率  不可用
     */
    private void lockTabsForResc() {
        // Only RESC pages are changed. PV, CLICK and CTR each get the can_not_touch background,
        // the dark divider, a fixed colour literal and a dark icon, and a touch listener that
        // blocks clicks.
        if (reportType.equals("RESC")) {
            llPv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_can_not_touch_bg));
            dlvPv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line_dark));
            tvPvNum.setTextColor(0x9967A1EE);
            tvPvName.setTextColor(0x9967A1EE);
            Drawable dra = getResources().getDrawable(R.mipmap.ic_pv_dark);
            // setCompoundDrawables draws with the bounds as they stand, so they are first set to
            // the drawable's minimum size; without them the icon would not appear.
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            tvPvName.setCompoundDrawables(dra, null, null, null);


            llClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_can_not_touch_bg));
            dlvClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line_dark));
            tvClickName.setTextColor(0x9967A1EE);
            tvClickNum.setTextColor(0x9967A1EE);
            Drawable dra2 = getResources().getDrawable(R.mipmap.ic_click_dark);
            dra2.setBounds(0, 0, dra2.getMinimumWidth(), dra2.getMinimumHeight());
            tvClickName.setCompoundDrawables(dra2, null, null, null);

            llCtr.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_report_form_can_not_touch_bg));
            dlvCtr.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line_dark));
            tvCtrNum.setTextColor(0x9967A1EE);
            tvCtrName.setTextColor(0x9967A1EE);
            Drawable dra3 = getResources().getDrawable(R.mipmap.ic_ctr_dark);
            dra3.setBounds(0, 0, dra3.getMinimumWidth(), dra3.getMinimumHeight());
            tvCtrName.setCompoundDrawables(dra3, null, null, null);

            // Returning true for DOWN and MOVE keeps those events from the view's own touch
            // handling. The view never enters the pressed state, so the later UP, returned false,
            // cannot fire a click.
            llPv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean consume = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:      // touch_down
                        case MotionEvent.ACTION_MOVE:      // touch_move
                            consume = true;
                            break;
                        case MotionEvent.ACTION_UP:        // touch_up
                        case MotionEvent.ACTION_CANCEL:
                            consume = false;
                            break;
                    }
                    return consume;
                }
            });
            llClick.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean consume = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:      // touch_down
                        case MotionEvent.ACTION_MOVE:      // touch_move
                            consume = true;
                            break;
                        case MotionEvent.ACTION_UP:        // touch_up
                        case MotionEvent.ACTION_CANCEL:
                            consume = false;
                            break;
                    }
                    return consume;
                }
            });
            llCtr.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean consume = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:      // touch_down
                        case MotionEvent.ACTION_MOVE:      // touch_move
                            consume = true;
                            break;
                        case MotionEvent.ACTION_UP:        // touch_up
                        case MotionEvent.ACTION_CANCEL:
                            consume = false;
                            break;
                    }
                    return consume;
                }
            });
            // setOnClickListener makes a view clickable, so these flags hold only until a listener
            // is set on these tabs again.
            llPv.setClickable(false);
            llClick.setClickable(false);
            llCtr.setClickable(false);


        }
    }

    /**
     * 处理订阅后的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReportFormFilterBean event) {
        // Only the page whose reportType equals the event's type reloads, and it does so through
        // startRefresh like a pull.
        if (reportType.equals(event.getReportfromType())) {
            refreshLayout.startRefresh();
        }
    }

    /**
     * 处理订阅后的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Reselects the tab named by the activity's costLabel, and that handler also refreshes. An
        // unknown label refreshes with the current cols. Nothing happens if activity is null.
        if (reportType.equals(event)) {
            if (activity != null) {
                // activity.costLabel must not be null, since equals is called on it. In the
                // unknown-label case colsLabel keeps that label while cols stays unchanged, so
                // showReport's ranking title uses the label.
                colsLabel = activity.costLabel;
                if (colsLabel.equals("消耗")) {
                    costClick();
                } else if (colsLabel.equals("曝光")) {
                    pvClick();
                } else if (colsLabel.equals("点击量")) {
                    clickClick();
                } else if (colsLabel.equals("点击率")) {
                    ctrClick();
                } else {
                    refreshLayout.startRefresh();
                }
            }
        }
    }

    @Override
    protected void onRefresh() {
        refreshCount++;
        // Start-up brings three calls: startRefresh, its repeat after the first layout pass, and
        // the tab reselect that the first layout pass posts. The third one loads.
        if (refreshCount > 2) {
            // Both requests read ssoId and the filter from activity, so it is fetched again first.
            // Both replies call finishRefresh, so the header closes when the first one arrives.
            activity = (ReportFormActivity) getActivity();
            requestChartData();
            requestReportData();
            if (refreshLayout != null) {
                // The refresh layout's scrolling is turned off after loading starts; on list pages
                // showReport turns it on again only while a finger is on the list.
                refreshLayout.setScroll(false);
            }
        }
    }

    /**
     * Adds the activity's filter to a request. When isRequestTotals is true (requestChartData),
     * only the single selected cols is sent and no orderBy. When it is false (requestReportData),
     * orderBy and the filter's own cols list are sent. A null filter or request adds nothing,
     * leaving only type and ssoId.
     */
    private void addFilterParams(c requestCall, boolean isRequestTotals) {
        ReportFormFilterBean filter = activity.getFilterBean();
        if (filter == null || requestCall == null) {
            return;
        }

        // Page-specific ids come from the activity, not the filter. ADVERT sends groupId only when
        // adGroupId is non-empty; IDEA picks groupId or advertId from tabType with no emptiness
        // check.
        if (reportType.equals("ADVERT")) {
            if (!TextUtils.isEmpty(activity.adGroupId)) {
                requestCall.addParams("groupId", "" + activity.adGroupId);
            }
        }
        if (reportType.equals("IDEA")) {
            if ("ADVERT_GROUP".equals(activity.tabType)) {
                requestCall.addParams("groupId", "" + activity.adGroupId);
            } else if ("ADVERT".equals(activity.tabType)) {
                requestCall.addParams("advertId", "" + activity.advertId);
            }
        }

        // Dates go out only as a pair; if either is empty, neither is sent.
        if (!TextUtils.isEmpty(filter.startDate) && !TextUtils.isEmpty(filter.endDate)) {
            requestCall.addParams("startDate", filter.startDate);
            requestCall.addParams("endDate", filter.endDate);
        }
        // spreadGoal is sent on every ADVERT_GROUP request, while the lists further down are sent
        // only when non-empty.
        if ("ADVERT_GROUP".equals(reportType)) {
            requestCall.addParams("spreadGoal", FormatUtil.joinWithComma(filter.spreadGoal));
        }
        if (!isRequestTotals && !TextUtils.isEmpty(filter.orderBy)) {
            requestCall.addParams("orderBy", filter.orderBy);
        }
        // A zero advertId or groupId means unset. A non-zero one is added as a further parameter
        // even when the page-specific branch above already added one with the same name.
        if (filter.advertId != 0L) {
            requestCall.addParams("advertId", "" + filter.advertId);
        }
        if (filter.groupId != 0L) {
            requestCall.addParams("groupId", "" + filter.groupId);
        }

        // Example: with the CTR tab selected and filter.cols holding COST and PV, the true request
        // sends cols=CTR, and the false one sends those two joined by FormatUtil.joinWithComma.
        if (isRequestTotals) {
            requestCall.addParams("cols", cols);
        } else {
            if (filter.cols != null && filter.cols.size() > 0) {
                requestCall.addParams("cols", FormatUtil.joinWithComma(filter.cols));
            }
        }
        if (filter.platform != null && filter.platform.size() > 0) {
            requestCall.addParams("platform", FormatUtil.joinWithComma(filter.platform));
        }

        if (filter.biddingType != null && filter.biddingType.size() > 0) {
            requestCall.addParams("biddingType", FormatUtil.joinWithComma(filter.biddingType));
        }
        if (filter.resource != null && filter.resource.size() > 0) {
            requestCall.addParams("resource", FormatUtil.joinWithComma(filter.resource));
        }
    }

    /**
     * Posts the report-data request with cookies and the false filter shape; its reply fills the
     * four tab totals through showTotals.
     */
    private void requestReportData() {
        UserBean user = JSON.parseObject(PrefsUtils.getString(getActivity(), PrefsUtils.KEY_USER_INFO), UserBean.class);
        c request = HttpUtil.postWithCookie(getActivity())
                .url(ApiConst.API_REPORT_FORM_DATA)
                .addParams("type", reportType)
                .addParams("ssoId", "" + activity.ssoId);
        addFilterParams(request, false);

        request.build().execute(new StringCallback() {
            @Override
            public void onResponse(final String response, int id) {
                // The reply is handled on the UI thread because it touches views; when activity is
                // null it is dropped and finishRefresh does not run.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The refresh ends before parsing, so a failing parse still closes the
                            // header.
                            finishRefresh();
                            try {
                                showTotals(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (ll_report_form_no_data != null && tv_report_form_no_data != null) {
                                    ll_report_form_no_data.setVisibility(View.VISIBLE);
                                    if (!CommonUtils.isNetworkConnected(getActivity())) {
                                        tv_report_form_no_data.setText("网络不给力，请下拉刷新");
                                    } else {
                                        tv_report_form_no_data.setText("数据加载失败，请下拉刷新");
                                    }
                                }
                            }

                        }
                    });
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishRefresh();
                            if (ll_report_form_no_data != null && tv_report_form_no_data != null) {
                                ll_report_form_no_data.setVisibility(View.VISIBLE);
                                if (!CommonUtils.isNetworkConnected(getActivity())) {
                                    tv_report_form_no_data.setText("网络不给力，请下拉刷新");
                                } else {
                                    tv_report_form_no_data.setText("数据加载失败，请下拉刷新");
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Posts the chart request with the true filter shape; showReport then fills the list or loads
     * the web chart. rl_no_data is hidden first so the empty state from an earlier load does not
     * carry over.
     */
    private void requestChartData() {
        if (rl_no_data != null) {
            rl_no_data.setVisibility(View.GONE);
        }
        UserBean user = JSON.parseObject(PrefsUtils.getString(getActivity(), PrefsUtils.KEY_USER_INFO), UserBean.class);
        c request = HttpUtil.postWithCookie(getActivity())
                .url(ApiConst.API_REPORT_FORM_CHART)
                .addParams("type", reportType)
                .addParams("ssoId", "" + activity.ssoId);


        addFilterParams(request, true);

        // Walks the map from request.b() and logs each key and value under the tag xxx.
        Map m = request.b();
        for (String s : (Set<String>) m.keySet()) {
            Log.i("xxx", "Key = " + s + ", Value = " + m.get(s));
        }

        request.build().

                execute(new StringCallback() {
                    @Override
                    public void onResponse(final String response, int id) {
                        // Logs the whole reply body at error level under a tag that includes the
                        // page type.
                        Log.e("XXX-chart-" + reportType, response);
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finishRefresh();
                                    try {
                                        // Unlike showTotals, showReport parses before its null
                                        // checks, so a malformed body reaches this catch even
                                        // after the views are unbound; the catch then finds the
                                        // panel fields null and shows nothing.
                                        showReport(response);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (ll_report_form_no_data != null && tv_report_form_no_data != null) {
                                            ll_report_form_no_data.setVisibility(View.VISIBLE);
                                            if (!CommonUtils.isNetworkConnected(getActivity())) {
                                                tv_report_form_no_data.setText("网络不给力，请下拉刷新");
                                            } else {
                                                tv_report_form_no_data.setText("数据加载失败，请下拉刷新");
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finishRefresh();
                                    if (ll_report_form_no_data != null && tv_report_form_no_data != null) {
                                        ll_report_form_no_data.setVisibility(View.VISIBLE);
                                        if (!CommonUtils.isNetworkConnected(getActivity())) {
                                            tv_report_form_no_data.setText("网络不给力，请下拉刷新");
                                        } else {
                                            tv_report_form_no_data.setText("数据加载失败，请下拉刷新");
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Stores the current time, formatted as yyyy/MM/dd HH:mm in the default locale, through
     * RefreshTime, and shows the stored string in the header. The time part is skipped when
     * detached or before initRefresh has made the header. refreshLayout is still told to finish
     * whenever it is bound.
     */
    private void finishRefresh() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        if (getActivity() != null && headerView != null) {
            RefreshTime.setInitialRefreshTime(getActivity().getApplicationContext(), sdf.format(new Date()));
            headerView.setRefreshingStr(RefreshTime.getInitialRefreshTime(getActivity().getApplicationContext()));
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
    }

    /**
     * Fills the four tab numbers from data.total of a code-200 reply. Null views cause a return
     * before parsing, so a reply after unbind neither changes nor throws anything. When total
     * exists, cost, click, ctr and pv must all be present, or getDouble and getLong throw and the
     * caller shows the error panel.
     */
    private void showTotals(String response) throws JSONException {
        if (tvCostNum == null || tvClickNum == null || tvCtrNum == null || tvPvNum == null) {
            return;
        }
        if (ll_report_form_no_data == null || tv_report_form_no_data == null) {
            return;
        }
        JSONObject json = new JSONObject(response);
        if (json.getInt("code") == 200) {
            JSONObject data = json.getJSONObject("data");
            JSONObject total = data.optJSONObject("total");
            // optJSONObject gives null when total is missing or not an object, and every tab then
            // shows 0.
            if (total == null) {
                tvCostNum.setText("0");
                tvClickNum.setText("0");
                tvCtrNum.setText("0");
                tvPvNum.setText("0");
            } else {

                // #,##0.00 groups thousands and keeps two decimals: with the default locale's
                // comma grouping, 1234.5 becomes 1,234.50 and 0 becomes 0.00.
                DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
                tvCostNum.setText(decimalFormat.format(total.getDouble("cost")));

                tvClickNum.setText(FormatUtil.formatNumber((double) total.getLong("click")));
                // A ctr of exactly -1 shows a dash; any other value is shown per mille, so 0.0123
                // × 1000 = 12.3 is formatted as 12.30‰.
                if (total.getDouble("ctr") == -1) {
                    tvCtrNum.setText("-");
                } else {
                    tvCtrNum.setText(decimalFormat.format(total.getDouble("ctr") * 1000) + "‰");
                }
                tvPvNum.setText(FormatUtil.formatNumber((double) total.getLong("pv")));
            }
            // Success hides any error panel left over from an earlier failure.
            ll_report_form_no_data.setVisibility(View.GONE);
        } else {
            ll_report_form_no_data.setVisibility(View.VISIBLE);
            if (!CommonUtils.isNetworkConnected(getActivity())) {
                tv_report_form_no_data.setText("网络不给力，请下拉刷新");
            } else {
                // Online failures show the reply's message field, which must be present or
                // getString throws into the caller's catch.
                tv_report_form_no_data.setText(json.getString("message"));
            }
        }
    }


    /**
     * Handles the chart reply. After the guards, a code-200 reply must carry data.list plus
     * data.startTime and data.endTime, since getLong throws on a missing key and sends the reply
     * to the caller's error panel.
     */
    private void showReport(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        if (activity == null) {
            return;
        }

        if (tvTime == null || tvType == null || reportType == null) {
            return;
        }

        if (listView == null || refreshLayout == null) {
            return;
        }
        if (rl_no_data == null) {
            return;
        }

        if (ll_report_form_no_data == null || tv_report_form_no_data == null) {
            return;
        }
        if (jsonObject.getInt("code") == 200) {

            JSONObject data = jsonObject.getJSONObject("data");
            long startTime = data.getLong("startTime");
            long endTime = data.getLong("endTime");

            List<DataReportFormBean> list = JSON.parseArray(data.getString("list"), DataReportFormBean.class);
            ReportFormFilterBean bean = activity.getFilterBean();
            // The range shown comes from the activity's filter at display time, not from the
            // reply.
            tvTime.setText(bean.startDate + "~" + bean.endDate);

            // The ranking title uses colsLabel, so it names whichever metric is selected when the
            // reply is shown.
            if ("INTEREST".equals(reportType)) {
                tvType.setText(colsLabel + "兴趣排名TOP10");
                tvType.setTextColor(getResources().getColor(R.color.report_from_area_color));
            }
            if ("AREA".equals(reportType)) {
                tvType.setText(colsLabel + "地域排名TOP10");
                tvType.setTextColor(getResources().getColor(R.color.report_from_area_color));
            }

            if (!"INTEREST".equals(reportType) && !"AREA".equals(reportType)) {
                //加载H5图表
                loadWebChart();
            }
            if ("INTEREST".equals(reportType) || "AREA".equals(reportType)) {
                // The adapter gets the raw JSONArray and cols; the fastjson list parsed above
                // serves only the empty check below.
                listAdapter = new ReportFormListAdapter(data.getJSONArray("list"), activity, cols);
                listView.setAdapter(listAdapter);
                refreshLayout.setScroll(false);


                // Calls refreshLayout.setScroll(true) while a finger is down or moving on the list
                // and setScroll(false) on UP or CANCEL; returning false lets the list handle every
                // event as usual.
                listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean consume = false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:      // touch_down
                            case MotionEvent.ACTION_MOVE:      // touch_move
                                refreshLayout.setScroll(true);
                                break;
                            case MotionEvent.ACTION_UP:        // touch_up
                            case MotionEvent.ACTION_CANCEL:
                                refreshLayout.setScroll(false);
                                break;
                        }
                        return consume;
                    }
                });
                // An empty list keeps the new adapter and also shows rl_no_data.
                if (list.size() == 0) {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
            }
            ll_report_form_no_data.setVisibility(View.GONE);
        } else {
            ll_report_form_no_data.setVisibility(View.VISIBLE);
            if (!CommonUtils.isNetworkConnected(getActivity())) {
                tv_report_form_no_data.setText("网络不给力，请下拉刷新");
            } else {
                tv_report_form_no_data.setText(jsonObject.getString("message"));
            }
        }
    }


    /**
     * Builds the chart page URL from the filter, the selected cols and the activity's ids, then
     * hands it to WebViewHelper 200 ms later along with a listener for scheme strings. Keys for
     * empty lists are still appended with empty values, so with COST on an ADVERT_GROUP page the
     * query starts ?biddingType=&resource=&cols=COST&type=ADVERT_GROUP&spreadGoal=. Values are
     * appended without URL encoding.
     */
    private void loadWebChart() {
        WebViewHelper.getInstance().destroy(webView);
        ReportFormFilterBean bean = activity.getFilterBean();


        StringBuilder url = new StringBuilder(ApiConst.H5_HOST);
        url.append(FormatUtil.toPageName(reportType) + "?biddingType=");
        if (bean.biddingType != null && bean.biddingType.size() > 0) {
            url.append(FormatUtil.joinWithComma(bean.biddingType));
        }

        url.append("&resource=");
        if (bean.resource != null && bean.resource.size() > 0) {
            url.append(FormatUtil.joinWithComma(bean.resource));
        }

        url.append("&cols=");
        url.append(cols);

        url.append("&type=");
        url.append(reportType);

        if (reportType.equals("ADVERT_GROUP")) {
            url.append("&spreadGoal=");
            if (bean.spreadGoal != null && bean.spreadGoal.size() > 0) {
                url.append(FormatUtil.joinWithComma(bean.spreadGoal));
            }
        }
        if (!TextUtils.isEmpty(bean.startDate) && !TextUtils.isEmpty(bean.endDate)) {
            url.append("&startDate=" + bean.startDate);
            url.append("&endDate=" + bean.endDate);
        }
        url.append("&ssoId=");
        url.append(activity.ssoId);
        url.append("&platform=");
        if (bean.platform != null && bean.platform.size() > 0) {
            url.append(FormatUtil.joinWithComma(bean.platform));
        }


        // Adds the same page-specific ids as addFilterParams; only one of these two branches can
        // apply, since reportType holds a single value.
        if (reportType.equals("IDEA")) {
            if ("ADVERT_GROUP".equals(activity.tabType)) {
                url.append("&groupId=" + activity.adGroupId);
            } else if ("ADVERT".equals(activity.tabType)) {
                url.append("&advertId=" + activity.advertId);
            }
        }
        if (reportType.equals("ADVERT")) {
            if (!TextUtils.isEmpty(activity.adGroupId)) {
                url.append("&groupId=" + activity.adGroupId);
            }
        }

        // h is webViewHeight minus 10 in dp, so it is -10 while the height is still unmeasured.
        url.append("&h=");
        url.append(webViewHeight - 10);
        url.append("&opendate=");
        url.append(activity.openDate);
        Log.e("XXX-url-" + reportType, url.toString());

        if (handler != null) {
            // The load is posted rather than run, so onDestroy's removeCallbacksAndMessages can
            // cancel one still waiting; url is read only when the runnable runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebViewHelper.getInstance().loadWithScheme(activity, webView, url.toString(), new WebViewHelper.SchemeListener() {
                        @Override
                        public void onScheme(String scheme) {
                            // The scheme is parsed by position. id is the text between the first =
                            // and the first &, and name is everything after the last =,
                            // URL-decoded as UTF-8, so ...groupid=12&name=A%20B gives id 12 and
                            // name A B. A scheme with no & after its first = makes substring
                            // throw.
                            final String id = scheme.substring(scheme.indexOf("=") + 1, scheme.indexOf("&"));
                            String tmp = scheme.substring(scheme.lastIndexOf("=") + 1, scheme.length());
                            String name = null;
                            try {
                                name = URLDecoder.decode(tmp, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // A null name means decoding failed; the user sees a toast instead of
                            // a menu.
                            if (name != null) {
                                // groupid is tested first, so a scheme containing both groupid and
                                // advertid is handled as a group.
                                if (scheme.contains("groupid")) {
                                    final String advertName = name;
                                    new ActionSheetDialog(getActivity()).a().a(true).b(true)
                                            .a("查看广告统计", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.a() {
                                                @Override
                                                public void a(int which) {
                                                    // Opens the advert report for this group, then posts
                                                    // ADVERT so the ADVERT page's onEvent(String)
                                                    // reselects its tab from activity.costLabel and
                                                    // reloads.
                                                    activity.openAdvertGroup(id, advertName, colsLabel);
                                                    EventBus.getDefault().post("ADVERT");
                                                }
                                            }).a("查看创意统计", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.a() {
                                        @Override
                                        public void a(int which) {
                                            // Posts IDEA after openReportTab so the IDEA page
                                            // reloads; that page's addFilterParams and
                                            // loadWebChart read activity.tabType to choose between
                                            // groupId and advertId.
                                            activity.openReportTab("ADVERT_GROUP", id, advertName, colsLabel);
                                            EventBus.getDefault().post("IDEA");
                                        }
                                    }).b();

                                } else if (scheme.contains("advertid")) {
                                    final String creatName = name;

                                    new ActionSheetDialog(getActivity()).a().a(true).b(true)
                                            .a("查看创意统计", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.a() {
                                                @Override
                                                public void a(int which) {
                                                    // An advert tap offers only the idea report, opened
                                                    // with ADVERT as the tab type.
                                                    activity.openReportTab("ADVERT", id, creatName, colsLabel);
                                                    EventBus.getDefault().post("IDEA");
                                                }
                                            }).b();
                                }


                            } else {
                                ToastUtil.showOnMainThread("服务器异常");
                            }
                        }
                    });
                }
            }, 200);
        }

    }


    /**
     * Each pause snapshots the web view into a new bundle, which onResume restores. webView is not
     * null-checked here, so it must still be bound at pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        webViewState = new Bundle();
        webView.saveState(webViewState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewState != null) {
            webView.restoreState(webViewState);
        }
    }

    /**
     * Also writes the web view state into the fragment's saved state; webView may already be
     * unbound by now, hence the check.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Load-more is disabled, so only pulls and startRefresh calls reach onRefresh.
     */
    private void initRefresh() {

        headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(0xff666666);
        refreshLayout.setHeaderView(headerView);
        // The header starts with the last time finishRefresh stored, read through the application
        // context.
        headerView.setRefreshingStr(RefreshTime.getInitialRefreshTime(getActivity().getApplicationContext()));
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                ChartReportFormFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
        refreshLayout.startRefresh();

        // Reacts to changes in screen height. It measures the web view again, and only the page
        // whose type is the activity's reportType calls the bus with that type. onEvent(String)
        // then reselects the tab, which reloads the chart with the new h.
        screenHeightListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each layout pass of refreshLayout reads the display height and acts only when it
                // differs from lastScreenHeight.
                WindowManager wmInflater = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                int newScreenHeight = wmInflater.getDefaultDisplay().getHeight();
                if (newScreenHeight != lastScreenHeight) {
                    // onGlobalLayout already runs on the UI thread, where runOnUiThread runs the
                    // block at once, so the web view height is read during this pass;
                    // lastScreenHeight is updated afterwards so later passes at the same height do
                    // nothing.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webViewHeight = DensityUtils.px2dp(getActivity(), webView.getHeight());
                            }
                            if (reportType.equals(activity.reportType)) {
                                EventBus.getDefault().post(activity.reportType);
                            }

                        }
                    });
                    lastScreenHeight = newScreenHeight;
                }
            }
        };
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(screenHeightListener);
    }

    /**
     * Cancels a web chart load still waiting on handler, so it does not run against a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewHelper.getInstance().destroy(webView);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onDestroyView() {
        // Before super, which unbinds the web view.
        WebViewHelper.getInstance().destroy(webView);
        // Removes the screen-height listener so later layout passes on this view no longer post
        // events.
        if (refreshLayout != null && screenHeightListener != null) {
            refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(screenHeightListener);
        }
        super.onDestroyView();
        // Pairs with the registration in initView; events posted after this no longer reach either
        // onEvent.
        EventBus.getDefault().unregister(this);
    }
}
