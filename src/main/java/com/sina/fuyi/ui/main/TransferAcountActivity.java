/*
 * Shows a paged, pull-to-refresh list of clients to pick for a transfer, with a keyword search
 * that keeps a history, and opens the detail screen for the chosen client. loadClients fetches
 * pages from the client search API into clients, driven by pageOffset through onRefresh and
 * onLoadMore, and requestGeneration lets a refresh drop replies to earlier requests. searchClients
 * sends a name to the same API and fills searchResults and displayedItems, which back the search
 * adapter; when the search text is empty displayedItems holds history entries instead, and
 * noResults marks that state. Two search views share these fields: searchView over the list and a
 * second one inside the empty-state layout, shown when there are no clients or no history.
 * saveSearchHistory keeps up to ten keywords in SettingsStore.
 */
package com.sina.fuyi.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.Footer.EmptyView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.NoMessageRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.adapter.SearchClientListAdapter;
import com.sina.fuyi.adapter.ObjectListAdapter;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.SearchClientBean;
import com.sina.fuyi.widget.EditSearchView;
import com.zhy.http.okhttp.callback.StringCallback;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.b;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 划账 - 选择客户页面
 */
public class TransferAcountActivity extends ToolBarActivity implements b {



    // 划账对象
    @Bind(R.id.lvTransferObject)
    PullToRefreshSwipeMenuListView lvTransferObject;
    // 客户列表数据
    private ArrayList<SearchClientBean> clients;
    // 客户列表 adapter
    private SearchClientListAdapter clientAdapter;
    // 当前加载的起始位置
    private int pageOffset = 0;
    // Raised by each refresh, so replies to requests made before it are ignored.
    private int requestGeneration = 0;
    // 每次最多获取20个客户信息
    private int pageSize = 20;

    @Bind(R.id.searchView)
    EditSearchView searchView;

    @Bind(R.id.rl_transfer_no_message)
    TwinklingRefreshLayout rl_transfer_no_message;
    @Bind(R.id.iv_no_message_icon)
    ImageView iv_no_message_icon; // 无内容提示图标
    @Bind(R.id.tv_no_message_txt)
    TextView tv_no_message_txt;   // 无内容提示文字
    /**
     * Built in initViews rather than bound; updateRefreshTime does nothing while this is still
     * null.
     */
    private NoMessageRefreshView refreshHeader; // 无消息下拉刷新头部


    @Bind(R.id.transfer_account_no_message_search)
    LinearLayout transfer_account_no_message_search;

    /**
     * 当前搜索的关键字，用于高亮显示
     */
    private String searchKeyword ="";
    @Bind(R.id.transfer_account_no_message_search_view)
    EditSearchView transfer_account_no_message_search_view;
    @Bind(R.id.transfer_account_no_message_text_view)
    LinearLayout transfer_account_no_message_text_view;

    /**
     * Created in bindListeners and used only for the delayed empty-state check after searchView
     * closes; onDestroy drops any task still pending on it.
     */
    private Handler handler;;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuang_zhang;
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListeners() {
        // 初始化 header
        final LayoutInflater inflater = LayoutInflater.from(TransferAcountActivity.this);
        // Inflated without a parent because the list adopts it as a header row; searchLayout
        // inside it becomes the entry point for opening a search view.
        View view = inflater.inflate(R.layout.layout_transfer_account_search, null,false);
        final LinearLayout searchLayout = (LinearLayout) view.findViewById(R.id.mll);
        lvTransferObject.addHeaderView(view);
        handler = new Handler();
        // The search row inside the empty-state layout hides the list's search view and the empty
        // layout, then reuses the header's click handler, so both entry points choose a search
        // view the same way.
        transfer_account_no_message_search.findViewById (R.id.mll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setVisibility(View.GONE);
                rl_transfer_no_message.setVisibility(View.GONE);
                searchLayout.performClick();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History is stored oldest first with a trailing comma; the reversed loop lists it
                // newest first, e.g. "a,b,c," splits to a, b, c and yields c, b, a, while empty
                // pieces are skipped. Only the count of entries matters in this handler.
                String lastTen = SettingsStore.getTransferAccountLastTen(TransferAcountActivity.this);
                String[] split = lastTen.split(",");
                // 这里存储的是用户输入的搜索关键字
                ArrayList<SearchClientBean> _historys = new ArrayList<>();
                // 倒序插入数据到集合中
                for (int i = split.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(split[i])) { // 跳过空项
                        SearchClientBean bean = new SearchClientBean();
                        bean.name = split[i];
                        _historys.add(bean);
                    }
                }
                // With no history the empty-state search view is opened and explains there is
                // nothing to show; otherwise the list's searchView opens and onQueryTextChange
                // fills it with the history.
                if (_historys.size() == 0) {
                    transfer_account_no_message_search_view.showSearch();
                    rl_transfer_no_message.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.GONE);
                    transfer_account_no_message_search_view.setVisibility(View.VISIBLE);
                    tv_no_message_txt.setText("无搜索历史记录");
                } else {
                    searchView.showSearch();
                    rl_transfer_no_message.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                    inSearchMode = true;
                }

            }
        });

        transfer_account_no_message_search_view.setOnQueryTextListener(new EditSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // 当点击搜索的时候，需要从服务器取相关的搜索数据，并且填充
                searchKeyword = query;
                // Submitting here resets the paging fields and the stored results before
                // searching, although searchClients always asks for rows from 0 with a limit of 20
                // whatever these hold.
                pageSize = 20;
                pageOffset = 0;
                searchResults.clear();
                searchClients(query);
                saveSearchHistory(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text brings back the no-history message under this view; any typed text
                // hides it until a search is submitted.
                if (TextUtils.isEmpty(newText)) {
                    transfer_account_no_message_text_view.setVisibility(View.VISIBLE);
                    tv_no_message_txt.setText("无搜索历史记录");
                }else {
                    transfer_account_no_message_text_view.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // 搜索框打开/关闭的监听器
        transfer_account_no_message_search_view.setOnSearchViewListener(new EditSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                inSearchMode = true;
            }

            @Override
            public void onSearchViewClosed() {
                inSearchMode = false;
                // Closing the empty-state search view restores the empty layout with its own
                // search row when the client list is empty, or hides the layout when clients are
                // loaded.
                if (clients.size() == 0) {
                    rl_transfer_no_message.setVisibility(View.VISIBLE);
                    transfer_account_no_message_search.setVisibility(View.VISIBLE);
                    transfer_account_no_message_search_view.setVisibility(View.GONE);
                    transfer_account_no_message_text_view.setVisibility(View.VISIBLE);
                    tv_no_message_txt.setText("暂无内容");
                } else {
                    rl_transfer_no_message.setVisibility(View.GONE);
                }
            }
        });
        // 客户条目被点击事件
        lvTransferObject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked list position is shifted down by two before it indexes
                // clientAdapter, so position 2 maps to clients entry 0; any change to the rows
                // above the clients must keep this offset in step.
                String clientId = clientAdapter.getClient(position - 2).id;

                Intent intent = new Intent(TransferAcountActivity.this, TransferAcountInfoActivity.class);
                intent.putExtra("clientId",clientId);
                startActivity(intent);
                // 当点击条目的时候搜索框退出，和点击返回的效果是一样的
                searchView.closeSearch();
            }
        });
        // 设置列表的刷新行为
        lvTransferObject.setPullRefreshEnable(true);
        lvTransferObject.setPullLoadEnable(true);
        // This activity receives the list's pull events; onRefresh and onLoadMore below adjust
        // pageOffset and call loadClients.
        lvTransferObject.setXListViewListener(this);
        lvTransferObject.setRefreshTime(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));
        lvTransferObject.a();
        // 初始化时不显示 “点击加载更多”，等初始化数据成功后再显示
        lvTransferObject.setFooterShow(false);
        // 初始化搜索框的内容填充适配器
        setupSearchAdapter();
        // 设置搜索框视图监听器
        searchView.setOnSearchViewListener(new EditSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                inSearchMode = true;
                searchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchViewClosed() {
                inSearchMode = false;
                searchView.setVisibility(View.GONE);
                // The empty-state check runs 100 ms after the close. The null test covers fields
                // already cleared by unbind, and onDestroy removes the task if it has not run yet.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 当退出搜索框时，如果列表是空，那么显示无消息
                        if (clients.size() == 0) {
                            if (rl_transfer_no_message != null) {
                                rl_transfer_no_message.setVisibility(View.VISIBLE);
                                transfer_account_no_message_search.setVisibility(View.VISIBLE);
                                transfer_account_no_message_search_view.setVisibility(View.GONE);
                                transfer_account_no_message_text_view.setVisibility(View.VISIBLE);
                                tv_no_message_txt.setText("暂无内容");
                            }
                        } else {
                            if (rl_transfer_no_message != null) {
                                rl_transfer_no_message.setVisibility(View.GONE);
                            }
                        }
                    }
                },100);
            }
        });
        // 搜索框查询字符串输入监听器
        searchView.setOnQueryTextListener(new EditSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchKeyword = query;
                searchClients(query);
                saveSearchHistory(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typed text empties the suggestion list; search results only arrive through a
                // submit, and noResults false makes a later row click open a client.
                if (!TextUtils.isEmpty(newText)) {
                    noResults = false;
                    // 当输入字符串发生改变的时，先清空
                    displayedItems.clear();
                    searchAdapter.setItems(displayedItems);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // 输入为空时加载历史记录
                    noResults = true;
                    displayedItems.clear();
                    // 清空搜索关键字
                    searchKeyword = "";
                    // 先获取历史记录
                    String lastTen = SettingsStore.getTransferAccountLastTen(TransferAcountActivity.this);
                    String[] split = lastTen.split(",");
                    // 这里存储的是用户输入的搜索关键字
                    ArrayList<SearchClientBean> _historys = new ArrayList<>();
                    // 倒序插入数据到集合中
                    for (int i = split.length - 1; i >= 0; i--) {
                        if (!TextUtils.isEmpty(split[i])) { // 跳过空项
                            SearchClientBean bean = new SearchClientBean();
                            bean.name = split[i];
                            _historys.add(bean);
                        }
                    }
                    // 这里用的是 displayedItems，不是 clients，这两个是两回事
                    displayedItems.addAll(_historys);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchAdapter.setItems(displayedItems);
                            searchAdapter.notifyDataSetChanged();
                        }
                    });
                }
                return false;
            }
        });
        // 搜索框的条目的被点击事件
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // noResults tells what the rows hold: history keywords, or client beans from
                // searchClients whose id goes to the detail screen.
                if (noResults) {
                    // 此时列表中是历史记录，点击后按该关键字搜索
                    String keyword = ((SearchClientBean) searchAdapter.getItem(position)).name;
                    searchKeyword = keyword;
                    searchClients(keyword);
                    noResults = false;
                    saveSearchHistory(keyword);
                } else {
                    SearchClientBean item = (SearchClientBean) searchAdapter.getItem(position);
                    // 获得指定的条目信息
                    Intent intent = new Intent(TransferAcountActivity.this, TransferAcountInfoActivity.class);
                    intent.putExtra("clientId", item.id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 把搜索关键字追加到历史记录末尾，已存在的先移除，已满10条时删除最早的一条
     * @param keyword
     */
    private void saveSearchHistory(String keyword) {
        // The keyword always ends up last and appears once. With "a,b,c," stored and keyword "b",
        // items goes a, b, c, then a, c, then a, c, b, and "a,c,b," is saved.
        ArrayList<String> items = new ArrayList<>();
        String lastTen = SettingsStore.getTransferAccountLastTen(TransferAcountActivity.this);
        List<String> num = Arrays.asList(lastTen.split(","));
        for (int i = 0; i< num.size(); i++) {
            if (!TextUtils.isEmpty(num.get(i))) {
                items.add(num.get(i));
            }
        }
        // A repeated keyword is only moved to the end, so the list does not grow and nothing is
        // dropped.
        if (items.contains(keyword)) {
            items.remove(keyword);
        } else {
            // A new keyword on a full list of ten drops the oldest entry at index 0, keeping the
            // count at ten.
            if (items.size() >= 10) {
                items.remove(0);
            }
        }
        // 无论怎么样最后的一定是 keyword 并且需要逗号分隔
        items.add(keyword);
        // Each entry is followed by a comma, so the stored text ends in one; the readers split on
        // commas and skip empty pieces.
        String string ="";
        // 拼接数据
        for (int i = 0; i < items.size(); i++) {
            string += items.get(i) + ",";
        }
        // 最后存储数据
        SettingsStore.setTransferAccountLastTen(TransferAcountActivity.this,string);
    }

    @Override
    public void initViews() {
        // The adapter holds this same list object, so loadClients appending to it and onRefresh
        // clearing it reach the screen through notifyDataSetChanged alone.
        clients = new ArrayList<>();
        // 把加载好的客户列表设置到适配器中
        clientAdapter = new SearchClientListAdapter(this, clients);
        // 初始化 listView（可下拉）
        lvTransferObject.setAdapter(clientAdapter);
        // 加载第一页列表数据
        loadClients();
        iv_no_message_icon.setImageResource(R.mipmap.no_content);
        // 初始化下拉刷新
        refreshHeader = new NoMessageRefreshView(this);
        refreshHeader.setTextColor(Color.BLACK);
        refreshHeader.setBackgroundColor(getResources().getColor(R.color.white));

        // The header shows the last refresh time stored in RefreshTime, the same value the list's
        // own header reads.
        refreshHeader.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));
        rl_transfer_no_message.setHeaderView(refreshHeader);
        rl_transfer_no_message.setEnableRefresh(true);
        rl_transfer_no_message.setEnableLoadmore(false);  //关掉加载更多
        rl_transfer_no_message.setAutoLoadMore(false);
        rl_transfer_no_message.setBottomHeight(0);  //去掉底部加载更多视图
        EmptyView emptyView = new EmptyView(this);
        rl_transfer_no_message.setBottomView(emptyView);
        // Pulling the empty-state layout reloads the first page through onRefresh(), the same path as
        // pulling the list itself.
        rl_transfer_no_message.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // finishRefreshing is called as soon as the request has been started, so this
                // indicator closes without waiting for the reply.
                TransferAcountActivity.this.onRefresh();
                rl_transfer_no_message.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }


    @Override
    public void onRefresh() {
        // Starts over from the first page: the end flag is cleared and the empty layout hidden
        // until the reply decides whether to show it again.
        pageOffset = 0;
        lvTransferObject.setIsEnd(false);
        rl_transfer_no_message.setVisibility(View.GONE);
        // The generation is raised before the list is cleared, so a page still in flight from
        // before cannot be appended to the new list when it arrives.
        requestGeneration++;
        clients.clear();
        clientAdapter.notifyDataSetChanged();
        // The time is stored as month-day hour:minute in the device locale and becomes the label
        // shown on the next pull.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        // 保存刷新时间
        edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.setRefreshTime(getApplicationContext(), currentDateandTime);
        loadClients();
    }

    @Override
    public void onLoadMore() {
        // Steps by 20 rows whatever pageSize holds; after the first page the second request asks
        // for start 20, the third for start 40.
        pageOffset += 20;
        loadClients();
    }

    @Override
    public void onRightAction() {
        openActivity(TransferAcountRecordActivity.class);
    }

    /**
     * 是否处于搜索模式
     */
    private boolean inSearchMode = false;

    @Override
    public void onBackPressed() {
        // While a search view is open, back closes both search views instead of leaving the
        // screen; inSearchMode is kept by the search listeners and the header click.
        if (inSearchMode) {
            searchView.closeSearch();
            transfer_account_no_message_search_view.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 加载客户信息
     */
    private void loadClients() {
        // Requests the page at pageOffset with pageSize rows and no name filter. Each successful
        // page is appended to clients, so a fresh start needs clients cleared first, as onRefresh() does.
        final int generation = requestGeneration;
        // The empty clientName makes the search API return all clients, paged by start and limit.
        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_SEARCH_CLINETS)
                .addParams("start", "" + pageOffset)
                .addParams("limit", "" + pageSize)
                .addParams("clientName","")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("XXX",response);
                        try {
                            // A reply from an earlier generation, or one arriving after unbind has
                            // cleared the views, is dropped before it touches the list.
                            if (generation != requestGeneration || clients == null || clientAdapter == null || lvTransferObject == null || rl_transfer_no_message == null ||
                                    transfer_account_no_message_search == null || transfer_account_no_message_search_view == null ||
                                    transfer_account_no_message_text_view == null ||
                                    iv_no_message_icon == null || tv_no_message_txt == null) {
                                return;
                            }
                            JSONObject object = new JSONObject(response);
                            // On code 200 the page's beans are appended to clients, and data.count
                            // gives the server's total used for the end check.
                            if (object.getInt("code") == 200) {
                                String listStr = object.getJSONObject("data").getString("list");
                                List<SearchClientBean> list = JSON.parseArray(listStr, SearchClientBean.class);
                                clients.addAll(list);
                                final int count = Integer.parseInt(object.getJSONObject("data").getString("count"));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        clientAdapter.notifyDataSetChanged();
                                        // 判断是否加载完了
                                        if (pageOffset + pageSize >= count) {
                                            lvTransferObject.setIsEnd(true);
                                        } else {
                                            lvTransferObject.setIsEnd(false);
                                        }
                                        // 如果列表为空，应该显示没有消息，否则不显示
                                        if (clients.size() == 0) {
                                            rl_transfer_no_message.setVisibility(View.VISIBLE);
                                            transfer_account_no_message_search.setVisibility(View.VISIBLE);
                                            transfer_account_no_message_search_view.setVisibility(View.GONE);
                                            transfer_account_no_message_text_view.setVisibility(View.VISIBLE);
                                            iv_no_message_icon.setImageResource(R.mipmap.no_content);
                                            tv_no_message_txt.setText("暂无内容");
                                        } else {
                                            rl_transfer_no_message.setVisibility(View.GONE);
                                        }
                                        lvTransferObject.setFooterShow(true);
                                    }
                                });
                            } else {
                                // A non-200 reply shows the server message, picks the empty-state
                                // text by connectivity, shows the empty layout only if no clients
                                // are loaded, and hides its search row.
                                ToastUtil.showOnMainThread(object.getString("message"));
                                if (!CommonUtils.isNetworkConnected(TransferAcountActivity.this)) {
                                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                } else {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                }
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                if (clients.size() == 0) {
                                    rl_transfer_no_message.setVisibility(View.VISIBLE);
                                }
                                transfer_account_no_message_search.setVisibility(View.GONE);
                                transfer_account_no_message_search_view.setVisibility(View.INVISIBLE);
                                // Moving the offset back 20 makes the next load-more ask for the
                                // same page again, e.g. a failed request at 40 leaves 20, and the
                                // next pull asks for 40.
                                pageOffset = pageOffset - 20;
                            }
                        } catch (Exception e) {
                            // Any exception while parsing the reply, such as a missing field or
                            // malformed JSON, lands here and shows the failure state even when
                            // clients are already listed.
                            e.printStackTrace();
                            ToastUtil.showOnMainThread("获取客户列表失败");
                            // 加载失败时把 pageOffset 恢复为加载之前的值
                            pageOffset = pageOffset - 20;

                            if (tv_no_message_txt != null && iv_no_message_icon != null && rl_transfer_no_message != null && transfer_account_no_message_search != null && transfer_account_no_message_search_view != null) {
                                if (!CommonUtils.isNetworkConnected(TransferAcountActivity.this)) {
                                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                } else {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                }
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                rl_transfer_no_message.setVisibility(View.VISIBLE);
                                transfer_account_no_message_search.setVisibility(View.GONE);
                                transfer_account_no_message_search_view.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Runs for every reply that passed the stale and null check, success or
                        // not.
                        updateRefreshTime();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors for requests made before the last refresh are ignored, just like
                        // their replies.
                        if (generation != requestGeneration) {
                            return;
                        }
                        // 1.判断网络是否正常
                        if (!CommonUtils.isNetworkConnected(TransferAcountActivity.this)) {
                            // 网络不给力
                            if (tv_no_message_txt != null && iv_no_message_icon != null && rl_transfer_no_message != null && transfer_account_no_message_search != null && transfer_account_no_message_search_view != null) {
                                tv_no_message_txt.setText("网络不给力，请下拉刷新");
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                rl_transfer_no_message.setVisibility(View.VISIBLE);
                                transfer_account_no_message_search.setVisibility(View.GONE);
                                transfer_account_no_message_search_view.setVisibility(View.INVISIBLE);
                            }
                        } else if (clients.size() == 0) {
                            // 网络正常加载数据失败
                            // 1. 当前列表没有数据的时候需要显示无网络/加载失败图标，以及无数据显示
                            if (tv_no_message_txt != null && iv_no_message_icon != null && rl_transfer_no_message != null && transfer_account_no_message_search != null && transfer_account_no_message_search_view != null) {
                                tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                                rl_transfer_no_message.setVisibility(View.VISIBLE);
                                transfer_account_no_message_search.setVisibility(View.GONE);
                                transfer_account_no_message_search_view.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // 2. 当前列表带有数据，提示数据加载失败，请重试
                            ToastUtil.showOnMainThread("数据加载失败，请重试");
                        }
                        updateRefreshTime();
                        // 加载失败时把 pageOffset 恢复为加载之前的值
                        pageOffset = pageOffset - 20;
                    }
                });
    }

    /**
     * 更新下拉刷新时间
     */
    private void updateRefreshTime() {
        // Both targets are shown the stored previous time first, and only then is the current time
        // stored, so the next update shows when this one happened.
        if (lvTransferObject != null && refreshHeader != null) {
            lvTransferObject.setRefreshTime(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));
            refreshHeader.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.setRefreshTime(getApplicationContext(), currentDateandTime);
            lvTransferObject.b();
            lvTransferObject.c();
        }
    }

    /**
     * 搜索框的内容提示适配器
     */
    ObjectListAdapter searchAdapter;
    // 这个是存储的搜索结果，搜索的结果不是直接用来显示的内容
    List<SearchClientBean> searchResults = new ArrayList<>();
    /**
     * True when displayedItems holds history or the last search came back empty or failed; set
     * false once typed text or results replace the list. The suggestion click reads it.
     */
    private boolean noResults = false;  //是否没有搜索结果（此时显示历史记录）
    // 这个存的是真正显示到界面的内容
    List<Object> displayedItems = new ArrayList<>(); //屏幕显示
    /**
     * Builds the adapter for searchView over displayedItems, with a keyword filter and rows that
     * highlight the current searchKeyword.
     */
    private void setupSearchAdapter() {
        searchAdapter = new ObjectListAdapter(displayedItems) {
            @Override
            public Filter getFilter() {
                // 自定义的Filter, 按关键字筛选要显示的条目
                return new Filter() {
                    // Copy of displayedItems taken on the calling thread before filtering starts
                    private final List<Object> filterSource = new ArrayList<Object>(displayedItems);

                    @Override
                    protected FilterResults performFiltering(CharSequence keyword) {
                        FilterResults result = new FilterResults();
                        if (!TextUtils.isEmpty(keyword)) {
                            // The keyword is quoted so its characters match literally, and both
                            // sides are lowercased, so "Ab" finds "Cab Co".
                            Pattern pattern = Pattern.compile(Pattern.quote(keyword.toString()
                                    .toLowerCase()));
                            JSONArray array = new JSONArray();
                            // Every entry in the snapshot is cast to SearchClientBean, so
                            // displayedItems may hold only those beans, history entries included.
                            for (int i = 0; i < filterSource.size(); i++) {
                                String txt = ((SearchClientBean)filterSource.get(i)).name;
                                if (pattern.matcher(txt.toLowerCase()).find()) {
                                    array.put(txt);
                                }
                            }
                            JSONObject data = new JSONObject();
                            try {
                                data.put("data", array);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // For an empty keyword no values are set, and publishResults leaves
                            // the shown items as they are.
                            result.values = data;
                            result.count = array.length();
                        }
                        return result;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint,
                                                  FilterResults results) {
                        if (results.values != null) {
                            final List<Object> displayedValues = new ArrayList<Object>();
                            JSONObject jo = (JSONObject) results.values;
                            if (jo.has("data")) {
                                try {
                                    JSONArray arr = jo.getJSONArray("data");
                                    for (int i = 0; i < arr.length(); i++) {
                                        String txt = (String) arr.get(i);
                                        // Matched names are turned back into beans by exact name
                                        // against searchResults only: a history name with no such
                                        // bean is left out, and one name shared by two beans adds
                                        // both.
                                        for (int j = 0; j < searchResults.size(); j++) {
                                            SearchClientBean item = searchResults.get(j);
                                            if (item.name.equals(txt)) {
                                                displayedValues.add(item);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                           // The matches replace the adapter's items; displayedItems itself is not
                           // changed.
                           searchAdapter.setItems(displayedValues);
                        }
                    }
                };
            } // end getFilter()

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A new row is inflated only when no recycled view is given; the holder saves the
                // name view lookup on reuse.
                if (convertView == null) {
                    convertView = View.inflate(TransferAcountActivity.this, R.layout.list_item, null);
                    holder = new ViewHolder();
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                String item = ((SearchClientBean) searchAdapter.getItem(position)).name;
                // An empty or null searchKeyword shows the plain name; otherwise the first
                // case-insensitive match is colored.
                if (searchKeyword == null || searchKeyword.equals("")) {
                    holder.nameView.setText(item);
                } else {
                    // E.g. name "Sina Media" and keyword "med": idx is 5 and len 3, giving "Sina "
                    // plain, "Med" colored and "ia" plain.
                    int idx = item.toLowerCase().indexOf(
                            searchKeyword.toLowerCase());
                    int len = searchKeyword.length();
                    if (idx >= 0) {
                        // 关键字部分高亮显示，其余文字先转义
                        String str = TextUtils.htmlEncode(item.substring(0, idx))
                                + "<font color=#649DF1>"
                                + TextUtils.htmlEncode(item.substring(idx, idx + len)) + "</font>"
                                + TextUtils.htmlEncode(item.substring(idx + len, item.length()));
                        // The name pieces were HTML-escaped above, so characters such as < or & in
                        // a name appear as written and only the font tag is read as markup.
                        Spanned result = Html.fromHtml(str);
                        holder.nameView.setText(result);
                    } else {
                        holder.nameView.setText(item);
                    }
                }
                return convertView;
            }

            class ViewHolder {
                private TextView nameView;
            }

        };
        searchView.setAdapter(searchAdapter);
    }


    /**
     * Asks for the first 20 clients whose name matches keyword and shows them in searchView, or
     * switches to the empty-state search view when nothing matches.
     */
    private void searchClients(final String keyword) {
        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_SEARCH_CLINETS)
                .addParams("start", "" + 0)
                .addParams("limit", "" + 20)
                .addParams("clientName",keyword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("XXX",response);
                        try {
                            // A reply arriving after the views or adapter are gone is dropped.
                            if (transfer_account_no_message_search_view == null || rl_transfer_no_message ==null || searchView == null || transfer_account_no_message_search == null || transfer_account_no_message_text_view == null || tv_no_message_txt == null || searchAdapter == null) {
                                return;
                            }
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("code") == 200) {
                                JSONObject data = object.getJSONObject("data");
                                String listStr = data.getString("list");
                                final List<SearchClientBean> list = JSON.parseArray(listStr, SearchClientBean.class);
                                // No matches clears searchKeyword, so no highlight is drawn, and
                                // sets noResults; the empty-state search view then opens with the
                                // no-match message.
                                if (list.size() ==0) {
                                    // 当没有搜索结果的时候就会进这里
                                    noResults = true;
                                    // 清空搜索关键字
                                    searchKeyword = "";
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            transfer_account_no_message_search_view.showSearch();
                                            rl_transfer_no_message.setVisibility(View.VISIBLE);
                                            searchView.setVisibility(View.GONE);
                                            transfer_account_no_message_search.setVisibility(View.GONE);
                                            transfer_account_no_message_search_view.setVisibility(View.VISIBLE);
                                            transfer_account_no_message_text_view.setVisibility(View.VISIBLE);
                                            tv_no_message_txt.setText("没有搜索到相关内容");
                                            searchAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rl_transfer_no_message.setVisibility(View.GONE);
                                            searchView.setVisibility(View.VISIBLE);
                                            // Opening a closed search view reports empty text, which
                                            // puts the history into displayedItems, so the results
                                            // are filled in after it.
                                            searchView.showSearch();
                                            noResults = false;
                                            // Both lists are refilled with the matches;
                                            // searchResults lets the filter map names back to
                                            // beans, and displayedItems is what the adapter shows.
                                            searchResults.clear();
                                            displayedItems.clear();
                                            searchResults.addAll(list);
                                            displayedItems.addAll(searchResults);
                                            searchView.setQuery(keyword, false);
                                            searchAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            } else {
                                // A non-200 reply leaves the shown list alone and only flags
                                // noResults, so a later row click runs a search instead of opening
                                // a client.
                                ToastUtil.showOnMainThread(object.getString("message"));
                                noResults = true;
                            }
                        } catch (Exception e) {
                            ToastUtil.showOnMainThread("获取客户列表失败");
                            noResults = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 加载失败只做提示
                        ToastUtil.showOnMainThread("获取客户列表失败");
                        // Failures only show a toast; the search views and lists stay as they
                        // were.
                        noResults = true;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Clears the delayed empty-state task from searchView's close listener so it cannot run
        // once the activity is destroyed.
        super.onDestroy();
        // 移除所有未执行的延时任务
        handler.removeCallbacksAndMessages(null);
    }
}
