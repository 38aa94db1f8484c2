/*
 * Shows a paged, sortable list of clients, with a name search, a date-range picker and an empty or
 * failure screen. Each query change (sort click, search submit, picking a suggestion, the date
 * finish button, pull-down refresh) clears clientList, sets pageStart to 0 and calls
 * requestClientList. The request callback passes the body to handleClientList, which appends rows
 * to the same clientList the adapter draws from and chooses between the end marker and the empty
 * screen. onLoadMore instead adds 20 to pageStart and appends, and every failure path moves
 * pageStart back by 20. Search history is a comma-joined string in SettingsStore, capped at ten by
 * saveSearchHistory and read newest first.
 */
package com.sina.fuyi.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.lcodecore.tkrefreshlayout.Footer.EmptyView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.NoMessageRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.adapter.ObjectListAdapter;
import com.sina.fuyi.adapter.MyClientListAdapter;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.base.UserSession;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.bean.MyClientBean;
import com.sina.fuyi.bean.MyClientListBean;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;
import com.sina.fuyi.widget.EditSearchView;
import com.stx.xhb.commontitlebar.CustomTitlebar;
import com.zhy.http.okhttp.callback.StringCallback;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.b;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.c;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClientActivity_bak extends ToolBarActivity implements b {

    @Bind(R.id.toolbar)
    CustomTitlebar toolbar;

    @Bind(R.id.listView)
    PullToRefreshSwipeMenuListView lvMyClientList;
    @Bind(R.id.ll_balance)LinearLayout ll_balance;
    @Bind(R.id.tv_client_name)TextView tv_client_name;
    @Bind(R.id.ll_cost)LinearLayout ll_cost;
    @Bind(R.id.rl_invis)RelativeLayout rl_invis;
    @Bind(R.id.search_view)EditSearchView mySearchView;
    @Bind(R.id.iv_balance)ImageView iv_balance;
    @Bind(R.id.iv_cost)ImageView iv_cost;
    @Bind(R.id.rl_my_client_no_message) TwinklingRefreshLayout rl_my_client_no_message;//无内容/网络不给力提示
    @Bind(R.id.iv_no_message_icon) ImageView iv_no_message_icon;
    @Bind(R.id.tv_no_message_txt) TextView tv_no_message_txt;
    @Bind(R.id.my_client_no_message_search) LinearLayout my_client_no_message_search;
    @Bind(R.id.my_client_no_message_float) RelativeLayout my_client_no_message_float;
    @Bind(R.id.my_client_no_message_search_view) EditSearchView my_client_no_message_search_view;
    @Bind(R.id.my_client_no_message_text_view) LinearLayout my_client_no_message_text_view;
    @Bind(R.id.tv_balance) TextView tv_balance;
    @Bind(R.id.tv_cost) TextView tv_cost;

    /**
     * Header for pull-down on the empty layout. finishRefreshing writes the stored refresh time
     * into it after each completed request.
     */
    private NoMessageRefreshView refreshHeader;//无内容时的下拉刷新头部

    private Handler handler;

    /**
     * Rows currently shown. This same instance is passed to MyClientListAdapter in loadClientInfo,
     * so reloads clear it in place and replies append to it. Assigning a new list here would leave
     * the adapter drawing the old one.
     */
    private ArrayList<MyClientListBean> clientList;
    /**
     * Read only by the search filter's publishResults, which turns matched names back into beans
     * by exact name equality.
     */
    private ArrayList<MyClientListBean> allClientList;//搜索item从这里拿数据

    /**
     * Redrawn with notifyDataSetChanged after each successful page in handleClientList.
     */
    MyClientListAdapter listAdapter;
    /**
     * Drop-down list under mySearchView. It shows either historyItems or, after filtering, beans
     * taken from allClientList.
     */
    private ObjectListAdapter searchAdapter;

    /**
     * Clickable bar inside the first list header. Its click opens search, and the empty layout's
     * search bar forwards its own click here.
     */
    LinearLayout searchHeaderLayout;
    /**
     * Copies of the sort controls that live in the second list header. balance, cost and
     * tv_client_name update these together with the bound iv_ and tv_ views, so both copies always
     * show the same state.
     */
    private LinearLayout floatBalanceLayout;
    private LinearLayout floatCostLayout;
    private TextView floatBalanceText;
    private TextView floatCostText;
    private ImageView floatBalanceIcon;
    private ImageView floatCostIcon;
    private TextView floatClientNameText;
    private TextView startDateText;
    private TextView endDateText;
    /**
     * The range actually sent as startDate and endDate. resetDateSelection sets it to run from ten
     * years and three months ago up to now. After that, only the picker's finish and reset buttons
     * change it.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Tentative range while the picker is open. onTimeSelect writes here, and the finish button
     * copies these into startCalendar and endCalendar after checking that the start is not after
     * the end.
     */
    private Calendar pickedStartCalendar;
    private Calendar pickedEndCalendar;

    /**
     * The same list instance is given to searchAdapter's constructor. The query listener refills
     * it from stored history when the text is empty and empties it otherwise.
     */
    private List<Object> historyItems = new ArrayList<>();//历史搜索记录
    /**
     * Text that getView highlights in the suggestions. It is set on submit or when a suggestion is
     * picked. It is cleared when the query becomes empty or when a reload comes back with no rows.
     */
    private String searchKeyword = "";
    /**
     * True while mySearchView is open. onBackPressed closes the search instead of leaving, and
     * handleClientList closes it once rows arrive for a name filter.
     */
    private boolean searching = false;

    /**
     * Chooses which date label onTimeSelect updates: true for the end date, false for the start
     * date. It starts on the end date, and the reset button returns it there.
     */
    private boolean selectingEndDate = true;

    /**
     * Offset sent as start. Reloads set it to 0 and onLoadMore() adds 20, the same as pageSize, so pages
     * follow on without gaps or overlap.
     */
    private int pageStart = 0;

    /**
     * Sent as orderBy. balance() sets its own key, while cost() and tv_client_name() set "cost".
     */
    private String sortBy = "cost";
    /**
     * Sent as asc, in the string form true or false.
     */
    private boolean sortAscending = true;

    /**
     * Sent as limit. Every reset writes 20 again, and the end-of-list test in handleClientList
     * adds it to pageStart.
     */
    private int pageSize = 20;
    /**
     * When null, requestClientList leaves out the clientName parameter; otherwise only that name
     * is asked for. Closing either search view, onRefresh and tv_client_name set it back to null.
     */
    private String clientNameFilter = null;
    /**
     * Set when a name search starts, so an empty reply shows the no-search-results text instead of
     * the plain no-content text. handleClientList clears it after using it once.
     */
    private boolean showingSearchResult = false;

    TimePickerView timePicker;

    /**
     * Formats a date as a four-digit year, two-digit month and two-digit day joined by hyphens.
     * This is the form sent as startDate and endDate and shown on the picker labels. A new
     * SimpleDateFormat is created on each call.
     */
    private String formatDate(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /**
     * Listener for the search view in the main layout. Submitting starts a fresh filtered query.
     * Changing the text switches the suggestion list between stored history and nothing.
     */
    private EditSearchView.OnQueryTextListener searchQueryListener = new EditSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String submitText) {
            // Each submit restarts paging at 0 and clears the rows first, so the filtered first
            // page replaces the rows shown rather than adding to them.
            searchKeyword = submitText;
            pageSize = 20;
            pageStart = 0;
            clientNameFilter = submitText;
            showingSearchResult = true;
            clientList.clear();
            requestClientList();

            // The keyword is saved after the request has been sent. The request itself completes
            // asynchronously.
            saveSearchHistory(submitText);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Empty text shows the stored history as name-only beans, so the same adapter and
            // getView can draw them.
            if (TextUtils.isEmpty(newText)) {
                historyItems.clear();
                searchKeyword = "";
                String[] mItem_Ten = SettingsStore.getMyClientLastTen(MyClientActivity_bak.this).split(",");
                final ArrayList items = new ArrayList();
                // History is stored oldest first, so walking backwards puts the newest entry on
                // top. Empty pieces left by the split are skipped.
                for (int i = mItem_Ten.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(mItem_Ten[i])) {
                        MyClientListBean item = new MyClientListBean();
                        item.setName(mItem_Ten[i]);
                        items.add(item);
                    }
                }
                historyItems.addAll(items);
                // The history refill is posted with runOnUiThread, while the non-empty branch
                // below updates the adapter directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        searchAdapter.setItems(historyItems);
                        searchAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Any typed text hides the history rows, and the suggestion list is left empty
                // here.
                historyItems.clear();
                searchAdapter.setItems(historyItems);
                searchAdapter.notifyDataSetChanged();
            }
            return false;
        }
    };


    /**
     * 保存搜索历史
     */
    //最多保存十条，重复的移到末尾（界面显示时倒序）
    private void saveSearchHistory(String currentKeyword) {
        // Rebuilds the history list from the stored string, keeping only the non-empty entries.
        // Trace with stored "a,b,c," and keyword "b": the list is [a,b,c], b is removed and then
        // appended, giving "a,c,b,". With ten entries stored and a new keyword, index 0 (the
        // oldest) is dropped before the append, so the count stays at ten.
        List<Object> timeList = new ArrayList<>();
        List<String> ten = Arrays.asList(SettingsStore.getMyClientLastTen(this).split(","));
        for (int i = 0; i < ten.size(); i++) {
            if (!TextUtils.isEmpty(ten.get(i))) {
                timeList.add(ten.get(i));
            }
        }

        // A repeated keyword is moved to the end rather than added twice, and it pushes out no
        // other entry because the count does not grow.
        if (timeList.contains(currentKeyword)) {
            timeList.remove(currentKeyword);
        } else {
            if (timeList.size() >= 10) {
                timeList.remove(0);
            }
        }

        timeList.add(currentKeyword);

        // Every entry, including the last, is followed by a comma. Readers split on commas and
        // skip empty pieces, so the trailing comma causes no extra entry.
        String ten_1 = "";
        for (int i = 0; i < timeList.size(); i++) {
            ten_1 += timeList.get(i) + ",";
        }
        SettingsStore.setMyClientLastTen(MyClientActivity_bak.this, ten_1);
    }

    /**
     * Handles a successful HTTP reply for any page. The body is first read as BaseBean only to get
     * its code. On 200, the "data" member is parsed as MyClientBean, its rows are appended to
     * clientList and the UI is updated on the UI thread. Any other code, or any exception while
     * parsing, moves pageStart back by 20 and shows the failure screen. finishRefreshing runs at
     * the end in every case.
     */
    private void handleClientList(String responseBody) {
        Log.i("aaa", "response=" + responseBody);
        try {
            BaseBean data = JSON.parseObject(responseBody, BaseBean.class);
            Log.i("aaa", "data.code=" + data.code);
            if (data.code == 200) {
                JSONObject response = new JSONObject(responseBody);
                // The "data" member is taken out as a string with org.json and then parsed again
                // with fastjson. If the member is missing, getString throws and the catch block
                // below handles it.
                MyClientBean listData = JSON.parseObject(response.getString("data"), MyClientBean.class);
                final int totalCount = listData.getCount();
                // Rows are appended, not replaced. Reloads clear clientList before requesting,
                // while onLoadMore keeps it so the next page follows on.
                clientList.addAll(listData.getList());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //清空搜索列表,隐藏搜索界面
                        if (clientNameFilter != null && searching) {
                            String keptFilter = clientNameFilter;
                            mySearchView.closeSearch();
                            my_client_no_message_search_view.closeSearch();
                            clientNameFilter = keptFilter;
                        }

                        // End-of-list test on the page just requested. With totalCount 45: start 0
                        // gives 20, not the end; start 20 gives 40, not the end; start 40 gives
                        // 60, which is at least 45, so the list is marked as ended.
                        if ((pageStart + pageSize) >= totalCount) {
                            lvMyClientList.setIsEnd(true);
                        } else {
                            lvMyClientList.setIsEnd(false);
                        }
                        // An empty list here means no rows have been loaded since the last reset,
                        // so the empty layout is shown with its search bar and the no-content
                        // icon.
                        if (clientList.size() == 0) {
                            searchKeyword = "";
                            rl_my_client_no_message.setVisibility(View.VISIBLE);
                            my_client_no_message_search.setVisibility(View.VISIBLE);
                            my_client_no_message_float.setVisibility(View.VISIBLE);
                            my_client_no_message_search_view.setVisibility(View.GONE);
                            my_client_no_message_text_view.setVisibility(View.VISIBLE);
                            iv_no_message_icon.setImageResource(R.mipmap.no_content);
                            // showingSearchResult selects the no-search-results text once and is
                            // then cleared, so the next empty reload shows the plain no-content
                            // text.
                            if (!showingSearchResult) {
                                tv_no_message_txt.setText("暂无内容");
                            } else {
                                tv_no_message_txt.setText("没有搜索到相关内容");
                                showingSearchResult = false;
                            }
                        } else {
                            // Rows exist, so the empty layout is hidden and any history
                            // suggestions are dropped.
                            rl_my_client_no_message.setVisibility(View.GONE);
                            historyItems.clear();
                        }
                        listAdapter.notifyDataSetChanged();
                        lvMyClientList.setFooterShow(true);
                    }
                });
            } else {
                // Reply with a code other than 200: the server's message is shown as a toast, and
                // the icon and message switch to the retry state.
                ToastUtil.show(this, data.message, 1);
                // Undoes the 20 that onLoadMore added before this request, so the next attempt
                // asks for the same page. The retry text depends on whether the network is
                // connected.
                pageStart = pageStart - 20;
                if (!CommonUtils.isNetworkConnected(MyClientActivity_bak.this)) {
                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                } else {
                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                }
                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                rl_my_client_no_message.setVisibility(View.VISIBLE);
                my_client_no_message_search.setVisibility(View.GONE);
                my_client_no_message_float.setVisibility(View.GONE);
                my_client_no_message_search_view.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e1) {
            // Parse failures, including a missing or null data member, take the same rollback and
            // failure-screen path. The null checks cover views that the binder's unbind has
            // already cleared.
            e1.printStackTrace();
            ToastUtil.showOnMainThread("网络请求异常");
            pageStart = pageStart - 20;
            if (!CommonUtils.isNetworkConnected(MyClientActivity_bak.this)) {
                if (tv_no_message_txt != null) {
                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                }
            } else {
                if (tv_no_message_txt != null) {
                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                }
            }
            if (iv_no_message_icon != null) {
                iv_no_message_icon.setImageResource(R.mipmap.no_network);
            }
            if (rl_my_client_no_message != null) {
                rl_my_client_no_message.setVisibility(View.VISIBLE);
            }
            if (my_client_no_message_search != null) {
                my_client_no_message_search.setVisibility(View.GONE);
            }
            if (my_client_no_message_float != null) {
                my_client_no_message_float.setVisibility(View.GONE);
            }
            if (my_client_no_message_search_view != null) {
                my_client_no_message_search_view.setVisibility(View.INVISIBLE);
            }
        }
        // Called after both branches, so the refresh indicators stop and the refresh time is
        // recorded whatever the reply contained.
        finishRefreshing();
    }

    /**
     * Builds the date-range picker with a custom layout that holds start and end labels, a finish
     * button and a reset button. Tapping a label sets selectingEndDate and moves the wheel. Each
     * wheel selection goes into pickedStartCalendar or pickedEndCalendar. Finish checks the pair,
     * commits it and reloads from offset 0.
     */
    private void initTimePicker() {
        //控制时间范围
        final Calendar nowCal = Calendar.getInstance();
        final Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        final Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //时间选择器
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The label in focus decides which end of the range the chosen date replaces. A
                // new Calendar is created each time, so the committed startCalendar or endCalendar
                // object is not changed before finish.
                if (selectingEndDate) {
                    endDateText.setText(formatDate(date));
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    pickedEndCalendar = cal;
                } else {
                    startDateText.setText(formatDate(date));
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    pickedStartCalendar = cal;
                }
            }
        })
                .setDate(nowCal)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ((TextView) v.findViewById(R.id.tv_finish)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the tentative dates. If no date was chosen, they still hold
                                // the values resetDateSelection gave them.
                                Date pickedStartDate = pickedStartCalendar.getTime();
                                Date pickedEndDate = pickedEndCalendar.getTime();

                                // A start later than the end is refused with a toast. The picker's
                                // finish does not complete and the committed range stays
                                // unchanged.
                                if (pickedStartDate.getTime() > pickedEndDate.getTime()) {
                                    ToastUtil.showOnMainThread("起始时间不能大于终止时间");
                                    return;
                                }

                                lvMyClientList.a();
                                // Commits the range, then restarts paging at 0 with an empty list,
                                // so the first page of the new range replaces the old rows.
                                startCalendar = pickedStartCalendar;
                                endCalendar = pickedEndCalendar;
                                toolbar.setRightIcon(R.mipmap.my_client_sort_down);
                                clientList.clear();
                                pageStart = 0;
                                pageSize = 20;
                                requestClientList();
                                timePicker.g();
                            }
                        });
                        ((TextView) v.findViewById(R.id.tv_reset)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reset writes the default range into startCalendar and
                                // endCalendar as well as the tentative pair, without reloading;
                                // the next request uses it. Focus and the wheel then return to the
                                // end date.
                                resetDateSelection();
                                selectingEndDate = true;
                                startDateText.setBackgroundResource(R.drawable.my_client_cornor_nomal);
                                endDateText.setBackgroundResource(R.drawable.my_client_cornor_down);
                                timePicker.setDate(endCalendar);
                            }
                        });

                        // The labels are looked up from the custom layout before
                        // resetDateSelection, which writes text into them.
                        startDateText = (TextView) v.findViewById(R.id.tv_dialog_my_client_from);
                        endDateText = (TextView) v.findViewById(R.id.tv_dialog_my_client_to);
                        resetDateSelection();

                        startDateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Recomputes the default start, ten years and three months back,
                                // to tell whether a start date has been chosen yet.
                                Date nowDate = new Date();
                                //设置当前时间
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(nowDate);
                                //往前推三个月零十年
                                calendar.add(Calendar.MONTH, - 3);
                                calendar.add(Calendar.YEAR,-10);

                                selectingEndDate = false;
                                startDateText.setBackgroundResource(R.drawable.my_client_cornor_down);
                                endDateText.setBackgroundResource(R.drawable.my_client_cornor_nomal);
                                // If the tentative start is still at or before that default, which
                                // means it has not been changed, the wheel opens on the tentative
                                // end date. Otherwise it opens on the chosen start.
                                if(pickedStartCalendar.getTimeInMillis() <= calendar.getTimeInMillis()){
                                    timePicker.setDate(pickedEndCalendar);
                                }else{
                                    timePicker.setDate(pickedStartCalendar);
                                }

                            }
                        });
                        endDateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Focus moves to the end label and the wheel shows the tentative
                                // end date.
                                selectingEndDate = true;
                                startDateText.setBackgroundResource(R.drawable.my_client_cornor_nomal);
                                endDateText.setBackgroundResource(R.drawable.my_client_cornor_down);
                                timePicker.setDate(pickedEndCalendar);
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否
                .b(false)
                .a(0xff333333)
                .build();
    }

    /**
     * Sets the default range: the end is now, and the start is three months and then ten more
     * years earlier. The committed and tentative fields receive the same two objects. The picker
     * callbacks replace the tentative fields with new Calendars instead of changing them, so the
     * shared objects keep their values.
     */
    private void resetDateSelection() {
        Date nowDate = new Date();
        //设置当前时间
        Calendar nowCal = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        //往前推三个月零十年
        calendar.add(Calendar.MONTH,-3);
        calendar.add(Calendar.YEAR,-10);
        calendar.getTime();

        startCalendar = calendar;
        endCalendar = nowCal;

        pickedStartCalendar = startCalendar;
        pickedEndCalendar = endCalendar;

        endDateText.setText(formatDate(nowDate));
        // The start label is filled with tabs instead of a date, so it looks empty while
        // startCalendar still holds the default start.
        startDateText.setText("\t\t\t\t\t\t\t\t\t\t\t");
    }


    /**
     * 初始化搜索布局
     */
    private void initSearchView() {
        // Suggestion adapter over historyItems. Its filter matches names in the history, and its
        // getView highlights searchKeyword inside each name.
        searchAdapter = new ObjectListAdapter(historyItems) {
            @Override
            public Filter getFilter() {
                return new Filter() {
                    @Override
                    //通过JSON的方式进行筛选
                    protected FilterResults performFiltering(CharSequence constraint) {
                        // An empty constraint returns results whose values are null, and
                        // publishResults ignores those.
                        FilterResults filterResults = new FilterResults();
                        if (!TextUtils.isEmpty(constraint)) {
                            // The lowercased constraint is compiled as a regular expression and
                            // searched with find against each lowercased history name. For
                            // example, "co" matches "Alpha Co" anywhere in the name.
                            Pattern pattern = Pattern.compile(constraint.toString().toLowerCase());
                            JSONArray filterCriteria = new JSONArray();
                            for (int i = 0; i < historyItems.size(); i++) {
                                String itemKeyText =((MyClientListBean)historyItems.get(i)).getName();
                                Matcher matchName = pattern.matcher(itemKeyText.toLowerCase());
                                if (matchName.find()) {
                                    filterCriteria.put(itemKeyText);
                                }
                            }
                            // Matched names are passed to publishResults wrapped in a JSON object
                            // under "data".
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("data", filterCriteria);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            filterResults.values = obj;
                            filterResults.count = filterCriteria.length();
                        }
                        return filterResults;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        // Names are turned back into beans by scanning allClientList for equal
                        // names. Each equal bean is added, so a name shared by two beans gives two
                        // rows and a name not present there gives none.
                        if (results.values != null) {
                            List<Object> resultItems = new ArrayList<Object>();
                            JSONObject filterResult = (JSONObject) results.values;
                            if (filterResult.has("data")) {
                                try {
                                    JSONArray filterData = filterResult.getJSONArray("data");

                                    for(int i=0;i<filterData.length();i++){//按搜索出来的名称，找到对应的对象
                                        String serie=(String)filterData.get(i);
                                        //遍历列表，取出名称相同的项
                                        for (int j=0;j<allClientList.size();j++){
                                            MyClientListBean serieItem = allClientList.get(j);
                                            if(serieItem.getName().equals(serie)){
                                                resultItems.add(serieItem);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            searchAdapter.setItems(resultItems);
                        }
                    }
                };

            }

            @Override
            public View getView(final int position, View helperView, ViewGroup viewGroup) {

                // Reuses the row view and its holder when one is passed in. Otherwise it inflates
                // list_item and stores a new holder in the view's tag.
                final ViewHolder helper;
                if (helperView == null) {
                    helperView = View.inflate(MyClientActivity_bak.this, R.layout.list_item, null);
                    helper = new ViewHolder();
                    helper.nameText = (TextView) helperView.findViewById(R.id.name);
                    helperView.setTag(helper);
                } else {
                    helper = (ViewHolder) helperView.getTag();
                }

                String name = ((MyClientListBean) searchAdapter.getItem(position)).getName();
                // With no keyword, the name is shown without highlighting.
                if (searchKeyword.equals("") || searchKeyword == null) {
                    helper.nameText.setText(name);
                } else {
                    // Highlights the first match, found without regard to case but shown in the
                    // name's own case. For the name "Alpha Co" and keyword "co": index 6, length
                    // 2, so the result is "Alpha " plus a coloured "Co" plus the empty remainder.
                    // If the keyword is not found, the plain name is shown.
                    int index = name.toLowerCase().indexOf(searchKeyword.toLowerCase());
                    int len = searchKeyword.length();
                    if (index >= 0) {
                        Spanned temp = Html.fromHtml(name.substring(0, index) + "<font color='#649DF1'>" + name.substring(index, index + len) + "</font>" + name.substring(index + len, name.length()));
                        helper.nameText.setText(temp);
                    } else {
                        helper.nameText.setText(name);
                    }
                }

                return helperView;
            }

            private class ViewHolder {
                private TextView nameText;
            }
        };

        // The adapter and the query listener are attached here, after both have been created.
        mySearchView.setAdapter(searchAdapter);
        mySearchView.setOnQueryTextListener(searchQueryListener);

        //搜索框打开/关闭
        mySearchView.setOnSearchViewListener(new EditSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // Marks search as open for onBackPressed and handleClientList.
                searching = true;
                mySearchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchViewClosed() {
                // Closing clears the name filter so the next reload is unfiltered. It then shows
                // the no-content screen if no rows are loaded, and otherwise hides the empty
                // layout.
                searching = false;
                clientNameFilter = null;

                mySearchView.setVisibility(View.GONE);
                if(clientList.size() == 0){
                    rl_my_client_no_message.setVisibility(View.VISIBLE);
                    my_client_no_message_search.setVisibility(View.VISIBLE);
                    my_client_no_message_float.setVisibility(View.VISIBLE);
                    my_client_no_message_search_view.setVisibility(View.GONE);
                    my_client_no_message_text_view.setVisibility(View.VISIBLE);
                    tv_no_message_txt.setText("暂无内容");
                }else{
                    rl_my_client_no_message.setVisibility(View.GONE);
                }
            }
        });

        mySearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击搜索结果，按客户名称查询
                String name = ((MyClientListBean) searchAdapter.getItem(i)).getName();
                searchKeyword = name;

                // Picking a suggestion works like submitting its name: the filter is set, paging
                // goes back to 0, rows are cleared, the request is sent and the name is saved to
                // history.
                clientNameFilter = name;
                pageStart = 0;
                pageSize = 20;
                showingSearchResult = true;
                clientList.clear();//必须要加，清理之前列表数据，否则列表会一直叠加
                requestClientList();

                //搜索历史记录
                saveSearchHistory(name);
            }
        });
    }

    /**
     * Ends both pull-to-refresh indicators. The labels receive the time stored before this call,
     * and then the current time, in month-day hour:minute form, is stored for the next refresh.
     * The null check skips all of this once the binder's unbind has cleared lvMyClientList.
     */
    private void finishRefreshing() {
        if (lvMyClientList != null) {
            lvMyClientList.setRefreshTime(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));
            refreshHeader.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            Date date = new Date();
            String time = format.format(date);

            edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.setRefreshTime(getApplicationContext(), time);
            lvMyClientList.b();
            lvMyClientList.c();
        }
    }

    /**
     * Sends one page request with the current offset, page size, date range and sort. The two
     * branches differ only in the clientName parameter, which is sent when clientNameFilter is
     * set. Both pass a successful body to handleClientList. On error, both choose a failure
     * message and then move pageStart back by 20.
     */
    private void requestClientList() {
        // A null filter means an unfiltered query. The filtered branch below adds clientName.
        if (clientNameFilter == null) {
            HttpUtil.postWithCookie(this)
                    .url(ApiConst.API_AGENT_CLIENT_LIST)
                    .addParams("start", String.valueOf(pageStart))
                    .addParams("limit", String.valueOf(pageSize))
                    .addParams("startDate", formatDate(startCalendar.getTime()))
                    .addParams("endDate", formatDate(endCalendar.getTime()))
                    .addParams("orderBy", sortBy)
                    .addParams("asc", String.valueOf(sortAscending))
                    .build()
                    .execute(new StringCallback() {
                        @Override//http 200
                        public void onResponse(String response, int id) {
                            handleClientList(response);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // With no connection, the empty screen shows the network retry message
                            // whatever rows are already loaded.
                            if (!CommonUtils.isNetworkConnected(MyClientActivity_bak.this)) {
                                if (tv_no_message_txt != null) {
                                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                }
                                if (iv_no_message_icon != null) {
                                    iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                }
                                if (rl_my_client_no_message != null) {
                                    rl_my_client_no_message.setVisibility(View.VISIBLE);
                                }
                                if (my_client_no_message_search != null) {
                                    my_client_no_message_search.setVisibility(View.GONE);
                                }
                                if (my_client_no_message_float != null) {
                                    my_client_no_message_float.setVisibility(View.GONE);
                                }
                                if (my_client_no_message_search_view != null) {
                                    my_client_no_message_search_view.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // Connected but the request failed: with no rows, the empty screen
                                // shows the load-failure text; with rows, only a toast appears and
                                // the rows stay visible.
                                if (clientList.size() == 0) {
                                    if (tv_no_message_txt != null) {
                                        tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                    }
                                    if (iv_no_message_icon != null) {
                                        iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                    }
                                    if (rl_my_client_no_message != null) {
                                        rl_my_client_no_message.setVisibility(View.VISIBLE);
                                    }
                                    if (my_client_no_message_search != null) {
                                        my_client_no_message_search.setVisibility(View.GONE);
                                    }
                                    if (my_client_no_message_float != null) {
                                        my_client_no_message_float.setVisibility(View.GONE);
                                    }
                                    if (my_client_no_message_search_view != null) {
                                        my_client_no_message_search_view.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    ToastUtil.showOnMainThread("数据加载失败，请重试");
                                }
                            }
                            finishRefreshing();
                            // Undoes the offset that onLoadMore added, so the next attempt asks
                            // for the same page.
                            pageStart = pageStart - 20;
                        }
                    });

        } else {
            // The same request with clientName added. Its error handler checks all six views
            // together before changing any of them.
            HttpUtil.postWithCookie(this)
                    .url(ApiConst.API_AGENT_CLIENT_LIST)
                    .addParams("start", String.valueOf(pageStart))
                    .addParams("limit", String.valueOf(pageSize))
                    .addParams("clientName", clientNameFilter)
                    .addParams("startDate", formatDate(startCalendar.getTime()))
                    .addParams("endDate", formatDate(endCalendar.getTime()))
                    .addParams("orderBy", sortBy)
                    .addParams("asc", String.valueOf(sortAscending))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleClientList(response);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Same messages as the unfiltered branch. If any of the six views is
                            // already null, none of them is changed.
                            if(!CommonUtils.isNetworkConnected(MyClientActivity_bak.this)){
                                if(tv_no_message_txt!=null&&iv_no_message_icon!=null&&
                                        rl_my_client_no_message!=null&&my_client_no_message_search!=null&&
                                        my_client_no_message_float!=null&&my_client_no_message_search_view!=null){
                                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                    iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                    rl_my_client_no_message.setVisibility(View.VISIBLE);
                                    my_client_no_message_search.setVisibility(View.GONE);
                                    my_client_no_message_float.setVisibility(View.GONE);
                                    my_client_no_message_search_view.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if(clientList.size()==0){
                                    if(tv_no_message_txt!=null&&iv_no_message_icon!=null&&
                                            rl_my_client_no_message!=null&&my_client_no_message_search!=null&&
                                            my_client_no_message_float!=null&&my_client_no_message_search_view!=null){
                                        tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                        iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                        rl_my_client_no_message.setVisibility(View.VISIBLE);
                                        my_client_no_message_search.setVisibility(View.GONE);
                                        my_client_no_message_float.setVisibility(View.GONE);
                                        my_client_no_message_search_view.setVisibility(View.INVISIBLE);
                                    }
                                }else{
                                    ToastUtil.showOnMainThread("数据加载失败，请重试");
                                }

                            }
                            finishRefreshing();
                            pageStart = pageStart - 20;//如果加载失败，回退加载位置
                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_client_bak;
    }

    @Override
    public void initData() {
    }

    /**
     * Sets up the list: the swipe menu items and their clicks, the long-press popup, two header
     * views, the scroll rule for rl_invis, and the entry points into search. The search header is
     * added before the sort header, and the scroll rule counts them as list positions.
     */
    @Override
    public void bindListeners() {//列表侧滑菜单及其它监听
        // The menu items for each row depend on the session. Agent mode adds the report item, and
        // a manager with edit rights adds the transfer item. With neither, the menu has no items.
        d creator = new d() {
            @Override
            public void a(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu) {
                if (UserSession.isAgentMode()) {
                    edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b reportItem = new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b(
                            getApplicationContext());
                    reportItem.a(new ColorDrawable(Color.rgb(0x5A,
                            0x99, 0xEF)));// 背景
                    reportItem.c(CommonUtils.dpToPx(MyClientActivity_bak.this, 90));// 宽
                    reportItem.a("报表");// 标题
                    reportItem.a(16);// 字号
                    reportItem.b(Color.WHITE);// 颜色
                    menu.a(reportItem);// 添加菜单项
                }

                if (UserSession.getManager() != null && UserSession.getManager().getEdit()) {
                    edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b transferItem = new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b(
                            getApplicationContext());
                    transferItem.a(new ColorDrawable(Color.rgb(0xF8,
                            0xA9, 0x43)));// 背景
                    transferItem.c(CommonUtils.dpToPx(MyClientActivity_bak.this, 90));// 宽
                    transferItem.a("给TA转账");// 标题
                    transferItem.a(16);// 字号
                    transferItem.b(Color.WHITE);// 颜色
                    menu.a(transferItem);// 添加菜单项
                }
            }
        };

        lvMyClientList.setMenuCreator(creator);

        // 菜单项点击
        lvMyClientList.setOnMenuItemClickListener(new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a() {
            @Override
            public void a(int position,
                          edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu, int index) {
                edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b item = (edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b) menu.b().get(index);

                // The case labels must match the strings given to the items in the creator above.
                switch (item.c()) {
                    case "报表":
                        // position indexes clientList directly. The report screen receives the
                        // name, the ssoId parsed as a long, and the creation time. An ssoId that
                        // is not numeric makes parseLong throw.
                        ReportFormActivity.start(MyClientActivity_bak.this, clientList.get(position).getName(), Long.parseLong(clientList.get(position).getSsoId()), clientList.get(position).getCreateTime());
                        break;
                    case "给TA转账":
                        // The transfer screen receives the client's id in the extra named
                        // clientId.
                        MyClientListBean bean = clientList.get(position);
                        Intent intent = new Intent(MyClientActivity_bak.this, TransferAcountInfoActivity.class);
                        intent.putExtra("clientId", bean.getId());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        lvMyClientList.setOnSwipeListener(new c() {
            @Override
            public void a(int position) {
            }

            @Override
            public void b(int position) {

            }
        });

        lvMyClientList.setOnItemClickListener(new AdapterView.OnItemClickListener() {//列表点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        //列表长按事件
        lvMyClientList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A row without the company text view is ignored, and the method returns false.
                TextView tv_my_client_company = (TextView) view.findViewById(R.id.tv_my_client_company);
                if (tv_my_client_company == null) {
                    return false;
                }

                // Shows the row's company text in a popup with a transparent background, placed
                // just above that text.
                PopupWindow popupWindow = new PopupWindow(MyClientActivity_bak.this);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                View contentView = LayoutInflater.from(MyClientActivity_bak.this).inflate(R.layout.pop_window_my_client, null);
                TextView tv_name = (TextView) contentView.findViewById(R.id.tv_name);
                tv_name.setText(tv_my_client_company.getText().toString());

                popupWindow.setContentView(contentView);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                // 计算contentView的高、宽
                contentView.measure(0, 0);
                contentView.getMeasuredWidth();
                // measure(0, 0) passes unspecified size specs, so the measured height is the
                // content's natural height. It is used to place the popup above the text.
                int height = contentView.getMeasuredHeight();
                popupWindow.update();// 更新popupWindow的状态

                int[] location = new int[2];
                tv_my_client_company.getLocationOnScreen(location);
                // y is the text's top minus the popup height plus 5dp, so the popup's bottom
                // overlaps the text by 5dp. Example: top at 800px, height 120px, and 5dp as 15px
                // at density 3 gives 695.
                popupWindow.showAtLocation(tv_my_client_company, Gravity.NO_GRAVITY, location[0], location[1] - height + CommonUtils.dpToPx(MyClientActivity_bak.this, 5));
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });
        //加头部
        View layout_myclient_search_view = LayoutInflater.from(MyClientActivity_bak.this).inflate(R.layout.layout_my_client_search, null, false);
        // First header: the search bar whose click handler opens search.
        searchHeaderLayout = (LinearLayout) layout_myclient_search_view.findViewById(R.id.mll);
        lvMyClientList.addHeaderView(layout_myclient_search_view);

        // Second header: copies of the sort controls, wired to the same balance, cost and
        // tv_client_name methods as the bound views.
        View layout_myclient_float_view = LayoutInflater.from(MyClientActivity_bak.this).inflate(R.layout.layout_my_client_float, null, false);

        floatBalanceLayout = (LinearLayout) layout_myclient_float_view.findViewById(R.id.ll_balance);
        floatBalanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balance();
            }
        });
        floatCostLayout = (LinearLayout) layout_myclient_float_view.findViewById(R.id.ll_cost);
        floatCostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cost();
            }
        });
        floatBalanceIcon = (ImageView) layout_myclient_float_view.findViewById(R.id.iv_balance);
        floatCostIcon = (ImageView) layout_myclient_float_view.findViewById(R.id.iv_cost);
        floatBalanceText = (TextView) layout_myclient_float_view.findViewById(R.id.tv_balance);
        floatCostText = (TextView) layout_myclient_float_view.findViewById(R.id.tv_cost);
        floatClientNameText = (TextView) layout_myclient_float_view.findViewById(R.id.tv_client_name);
        floatClientNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_client_name();
            }
        });
        // The sort header is at least 40dp tall.
        layout_myclient_float_view.setMinimumHeight(CommonUtils.dpToPx(MyClientActivity_bak.this, 40));
        lvMyClientList.addHeaderView(layout_myclient_float_view);

        lvMyClientList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows rl_invis when the first visible position is 2 or more and hides it below
                // that. The headers added above count as list positions.
                if (firstVisibleItem >= 2) {
                    rl_invis.setVisibility(View.VISIBLE);
                } else {
                    rl_invis.setVisibility(View.GONE);
                }
            }
        });
        // The empty screen's search bar hides the empty layout and replays the header's click, so
        // both entry points follow one path.
        my_client_no_message_search.findViewById(R.id.mll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_my_client_no_message.setVisibility(View.GONE);
                searchHeaderLayout.performClick();
            }
        });
        // Opens search. With stored history, it opens mySearchView, whose empty query lists that
        // history. With none, it shows the empty layout's own search view with a no-history
        // message, and it sets that view's listeners again on every click.
        searchHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索历史记录
                String[] mItem_Ten = SettingsStore.getMyClientLastTen(MyClientActivity_bak.this).split(",");
                final ArrayList items = new ArrayList();
                // Same newest-first read as the main query listener, but only the count of items
                // is used below.
                for (int i = mItem_Ten.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(mItem_Ten[i])) {
                        MyClientListBean item = new MyClientListBean();
                        item.setName(mItem_Ten[i]);
                        items.add(item);
                    }
                }

                my_client_no_message_search_view.setMenuItem(view);
                if (items.size() == 0) {
                    rl_my_client_no_message.setVisibility(View.VISIBLE);
                    my_client_no_message_search.setVisibility(View.GONE);
                    my_client_no_message_float.setVisibility(View.GONE);
                    my_client_no_message_search_view.setVisibility(View.VISIBLE);
                    tv_no_message_txt.setText("无搜索历史记录");

                    // Submitting here does the same as the main listener and also closes this
                    // search view.
                    my_client_no_message_search_view.setOnQueryTextListener(new EditSearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String submitText) {
                            searchKeyword = submitText;
                            pageSize = 20;
                            pageStart = 0;
                            clientNameFilter = submitText;
                            showingSearchResult = true;
                            clientList.clear();
                            requestClientList();

                            saveSearchHistory(submitText);
                            my_client_no_message_search_view.closeSearch();

                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // The no-history text stays visible only while the query is empty.
                            if (TextUtils.isEmpty(newText)) {
                                my_client_no_message_text_view.setVisibility(View.VISIBLE);
                                tv_no_message_txt.setText("无搜索历史记录");
                            } else {
                                my_client_no_message_text_view.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });

                    my_client_no_message_search_view.setOnSearchViewListener(new EditSearchView.SearchViewListener() {
                        @Override
                        public void onSearchViewShown() {

                        }

                        @Override
                        public void onSearchViewClosed() {
                            // Closing clears the filter and then shows either the no-content
                            // screen or the list, depending on whether rows are loaded.
                            clientNameFilter = null;
                            mySearchView.setVisibility(View.GONE);
                            if(clientList.size() == 0){
                                rl_my_client_no_message.setVisibility(View.VISIBLE);
                                my_client_no_message_search.setVisibility(View.VISIBLE);
                                my_client_no_message_float.setVisibility(View.VISIBLE);
                                my_client_no_message_search_view.setVisibility(View.GONE);
                                my_client_no_message_text_view.setVisibility(View.VISIBLE);
                                tv_no_message_txt.setText("暂无内容");
                            }else{
                                rl_my_client_no_message.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    mySearchView.setMenuItem(view);
                    mySearchView.setVisibility(View.VISIBLE);
                    // searching is set here directly, as well as by mySearchView's shown listener.
                    searching = true;
                }
            }
        });
    }

    /**
     * Creates the row lists and the adapter, configures the list, builds the search and the
     * picker, resets both sort flags and sends the first request, then sets up the empty layout.
     * The lists must exist before the adapter and before any reply arrives, because
     * handleClientList appends to clientList.
     */
    @Override
    public void loadClientInfo() {
        clientList = new ArrayList<>();
        allClientList = new ArrayList<>();

        listAdapter = new MyClientListAdapter(this , clientList);
        lvMyClientList.setAdapter(listAdapter);

        lvMyClientList.setPullRefreshEnable(true);
        lvMyClientList.setPullLoadEnable(true);
        // The activity itself is registered as the list's listener, and this is where onRefresh
        // and onLoadMore are used.
        lvMyClientList.setXListViewListener(this);
        lvMyClientList.setRefreshTime(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));//在手动输入时间前，默认执行此句话
        lvMyClientList.a();
        lvMyClientList.setFooterShow(false);

        handler = new Handler();
        initSearchView();
        // requestClientList reads startCalendar and endCalendar, which resetDateSelection assigns
        // from the picker's custom-layout callback. For that reason the picker is built before the
        // first request.
        initTimePicker();
        // Both flags set to true means the next balance or cost click sorts in descending order.
        SettingsStore.setMyClientBalanceUp(this,true);
        SettingsStore.setMyClientCostUp(this,true);

        // First request: offset 0, sorted by cost ascending, no name filter, default date range.
        requestClientList();
        iv_no_message_icon.setImageResource(R.mipmap.no_content);

        //无内容时的下拉刷新头部
        refreshHeader = new NoMessageRefreshView(MyClientActivity_bak.this);
        refreshHeader.setTextColor(Color.BLACK);

        refreshHeader.setBackgroundColor(getResources().getColor(R.color.white));
        refreshHeader.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));

        // Pull-down on the empty state calls onRefresh(), so the user can retry even with no rows to pull.
        rl_my_client_no_message.setHeaderView(refreshHeader);
        rl_my_client_no_message.setEnableRefresh(true);
        // The empty layout supports only pull-down. Load-more is off and its bottom view has zero
        // height.
        rl_my_client_no_message.setEnableLoadmore(false);
        rl_my_client_no_message.setAutoLoadMore(false);
        rl_my_client_no_message.setBottomHeight(0);
        EmptyView emptyView = new EmptyView(this);
        rl_my_client_no_message.setBottomView(emptyView);

        rl_my_client_no_message.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            //刷新动作
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Hands off to the activity's onRefresh, then ends the empty layout's indicator at
                // once without waiting for the reply.
                MyClientActivity_bak.this.onRefresh();
                rl_my_client_no_message.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }

        });
    }

    /**
     * Full unfiltered reload: clears the filter and the rows, hides the empty layout, stores the
     * refresh time and restarts at offset 0. The date range and sort are kept.
     */
    @Override
    public void onRefresh() {
        clientNameFilter = null;
        clientList.clear();
        rl_my_client_no_message.setVisibility(View.GONE);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        Date date = new Date();
        String time = format.format(date);

        edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.setRefreshTime(getApplicationContext(), time);
        pageStart = 0;
        requestClientList();
    }

    /**
     * Next page: the offset moves forward by 20, matching pageSize, and the rows are appended. A
     * failed reply moves the offset back.
     */
    @Override
    public void onLoadMore() {
        pageStart += 20;

        requestClientList();
    }

    /**
     * Opens the date picker. The new range only takes effect through the picker's finish button.
     */
    @Override
    public void onRightAction() {//时间选择
        timePicker.e();
    }

    /**
     * Back closes an open search first. It leaves the screen only when search is closed.
     */
    @Override
    public void onBackPressed() {
        if (searching) {
            mySearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sorts by balance and toggles the direction through a stored flag. A flag of true gives
     * descending and stores false; the next click gives ascending and stores true. The balance
     * labels take the highlight colour and the cost labels turn grey in both copies. The cost flag
     * is set back to true and its icon to the neutral one, so switching to cost starts in
     * descending order. The rows are cleared and paging restarts at 0.
     */
    @OnClick(R.id.ll_balance)//点击余额
    public void balance() {
        tv_balance.setTextColor(0xFF5999EF);
        floatBalanceText.setTextColor(0xFF5999EF);
        tv_cost.setTextColor(0xFFA3A3A3);
        floatCostText.setTextColor(0xFFA3A3A3);

        lvMyClientList.a();
        clientList.clear();
        pageSize = 20;
        pageStart = 0;
        sortBy = "banlance";
        if (SettingsStore.isMyClientBalanceUp(MyClientActivity_bak.this)) {
            sortAscending = false;
            SettingsStore.setMyClientBalanceUp(MyClientActivity_bak.this, false);
            iv_balance.setImageResource(R.mipmap.ic_filter_arrow_desc);
            floatBalanceIcon.setImageResource(R.mipmap.ic_filter_arrow_desc);
        } else {
            sortAscending = true;
            SettingsStore.setMyClientBalanceUp(MyClientActivity_bak.this, true);
            iv_balance.setImageResource(R.mipmap.ic_filter_arrow_asc);
            floatBalanceIcon.setImageResource(R.mipmap.ic_filter_arrow_asc);
        }
        SettingsStore.setMyClientCostUp(MyClientActivity_bak.this, true);

        iv_cost.setImageResource(R.mipmap.my_client_all);
        floatCostIcon.setImageResource(R.mipmap.my_client_all);

        requestClientList();
    }

    /**
     * Clears all sorting state: cost ascending, no name filter, neutral icons, both flags set to
     * true and both labels grey. It then reloads from offset 0.
     */
    @OnClick(R.id.tv_client_name)
    public void tv_client_name(){
        tv_balance.setTextColor(0xFFA3A3A3);
        floatBalanceText.setTextColor(0xFFA3A3A3);
        tv_cost.setTextColor(0xFFA3A3A3);
        floatCostText.setTextColor(0xFFA3A3A3);

        lvMyClientList.a();
        clientList.clear();
        pageSize = 20;
        pageStart = 0;
        sortBy = "cost";
        sortAscending = true;
        clientNameFilter = null;

        iv_balance.setImageResource(R.mipmap.my_client_all);
        floatBalanceIcon.setImageResource(R.mipmap.my_client_all);
        iv_cost.setImageResource(R.mipmap.my_client_all);
        floatCostIcon.setImageResource(R.mipmap.my_client_all);

        SettingsStore.setMyClientBalanceUp(this,true);
        SettingsStore.setMyClientCostUp(this,true);

        requestClientList();
    }

    /**
     * Works the same way as balance() but for the cost key, and resets the balance flag and icon
     * instead.
     */
    @OnClick(R.id.ll_cost)//点击开销
    public void cost() {
        tv_balance.setTextColor(0xFFA3A3A3);
        floatBalanceText.setTextColor(0xFFA3A3A3);
        tv_cost.setTextColor(0xFF5999EF);
        floatCostText.setTextColor(0xFF5999EF);

        lvMyClientList.a();
        clientList.clear();
        pageSize = 20;
        pageStart = 0;
        sortBy = "cost";
        if (SettingsStore.isMyClientCostUp(MyClientActivity_bak.this)) {
            sortAscending = false;
            SettingsStore.setMyClientCostUp(MyClientActivity_bak.this, false);
            iv_cost.setImageResource(R.mipmap.ic_filter_arrow_desc);
            floatCostIcon.setImageResource(R.mipmap.ic_filter_arrow_desc);
        } else {
            sortAscending = true;
            SettingsStore.setMyClientCostUp(MyClientActivity_bak.this, true);
            iv_cost.setImageResource(R.mipmap.ic_filter_arrow_asc);
            floatCostIcon.setImageResource(R.mipmap.ic_filter_arrow_asc);
        }
        // Setting the balance flag to true means the next balance click starts in descending
        // order.
        SettingsStore.setMyClientBalanceUp(MyClientActivity_bak.this, true);

        iv_balance.setImageResource(R.mipmap.my_client_all);
        floatBalanceIcon.setImageResource(R.mipmap.my_client_all);

        requestClientList();
    }
}
