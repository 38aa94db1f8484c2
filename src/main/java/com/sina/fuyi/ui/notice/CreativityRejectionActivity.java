/*
 * Shows a paged list fetched from the creativity-rejection endpoint twenty rows at a time, with an
 * empty-state layout that can also be pulled to refresh. initViews wires up the row clicks, the
 * inserted header and the pinned title bar. initData builds the adapter around the shared beans
 * list and starts the first load through onRefresh. onRefresh resets offset, clears beans and
 * bumps requestGeneration, while onLoadMore advances offset; both end in requestPage. Its
 * callbacks append the results, toggle the empty view, roll offset back on failure and finish with
 * updateRefreshState.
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

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.Footer.EmptyView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.NoMessageRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.adapter.CreativityRejectionAdapter;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.base.UserSession;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.bean.CreativityRejectionBean;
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
 * 创意驳回
 */
public class CreativityRejectionActivity extends ToolBarActivity implements b {


    @Bind(R.id.iv_no_message_icon)
    ImageView iv_no_message_icon;
    @Bind(R.id.lv_creativity_rejection_list)
    PullToRefreshSwipeMenuListView lvCreativityRejectionList;
    @Bind(R.id.iv_message_title)
    ImageView iv_message_title;
    @Bind(R.id.tv_message_title)
    TextView tv_message_title;
    /**
     * Backing list handed to the adapter in initData and never reassigned afterwards. Refresh
     * clears it, and each successful page is appended to it.
     */
    private ArrayList<CreativityRejectionBean.CreativityRejectionListBean> beans;
    private CreativityRejectionAdapter adapter;
    /*分页初始值*/
    private int offset = 0;
    /**
     * Incremented by each onRefresh only. requestPage captures the value, and a reply whose
     * captured value no longer matches is dropped, so a slow reply from before a refresh cannot
     * add stale rows.
     */
    private int requestGeneration = 0;
    /**
     * Header of the empty-state layout; updateRefreshState writes the refresh time into it.
     */
    private NoMessageRefreshView noMessageHeader;
    @Bind(R.id.tv_no_message_txt)
    TextView tv_no_message_txt;
    @Bind(R.id.rl_creativity_rejection_no_message)
    TwinklingRefreshLayout rl_creativity_rejection_no_message;
    @Bind(R.id.rl_creativity_rejection_title)
    RelativeLayout rl_creativity_rejection_title;

    @Override
    public int getLayoutId() {
        // Must contain every id that the binder looks up as required, or binding fails.
        return R.layout.activity_creativity_rejection;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

        // Rows open nothing here; the toast text only changes with whether UserSession reports a
        // login.
        lvCreativityRejectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(UserSession.isLoggedIn()){
                    ToastUtil.show(CreativityRejectionActivity.this,"请在pc端处理您的创意驳回内容！",1);
                }else {
                    ToastUtil.show(CreativityRejectionActivity.this,"请在pc端处理您的创意驳回内容或联系您的代理商！",1);
                }

            }
        });

        lvCreativityRejectionList.setOnSwipeListener(new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.c() {
            @Override
            public void b(int position) {

            }

            @Override
            public void a(int position) {

            }
        });

        // A copy of the title strip is added as a list header, so it scrolls away with the rows.
        // The bound title views, which get the same text, back the pinned bar that the scroll
        // listener toggles.
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.layout_message_title, null, false);
        ImageView ivMessageContentIcon = (ImageView) headerLayout.findViewById(R.id.iv_message_title);
        TextView tvMessageContentDetail = (TextView) headerLayout.findViewById(R.id.tv_message_title);
        headerLayout.setMinimumHeight(CommonUtils.dpToPx(this, 40));
        ivMessageContentIcon.setVisibility(View.VISIBLE);
        tvMessageContentDetail.setText("请在PC端处理创意驳回内容");
        iv_message_title.setVisibility(View.VISIBLE);
        tv_message_title.setText("请在PC端处理创意驳回内容");
        lvCreativityRejectionList.addHeaderView(headerLayout);
        lvCreativityRejectionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Runs on every scroll callback. A first visible position of 0 hides the pinned
                // bar, and any position from 1 up (for example 3) shows it.
                if (firstVisibleItem >= 1) {

                    rl_creativity_rejection_title.setVisibility(View.VISIBLE);

                } else {

                    rl_creativity_rejection_title.setVisibility(View.GONE);

                }

            }
        });

    }


    @Override
    public void initData() {
        // beans and adapter must exist before onRefresh below, because that call clears the list
        // and notifies the adapter.
        beans = new ArrayList<>();
        adapter = new CreativityRejectionAdapter(this, beans);
        lvCreativityRejectionList.setAdapter(adapter);
        lvCreativityRejectionList.setPullRefreshEnable(true);
        lvCreativityRejectionList.setPullLoadEnable(true);
        // The activity itself receives the list's refresh and load-more callbacks through
        // onRefresh and onLoadMore.
        lvCreativityRejectionList.setXListViewListener(this);
        noMessageHeader = new NoMessageRefreshView(CreativityRejectionActivity.this);
        noMessageHeader.setTextColor(Color.BLACK);
        this.noMessageHeader.setBackgroundColor(getResources().getColor(R.color.white));
        // Both headers first show the stored last-refresh time; onRefresh below then overwrites
        // the stored value with the current time.
        lvCreativityRejectionList.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        noMessageHeader.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));
        lvCreativityRejectionList.a();
        // Stays hidden until a successful page makes the footer visible in onResponse.
        lvCreativityRejectionList.setFooterShow(false);
        onRefresh();
        iv_no_message_icon.setImageResource(R.mipmap.no_message);
        tv_no_message_txt.setText("没有消息就是最好的消息");
        rl_creativity_rejection_no_message.setHeaderView(noMessageHeader);
        // The empty-state layout only refreshes by pulling down: load-more is off, and its bottom
        // is a zero-height EmptyView.
        rl_creativity_rejection_no_message.setEnableRefresh(true);// 设置是否可以下拉刷新
        rl_creativity_rejection_no_message.setEnableLoadmore(false);// 设置是否可以上拉刷新
        rl_creativity_rejection_no_message.setAutoLoadMore(false);// 设置是否自动加载更多
        rl_creativity_rejection_no_message.setBottomHeight(0);
        EmptyView view = new EmptyView(this);
        rl_creativity_rejection_no_message.setBottomView(view);

        rl_creativity_rejection_no_message.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Delegates to the activity's refresh, then ends this layout's spinner at once
                // instead of waiting for the reply.
                CreativityRejectionActivity.this.onRefresh();
                rl_creativity_rejection_no_message.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    public void onRightAction() {

    }

    @Override
    public void onRefresh() {
        // The time is stored before the request is sent, so updateRefreshState later displays the
        // time this refresh started.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        RefreshTime.setRefreshTime(getApplicationContext(), format.format(new Date()));
        // Resetting offset, bumping the generation and clearing beans make the next reply start a
        // new list. Without the bump, a late reply to an earlier request would be appended to it.
        offset = 0;
        requestGeneration++;
        beans.clear();
        adapter.notifyDataSetChanged();
        requestPage();
    }

    @Override
    public void onLoadMore() {
        // Advances by one page, matching the limit of 20 that is sent. The failure paths subtract
        // the same 20 again.
        offset = offset + 20;
        requestPage();
    }

    /**
     * Called at the end of onResponse and onError, unless they returned early.
     */
    private void updateRefreshState() {
        // These are the fields that unbind clears.
        if (lvCreativityRejectionList != null && noMessageHeader != null) {
            // Displays the stored time first and only then replaces it with the current time, so
            // the next call shows this completion time.
            lvCreativityRejectionList.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
            noMessageHeader.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            RefreshTime.setRefreshTime(getApplicationContext(), format.format(new Date()));
            lvCreativityRejectionList.b();
            lvCreativityRejectionList.c();
        }
    }

    private void requestPage() {
        // Remembers the generation at send time, so the callbacks can tell whether a refresh
        // happened in the meantime.
        final int generation = requestGeneration;
        HttpUtil.postWithCookie(CreativityRejectionActivity.this)
                .url(ApiConst.API_CREATIVITY_REJECTION)
                .addParams("start", String.valueOf(this.offset))
                .addParams("limit", String.valueOf(20))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A newer refresh has reset the list, so this reply changes neither offset
                        // nor the refresh headers.
                        if (generation != requestGeneration) {
                            return;
                        }
                        Log.i("aaa", "response=" + response);
                        try {
                            // A null here means the views were unbound. Returning from inside the
                            // try also skips updateRefreshState.
                            if (lvCreativityRejectionList == null
                                    || beans == null
                                    || tv_no_message_txt == null
                                    || iv_no_message_icon == null
                                    || rl_creativity_rejection_no_message == null
                                    || adapter == null) {
                                return;
                            }
                            BaseBean data = JSON.parseObject(response, BaseBean.class);
                            Log.i("aaa", "data.code=" + data.code);
                            if (data.code == 200) {
                                // The page is parsed separately from the data member of the raw
                                // JSON.
                                String data1 = new JSONObject(response).getString("data");
                                CreativityRejectionBean creativityRejectionBean = JSON.parseObject(data1, CreativityRejectionBean.class);
                                int count = creativityRejectionBean.getCount();
                                // The end is reached once this page covers count. Offset 0 with
                                // count 15 gives 20 >= 15, so the list is ended; offset 20 with
                                // count 45 gives 40 < 45, so more remains.
                                if (offset + 20 >= count) {
                                    lvCreativityRejectionList.setIsEnd(true);
                                } else {
                                    lvCreativityRejectionList.setIsEnd(false);
                                }
                                // Rows are appended, not replaced; only onRefresh clears them.
                                beans.addAll(creativityRejectionBean.getList());
                                runOnUiThread(new Runnable() {//UI线程
                                    @Override
                                    public void run() {
                                        // beans is empty only when every page since the last
                                        // refresh came back empty.
                                        if (beans.size() == 0) {
                                            tv_no_message_txt.setText("没有消息就是最好的消息");
                                            iv_no_message_icon.setImageResource(R.mipmap.no_message);
                                            rl_creativity_rejection_no_message.setVisibility(View.VISIBLE);
                                        } else {
                                            rl_creativity_rejection_no_message.setVisibility(View.GONE);
                                        }
                                        adapter.notifyDataSetChanged();
                                        lvCreativityRejectionList.setFooterShow(true);
                                    }
                                });
                            } else {
                                // On a non-200 code the server's message is shown and the page
                                // counts as not loaded.
                                ToastUtil.show(CreativityRejectionActivity.this, data.message, 1);
                                // With no rows the list is marked as ended; with rows it is left
                                // open.
                                if (beans.size() == 0) {
                                    lvCreativityRejectionList.setIsEnd(true);
                                } else {
                                    lvCreativityRejectionList.setIsEnd(false);
                                }
                                if (!CommonUtils.isNetworkConnected(CreativityRejectionActivity.this)) {
                                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                } else {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                }
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                // Rows already loaded stay visible; on this path the error layout
                                // only covers an empty list.
                                if (beans.size() == 0) {
                                    rl_creativity_rejection_no_message.setVisibility(View.VISIBLE);
                                }
                                // Rolls back the page step. After a failed refresh offset becomes
                                // -20, so a following load-more sends start=0.
                                offset = offset - 20;
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                            // Parse failures roll back offset as well. Unlike the non-200 path,
                            // this path shows the error layout even when rows exist.
                            offset = offset - 20;
                            ToastUtil.showOnMainThread("网络请求异常");
                            if (tv_no_message_txt != null
                                    && iv_no_message_icon != null
                                    && rl_creativity_rejection_no_message != null
                                    ) {
                                if (!CommonUtils.isNetworkConnected(CreativityRejectionActivity.this)) {
                                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                } else {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                }
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                rl_creativity_rejection_no_message.setVisibility(View.VISIBLE);
                            }

                        }
                        updateRefreshState();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // Without a network, the error layout is shown even over loaded rows. With
                        // a network it is shown only for an empty list; otherwise a toast asks the
                        // user to retry.
                        if (!CommonUtils.isNetworkConnected(CreativityRejectionActivity.this)) {
                            if (tv_no_message_txt != null) {
                                tv_no_message_txt.setText("网络不给力，请下拉刷新");
                            }
                            if (iv_no_message_icon != null) {
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                            }
                            if (rl_creativity_rejection_no_message != null) {
                                rl_creativity_rejection_no_message.setVisibility(View.VISIBLE);
                            }
                        } else if (beans.size() == 0) {
                            if (tv_no_message_txt != null) {
                                tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                            }
                            if (iv_no_message_icon != null) {
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                            }
                            if (rl_creativity_rejection_no_message != null) {
                                rl_creativity_rejection_no_message.setVisibility(View.VISIBLE);
                            }

                        } else {

                            ToastUtil.showOnMainThread("数据加载失败，请重试");
                        }
                        updateRefreshState();
                        // Undoes the 20 that onLoadMore() added, so the next load-more asks for the same
                        // page again. For example, offset 20 goes to 40, that request fails,
                        // offset returns to 20, and the next load-more again sends start=40.
                        offset = offset - 20;
                    }
                });
    }
}
