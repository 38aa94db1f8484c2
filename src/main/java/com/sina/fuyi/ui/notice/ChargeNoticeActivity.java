/*
 * Shows a paged list of charge notices fetched from the server. A separate pull-to-refresh panel
 * appears when there are no notices or loading fails. loadClientInfo builds the list, adapter and
 * panel, then calls onRefresh. onRefresh resets the page offset, bumps requestGeneration, empties
 * the list and calls requestNotices, while onLoadMore moves the offset on by 20 and requests
 * again. requestNotices posts start and limit, appends returned items on success, and steps the
 * offset back on failure. Replies from an older generation are dropped, and both callbacks
 * otherwise end by calling finishRefresh.
 */
package com.sina.fuyi.ui.notice;

import android.content.Intent;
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
import com.sina.fuyi.adapter.ChargeNoticeAdapter;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.base.UserSession;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.bean.ChargeNoticeBean;
import com.sina.fuyi.ui.main.TransferAcountInfoActivity;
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

public class ChargeNoticeActivity extends ToolBarActivity implements b {
    @Bind(R.id.lv_charge_notice_list)
    PullToRefreshSwipeMenuListView lvChargeNoticeList;
    @Bind(R.id.iv_message_title)
    ImageView iv_message_title;
    @Bind(R.id.tv_message_title)
    TextView tv_message_title;
    @Bind(R.id.rl_charge_notice_title)
    RelativeLayout rl_charge_notice_title;
    @Bind(R.id.rl_charge_notice_no_message)
    TwinklingRefreshLayout rl_charge_notice_no_message;
    @Bind(R.id.iv_no_message_icon)
    ImageView iv_no_message_icon;
    @Bind(R.id.tv_no_message_txt)
    TextView tv_no_message_txt;
    /**
     * noticeList is the same object handed to the adapter, so changing it and then calling
     * notifyDataSetChanged is how rows appear or vanish. Both are created only in loadClientInfo
     * and are null before it runs.
     */
    ChargeNoticeAdapter adapter;
    private ArrayList<ChargeNoticeBean.ChargeNoticeListBean> noticeList;
    /**
     * Item offset sent as start: onRefresh sets 0 and each onLoadMore adds 20 (0, 20, 40...).
     * Failed requests subtract 20, so the same page is asked for next time.
     */
    private int pageStart = 0;
    /**
     * Raised by each refresh, so replies to requests made before it are ignored.
     */
    private int requestGeneration = 0;
    /**
     * Header of the empty-state panel. It is created in loadClientInfo, and finishRefresh checks
     * it for null before updating its time text.
     */
    private NoMessageRefreshView noMessageHeader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_notice;
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {
        lvChargeNoticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Three outcomes. A logged-in manager whose getEdit is true opens the transfer
                // screen. A logged-in user without that right gets a permission toast. Anyone not
                // logged in gets a toast saying only the agent can recharge.
                if (UserSession.isLoggedIn()) {
                    if (UserSession.getManager() != null && UserSession.getManager().getEdit()) {
                        // The click position is shifted down by one to index noticeList, so
                        // position 1 maps to the first notice. This branch runs only when logged
                        // in, when bindListeners adds no message header.
                        String client_id = noticeList.get(position - 1).getClient_id();
                        Intent intent = new Intent(ChargeNoticeActivity.this, TransferAcountInfoActivity.class);
                        intent.putExtra("clientId", client_id);
                        ChargeNoticeActivity.this.startActivity(intent);
                    } else {
                        ToastUtil.show(ChargeNoticeActivity.this, "您没有财务操作权限！", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(ChargeNoticeActivity.this, "充值只能由代理商来操作，请耐心等待或联系您的代理商！", Toast.LENGTH_SHORT);
                }
            }
        });
        // Logged-in users never see the pinned title bar. Others see the notice text twice: as a
        // list header that scrolls away, and in rl_charge_notice_title, which the scroll listener
        // shows once the list has scrolled.
        if (UserSession.isLoggedIn()) {
            rl_charge_notice_title.setVisibility(View.GONE);
        } else {
            // Inflated with no parent so it can be added as a list header. Its text matches the
            // pinned bar's.
            View headerView = LayoutInflater.from(this).inflate(R.layout.layout_message_title, null, false);
            ImageView titleIcon = (ImageView) headerView.findViewById(R.id.iv_message_title);
            TextView titleText = (TextView) headerView.findViewById(R.id.tv_message_title);
            // A minimum of 40 dp, converted to pixels for this screen's density.
            headerView.setMinimumHeight(CommonUtils.dpToPx(this, 40));
            titleIcon.setVisibility(View.VISIBLE);
            titleText.setText("充值只能由代理商来操作");
            iv_message_title.setVisibility(View.VISIBLE);
            tv_message_title.setText("充值只能由代理商来操作");
            lvChargeNoticeList.addHeaderView(headerView);
            lvChargeNoticeList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // Once the row at index 0 has left the view, firstVisibleItem is at least 1
                    // and the pinned copy of the title appears. Back at 0 it is hidden again, so
                    // the two copies are not shown together.
                    if (firstVisibleItem >= 1) {
                        rl_charge_notice_title.setVisibility(View.VISIBLE);
                    } else {
                        rl_charge_notice_title.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void loadClientInfo() {
        // The list and adapter must exist before onRefresh is called below, because onRefresh
        // clears noticeList and notifies the adapter.
        noticeList = new ArrayList<ChargeNoticeBean.ChargeNoticeListBean>();
        adapter = new ChargeNoticeAdapter(ChargeNoticeActivity.this, noticeList);
        lvChargeNoticeList.setAdapter(adapter);
        lvChargeNoticeList.setPullRefreshEnable(true);
        lvChargeNoticeList.setPullLoadEnable(true);
        lvChargeNoticeList.setXListViewListener(this);
        noMessageHeader = new NoMessageRefreshView(this);
        noMessageHeader.setTextColor(Color.BLACK);
        noMessageHeader.setBackgroundColor(getResources().getColor(R.color.white));
        // Both headers show the time saved by the previous refresh, read before onRefresh below
        // stores a new one.
        lvChargeNoticeList.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        noMessageHeader.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));
        lvChargeNoticeList.a();
        // Kept hidden until the first successful reply turns the footer on.
        lvChargeNoticeList.setFooterShow(false);
        onRefresh();
        // Default empty-state content. The error paths later swap in the no_network image and a
        // pull-to-retry text.
        iv_no_message_icon.setImageResource(R.mipmap.no_message);
        tv_no_message_txt.setText("没有消息就是最好的消息");
        rl_charge_notice_no_message.setHeaderView(noMessageHeader);
        rl_charge_notice_no_message.setEnableRefresh(true);
        //禁用上拉
        rl_charge_notice_no_message.setEnableLoadmore(false);
        //禁用自动加载更多
        rl_charge_notice_no_message.setAutoLoadMore(false);
        //底部设置为EmptyView
        rl_charge_notice_no_message.setBottomHeight(0);
        EmptyView emptyView = new EmptyView(this);
        rl_charge_notice_no_message.setBottomView(emptyView);
        // Pulling down on the empty panel reruns the activity's own refresh. The panel's
        // refreshing state is ended at once rather than when the reply arrives.
        rl_charge_notice_no_message.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                ChargeNoticeActivity.this.onRefresh();
                rl_charge_notice_no_message.finishRefreshing();
            }

            // Left empty because load-more is turned off on this panel above.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Stores the current time as month-day hour:minute, so the next refresh's headers can show
        // when this one started.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        RefreshTime.setRefreshTime(getApplicationContext(), format.format(new Date()));
        pageStart = 0;
        // The generation is bumped before sending. Any reply still pending from an earlier page or
        // refresh then fails its generation check, so old items are not appended to the freshly
        // cleared list.
        requestGeneration++;
        // Emptying the list and notifying right away clears the rows before the new reply arrives.
        noticeList.clear();
        adapter.notifyDataSetChanged();
        requestNotices();
    }

    @Override
    public void onLoadMore() {
        // The next page starts 20 items later, matching the limit of 20 sent in requestNotices.
        // The generation is unchanged, so replies for earlier pages of the same refresh are still
        // accepted.
        pageStart = pageStart + 20;
        requestNotices();
    }

    @Override
    public void onRightAction() {

    }

    /**
     * Called at the end of both request callbacks. The null checks skip it once the views are
     * unbound. The headers first get the time stored when the refresh began, and then the current
     * time is saved for the next refresh.
     */
    private void finishRefresh() {
        if (lvChargeNoticeList != null && noMessageHeader != null) {
            lvChargeNoticeList.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
            noMessageHeader.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            RefreshTime.setRefreshTime(getApplicationContext(), format.format(new Date()));
            lvChargeNoticeList.b();
            lvChargeNoticeList.c();
        }
    }

    /**
     * 请求充值通知
     */
    private void requestNotices() {

        // Captures the generation at send time. The callbacks compare it with the field to drop
        // replies that predate a later refresh.
        final int generation = requestGeneration;
        HttpUtil.postWithCookie(this).url(ApiConst.API_CHARGE_NOTICE)
                .addParams("start", String.valueOf(pageStart))
                .addParams("limit", "20").build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("aaa", "response=" + response);
                        try {
                            // A stale generation, or a field nulled by unbinding, ends the handler
                            // here, before parsing and before finishRefresh.
                            if (generation != requestGeneration || lvChargeNoticeList == null || noticeList == null || tv_no_message_txt == null || iv_no_message_icon == null || rl_charge_notice_no_message == null || adapter == null) {
                                return;
                            }
                            BaseBean data = JSON.parseObject(response, BaseBean.class);
                            Log.i("aaa", "data.code=" + data.code);
                            // Only code 200 counts as success. The data member is then parsed a
                            // second time from the raw JSON into ChargeNoticeBean.
                            if (data.code == 200) {
                                JSONObject jsonObject = new JSONObject(response);
                                String dataStr = jsonObject.getString("data");
                                ChargeNoticeBean chargeNoticeBean = JSON.parseObject(dataStr,
                                        ChargeNoticeBean.class);
                                int count = chargeNoticeBean.getCount();
                                // The list is marked ended when this page reaches the total. With
                                // pageStart 40 and count 55, 40 + 20 = 60 >= 55, so there are no
                                // more pages. With count 61, 60 < 61, so loading stays on.
                                if ((pageStart + 20) >= count) {
                                    lvChargeNoticeList.setIsEnd(true);
                                } else {
                                    lvChargeNoticeList.setIsEnd(false);
                                }
                                // Items are added before the runnable, which reads the new size to
                                // choose between the empty panel and the list.
                                noticeList.addAll(chargeNoticeBean.getList());
                                ChargeNoticeActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (noticeList.size() == 0) {
                                            tv_no_message_txt.setText("没有消息就是最好的消息");
                                            iv_no_message_icon.setImageResource(R.mipmap.no_message);
                                            rl_charge_notice_no_message.setVisibility(View.VISIBLE);
                                        } else {
                                            rl_charge_notice_no_message.setVisibility(View.GONE);
                                        }
                                        adapter.notifyDataSetChanged();
                                        lvChargeNoticeList.setFooterShow(true);
                                    }
                                });

                            } else {
                                // On a server-side failure, the response message is shown and the
                                // offset is stepped back. The check keeps a first page at 0, so
                                // the next load asks for the same page.
                                ToastUtil.show(ChargeNoticeActivity.this, data.message, Toast.LENGTH_LONG);
                                if (pageStart > 0) {
                                    pageStart = pageStart - 20;
                                }
                                // With nothing loaded, the list is marked ended. The empty panel
                                // then shows a network hint or a load-failure hint, depending on
                                // current connectivity.
                                if (noticeList.size() == 0) {
                                    lvChargeNoticeList.setIsEnd(true);
                                } else {
                                    lvChargeNoticeList.setIsEnd(false);
                                }
                                if (!CommonUtils.isNetworkConnected(ChargeNoticeActivity.this)) {
                                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                } else {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                }
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                if (noticeList.size() == 0) {
                                    rl_charge_notice_no_message.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or updating, such as a malformed body,
                            // lands here. The offset steps back as for a server error, and the
                            // panel is shown even if items are already listed.
                            e.printStackTrace();
                            if (pageStart > 0) {
                                pageStart = pageStart - 20;
                            }
                            ToastUtil.showOnMainThread("网络请求异常");
                            if (tv_no_message_txt != null && iv_no_message_icon != null && rl_charge_notice_no_message != null) {
                                if (!CommonUtils.isNetworkConnected(ChargeNoticeActivity.this)) {
                                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                } else {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                }
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                rl_charge_notice_no_message.setVisibility(View.VISIBLE);
                            }
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request from before the latest refresh is ignored, so it does
                        // not step back the newer request's offset.
                        if (generation != requestGeneration) {
                            return;
                        }
                        // When offline, the panel is shown whatever is listed. When online, it is
                        // shown only if the list is empty, and otherwise a toast appears so the
                        // loaded items stay in view.
                        if (!CommonUtils.isNetworkConnected(ChargeNoticeActivity.this)) {
                            if (tv_no_message_txt != null) {
                                tv_no_message_txt.setText("网络不给力，请下拉刷新");
                            }
                            if (iv_no_message_icon != null) {
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                            }
                            if (rl_charge_notice_no_message != null) {
                                rl_charge_notice_no_message.setVisibility(View.VISIBLE);
                            }
                        } else if (noticeList.size() == 0) {
                            if (tv_no_message_txt != null) {
                                tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                            }
                            if (iv_no_message_icon != null) {
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                            }
                            if (rl_charge_notice_no_message != null) {
                                rl_charge_notice_no_message.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showOnMainThread("数据加载失败，请重试");
                        }
                        finishRefresh();
                        pageStart = pageStart - 20;
                    }
                });
    }

}
