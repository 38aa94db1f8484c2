/*
 * Screen listing one client's transfer records page by page, grouped under month headers with the
 * newest month first. onRefresh resets paging, clears the data and loads again, and onLoadMore
 * moves offset forward one page and loads again. loadRecords appends each returned page to
 * records, and buildGroupedItems rebuilds items, the flat header-and-row list the adapter shows,
 * from all records. records, items, offset and requestGeneration are shared between these calls
 * and the response callbacks, and the empty-state layout doubles as the error screen.
 */
package com.sina.fuyi.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.Footer.EmptyView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.NoMessageRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.adapter.TransferAccountRecordAdapter;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.base.UserSession;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.bean.TransferAccountRecordBean;
import com.sina.fuyi.bean.TransferAccountRecordContent;
import com.sina.fuyi.bean.TransferAccountRecordListBean;
import com.sina.fuyi.bean.TransferAccountRecordTitleBean;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.widget.PinnedSectionListView;
import com.stx.xhb.commontitlebar.CustomTitlebar;
import com.zhy.http.okhttp.callback.StringCallback;

import edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.b;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONObject;

public class TransferAcountRecordActivity extends ToolBarActivity implements b {

    @Bind(R.id.transfer_listview)
    PinnedSectionListView transfer_listview;
    @Bind(R.id.toolbar)
    CustomTitlebar toolbar;
    @Bind(R.id.rl_transfer_no_message)
    TwinklingRefreshLayout rl_transfer_no_message;

    private TransferAccountRecordAdapter listAdapter;
    //起始记录位置
    private int offset = 0;
    // Raised by each refresh, so replies to requests made before it are ignored.
    private int requestGeneration = 0;
    //每页数量
    private int pageSize = 20;

    /**
     * Every record received since the last refresh, in arrival order; it feeds buildGroupedItems
     * and the checks for whether anything is listed.
     */
    private ArrayList<TransferAccountRecordListBean> records;

    /**
     * Month headers and record rows derived from records; after initData this list is only cleared
     * and refilled, never replaced.
     */
    private ArrayList<TransferAccountRecordContent> items;

    /**
     * Sent as the clientId parameter on every request; initData turns a missing extra into an
     * empty string so the parameter is never null.
     */
    private String clientId = "";
    private String clientName = "";

    @Bind(R.id.iv_no_message_icon)
    ImageView iv_no_message_icon;
    @Bind(R.id.tv_no_message_txt)
    TextView tv_no_message_txt;
    private NoMessageRefreshView headerView;

    /**
     * Starts the screen for one client; these extra keys must match the ones read in initData,
     * where a null or empty name falls back to the default title.
     */
    public static void launch(Context ctx, String clientId, String clientName) {
        Intent intent = new Intent(ctx, TransferAcountRecordActivity.class);
        intent.putExtra("clientId", clientId);
        intent.putExtra("clientName", clientName);
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuan_zhang_ji_lu;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        clientId = intent.getStringExtra("clientId");
        if (clientId == null) {
            clientId = "";
        }
        clientName = intent.getStringExtra("clientName");
        if (TextUtils.isEmpty(clientName)) {
            clientName = "转账记录";
        }
        toolbar.setTilte(clientName);
        transfer_listview.setXListViewListener(this);
        // Both lists are created before the adapter and before loadRecords runs, because the
        // response handler and buildGroupedItems fill them.
        items = new ArrayList<>();
        items.clear();
        records = new ArrayList<>();
        records.clear();
        listAdapter = new TransferAccountRecordAdapter(this, items);
        transfer_listview.setPullRefreshEnable(true);
        transfer_listview.setPullLoadEnable(true);
        transfer_listview.setShadowVisible(false);
        transfer_listview.setAdapter(listAdapter);
        transfer_listview.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        transfer_listview.a();
        transfer_listview.setFooterShow(false);//提前隐藏掉
        // The first page is requested with offset 0 and the generation current at creation; the
        // callbacks in loadRecords handle the reply.
        loadRecords();

        iv_no_message_icon.setImageResource(R.mipmap.no_content);
        tv_no_message_txt.setText("您至今还木有开张哦，加油啊！");

        headerView = new NoMessageRefreshView(this);
        headerView.setTextColor(Color.BLACK);
        headerView.setBackgroundColor(getResources().getColor(R.color.white));
        headerView.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));

        rl_transfer_no_message.setHeaderView(headerView);
        // Only pull-down refresh is used on the empty-state layout: load-more is off and its
        // bottom view has zero height.
        rl_transfer_no_message.setEnableRefresh(true);
        rl_transfer_no_message.setEnableLoadmore(false);
        rl_transfer_no_message.setAutoLoadMore(false);
        rl_transfer_no_message.setBottomHeight(0);
        EmptyView view = new EmptyView(this);
        rl_transfer_no_message.setBottomView(view);
        // Pulling the empty-state layout restarts from the first page through onRefresh(). It closes its
        // own indicator at once, without waiting for the response.
        rl_transfer_no_message.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                TransferAcountRecordActivity.this.onRefresh();
                rl_transfer_no_message.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void initListeners() {


    }

    /**
     * Requests pageSize rows starting at offset for clientId. The generation is captured now; a
     * reply whose captured value no longer equals requestGeneration came from a request made
     * before the last onRefresh and is dropped, so it cannot append an old page to the newly
     * cleared records.
     */
    private void loadRecords() {
        final int generation = requestGeneration;

        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_TRANSFER_RECORD)
                .addParams("start", String.valueOf(offset))
                .addParams("limit", String.valueOf(pageSize))
                .addParams("clientId", clientId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {

                        Log.i("aaa", "response=" + response);
                        try {
                            // The view fields are nulled by the binder's unbind, so a reply
                            // arriving after that stops here; this return also skips
                            // finishRefresh.
                            if (generation != requestGeneration || records == null || transfer_listview == null || iv_no_message_icon == null || tv_no_message_txt == null
                                    || rl_transfer_no_message == null || listAdapter == null) {
                                return;
                            }
                            // BaseBean is parsed first only to read code and message; the data
                            // object is parsed separately once the code is 200.
                            BaseBean bean = JSON.parseObject(response, BaseBean.class);
                            Log.i("aaa", "data.code=" + bean.code);
                            if (bean.code == 200) {
                                JSONObject json = new JSONObject(response);
                                TransferAccountRecordBean result = JSON.parseObject(json.getString("data"), TransferAccountRecordBean.class);
                                int count = result.getCount();
                                //已经取完所有记录
                                if (offset + pageSize >= count) {
                                    transfer_listview.setIsEnd(true);
                                } else {
                                    transfer_listview.setIsEnd(false);
                                }
                                records.addAll(result.getList());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // records holds every page so far, so the empty state
                                        // appears only when nothing at all has come back since the
                                        // last refresh.
                                        if (records.size() == 0) {
                                            iv_no_message_icon.setImageResource(R.mipmap.no_content);
                                            tv_no_message_txt.setText("您至今还木有开张哦，加油啊！");
                                            rl_transfer_no_message.setVisibility(View.VISIBLE);
                                        } else {
                                            rl_transfer_no_message.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                // Rebuilds from all records rather than just the new page, so a
                                // month spanning two pages still gets a single header.
                                buildGroupedItems();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listAdapter.notifyDataSetChanged();
                                        transfer_listview.setFooterShow(true);
                                    }
                                });

                            } else {
                                // Non-200 code: the server message is shown, and offset goes back
                                // by 20 to undo the advance made by onLoadMore, so the next
                                // load-more asks for the same page.
                                ToastUtil.show(TransferAcountRecordActivity.this, bean.message, 0);
                                offset = offset - 20;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With no records the list is marked ended; the overlay is
                                        // shown only when nothing is listed, so rows already on
                                        // screen stay visible after a failed later page.
                                        if (records.size() == 0) {
                                            transfer_listview.setIsEnd(true);
                                        } else {
                                            transfer_listview.setIsEnd(false);
                                        }

                                        if (!CommonUtils.isNetworkConnected(TransferAcountRecordActivity.this)) {
                                            tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                        } else {
                                            tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                        }
                                        iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                        if (records.size() == 0) {
                                            rl_transfer_no_message.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Parse failures and any other exception above land here; offset is
                            // rolled back as in the non-200 case, and the overlay is shown even
                            // when rows are listed.
                            e.printStackTrace();
                            offset = offset - 20;

                            TransferAcountRecordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (tv_no_message_txt == null || iv_no_message_icon == null || rl_transfer_no_message == null) {
                                        return;
                                    }
                                    if (!CommonUtils.isNetworkConnected(TransferAcountRecordActivity.this)) {
                                        tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                    } else {
                                        tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                    }
                                    iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                    rl_transfer_no_message.setVisibility(View.VISIBLE);
                                }
                            });


                        }
                        // Runs after the success, non-200 and exception paths alike, but not after
                        // the stale or unbound early return.
                        finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // Without a connection the overlay is shown even if rows are listed; with
                        // one it is shown only when no records exist, and a toast is used
                        // otherwise.
                        if (!CommonUtils.isNetworkConnected(TransferAcountRecordActivity.this)) {
                            if (tv_no_message_txt != null && iv_no_message_icon != null && rl_transfer_no_message != null) {
                                tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                rl_transfer_no_message.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (records.size() == 0) {
                                if (tv_no_message_txt != null && iv_no_message_icon != null && rl_transfer_no_message != null) {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                    iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                    rl_transfer_no_message.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtil.showOnMainThread("数据加载失败，请重试");
                            }
                        }
                        finishRefresh();
                        offset = offset - 20;
                    }
                });
    }


    /**
     * Puts the previously saved refresh time on the list and the empty-state header, then saves
     * the current time as month-day hour:minute, so each label shows when the previous load
     * finished. Returns early once the views are unbound.
     */
    private void finishRefresh() {
        if (transfer_listview == null || headerView == null) {
            return;
        }
        transfer_listview.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        headerView.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        RefreshTime.setRefreshTime(getApplicationContext(), sdf.format(new Date()));
        transfer_listview.b();
        transfer_listview.c();

    }

    /**
     * Groups records by calendar year and month in the device time zone and rebuilds items as a
     * header followed by that month's rows in arrival order. Type 1 records are skipped unless a
     * manager session exists and its getEdit returns true. Example: a record dated in March of
     * year Y gets key "Y,3" (MONTH is 0-based, hence the +1) and the header "Y-3月".
     */
    private void buildGroupedItems() {
        if (items == null) {
            return;
        }
        items.clear();
        HashMap<String, ArrayList<TransferAccountRecordListBean>> groupMap = new HashMap<>();
        for (TransferAccountRecordListBean ele : records) {
            if (ele.getType() == 1
                    && (UserSession.getManager() == null || !UserSession.getManager().getEdit())) {
                continue;
            }
            long date = ele.getDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            String key = year + "," + month;

            if (groupMap.containsKey(key)) {
                ArrayList<TransferAccountRecordListBean> itemsList = groupMap.get(key);
                itemsList.add(ele);
                groupMap.put(key, itemsList);
            } else {
                ArrayList<TransferAccountRecordListBean> newList =
                        new ArrayList<TransferAccountRecordListBean>();
                newList.add(ele);
                groupMap.put(key, newList);
            }
        }

        Map<String, ArrayList<TransferAccountRecordListBean>> sortedMap = sortByMonth(groupMap);
        //没有可显示的记录
        if (sortedMap == null) {
            return;
        }

        for (Map.Entry<String, ArrayList<TransferAccountRecordListBean>> entry : sortedMap.entrySet()) {
            String key = entry.getKey();
            ArrayList<TransferAccountRecordListBean> values = entry.getValue();
            TransferAccountRecordTitleBean header = new TransferAccountRecordTitleBean();
            header.setMonth(key.split(",")[0] + "-" + key.split(",")[1] + "月");
            // The first constructor argument is 1 for a month header carrying the title bean and 0
            // for a record row carrying the record; the unused slot is null.
            TransferAccountRecordContent item = new TransferAccountRecordContent(1, null, header);
            items.add(item);
            for (int i = 0; i < values.size(); i++) {
                TransferAccountRecordContent entity = new TransferAccountRecordContent(0, values.get(i), null);
                items.add(entity);
            }
        }
    }

    /**
     * Copies the groups into a TreeMap whose comparator reads year and month as numbers, because
     * comparing the key strings as text would misorder two-digit months. Returns null for null or
     * empty input, which buildGroupedItems treats as nothing to show.
     */
    public Map<String, ArrayList<TransferAccountRecordListBean>> sortByMonth(Map<String, ArrayList<TransferAccountRecordListBean>> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, ArrayList<TransferAccountRecordListBean>> sortedMap = new TreeMap<String, ArrayList<TransferAccountRecordListBean>>(
                new Comparator<String>() {
                    public int compare(String key1, String key2) {
                        int ret = 0;
                        int year1 = Integer.valueOf(key1.split(",")[0]);
                        int year2 = Integer.valueOf(key2.split(",")[0]);
                        int month1 = Integer.valueOf(key1.split(",")[1]);
                        int month2 = Integer.valueOf(key2.split(",")[1]);
                        //最新的时间在前面
                        if (year2 == year1) {
                            // Example: key1 "Y,12" and key2 "Y,3" give 3 - 12 = -9, so December
                            // sorts before March; a result of 0 happens only for the same year and
                            // month.
                            ret = month2 - month1;
                        } else {
                            ret = year2 - year1;
                        }
                        return ret;
                    }
                });
        sortedMap.putAll(map);
        return sortedMap;
    }


    @Override
    public void onRightAction() {

    }

    @Override
    public void onRefresh() {//刷新
        // Starts over from the first page: raising requestGeneration makes any reply still in
        // flight be ignored, and clearing both lists and notifying the adapter empties the screen
        // before the new page arrives.
        offset = 0;
        requestGeneration++;
        records.clear();
        items.clear();
        listAdapter.notifyDataSetChanged();

        loadRecords();
    }

    @Override
    public void onLoadMore() {//加载更多
        // Moves by 20, equal to pageSize: from 0 the next request starts at row 20. Unlike
        // onRefresh, this does not raise requestGeneration, so replies to earlier pages are still
        // accepted.
        offset = offset + 20;
        loadRecords();
    }

}
