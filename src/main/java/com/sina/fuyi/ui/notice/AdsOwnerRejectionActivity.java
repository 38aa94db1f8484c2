/*
 * Shows a paged list of advertiser rejection notices, fetched from the server 20 at a time, with a
 * pinned hint bar and a separate pull-to-refresh panel for the empty and failed states. initView
 * wires the click hint, the list header and the scroll handler, while initData builds the list and
 * adapter, starts the first load and sets up the panel. onRefresh and onLoadMore move the shared
 * offset and call requestPage, whose callbacks append rows, set the end flag, switch between list
 * and panel, and end the refresh through finishRefreshing. requestGeneration, raised on each
 * refresh, lets results from older requests be dropped.
 */
package com.sina.fuyi.ui.notice;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.Footer.EmptyView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.NoMessageRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.adapter.AdsOwnerRejectionAdapter;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.base.UserSession;
import com.sina.fuyi.bean.CreativityRejectionBean;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.b;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 广告主驳回消息通知
 */

public class AdsOwnerRejectionActivity extends ToolBarActivity implements b {

    /**
     * Bound by the generated ViewBinder, whose unbind nulls these seven fields; the null checks in
     * the callbacks look for exactly that.
     */
    @Bind(R.id.lv_ads_owner_rejection_list)
    PullToRefreshSwipeMenuListView lvAdsOwnerRejectionList;
    @Bind(R.id.iv_message_title)
    ImageView iv_message_title;
    @Bind(R.id.tv_message_title)
    TextView tv_message_title;
    @Bind(R.id.rl_ads_owner_rejection_title)
    RelativeLayout rl_ads_owner_rejection_title;
    /**
     * Panel shown in place of the list when nothing is loaded or a load failed, and it has its own
     * pull-to-refresh that reloads the first page.
     */
    @Bind(R.id.rl_ads_owner_rejection_no_message)
    TwinklingRefreshLayout rl_ads_owner_rejection_no_message;
    @Bind(R.id.iv_no_message_icon)
    ImageView iv_no_message_icon;
    @Bind(R.id.tv_no_message_txt)
    TextView tv_no_message_txt;
    AdsOwnerRejectionAdapter adapter;
    /**
     * Passed to the adapter in initData; it is cleared on refresh and appended to on each good
     * page, each change followed by notifyDataSetChanged.
     */
    private ArrayList<CreativityRejectionBean.CreativityRejectionListBean> rejectionList;
    /**
     * Start index sent as "start": onRefresh resets it to 0, each load-more raises it by 20, and
     * each failed reply lowers it by 20.
     */
    private int offset = 0;
    /**
     * Raised only by onRefresh; a callback whose captured value differs returns at once. Example:
     * a load-more sent while this was 3 returns after a pull-to-refresh raised it to 4, so its
     * page is not appended to the fresh list.
     */
    private int requestGeneration = 0;
    private NoMessageRefreshView refreshView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ads_owner_rejection;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initView() {
        lvAdsOwnerRejectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens nothing; both branches only show a hint, and which hint
                // depends on UserSession.isLoggedIn().
                if (UserSession.isLoggedIn()) {

                    ToastUtil.show(AdsOwnerRejectionActivity.this, "请在pc端处理广告主驳回内容！", Toast.LENGTH_LONG);
                } else {

                    ToastUtil.show(AdsOwnerRejectionActivity.this, "广告主驳回只能由代理商处理，请耐心等待或联系您的代理商！", Toast.LENGTH_LONG);
                }

            }
        });
        // Inflated from a layout whose views reuse the pinned bar's ids; the locals below shadow
        // the bound fields, and "this." reaches the pinned bar instead.
        final View headerView = LayoutInflater.from(AdsOwnerRejectionActivity.this).inflate(R.layout.layout_message_title, null, false);
        final ImageView iv_message_title = (ImageView) headerView.findViewById(R.id.iv_message_title);
        TextView tv_message_title = (TextView) headerView.findViewById(R.id.tv_message_title);
        headerView.setMinimumHeight(CommonUtils.dpToPx(AdsOwnerRejectionActivity.this, 40));
        // The same text goes into the list header and the pinned bar, so the hint reads alike
        // whichever of the two is on screen.
        if (UserSession.isLoggedIn()) {

            iv_message_title.setVisibility(View.VISIBLE);
            tv_message_title.setText("请在pc端处理广告主驳回内容");
            this.iv_message_title.setVisibility(View.VISIBLE);
            this.tv_message_title.setText("请在pc端处理广告主驳回内容");
        } else {

            iv_message_title.setVisibility(View.VISIBLE);
            tv_message_title.setText("广告主驳回只能由代理商来操作");
            this.iv_message_title.setVisibility(View.VISIBLE);
            this.tv_message_title.setText("广告主驳回只能由代理商来操作");
        }
        lvAdsOwnerRejectionList.addHeaderView(headerView);
        lvAdsOwnerRejectionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The pinned bar is shown whenever the first visible position is 1 or more and
                // hidden again at position 0.
                if (firstVisibleItem >= 1) {
                    rl_ads_owner_rejection_title.setVisibility(View.VISIBLE);
                } else {
                    rl_ads_owner_rejection_title.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The list and adapter must exist before onRefresh below, because onRefresh clears the
        // list and notifies the adapter.
        rejectionList = new ArrayList<>();
        adapter = new AdsOwnerRejectionAdapter(AdsOwnerRejectionActivity.this, rejectionList);
        lvAdsOwnerRejectionList.setAdapter(adapter);
        lvAdsOwnerRejectionList.setPullRefreshEnable(true);
        lvAdsOwnerRejectionList.setPullLoadEnable(true);
        // Gives the list this activity as its listener, and onRefresh and onLoadMore are the
        // overrides it provides.
        lvAdsOwnerRejectionList.setXListViewListener(this);
        refreshView = new NoMessageRefreshView(AdsOwnerRejectionActivity.this);
        refreshView.setTextColor(Color.BLACK);
        refreshView.setBackgroundColor(getResources().getColor(R.color.white));
        lvAdsOwnerRejectionList.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        refreshView.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));
        lvAdsOwnerRejectionList.a();
        lvAdsOwnerRejectionList.setFooterShow(false);
        onRefresh();  //加载数据

        rl_ads_owner_rejection_no_message.setHeaderView(refreshView);
        iv_no_message_icon.setImageResource(R.mipmap.no_message);
        tv_no_message_txt.setText("没有消息就是最好的消息");
        // The panel only refreshes: load-more is off, and its bottom view is an EmptyView with
        // height 0.
        rl_ads_owner_rejection_no_message.setEnableRefresh(true);
        rl_ads_owner_rejection_no_message.setEnableLoadmore(false);
        rl_ads_owner_rejection_no_message.setAutoLoadMore(false);
        rl_ads_owner_rejection_no_message.setBottomHeight(0);
        EmptyView emptyView = new EmptyView(AdsOwnerRejectionActivity.this);
        rl_ads_owner_rejection_no_message.setBottomView(emptyView);
        rl_ads_owner_rejection_no_message.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // 刷新执行
                AdsOwnerRejectionActivity.this.onRefresh();  //刷新
                // Runs as soon as onRefresh returns, without waiting for the response, so the
                // panel's spinner closes at once and its visibility is set later by the callback.
                rl_ads_owner_rejection_no_message.finishRefreshing();


            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {


            }
        });
    }

    /**
     * 初始化加载数据
     */
    @Override
    public void onRefresh() {
        // Resetting offset and raising requestGeneration before the request means the new request
        // starts at 0 and no earlier request can append to the cleared list.
        offset = 0;
        requestGeneration++;
        rejectionList.clear(); //否则刷新后更多数据会出现重复
        adapter.notifyDataSetChanged();
        requestPage();
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        // The step of 20 must match the "limit" sent in requestPage, the end test and the
        // rollbacks on failure. Change them all together.
        offset = offset + 20;
        requestPage();
    }

    @Override
    public void onRightAction() {

    }

    /**
     * 网络获取用户消息通知数据
     */
    private void requestPage() {
        // Captured into a final local so the callbacks compare the value at send time against the
        // field as it stands when they run.
        final int generation = requestGeneration;
        HttpUtil.postWithCookie(AdsOwnerRejectionActivity.this)
                .url(ApiConst.API_ADS_OWNER_REJECTION)
                .addParams("start", String.valueOf(offset))
                .addParams("limit", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("aaa", "response=" + response);
                        try {
                            // Returns when a later refresh has superseded this request or unbind
                            // has cleared the views, and finishRefreshing is skipped in that case
                            // too.
                            if (generation != requestGeneration || lvAdsOwnerRejectionList == null || rejectionList == null || tv_no_message_txt == null
                                    || iv_no_message_icon == null || rl_ads_owner_rejection_no_message == null || adapter == null) {
                                return;
                            }

                            // The body is parsed twice: first as BaseBean for code and message,
                            // then its "data" member is read as a string and parsed into
                            // CreativityRejectionBean. A missing or malformed member throws and
                            // lands in the catch below.
                            BaseBean data = JSON.parseObject(response, BaseBean.class);
                            Log.i("aaa", "data.code=" + data.code);
                            if (data.code == 200) {
                                JSONObject js = new JSONObject(response);
                                String d = js.getString("data");

                                CreativityRejectionBean rejectionInfoBean = JSON.parseObject(d, CreativityRejectionBean.class);
                                int count = rejectionInfoBean.getCount();
                                // count is the server's total. Example: offset 0 with count 15
                                // gives 20 >= 15, so the list is at its end; offset 20 with count
                                // 45 gives 40 < 45, so more can still load.
                                if (offset + 20 >= count) {
                                    lvAdsOwnerRejectionList.setIsEnd(true);
                                } else {
                                    lvAdsOwnerRejectionList.setIsEnd(false);
                                }
                                rejectionList.addAll(rejectionInfoBean.getList());
                                // Rows are appended before this block is posted, and the block
                                // picks list or panel from the new total size and then shows the
                                // footer.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rejectionList.size() == 0) {
                                            tv_no_message_txt.setText("没有消息就是最好的消息");
                                            iv_no_message_icon.setImageResource(R.mipmap.no_message);
                                            rl_ads_owner_rejection_no_message.setVisibility(View.VISIBLE);
                                        } else {
                                            rl_ads_owner_rejection_no_message.setVisibility(View.GONE);
                                        }
                                        adapter.notifyDataSetChanged();
                                        lvAdsOwnerRejectionList.setFooterShow(true);
                                    }

                                });
                            } else {

                                // A non-200 code shows the server's message and takes back the
                                // step that onLoadMore added.
                                ToastUtil.show(AdsOwnerRejectionActivity.this, data.message, Toast.LENGTH_LONG);
                                offset = offset - 20;

                                // With nothing loaded yet, the end flag blocks load-more until a
                                // refresh; the panel text depends on whether the device has a
                                // network.
                                if (rejectionList.size() == 0) {
                                    lvAdsOwnerRejectionList.setIsEnd(true);
                                } else {
                                    lvAdsOwnerRejectionList.setIsEnd(false);
                                }
                                if (!CommonUtils.isNetworkConnected(AdsOwnerRejectionActivity.this)) {
                                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                } else {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                }
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                if (rejectionList.size() == 0) {
                                    rl_ads_owner_rejection_no_message.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            // Any exception from parsing or appending ends here; offset steps
                            // back, and the panel is shown as failed even when rows are already
                            // listed.
                            e.printStackTrace();
                            ToastUtil.showOnMainThread("网络请求异常");
                            offset = offset - 20;
                            if (tv_no_message_txt == null || iv_no_message_icon == null || rl_ads_owner_rejection_no_message == null) {
                                //防止有时退出activity后，异步返回错误
                            } else {
                                if (!CommonUtils.isNetworkConnected(AdsOwnerRejectionActivity.this)) {
                                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                } else {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                }
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                rl_ads_owner_rejection_no_message.setVisibility(View.VISIBLE);
                            }
                        }
                        finishRefreshing();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A stale error returns here, leaving offset and the views unchanged.
                        if (generation != requestGeneration) {
                            return;
                        }
                        // Offline always shows the panel, while online shows it only when nothing
                        // is listed; otherwise a toast leaves the current rows in view.
                        if (!CommonUtils.isNetworkConnected(AdsOwnerRejectionActivity.this)) {
                            if (tv_no_message_txt == null || iv_no_message_icon == null || rl_ads_owner_rejection_no_message == null) {
                                //防止有时退出activity后，异步返回错误
                            } else {
                                tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                rl_ads_owner_rejection_no_message.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (rejectionList.size() == 0) {
                                if (tv_no_message_txt == null || iv_no_message_icon == null || rl_ads_owner_rejection_no_message == null) {
                                    //防止有时退出activity后，异步返回错误
                                } else {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                    iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                    rl_ads_owner_rejection_no_message.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtil.showOnMainThread("数据加载失败，请重试");
                            }
                        }
                        finishRefreshing();
                        // Undoes the +20 from onLoadMore() so the next load-more asks for the same page
                        // again. After a failed first-page load, offset drops from 0 to -20, and
                        // the next load-more brings it back to 0.
                        offset = offset - 20;
                    }
                });
    }

    /**
     * 结束刷新或者加载更多
     */
    private void finishRefreshing() {
        // Reached from the callbacks, which can arrive after unbind has cleared these fields.
        if (lvAdsOwnerRejectionList == null || refreshView == null) {
            //防止有时退出activity后，异步返回错误
            return;
        }
        // Both headers get the time stored by the previous refresh, and only afterwards is the
        // current time, formatted month-day hour:minute, stored; the label therefore shows the
        // time from before this load.
        lvAdsOwnerRejectionList.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        refreshView.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "MM-dd HH:mm", Locale.getDefault());
        RefreshTime.setRefreshTime(getApplicationContext(), simpleDateFormat.format(new Date()));
        lvAdsOwnerRejectionList.b();
        lvAdsOwnerRejectionList.c();
    }

}
