/*
 * Shows a paged, sortable and searchable table of ad groups for the account whose "ssoId" and
 * "name" arrive as Intent extras. A frozen ListView of names and a ListView of metric columns
 * render the same `groups` list, and four SyncHorizontalScrollViews (header, floating header copy,
 * content, totals row) are kept at one horizontal offset. A pull on `refresh` goes through
 * refreshData to loadList, a footer pull advances `offset` by `pageSize` before loadList, and
 * handleListResponse merges rows, totals and footer state before finishRefreshing ends the
 * gesture. Edit mode lets rows be selected for batch pause, open, delete, day-budget change or
 * single edit, and each successful change except pause/open triggers a fresh reload.
 */
package com.sina.fuyi.ui.ad;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jarhead.common.base.BaseActivity;
import com.jarhead.common.commonwidget.LoadingDialog;
import com.jarhead.common.util.DensityUtils;
import com.jarhead.common.util.PrefsUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.adapter.AdGroupDataAdapter;
import com.sina.fuyi.adapter.AdGroupLeftAdapter;
import com.sina.fuyi.adapter.ObjectListAdapter;
import com.sina.fuyi.bean.AdGroupBean;
import com.sina.fuyi.bean.AdGroupListBean;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseAdFilterBean;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.bean.MyClientListBean;
import com.sina.fuyi.bean.MyClientTotalBean;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.widget.EditSearchView;
import com.sina.fuyi.widget.MyScrollView;
import com.sina.fuyi.widget.SyncHorizontalScrollView;
import com.sina.fuyi.widget.dialog.AdKeyboardDialog;
import com.sina.fuyi.widget.filterdialog.AdGroupFilterDialog;
import com.sina.fuyi.widget.pullrefresh.AbPullToRefreshView;
import com.zhy.http.okhttp.a.c;
import com.zhy.http.okhttp.callback.StringCallback;

import edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告组列表
 */

public class AdGroupListActivity extends BaseActivity {
    /**
     * The arrow pair is shown or hidden by initData, onColumnsChanged and the header scroll
     * listener, and only ever becomes visible when more than three columns are configured.
     */
    @Bind(R.id.ivLeftArrow)
    ImageView ivLeftArrow;
    @Bind(R.id.ivRightArrow)
    ImageView ivRightArrow;
    @Bind(R.id.tabScrollView)
    SyncHorizontalScrollView tabScrollView;
    @Bind(R.id.llTabContent)
    LinearLayout llTabContent;
    /**
     * Content columns scroll horizontally in step with the header, the floating header and the
     * totals row through the listeners set up in initView.
     */
    @Bind(R.id.contentScrollView)
    SyncHorizontalScrollView contentScrollView;
    /**
     * The totals row is the only scroller whose listener also records scrollX and scrollY, which a
     * sort click saves and finishRefreshing restores.
     */
    @Bind(R.id.totalScrollView)
    SyncHorizontalScrollView totalScrollView;
    @Bind(R.id.llTotalContent)
    LinearLayout llTotalContent;
    @Bind(R.id.llTotal)
    LinearLayout llTotal;
    @Bind(R.id.lvLeftName)
    ListView lvLeftName;
    @Bind(R.id.lvContent)
    ListView lvContent;
    @Bind(R.id.llEdit)
    LinearLayout llEdit;
    @Bind(R.id.ivOpenOrClose)
    ImageView ivOpenOrClose;
    @Bind(R.id.tvDel)
    TextView tvDel;
    @Bind(R.id.ivEditDayBudget)
    ImageView ivEditDayBudget;
    @Bind(R.id.tvEditDayBudget)
    TextView tvEditDayBudget;
    @Bind(R.id.mll)
    LinearLayout mll;
    @Bind(R.id.searchTextView)
    TextView searchTextView;
    /**
     * Provides the footer "load more" pull; the top pull-to-refresh is handled by `refresh`, which
     * has its own load-more turned off in initRefresh.
     */
    @Bind(R.id.pulltorefreshview)
    AbPullToRefreshView pullToRefreshView;
    @Bind(R.id.ivFilter)
    ImageView ivFilter;
    @Bind(R.id.iv_ad_group_list_filter_guide)
    ImageView iv_ad_group_list_filter_guide;
    @Bind(R.id.iv_ad_group_list_guide)
    ImageView iv_ad_group_list_guide;
    @Bind(R.id.rl_ad_group_list_filter_guide)
    RelativeLayout rl_ad_group_list_filter_guide;
    @Bind(R.id.rl_ad_group_list_filter_guide_button)
    RelativeLayout rl_ad_group_list_filter_guide_button;
    @Bind(R.id.rl_ad_group_list_guide)
    RelativeLayout rl_ad_group_list_guide;
    @Bind(R.id.rl_ad_group_list_guide_button)
    RelativeLayout rl_ad_group_list_guide_button;
    @Bind(R.id.sv_ad_group_list)
    MyScrollView sv_ad_group_list;
    @Bind(R.id.tvBottomEdit)
    TextView tvBottomEdit;
    @Bind(R.id.tvEdit)
    TextView tvEdit;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTitleMain)
    TextView tvTitleMain;

    /**
     * 下拉刷新控件
     */
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refresh;
    /**
     * Created in initRefresh; its refreshing text is set to the stored last-refresh time there and
     * again in every finishRefreshing.
     */
    SinaRefreshView refreshHeader;

    /**
     * A new popup is built on every long press in the name list and is dismissed when a touch on
     * that list ends or is cancelled.
     */
    private PopupWindow popupWindow;
    /**
     * Sent as the "name" parameter by loadList whenever it is non-empty; only search actions
     * assign it, so later refreshes and page loads keep filtering by it until another search
     * replaces it.
     */
    private String searchName;
    private int pageIndex = 0;
    /**
     * Backs the suggestion list of mySearchView; it is built in initSearchView around historyItems
     * and fed the saved search history.
     */
    private ObjectListAdapter searchAdapter;
    private EditSearchView.OnQueryTextListener searchListener = new EditSearchView.OnQueryTextListener() {

        // Submitting a query restarts paging from the first 20 rows, empties the shared row list
        // and totals, sets `searching` so loadList drops the status filter, sends the request and
        // then records the query in the history.
        @Override
        public boolean onQueryTextSubmit(String query) {
            keyword = query;
            lastSearch = query;
            searchTextView.setText(keyword);
            floatSearchText.setText(keyword);

            // With offset 0 the response branch clears `groups` before adding rows, and the
            // end-of-data check starts from the first page.
            pageSize = 20;
            offset = 0;
            searchName = query;
            searching = true;

            // Both adapters display this same list, so clearing it and notifying them blanks the
            // table until the response arrives; clearing totalStats discards the previous totals.
            groups.clear();
            leftAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
            totalStats = null;

            //调用搜索方法
            loadList();
            saveSearchHistory(query);
            return true;
        }

        // Empty input lists the saved history newest first; any other input empties the suggestion
        // list. Returning false leaves the text change to the view's default handling.
        @Override
        public boolean onQueryTextChange(String newText) {
            if (TextUtils.isEmpty(newText)) {
                historyItems.clear();
                keyword = "";
                String content = SettingsStore.getAdGroupListLastTen(AdGroupListActivity.this);
                final List<MyClientListBean> list = new ArrayList<>();
                // History is stored oldest first with a trailing comma; for "a,b,c," split yields
                // [a, b, c] because trailing empty pieces are dropped, and the reverse loop builds
                // c, b, a.
                String[] arr = content.split(",");
                for (int i = arr.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        MyClientListBean bean = new MyClientListBean();
                        bean.setName(arr[i]);
                        list.add(bean);
                    }
                }
                // The adapter update is posted to the UI thread because the adapter drives visible
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        historyItems.addAll(list);
                        searchAdapter.setItems(historyItems);
                        searchAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                historyItems.clear();
                searchAdapter.setItems(historyItems);
                searchAdapter.notifyDataSetChanged();
            }
            return false;
        }
    };

    @Override
    protected void initStatusBar() {

    }

    /**
     * Created in initData and used for delayed scroll-to-top, the loading-dialog timeout and
     * posting finishRefreshing; onDestroy removes everything still queued on it.
     */
    private Handler handler;
    /**
     * True while the main search view is open; responses close both search views only when it is
     * set, and the back button closes the search instead of leaving.
     */
    private boolean searchActive = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_group_list;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Row height in pixels (48.8 dp). Both ListViews are resized to rows times this value, e.g. 20
     * rows at 146 px give 2920 px, so every row is laid out and vertical scrolling is left to
     * sv_ad_group_list.
     */
    private int itemHeight = 0;
    /**
     * Recomputed on every updateEditButtons call; false once two different statuses are seen among
     * the selected rows.
     */
    private boolean allSameStatus = true;
    /**
     * Decides what the pause/open button sends: true sends "0" (pause), false sends "1" (open).
     * changeStatus and updateEditButtons keep it in step with the icon.
     */
    private boolean groupsOpen = true;
    /**
     * Index of the first row requested; sent as "start" on every request after the first, set to 0
     * by searches, sorts and refreshes, and raised by pageSize on each footer load.
     */
    private int offset = 0;
    /**
     * Set when a footer load starts so the response keeps the current scroll position instead of
     * jumping to the top; the response clears it again.
     */
    private boolean loadingMore = false;
    private int pageSize = 20;

    /**
     * Wires up the layout once: column width, the floating header copy, pull-to-refresh,
     * horizontal scroll linking, row clicks, the search entry points and the first-run guide
     * overlay.
     */
    @Override
    public void initView() {
        // Vertical scroll distance (56 dp) at or beyond which the floating header copy is attached
        // to the refresh layout.
        int offsetY = CommonUtils.dpToPx(this, 56);

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        // Each metric column is 21% of the screen width, truncated to whole pixels; on a 1080 px
        // screen 1080 × 0.21 = 226.8 becomes 226. Header cells, total cells and the content
        // adapter all use this width so the columns line up.
        itemWidth = (int) (screenWidth * 0.21d);
        // A second copy of the header row, inflated separately so it can float above the list once
        // the real header has scrolled away.
        floatView = LayoutInflater.from(this).inflate(R.layout.layout_my_client_float, null, false);
        floatLeftArrow = floatView.findViewById(R.id.ivLeftArrow);
        floatTabScroll = floatView.findViewById(R.id.tabScrollView);
        floatTabContent = floatView.findViewById(R.id.llTabContent);
        floatRightArrow = floatView.findViewById(R.id.ivRightArrow);
        floatTitle = floatView.findViewById(R.id.tvTitle);

        // Runs before the scroll wiring so the refresh layout already has its header and
        // listeners.
        initRefresh();

        // The content scroller is linked in both directions with the real header and with the
        // floating header copy.
        contentScrollView.setScrollView(tabScrollView);
        tabScrollView.setScrollView(contentScrollView);

        contentScrollView.setScrollView(floatTabScroll);
        floatTabScroll.setScrollView(contentScrollView);
        tvTitle.setText("广告组名称");
        floatTitle.setText("广告组名称");
        tvTitleMain.setText("广告组");
        tvTitleSub.setText(getIntent().getStringExtra("name"));
        // Tapping the floating title does the same as tapping the real header: it clears the sort
        // and reloads through tvTitle().
        floatTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTitle();
            }
        });
        // The keyword label lives in the empty-state panel's search bar; every search writes the
        // keyword to both this label and searchTextView.
        floatSearchText = my_client_no_message_search.findViewById(R.id.searchTextView);
        // In edit mode a tap flips the row's selection, marks only this row as touched and
        // repaints both lists, since they draw the same bean objects; otherwise it opens
        // AdListActivity with the account ssoId, the group name, the id as text and the account
        // name.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AdGroupListBean bean = contentAdapter.getAdGroup(i);
                if (editMode) {
                    bean.setSelected(!bean.isSelected());
                    for (AdGroupListBean group : contentAdapter.getAdGroups()) {
                        group.setTouched(false);
                    }
                    bean.setTouched(true);
                    leftAdapter.notifyDataSetChanged();
                    contentAdapter.notifyDataSetChanged();
                    updateEditButtons();
                } else {
                    AdListActivity.start(AdGroupListActivity.this,
                            getIntent().getStringExtra("ssoId"),
                            bean.getName(),
                            "" + bean.getId(),
                            getIntent().getStringExtra("name"));
                }
            }
        });
        // Same behaviour as the content list: the name list and the content list share the bean
        // objects, so selection made here is visible in both after the two notify calls.
        lvLeftName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AdGroupListBean bean = leftAdapter.getAdGroup(i);
                if (editMode) {
                    bean.setSelected(!bean.isSelected());
                    for (AdGroupListBean group : leftAdapter.getAdGroups()) {
                        group.setTouched(false);
                    }
                    bean.setTouched(true);
                    contentAdapter.notifyDataSetChanged();
                    leftAdapter.notifyDataSetChanged();
                    updateEditButtons();
                } else {
                    AdListActivity.start(AdGroupListActivity.this,
                            getIntent().getStringExtra("ssoId"),
                            bean.getName(),
                            "" + bean.getId(),
                            getIntent().getStringExtra("name"));
                }
            }
        });
        // A long press shows the full group name in a small popup just above the row and copies
        // that name to the clipboard. Returning true consumes the long press, so the row's click
        // handler does not also fire.
        lvLeftName.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                TextView text = v.findViewById(R.id.tvTitle);
                popupWindow = new PopupWindow(AdGroupListActivity.this);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View popupView = LayoutInflater.from(AdGroupListActivity.this).inflate(R.layout.pop_window_my_client, null);
                TextView txtView = (TextView) popupView.findViewById(R.id.tv_name);
                txtView.setText(text.getText().toString());
                popupWindow.setContentView(popupView);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);

                // Measuring with zero (unspecified) specs gives the popup's natural size before it
                // is shown, which the vertical position below needs.
                popupView.measure(0, 0);
                int width = popupView.getMeasuredWidth();
                int height = popupView.getMeasuredHeight();

                popupWindow.update();
                int[] location = new int[2];
                text.getLocationOnScreen(location);//获取控件在屏幕所在的位置location
                // The popup starts 15 dp right of the name's left edge; its top is at name top
                // minus popup height plus 5 dp, so its bottom edge overlaps the name by 5 dp.
                popupWindow.showAtLocation(text, Gravity.NO_GRAVITY, location[0] + (CommonUtils.dpToPx(AdGroupListActivity.this, 15)), location[1] - height + (CommonUtils.dpToPx(AdGroupListActivity.this, 5)));
                // 将要复制的文字存入剪贴板
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("fuyi_ad_group_list", text.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastUtil.showOnMainThread("广告组名称已复制到剪贴板");
                return true;
            }
        });
        // 横向滚动联动
        totalScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                scrollX = l;
                scrollY = t;
                contentScrollView.scrollTo(l, t);
                tabScrollView.scrollTo(l, t);
                floatTabScroll.scrollTo(l, t);
            }
        });
        contentScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                totalScrollView.scrollTo(l, t);
                tabScrollView.scrollTo(l, t);
                floatTabScroll.scrollTo(l, t);
            }
        });
        // Arrows appear only with more than three columns. With max = content width − viewport
        // width − 50, e.g. 1200 − 700 − 50 = 450: below 50 px only the right arrow shows, above
        // 450 only the left one shows, and between both show.
        tabScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                int max = tabScrollView.getChildAt(0).getMeasuredWidth()
                        - tabScrollView.getMeasuredWidth() - 50;
                if (filterBean != null && filterBean.cols != null && filterBean.cols.size() > 3) {
                    if (l < 50) {
                        ivLeftArrow.setVisibility(View.INVISIBLE);
                        ivRightArrow.setVisibility(View.VISIBLE);
                    } else if (l > max) {
                        ivRightArrow.setVisibility(View.INVISIBLE);
                        ivLeftArrow.setVisibility(View.VISIBLE);
                    } else {
                        ivLeftArrow.setVisibility(View.VISIBLE);
                        ivRightArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivLeftArrow.setVisibility(View.INVISIBLE);
                    ivRightArrow.setVisibility(View.INVISIBLE);
                }
                totalScrollView.scrollTo(l, t);
                contentScrollView.scrollTo(l, t);
                floatTabScroll.scrollTo(l, t);
            }
        });
        // Mirrors the header listener for the floating copy, updating the floating arrows and
        // driving the other three scrollers.
        floatTabScroll.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                int max = floatTabScroll.getChildAt(0).getMeasuredWidth()
                        - floatTabScroll.getMeasuredWidth() - 50;
                if (filterBean != null && filterBean.cols != null && filterBean.cols.size() > 3) {
                    if (l < 50) {
                        floatLeftArrow.setVisibility(View.INVISIBLE);
                        floatRightArrow.setVisibility(View.VISIBLE);
                    } else if (l > max) {
                        floatRightArrow.setVisibility(View.INVISIBLE);
                        floatLeftArrow.setVisibility(View.VISIBLE);
                    } else {
                        floatLeftArrow.setVisibility(View.VISIBLE);
                        floatRightArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    floatLeftArrow.setVisibility(View.INVISIBLE);
                    floatRightArrow.setVisibility(View.INVISIBLE);
                }
                totalScrollView.scrollTo(l, t);
                contentScrollView.scrollTo(l, t);
                tabScrollView.scrollTo(l, t);
            }
        });
        // Attaches the floating header once when the page has scrolled at least offsetY and
        // removes it when scrolling back above; floatHeaderShown stops it being added or removed
        // twice. atTop is true within the first 5 px.
        sv_ad_group_list.setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int x, int y, int oldx, int oldy) {
                if (y >= offsetY) {
                    if (!floatHeaderShown) {
                        refresh.addFixedExHeader(floatView);
                        floatHeaderShown = true;
                    }
                } else {
                    if (floatHeaderShown) {
                        refresh.b(floatView);
                        floatHeaderShown = false;
                    }
                }

                if (y < 5) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            }
        });
        // While a finger is down or moving, `refresh.setScroll` gets false at the top of the page
        // and true elsewhere; release or cancel always passes false and dismisses the long-press
        // popup. Returning false lets the list still handle clicks and long presses.
        lvLeftName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (atTop) {
                            refresh.setScroll(false);
                        } else {
                            refresh.setScroll(true);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        refresh.setScroll(false);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        break;

                }
                return false;
            }
        });
        // Same scroll flag handling as the name list, without the popup dismissal.
        lvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (atTop) {
                            refresh.setScroll(false);
                        } else {
                            refresh.setScroll(true);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        refresh.setScroll(false);
                        break;

                }
                return false;
            }
        });
        // Tapping the empty-state search bar hides the empty panel and forwards the tap to the
        // main search bar, so both take the same path.
        my_client_no_message_search.findViewById(R.id.mll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_my_client_no_message.setVisibility(View.GONE);
                mll.performClick();
            }
        });
        // Opening search turns off pull-to-refresh and scrolls to the top. With no saved history
        // the empty panel's own search view is used and gets fresh listeners on every tap;
        // otherwise the main search view opens, prefilled with the last query.
        mll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh.setEnableRefresh(false);
                sv_ad_group_list.scrollTo(0, 0);
                String content = SettingsStore.getAdGroupListLastTen(AdGroupListActivity.this);
                final List<MyClientListBean> list = new ArrayList<>();
                String[] arr = content.split(",");
                for (int i = arr.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        MyClientListBean bean = new MyClientListBean();
                        bean.setName(arr[i]);
                        list.add(bean);
                    }
                }
                my_client_no_message_search_view.setMenuItem(v);
                if (list.size() == 0) {
                    rl_my_client_no_message.setVisibility(View.VISIBLE);
                    my_client_no_message_search.setVisibility(View.GONE);
                    my_client_no_message_float.setVisibility(View.GONE);
                    my_client_no_message_search_view.setVisibility(View.VISIBLE);
                    tv_no_message_txt.setText("无搜索历史记录");
                    // Same reset-and-load steps as the main submit handler, with the extra
                    // closeSearch call because this view is not closed by the response handlers
                    // unless searchActive is set.
                    my_client_no_message_search_view.setOnQueryTextListener(new EditSearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            keyword = query;
                            lastSearch = query;
                            searchTextView.setText(keyword);
                            floatSearchText.setText(keyword);
                            pageSize = 20;
                            offset = 0;
                            searchName = query;
                            searching = true;
                            groups.clear();
                            leftAdapter.notifyDataSetChanged();
                            contentAdapter.notifyDataSetChanged();
                            totalStats = null;

                            //调用搜索方法
                            loadList();
                            saveSearchHistory(query);

                            my_client_no_message_search_view.closeSearch();
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Hides the "no search history" text as soon as anything is typed and
                            // shows it again when the field is cleared.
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
                            refresh.setEnableRefresh(true);
                            hideKeyboard();
                            mySearchView.setVisibility(View.GONE);
                            if (groups.size() == 0) {
                                rl_my_client_no_message.setVisibility(View.VISIBLE);
                                my_client_no_message_search.setVisibility(View.VISIBLE);
                                my_client_no_message_float.setVisibility(View.VISIBLE);
                                my_client_no_message_search_view.setVisibility(View.GONE);
                                my_client_no_message_text_view.setVisibility(View.VISIBLE);
                                tv_no_message_txt.setText("暂无内容");
                            } else {
                                rl_my_client_no_message.setVisibility(View.GONE);
                            }
                        }
                    });

                } else {
                    mySearchView.setMenuItem(v);
                    mySearchView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(lastSearch)) {
                        mySearchView.setQuery(lastSearch, false);
                    }
                    // Marks the main search as open, which makes responses close it and the back
                    // button close it first.
                    searchActive = true;
                }
            }
        });
        // The first-run guide covers the screen; its touch listener returns true so nothing
        // beneath can be touched until the button hides it. The flag is cleared as soon as it is
        // shown, so it appears only once.
        if (SettingsStore.isAdGroupListShowGuide(this)) {
            rl_ad_group_list_filter_guide.setVisibility(View.VISIBLE);
            rl_ad_group_list_filter_guide.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            iv_ad_group_list_filter_guide.setBackgroundResource(R.mipmap.guide_ad_group_list);
            rl_ad_group_list_filter_guide_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_ad_group_list_filter_guide.setVisibility(View.GONE);
                }
            });
            SettingsStore.setAdGroupListShowGuide(AdGroupListActivity.this, false);
        }
    }

    /**
     * Order matters: the row lists must exist before initAdapters hands them to both adapters, and
     * prepareFilter(false) must fill filterBean before the content adapter receives it. With
     * totalStats still null, refreshTotalRow writes a dash in every cell.
     */
    @Override
    public void initData() {
        itemHeight = CommonUtils.dpToPx(this, 48.8f);
        groups = new ArrayList<>();
        allGroups = new ArrayList<>();
        handler = new Handler();
        prepareFilter(false);
        buildTabs(true);
        refreshTotalRow();
        initSearchView();
        initAdapters();
        groups.clear();
        leftAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();
        totalStats = null;
        refresh.setFooterShow(false);
        pullToRefreshView.setFooterShow(false);
        xlistview_footer_content.setVisibility(View.GONE);
        // This fires onRefresh; on that first callback refreshCount is still 0, so refreshData
        // returns without loading and only the counter is raised.
        refresh.startRefresh();
        if (filterBean.cols != null && filterBean.cols.size() > 3) {
            ivRightArrow.setVisibility(View.VISIBLE);
            floatRightArrow.setVisibility(View.VISIBLE);
        } else {
            ivRightArrow.setVisibility(View.INVISIBLE);
            floatRightArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The suggestion adapter was built around this exact list, so it is cleared and refilled in
     * place; a successful non-empty list response clears it.
     */
    private List<Object> historyItems = new ArrayList<>();
    /**
     * Totals of the current result; null makes every total cell show a dash.
     */
    private MyClientTotalBean totalStats = null;

    /**
     * Rebuilds one total cell per column in the order saved in SettingsStore, skipping empty
     * pieces. COST and BALANCE use two decimals with grouping (12345.5 → "12,345.50"), CLICK and
     * PV whole numbers (1234567 → "1,234,567"), CTR is shown per mille (0.01234 × 1000 → "12.34‰")
     * with -1 meaning no value, and DAY_BUDGET and SPREAD_GOAL always show a dash.
     */
    private void refreshTotalRow() {
        llTotalContent.removeAllViews();
        List<String> selectedCols = new ArrayList<>();
        List<String> arr = Arrays.asList(SettingsStore.getAdGroupListColsOrder(this).split(","));
        for (String s : arr) {
            if (!TextUtils.isEmpty(s)) {
                selectedCols.add(s);
            }
        }
        for (final String col : selectedCols) {
            View v = LayoutInflater.from(this).inflate(R.layout.tab_bottom_view, null);
            TextView tvDate = (TextView) v.findViewById(R.id.tvCol);
            tvDate.setTypeface(FontCache.getDefaultTypeface(this));

            if (totalStats != null) {
                DecimalFormat floatFormat = new DecimalFormat("#,##0.00");
                if (col.equals("COST")) {
                    tvDate.setText(floatFormat.format(totalStats.getCost()));
                } else if (col.equals("CLICK")) {
                    tvDate.setText(new DecimalFormat("#,##0").format(totalStats.getClick()));
                } else if (col.equals("CTR")) {
                    if (totalStats.getCtr() == -1.0f) {
                        tvDate.setText("-");
                    } else {
                        tvDate.setText(floatFormat.format(totalStats.getCtr() * 1000) + "‰");
                    }
                } else if (col.equals("PV")) {
                    tvDate.setText(new DecimalFormat("#,##0").format(totalStats.getPv()));
                } else if (col.equals("BALANCE")) {
                    tvDate.setText(floatFormat.format(totalStats.getBalance()));
                } else if (col.equals("DAY_BUDGET")) {
                    tvDate.setText("-");
                } else if (col.equals("SPREAD_GOAL")) {
                    tvDate.setText("-");
                }
            } else {
                tvDate.setText("-");
            }
            // Each cell is itemWidth wide and 60 × 0.8 = 48 dp tall, matching the header cells
            // built in buildTabs.
            v.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, DensityUtils.dp2px(this, (float) (60 * .8))));
            llTotalContent.addView(v);
        }
    }

    private int itemWidth;
    /**
     * These views belong to the floating header copy inflated in initView, not to the activity
     * layout.
     */
    SyncHorizontalScrollView floatTabScroll;
    ImageView floatLeftArrow;
    ImageView floatRightArrow;
    LinearLayout floatTabContent;
    View floatView;
    TextView floatTitle;
    TextView floatSearchText;
    /**
     * Holds the live request filter (dates, status, columns, spread goals); prepareFilter mirrors
     * the live values into the matching Tmp fields.
     */
    BaseAdFilterBean filterBean;

    /**
     * The very first request goes out without a "start" parameter; every later one sends the
     * current offset.
     */
    private boolean firstLoad = true;

    /**
     * Both adapters receive the same `groups` list, so one mutation followed by two notify calls
     * updates both halves of the table; the content adapter also gets filterBean and itemWidth for
     * its columns.
     */
    private void initAdapters() {
        leftAdapter = new AdGroupLeftAdapter(this, groups);
        lvLeftName.setAdapter(leftAdapter);
        contentAdapter = new AdGroupDataAdapter(this, filterBean, groups, itemWidth);
        lvContent.setAdapter(contentAdapter);
    }

    /**
     * The smooth scroll runs 100 ms later on the handler; the null check covers the view field
     * being gone by then.
     */
    private void scrollListToTop() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sv_ad_group_list != null) {
                    sv_ad_group_list.smoothScrollTo(0, 0);
                }
            }
        }, 100);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard is hidden whichever field opened it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * Toggles edit mode. Entering shows the edit bar, hides the totals row and filter button,
     * scrolls to the top and shows the edit guide once. Either way every row's selection is
     * cleared, and leaving edit mode reloads the list.
     */
    @OnClick(R.id.edit)
    public void edit() {
        editMode = !editMode;
        if (editMode) {
            ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
            llEdit.setVisibility(View.VISIBLE);
            llTotal.setVisibility(View.GONE);
            tvEdit.setText("完成");
            ivFilter.setVisibility(View.GONE);
            scrollListToTop();
            if (SettingsStore.isAdGroupListFilterShowGuide(this)) {
                rl_ad_group_list_guide.setVisibility(View.VISIBLE);
                rl_ad_group_list_guide.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                iv_ad_group_list_guide.setBackgroundResource(R.mipmap.guide_ad_group_list_filter);
                rl_ad_group_list_guide_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_ad_group_list_guide.setVisibility(View.GONE);
                    }
                });
                SettingsStore.setAdGroupListFilterShowGuide(this, false);
            }
        } else {
            llEdit.setVisibility(View.GONE);
            llTotal.setVisibility(View.VISIBLE);
            tvEdit.setText("编辑");
            ivFilter.setVisibility(View.VISIBLE);
        }
        if (leftAdapter != null) {
            List<AdGroupListBean> lefts = leftAdapter.getAdGroups();
            for (AdGroupListBean items : lefts) {
                items.setSelected(false);
            }
            leftAdapter.setEditMode(editMode);
            leftAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
        }
        if (!editMode) {
            refresh.startRefresh();
        }
    }

    /**
     * Shows the filter dialog through the platform fragment manager with an empty tag.
     */
    @OnClick(R.id.filter)
    public void filter() {
        AdGroupFilterDialog dialog = new AdGroupFilterDialog();
        dialog.show(getFragmentManager(), "");
    }

    AdKeyboardDialog editDayBudgetDialog;


    /**
     * Does nothing without a selection; otherwise sends the opposite of the current groupsOpen
     * state.
     */
    @OnClick(R.id.ivOpenOrClose)
    public void openOrClose() {
        if (getSelectedGroups() == null || getSelectedGroups().size() == 0) {
            return;
        }
        if (groupsOpen) {
            changeStatus("0");
        } else {
            changeStatus("1");
        }
    }

    /**
     * Asks for confirmation first; only the confirm button sends "-999", the status that
     * batchOperate treats as delete.
     */
    @OnClick(R.id.tvDel)
    public void del() {
        if (getSelectedGroups() == null || getSelectedGroups().size() == 0) {
            return;
        }
        new com.adorkable.iosdialog.AlertDialog(this).a()
                .a("确认删除所有广告组？")
                .b("删除后将不能恢复，请您三思而行～～～")
                .b("不删了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .a("执意删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        batchOperate("-999");
                    }
                })
                .a(true)
                .b();
    }

    /**
     * The dialog is kept in a field so a successful day-budget update can dismiss it from the
     * response callback.
     */
    @OnClick(R.id.tvEditDayBudget)
    public void editDayBudget() {
        if (getSelectedGroups() == null || getSelectedGroups().size() == 0) {
            return;
        }
        editDayBudgetDialog = new AdKeyboardDialog(this, new AdKeyboardDialog.OnAmountConfirmListener() {
            @Override
            public void onAmountConfirmed(String amount) {
                updateDayBudget(amount);
            }
        });
        editDayBudgetDialog.show();
    }

    /**
     * Selected ids are joined with a leading comma, e.g. ids 12 and 34 give ",12,34" and
     * substring(1) sends "12,34"; callers return early on an empty selection, where substring(1)
     * of "" would throw. The "unlimited" choice is sent as "0". On code 200 the dialog closes and
     * the list reloads; the server message is shown either way, and a parse failure shows a retry
     * message.
     */
    private void updateDayBudget(String dayBudget) {
        String ids = "";
        List<AdGroupListBean> selectedGroups = getSelectedGroups();
        for (AdGroupListBean group : selectedGroups) {
            ids += "," + group.getId();
        }
        if ("不限".equals(dayBudget)) {
            dayBudget = "0";
        }
        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_AD_GROUP_UPDATEDATBUDGET)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("dayBudget", dayBudget)
                .addParams("ids", ids.substring(1, ids.length()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final BaseBean bean = JSON.parseObject(response, BaseBean.class);
                            if (bean.code == 200) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (editDayBudgetDialog != null) {
                                            editDayBudgetDialog.dismiss();
                                        }
                                        if (refresh != null) {
                                            refresh.startRefresh();
                                        }
                                    }
                                });
                            }
                            ToastUtil.showOnMainThread(bean.message);
                        } catch (Exception e) {
                            ToastUtil.showOnMainThread("操作异常，请重试");
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtil.showOnMainThread("操作异常，请重试");
                    }
                });
    }

    /**
     * With init false the live range is reset to today, date "TODAY" and status 1, then copied
     * into the Tmp fields; with init true the live values stay and only the Tmp fields get those
     * defaults. Columns come from the saved preference, e.g. "COST,PV," gives [COST, PV]; with
     * none saved COST, DAY_BUDGET and CTR are appended to both lists.
     */
    public void prepareFilter(boolean init) {
        if (filterBean == null) {
            filterBean = new BaseAdFilterBean();
        }
        if (!init) {
            filterBean.endDate = FormatUtil.formatDate(new Date());
            filterBean.startDate = FormatUtil.formatDate(new Date());
            filterBean.date = "TODAY";
            filterBean.status = 1;
        }
        filterBean.endDateTmp = filterBean.endDate;
        filterBean.startDateTmp = filterBean.startDate;
        filterBean.dateTmp = filterBean.date;
        filterBean.statusTmp = filterBean.status;

        if (init) {
            filterBean.endDateTmp = FormatUtil.formatDate(new Date());
            filterBean.startDateTmp = FormatUtil.formatDate(new Date());
            filterBean.dateTmp = "TODAY";
            filterBean.statusTmp = 1;
        }

        String cols = PrefsUtils.getString(this, PrefsUtils.KEY_AD_GROUP_COLS);
        if (TextUtils.isEmpty(cols)) {
            filterBean.cols.add("COST");
            filterBean.cols.add("DAY_BUDGET");
            filterBean.cols.add("CTR");

            filterBean.colsTmp.add("COST");
            filterBean.colsTmp.add("DAY_BUDGET");
            filterBean.colsTmp.add("CTR");
        } else {
            if (!init) {
                filterBean.cols.clear();
                String[] arr = cols.split(",");
                for (String str : arr) {
                    if (!TextUtils.isEmpty(str)) {
                        filterBean.cols.add(str);
                    }
                }
            }
            // The Tmp column list starts as a copy of the live one, and an init call then replaces
            // it with the three default columns.
            filterBean.colsTmp.clear();
            for (String col : filterBean.cols) {
                filterBean.colsTmp.add(col);
            }
            if (init) {
                filterBean.colsTmp.clear();
                filterBean.colsTmp.add("COST");
                filterBean.colsTmp.add("DAY_BUDGET");
                filterBean.colsTmp.add("CTR");
            }
        }
    }

    /**
     * Pauses ("0") or opens ("1") every selected group. It stops with a message when the device is
     * offline. On code 200 the selected beans get the new status locally and both lists repaint,
     * with no reload; the toggle icon and groupsOpen follow the new status.
     */
    public void changeStatus(final String status) {
        if (!HttpUtil.isNetworkAvailable(this)) {
            ToastUtil.showOnMainThread("网络链接错误，请打开网络连接！");
            return;
        }
        String ids = "";
        List<AdGroupListBean> list = getSelectedGroups();
        for (AdGroupListBean group : list) {
            ids += "," + group.getId();
        }
        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_AD_GROUP_LIST_UPDATE)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("status", status)
                .addParams("ids", ids.substring(1, ids.length()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final BaseBean bean = JSON.parseObject(response, BaseBean.class);
                            // Every result branch runs on the UI thread because it touches
                            // adapters and the toggle icon.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bean.code == 200) {
                                        if ("0".equals(status)) {
                                            ToastUtil.showOnMainThread("已暂停选中项");
                                        } else if ("1".equals(status)) {
                                            ToastUtil.showOnMainThread("已开启选中项");
                                        }
                                        // getSelectedGroups reads selection at response time, so
                                        // rows picked or unpicked while the request was in flight
                                        // are the ones updated.
                                        List<AdGroupListBean> selected = getSelectedGroups();
                                        for (AdGroupListBean item : selected) {
                                            // 0暂停、1开启
                                            if (status.equals("0")) {
                                                item.setStatus(0);
                                            } else if (status.equals("1")) {
                                                item.setStatus(1);
                                            }
                                        }
                                        if (leftAdapter != null) {
                                            leftAdapter.notifyDataSetChanged();
                                        }
                                        if (contentAdapter != null) {
                                            contentAdapter.notifyDataSetChanged();
                                        }
                                        if (ivOpenOrClose != null) {
                                            if (status.equals("0")) {
                                                ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                                                groupsOpen = false;
                                            } else if (status.equals("1")) {
                                                ivOpenOrClose.setImageResource(R.mipmap.ic_edit_open);
                                                groupsOpen = true;
                                            }
                                        }
                                    } else {
                                        if ("0".equals(status)) {
                                            ToastUtil.showOnMainThread("暂停失败");
                                        } else if ("1".equals(status)) {
                                            ToastUtil.showOnMainThread("开启失败");
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtil.showOnMainThread("操作异常，请重试");
                    }
                });
    }

    /**
     * Keeps at most ten unique queries, oldest first. A repeated query moves to the end: "a,c,b,"
     * plus "c" becomes "a,b,c,". A new query when ten are stored drops the oldest. The string is
     * stored with a trailing comma, which readers skip as an empty piece.
     */
    private void saveSearchHistory(String query) {
        String content = SettingsStore.getAdGroupListLastTen(this);
        List<String> lastTen = new ArrayList<>();
        List<String> arr = Arrays.asList(content.split(","));
        for (int i = 0; i < arr.size(); i++) {
            if (!TextUtils.isEmpty(arr.get(i))) {
                lastTen.add(arr.get(i));
            }
        }
        if (lastTen.contains(query)) {
            lastTen.remove(query);
        } else {
            if (lastTen.size() >= 10) {
                lastTen.remove(0);
            }
        }
        lastTen.add(query);
        String newValue = "";
        for (int i = 0; i < lastTen.size(); i++) {
            newValue += lastTen.get(i) + ",";
        }
        SettingsStore.setAdGroupListLastTen(this, newValue);
    }

    /**
     * Sends the given status for all selected ids to the same endpoint as changeStatus; the
     * branches below treat "-999" as delete, "0" as pause and "1" as open.
     */
    public void batchOperate(final String status) {
        if (!HttpUtil.isNetworkAvailable(this)) {
            ToastUtil.showOnMainThread("网络链接错误，请打开网络连接！");
            return;
        }
        String ids = "";
        List<AdGroupListBean> list = getSelectedGroups();
        for (AdGroupListBean group : list) {
            ids += "," + group.getId();
        }
        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_AD_GROUP_LIST_UPDATE)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("status", status)
                .addParams("ids", ids.substring(1, ids.length()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final BaseBean bean = JSON.parseObject(response, BaseBean.class);
                            if (bean.code == 200) {
                                // Only a successful delete calls refresh.startRefresh(). A successful pause
                                // or open through this method changes no local rows. A failed
                                // delete is reported in a dialog only while the activity is not
                                // finishing, because a dialog needs a live window.
                                if ("-999".equals(status)) {
                                    ToastUtil.showOnMainThread("删除成功");
                                    if (refresh != null) {
                                        refresh.startRefresh();
                                    }
                                } else if ("0".equals(status)) {
                                    ToastUtil.showOnMainThread("已暂停选中项");
                                } else if ("1".equals(status)) {
                                    ToastUtil.showOnMainThread("已开启选中项");
                                }
                            } else {
                                if ("-999".equals(status)) {
                                    if (!isFinishing()) {
                                        new com.adorkable.iosdialog.AlertDialog(AdGroupListActivity.this).a()
                                                .a("删除失败")
                                                .b(bean.message)
                                                .b("知道了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                })
                                                .a(false)
                                                .b();
                                    }
                                } else if ("0".equals(status)) {
                                    ToastUtil.showOnMainThread("暂停失败");
                                } else if ("1".equals(status)) {
                                    ToastUtil.showOnMainThread("开启失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtil.showOnMainThread("操作异常，请重试");
                    }
                });
    }

    /**
     * Counts onRefresh callbacks; refreshData ignores the call while it is still 0.
     */
    private int refreshCount = 0;

    /**
     * 下拉刷新，首次回调不重新加载
     */
    private void refreshData() {
        // After the first pull, each refresh hides the empty panel, stores the current time as the
        // last refresh, restarts from offset 0 with no rows or totals, and reloads; loadList
        // itself adds the name filter if a search is active.
        if (refreshCount < 1) {
            return;
        } else {
            rl_my_client_no_message.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault());
            RefreshTime.setRefreshTime(
                    getApplicationContext(), sdf.format(new Date()));
            offset = 0;
            groups.clear();
            leftAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
            totalStats = null;
            if (!TextUtils.isEmpty(searchName)) {
                loadList();
            } else {
                loadList();
            }
        }
    }

    // 下拉刷新与 AbPullToRefreshView 加载更多
    private void initRefresh() {
        // The header text shows the last stored refresh time; the refresh layout's own load-more
        // is off because the footer pull of pullToRefreshView does paging.
        refreshHeader = new SinaRefreshView(this);
        refreshHeader.setTextColor(0xFF666666);
        refresh.setHeaderView(refreshHeader);
        refreshHeader.setRefreshingStr(RefreshTime.getInitialRefreshTime(getApplicationContext()));
        refresh.setHeaderHeight(50);
        refresh.setEnableLoadmore(false);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // refreshData runs before the counter is raised, which is what makes the first
                // callback a no-op.
                super.onRefresh(refreshLayout);
                refreshData();
                refreshCount += 1;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
        pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // When the rows loaded so far do not fill the current page there is nothing
                // further: with offset 0, pageSize 20 and 15 rows, 20 > 15, so a loading dialog
                // shows for 500 ms and the footer is marked as ended. With 20 rows the offset
                // moves to 20 and the next page is requested.
                if (offset + pageSize > groups.size()) {
                    if (!isFinishing()) {
                        LoadingDialog.show(AdGroupListActivity.this, "正在加载...", true);
                    }
                    finishRefreshing();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                LoadingDialog.dismiss();
                            }
                            if (pullToRefreshView != null) {
                                pullToRefreshView.setFooterViewEnd(true);
                            }
                        }
                    }, 500);
                } else {
                    loadingMore = true;
                    offset += pageSize;
                    loadList();
                }
            }
        });
    }

    /**
     * 加载广告组列表（含搜索、排序、筛选条件）
     */
    public void loadList() {
        // Builds the list request from the filter: date range, ssoId, the "ADVERT_GROUP" type and
        // the comma-joined columns. The status filter is left out while searching, "start" is left
        // out on the first request, and name, orderBy, asc and spreadGoal are added only when
        // non-empty.
        c builder = com.zhy.http.okhttp.OkHttpUtils.e().url(ApiConst.API_AD_GROUP_LIST)
                .addParams("startDate", filterBean.startDate)
                .addParams("endDate", filterBean.endDate)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("type", "ADVERT_GROUP")
                .addParams("cols", FormatUtil.joinWithComma(filterBean.cols));
        if (!searching) {
            builder.addParams("status", "" + filterBean.status);
        }
        if (!firstLoad) {
            builder.addParams("start", "" + offset);
        }
        firstLoad = false;

        builder.b("Cookie", PrefsUtils.getString(this, PrefsUtils.KEY_COOKIE));

        if (!TextUtils.isEmpty(searchName)) {
            builder.addParams("name", searchName);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            builder.addParams("orderBy", orderBy);
        }
        if (!TextUtils.isEmpty(sortAsc)) {
            builder.addParams("asc", sortAsc);
        }

        if (filterBean.spreadGoal != null && !filterBean.spreadGoal.isEmpty()) {
            builder.addParams("spreadGoal", FormatUtil.joinWithComma(filterBean.spreadGoal));
        }

        // Every request parameter is written to the log under the tag "bbb".
        Map<String, String> peremeters = builder.b();

        for (String key : peremeters.keySet()) {
            Log.i("bbb", "Key3 = " + key + ", Value3 = " + peremeters.get(key));
        }

        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleListResponse(response);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Offline, the table is emptied and the no-network panel shown; online
                        // with no rows yet, the panel says loading failed; with rows already shown
                        // only a toast appears.
                        if (!CommonUtils.isNetworkConnected(AdGroupListActivity.this)) {
                            if (groups != null) {
                                groups.clear();
                            }
                            if (pullToRefreshView != null) {
                                pullToRefreshView.setLoadMoreEnable(false);
                            }
                            if (tv_no_message_txt != null) {
                                tv_no_message_txt.setText("网络不给力，请下拉刷新");
                            }
                            if (searchName != null && searchActive) {
                                if (mySearchView != null
                                        && my_client_no_message_search_view != null) {
                                    mySearchView.closeSearch();
                                    my_client_no_message_search_view.closeSearch();
                                }
                            }
                            if (iv_no_message_icon != null) {
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                            }
                            if (rl_my_client_no_message != null) {
                                rl_my_client_no_message.setVisibility(View.VISIBLE);
                            }
                            if (my_client_no_message_search != null) {
                                my_client_no_message_search.setVisibility(View.VISIBLE);
                            }
                            if (my_client_no_message_search_view != null) {
                                my_client_no_message_search_view.setVisibility(View.INVISIBLE);
                            }
                            if (my_client_no_message_float != null) {
                                my_client_no_message_float.setVisibility(View.GONE);
                            }
                            scrollListToTop();
                        } else if (groups.size() == 0) {
                            if (groups != null) {
                                groups.clear();
                            }
                            if (pullToRefreshView != null) {
                                pullToRefreshView.setLoadMoreEnable(false);
                            }
                            if (tv_no_message_txt != null) {
                                tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                            }
                            if (searchName != null && searchActive) {
                                if (mySearchView != null
                                        && my_client_no_message_search_view != null) {
                                    mySearchView.closeSearch();
                                    my_client_no_message_search_view.closeSearch();
                                }
                            }
                            if (iv_no_message_icon != null) {
                                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                            }
                            if (rl_my_client_no_message != null) {
                                rl_my_client_no_message.setVisibility(View.VISIBLE);
                            }
                            if (my_client_no_message_search != null) {
                                my_client_no_message_search.setVisibility(View.VISIBLE);
                            }
                            if (my_client_no_message_search_view != null) {
                                my_client_no_message_search_view.setVisibility(View.INVISIBLE);
                            }
                            if (my_client_no_message_float != null) {
                                my_client_no_message_float.setVisibility(View.GONE);
                            }
                            scrollListToTop();
                        } else {
                            ToastUtil.showOnMainThread("数据加载失败，请重试");
                        }
                        finishRefreshing();
                        // 请求失败，回退分页偏移
                        offset -= pageSize;
                    }
                });
    }

    /**
     * Footer views: "load more" while more rows exist, a bottom-line hint with side lines at the
     * end, and hidden while the table is empty.
     */
    @Bind(R.id.xlistview_footer_content)
    RelativeLayout xlistview_footer_content;
    @Bind(R.id.xlistview_footer_line_left)
    RelativeLayout xlistview_footer_line_left;
    @Bind(R.id.xlistview_footer_line_right)
    RelativeLayout xlistview_footer_line_right;
    @Bind(R.id.xlistview_footer_hint_textview)
    TextView xlistview_footer_hint_textview;

    /**
     * The response is first read as BaseBean for its code; on 200 the "data" object becomes an
     * AdGroupBean whose rows, totals and count update the table on the UI thread. A non-200 code
     * or any exception empties the table, disables paging and shows the empty panel with a message
     * depending on connectivity. finishRefreshing runs at the end of every path.
     */
    private void handleListResponse(String response) {
        try {
            Log.i("bbb", "response=" + response);
            final BaseBean bean = JSON.parseObject(response, BaseBean.class);
            if (bean.code == 200) {
                JSONObject object = new JSONObject(response);
                String body = object.getString("data");
                final AdGroupBean adGroupBean = JSON.parseObject(body, AdGroupBean.class);
                final int total = adGroupBean.getCount();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // groups is the same list object both adapters were built with, so new
                        // rows are appended to it rather than replacing it. Assigning a new list
                        // here would leave the adapters showing the old one. A reload from the
                        // first page replaces the rows, also when reloads overlap.
                        if (offset == 0) {
                            groups.clear();
                        }
                        groups.addAll(adGroupBean.getList());
                        totalStats = adGroupBean.getTotal();
                        if (searchName != null && searchActive) {
                            mySearchView.closeSearch();
                            my_client_no_message_search_view.closeSearch();
                        }
                        // Decides whether another page exists: offset 20, pageSize 20, total 35
                        // gives 40 ≥ 35, so the end hint shows and footer paging is turned off;
                        // with total 50 the "load more" hint stays and paging stays on.
                        if (offset + pageSize >= total) {
                            //已无更多数据
                            refresh.setFooterShow(true);
                            xlistview_footer_content.setVisibility(View.VISIBLE);
                            xlistview_footer_line_left.setVisibility(View.VISIBLE);
                            xlistview_footer_line_right.setVisibility(View.VISIBLE);
                            xlistview_footer_hint_textview.setVisibility(View.VISIBLE);
                            xlistview_footer_hint_textview.setText("我是有底线的");
                            pullToRefreshView.setLoadMoreEnable(false);
                        } else {
                            refresh.setFooterShow(false);
                            xlistview_footer_content.setVisibility(View.VISIBLE);
                            xlistview_footer_line_left.setVisibility(View.GONE);
                            xlistview_footer_line_right.setVisibility(View.GONE);
                            xlistview_footer_hint_textview.setVisibility(View.VISIBLE);
                            xlistview_footer_hint_textview.setText("载入更多");
                            pullToRefreshView.setLoadMoreEnable(true);
                        }
                        // An empty result shows the no-content panel, worded for "nothing found"
                        // while searching and "no content" otherwise.
                        if (groups.size() == 0) {
                            keyword = "";
                            rl_my_client_no_message.setVisibility(View.VISIBLE);
                            my_client_no_message_search.setVisibility(View.VISIBLE);
                            my_client_no_message_search_view.setVisibility(View.GONE);
                            my_client_no_message_float.setVisibility(View.VISIBLE);
                            my_client_no_message_text_view.setVisibility(View.VISIBLE);
                            iv_no_message_icon.setImageResource(R.mipmap.no_content);
                            if (!searching) {
                                tv_no_message_txt.setText("暂无内容");
                            } else {
                                tv_no_message_txt.setText("没有搜索到相关内容");
                            }
                            scrollListToTop();
                        } else {
                            rl_my_client_no_message.setVisibility(View.GONE);
                            // A first-page result scrolls back to the top; a footer result keeps
                            // the position and clears loadingMore.
                            if (!loadingMore) {
                                scrollListToTop();
                            } else {
                                loadingMore = false;
                            }
                            historyItems.clear();
                        }
                        refreshTotalRow();
                        leftAdapter.notifyDataSetChanged();
                        contentAdapter.notifyDataSetChanged();
                        int count = groups.size();
                        // Both lists get the same height so name and data rows stay aligned inside
                        // the outer scroll view.
                        ViewGroup.LayoutParams params = lvLeftName.getLayoutParams();
                        params.height = itemHeight * count;
                        lvLeftName.setLayoutParams(params);
                        ViewGroup.LayoutParams params2 = lvContent.getLayoutParams();
                        params2.height = itemHeight * count;
                        lvContent.setLayoutParams(params2);
                        refresh.setFooterShow(true);
                    }
                });
            } else {
                if (groups != null) {
                    groups.clear();
                }
                if (pullToRefreshView != null) {
                    pullToRefreshView.setLoadMoreEnable(false);
                }
                ToastUtil.show(this, bean.message, Toast.LENGTH_LONG);
                if (!CommonUtils.isNetworkConnected(this)) {
                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                } else {
                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                }
                if (searchName != null && searchActive) {
                    mySearchView.closeSearch();
                    my_client_no_message_search_view.closeSearch();
                }
                iv_no_message_icon.setImageResource(R.mipmap.no_network);
                rl_my_client_no_message.setVisibility(View.VISIBLE);
                my_client_no_message_search.setVisibility(View.VISIBLE);
                my_client_no_message_float.setVisibility(View.GONE);
                my_client_no_message_search_view.setVisibility(View.INVISIBLE);
                scrollListToTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (groups != null) {
                groups.clear();
            }
            if (pullToRefreshView != null) {
                pullToRefreshView.setLoadMoreEnable(false);
            }
            if (!CommonUtils.isNetworkConnected(this)) {
                if (tv_no_message_txt != null) {
                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                }
            } else {
                if (tv_no_message_txt != null) {
                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                }
            }
            if (searchName != null && searchActive) {
                if (mySearchView != null && my_client_no_message_search_view != null) {
                    mySearchView.closeSearch();
                    my_client_no_message_search_view.closeSearch();
                }
            }
            if (iv_no_message_icon != null) {
                iv_no_message_icon.setImageResource(R.mipmap.no_network);
            }
            if (rl_my_client_no_message != null) {
                rl_my_client_no_message.setVisibility(View.VISIBLE);
            }
            if (my_client_no_message_search != null) {
                my_client_no_message_search.setVisibility(View.VISIBLE);
            }
            if (my_client_no_message_float != null) {
                my_client_no_message_float.setVisibility(View.GONE);
            }
            if (my_client_no_message_search_view != null) {
                my_client_no_message_search_view.setVisibility(View.INVISIBLE);
            }
            scrollListToTop();
        }
        // Posting to the handler, which was made on the UI thread, queues finishRefreshing behind
        // the runOnUiThread block above in either thread case, so it sees the updated rows.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finishRefreshing();
                }
            });
        }
    }

    /**
     * Only a single selected group can be edited; it opens EditAdGroupActivity with request code
     * 0, and onActivityResult reloads when it returns result code 2.
     */
    @OnClick(R.id.tvBottomEdit)
    public void tvBottomEdit() {
        if (getSelectedGroups().size() != 0) {
            if (getSelectedGroups().size() > 1) {
                ToastUtil.showOnMainThread("仅支持单个广告组编辑");
            } else {
                Intent intent = new Intent(this, EditAdGroupActivity.class);
                intent.putExtra("isNew", false);
                intent.putExtra("groupId", getSelectedGroups().get(0).getId() + "");
                intent.putExtra("ssoId", getIntent().getStringExtra("ssoId"));
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * The last submitted or picked query, used to prefill the main search view when it is opened
     * again.
     */
    private String lastSearch;
    @Bind(R.id.tvTitleSub)
    TextView tvTitleSub;

    /**
     * Reused buffer: getSelectedGroups clears and refills it on every call, so a list returned
     * earlier changes on the next call.
     */
    private List<AdGroupListBean> selectedGroups = new ArrayList<>();

    /**
     * Collects the selected beans from the name adapter's list; since both adapters hold the same
     * beans, this also reflects selections made in the content list.
     */
    public List<AdGroupListBean> getSelectedGroups() {
        selectedGroups.clear();
        List<AdGroupListBean> arr = leftAdapter.getAdGroups();
        for (AdGroupListBean bean : arr) {
            if (bean != null && bean.isSelected()) {
                selectedGroups.add(bean);
            }
        }
        return selectedGroups;
    }

    /**
     * Returns the live filter object itself, so changes made through it apply to the next
     * loadList.
     */
    public BaseAdFilterBean getFilterBean() {
        return filterBean;
    }

    /**
     * Saves the current columns, promotes the pending column order to the live order, rebuilds
     * headers keeping each column's sort state, and rebuilds totals and arrows. It then clears the
     * table, drops the search's status exemption and reloads.
     */
    public void onColumnsChanged() {
        saveColumnConfig();
        SettingsStore.setAdGroupListColsOrder(this, SettingsStore.getAdGroupListColsOrderTmp(AdGroupListActivity.this));
        buildTabs(false);
        refreshTotalRow();
        if (filterBean.cols != null && filterBean.cols.size() > 3) {
            ivRightArrow.setVisibility(View.VISIBLE);
            floatRightArrow.setVisibility(View.VISIBLE);
        } else {
            ivRightArrow.setVisibility(View.INVISIBLE);
            floatRightArrow.setVisibility(View.INVISIBLE);
        }
        groups.clear();
        leftAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();
        totalStats = null;
        searching = false;
        refresh.startRefresh();
    }

    private void saveColumnConfig() {
        PrefsUtils.putString(this, PrefsUtils.KEY_AD_GROUP_COLS, FormatUtil.joinWithComma(filterBean.cols));
    }

    /**
     * Parallel lists of the header and floating header views, rebuilt by buildTabs and repainted
     * by resetSortArrows.
     */
    List<ImageView> tabSortArrows = new ArrayList<>();
    List<TextView> tabTitles = new ArrayList<>();

    List<ImageView> floatSortArrows = new ArrayList<>();
    List<TextView> floatTitles = new ArrayList<>();

    /**
     * Sort state per column key: "normal", "desc" or "asc".
     */
    Map<String, String> sortStates = new HashMap<>();

    /**
     * Rebuilds both header rows from the saved column order. With init true every listed column's
     * sort state goes back to "normal"; otherwise existing states are kept and repainted, and only
     * new columns start at "normal". DAY_BUDGET and SPREAD_GOAL get no visible sort arrow.
     */
    private void buildTabs(boolean init) {
        llTabContent.removeAllViews();
        floatTabContent.removeAllViews();
        List<String> selectedCols = new ArrayList<>();
        List<String> arr = Arrays.asList(SettingsStore.getAdGroupListColsOrder(this).split(","));
        for (String s : arr) {
            if (!TextUtils.isEmpty(s)) {
                selectedCols.add(s);
            }
        }
        tabSortArrows.clear();
        tabTitles.clear();
        floatSortArrows.clear();
        floatTitles.clear();
        for (final String col : selectedCols) {
            final String title = getColumnTitle(col);
            if (init || sortStates.get(col) == null) {
                sortStates.put(col, "normal");
            }
            View v = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            final TextView tvTitle = v.findViewById(R.id.tvCol);
            final ImageView ivSort = v.findViewById(R.id.ivSort);
            tabSortArrows.add(ivSort);
            tabTitles.add(tvTitle);
            if (col.equals("DAY_BUDGET")) {
                ivSort.setVisibility(View.INVISIBLE);
            } else if (col.equals("SPREAD_GOAL")) {
                ivSort.setVisibility(View.INVISIBLE);
            }

            View floatTab = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            final TextView ftv = floatTab.findViewById(R.id.tvCol);
            final ImageView fiv = floatTab.findViewById(R.id.ivSort);

            floatSortArrows.add(fiv);
            floatTitles.add(ftv);
            if (col.equals("DAY_BUDGET")) {
                fiv.setVisibility(View.INVISIBLE);
            } else if (col.equals("SPREAD_GOAL")) {
                fiv.setVisibility(View.INVISIBLE);
            }

            // The real and floating header cells of a column pass the same four views, so a click
            // on either repaints both headers together.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSortClicked(col, ivSort, tvTitle, fiv, ftv);
                }
            });

            tvTitle.setText(title);
            v.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, DensityUtils.dp2px(this, (float) (60 * .8))));
            llTabContent.addView(v);


            floatTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSortClicked(col, ivSort, tvTitle, fiv, ftv);
                }
            });
            ftv.setText(title);
            floatTab.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, DensityUtils.dp2px(this, (float) (60 * .8))));
            floatTabContent.addView(floatTab);
            if (!init) {
                if ("normal".equals(sortStates.get(col))) {
                    ivSort.setImageResource(R.mipmap.ic_filter_arrow_normal);
                    tvTitle.setTextColor(0x66000000);

                    fiv.setImageResource(R.mipmap.ic_filter_arrow_normal);
                    ftv.setTextColor(0x66000000);
                } else if ("desc".equals(sortStates.get(col))) {
                    ivSort.setImageResource(R.mipmap.ic_filter_arrow_desc);
                    tvTitle.setTextColor(0xFF5999EF);

                    fiv.setImageResource(R.mipmap.ic_filter_arrow_desc);
                    ftv.setTextColor(0xFF5999EF);
                } else if ("asc".equals(sortStates.get(col))) {
                    ivSort.setImageResource(R.mipmap.ic_filter_arrow_asc);
                    tvTitle.setTextColor(0xFF5999EF);

                    fiv.setImageResource(R.mipmap.ic_filter_arrow_asc);
                    ftv.setTextColor(0xFF5999EF);
                }
            }
        }
    }

    /**
     * Maps a column key to its displayed title; an unknown key gives an empty title.
     */
    private String getColumnTitle(String col) {
        String title = "";
        switch (col) {
            case "COST":
                title = "消耗";
                break;
            case "CTR":
                title = "点击率";
                break;
            case "PV":
                title = "曝光量";
                break;
            case "CLICK":
                title = "点击量";
                break;
            case "DAY_BUDGET":
                title = "日预算";
                break;
            case "SPREAD_GOAL":
                title = "推广目的";
                break;
            default:
                break;
        }
        return title;
    }

    private String orderBy;
    private String sortAsc;

    /**
     * Rejected while in edit mode. Otherwise the scroll position is saved first, then DAY_BUDGET
     * and SPREAD_GOAL return without sorting. Other columns cycle normal → desc → asc → desc,
     * sending asc "false" or "true"; e.g. clicking COST three times gives desc, asc, desc.
     */
    private void onSortClicked(final String col, final ImageView ivSort, final TextView tvTitle,
                               final ImageView fiv, final TextView ftv) {
        if (editMode) {
            ToastUtil.showOnMainThread("编辑状态不可排序");
        } else {
            savedScrollX = scrollX;
            savedScrollY = scrollY;
            if (col.equals("DAY_BUDGET") || col.equals("SPREAD_GOAL")) {
                return;
            }
            orderBy = col;
            // resetSortArrows greys every header and sets other columns to "normal" but leaves
            // this column's state, so the branch below still reads its previous state.
            resetSortArrows(col);
            if ("normal".equals(sortStates.get(col))) {
                sortAsc = "false";
                sortStates.put(col, "desc");
                ivSort.setImageResource(R.mipmap.ic_filter_arrow_desc);
                tvTitle.setTextColor(0xFF5999EF);

                fiv.setImageResource(R.mipmap.ic_filter_arrow_desc);
                ftv.setTextColor(0xFF5999EF);
            } else if ("desc".equals(sortStates.get(col))) {
                sortStates.put(col, "asc");
                sortAsc = "true";
                ivSort.setImageResource(R.mipmap.ic_filter_arrow_asc);
                tvTitle.setTextColor(0xFF5999EF);

                fiv.setImageResource(R.mipmap.ic_filter_arrow_asc);
                ftv.setTextColor(0xFF5999EF);
            } else if ("asc".equals(sortStates.get(col))) {
                sortStates.put(col, "desc");
                sortAsc = "false";
                ivSort.setImageResource(R.mipmap.ic_filter_arrow_desc);
                tvTitle.setTextColor(0xFF5999EF);

                fiv.setImageResource(R.mipmap.ic_filter_arrow_desc);
                ftv.setTextColor(0xFF5999EF);
            }
            // Sorting restarts from the first page with empty rows and totals before calling
            // refresh.startRefresh().
            offset = 0;
            groups.clear();
            leftAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
            totalStats = null;
            refresh.startRefresh();
        }
    }


    /**
     * Greys every sort arrow and title in both headers and sets every column in filterBean.cols
     * except the clicked one back to "normal".
     */
    public void resetSortArrows(String col) {
        for (ImageView iv : tabSortArrows) {
            iv.setImageResource(R.mipmap.ic_filter_arrow_normal);
        }
        for (TextView tv : tabTitles) {
            tv.setTextColor(0x66000000);
        }
        for (ImageView iv : floatSortArrows) {
            iv.setImageResource(R.mipmap.ic_filter_arrow_normal);
        }
        for (TextView tv : floatTitles) {
            tv.setTextColor(0x66000000);
        }
        for (String s : filterBean.cols) {
            if (!col.equals(s)) {
                sortStates.put(s, "normal");
            }
        }
    }

    /**
     * Clears sorting: all columns return to "normal", and empty orderBy and sortAsc are left out
     * of the next request.
     */
    @OnClick(R.id.llTabContent)
    public void tvTitle() {
        // 恢复初始排序
        buildTabs(true);
        sortAsc = "";
        orderBy = "";
        refresh.startRefresh();
    }

    private boolean floatHeaderShown = false;
    private boolean atTop = true;

    /**
     * Shows the previous refresh time in the header before storing the current time, ends both
     * refresh animations, shows the footer only when rows exist, refreshes the edit buttons and
     * restores the horizontal position saved by the last sort click.
     */
    private void finishRefreshing() {
        if (refresh != null) {
            refreshHeader.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault());
            RefreshTime.setRefreshTime(
                    getApplicationContext(), sdf.format(new Date()));
            refresh.finishRefreshing();
            refresh.finishLoadmore();
        }

        if (pullToRefreshView != null) {
            pullToRefreshView.onFooterLoadFinish();
        }
        if (xlistview_footer_content != null) {
            xlistview_footer_content.setVisibility(View.VISIBLE);
            if (groups.size() == 0) {
                xlistview_footer_content.setVisibility(View.GONE);
            }
        }
        updateEditButtons();
        if (contentScrollView != null) {
            contentScrollView.scrollTo(savedScrollX, savedScrollY);
        }
    }


    /**
     * Sets up the suggestion adapter, its filter and the main search view's listeners.
     */
    private void initSearchView() {
        searchAdapter = new ObjectListAdapter(historyItems) {
            @Override
            public Filter getFilter() {
                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults results = new FilterResults();
                        if (!TextUtils.isEmpty(constraint)) {
                            // The lowercased query is compiled as a regular expression and matched
                            // anywhere in each lowercased history name; matching names are carried
                            // in a JSON "data" array.
                            Pattern p = Pattern.compile(constraint.toString().toLowerCase());
                            JSONArray adListArray = new JSONArray();
                            for (int i = 0; i < historyItems.size(); i++) {
                                MyClientListBean bean = (MyClientListBean) historyItems.get(i);
                                String adGroupName = bean.getName();
                                Matcher m = p.matcher(adGroupName.toLowerCase());
                                if (m.find()) {
                                    adListArray.put(adGroupName);
                                }
                            }
                            JSONObject response = new JSONObject();
                            try {
                                response.put("data", adListArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            results.values = response;
                            results.count = adListArray.length();
                        }
                        return results;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        if (results.values != null) {
                            List<Object> items = new ArrayList<>();
                            JSONObject response = (JSONObject) results.values;
                            if (response.has("data")) {
                                try {
                                    JSONArray data = response.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        String str = (String) data.get(i);
                                        // Each matched name is turned back into every entry of
                                        // allGroups with exactly that name.
                                        for (int p = 0; p < allGroups.size(); p++) {
                                            AdGroupListBean tmp = allGroups.get(p);
                                            if (tmp.getName().equals(str)) {
                                                items.add(tmp);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            searchAdapter.setItems(items);
                        }
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(AdGroupListActivity.this, R.layout.list_item, null);
                    holder = new ViewHolder();
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Highlights the first case-insensitive match of the keyword in blue: "Spring
                // Sale" with "sale" gives index 7, length 4, so "Sale" is wrapped in the font tag.
                String adName = ((MyClientListBean) searchAdapter.getItem(position)).getName();
                if (keyword.equals("") || keyword == null) {
                    holder.nameView.setText(adName);
                } else {
                    int index = adName.toLowerCase().indexOf(keyword.toLowerCase());
                    int length = keyword.length();
                    if (index >= 0) {
                        Spanned content = Html.fromHtml(adName.substring(0, index) + "<font color='#649DF1'>" + adName.substring(index, index + length) + "</font>" + adName.substring(index + length, adName.length()));
                        holder.nameView.setText(content);
                    }
                }
                return convertView;
            }
        };
        mySearchView.setAdapter(searchAdapter);
        mySearchView.setOnQueryTextListener(searchListener);
        mySearchView.setOnSearchViewListener(new EditSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                searchActive = true;
                mySearchView.setVisibility(View.VISIBLE);
            }

            // Closing re-enables pull-to-refresh and clears searchActive. With no rows the empty
            // panel returns and the floating header is removed so it does not sit over the panel.
            @Override
            public void onSearchViewClosed() {
                refresh.setEnableRefresh(true);
                hideKeyboard();
                searchActive = false;
                mySearchView.setVisibility(View.GONE);
                if (groups.size() == 0) {
                    rl_my_client_no_message.setVisibility(View.VISIBLE);
                    my_client_no_message_search.setVisibility(View.VISIBLE);
                    my_client_no_message_float.setVisibility(View.VISIBLE);
                    my_client_no_message_search_view.setVisibility(View.GONE);
                    my_client_no_message_text_view.setVisibility(View.VISIBLE);
                    if (floatHeaderShown) {
                        refresh.b(floatView);
                        floatHeaderShown = false;
                    }
                    tv_no_message_txt.setText("暂无内容");
                } else {
                    rl_my_client_no_message.setVisibility(View.GONE);
                }
            }
        });
        // Picking a history entry runs the same reset-and-load steps as submitting that text.
        mySearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                String keyword = ((MyClientListBean) searchAdapter.getItem(position)).getName();
                AdGroupListActivity.this.keyword = keyword;
                lastSearch = keyword;
                searchTextView.setText(keyword);
                floatSearchText.setText(keyword);
                searchName = keyword;
                offset = 0;
                pageSize = 20;
                searching = true;
                groups.clear();
                leftAdapter.notifyDataSetChanged();
                contentAdapter.notifyDataSetChanged();
                totalStats = null;
                loadList();
                saveSearchHistory(keyword);
            }
        });
    }

    /**
     * Text highlighted in suggestions; emptied when the search box is cleared or a result is
     * empty.
     */
    private String keyword = "";
    @Bind(R.id.search_view)
    EditSearchView mySearchView;
    @Bind(R.id.my_client_no_message_search_view)
    EditSearchView my_client_no_message_search_view;
    @Bind(R.id.my_client_no_message_text_view)
    LinearLayout my_client_no_message_text_view;
    @Bind(R.id.rl_my_client_no_message)
    LinearLayout rl_my_client_no_message;
    @Bind(R.id.my_client_no_message_search)
    LinearLayout my_client_no_message_search;
    @Bind(R.id.my_client_no_message_float)
    RelativeLayout my_client_no_message_float;
    @Bind(R.id.tv_no_message_txt)
    TextView tv_no_message_txt;
    @Bind(R.id.iv_no_message_icon)
    ImageView iv_no_message_icon;
    /**
     * Created once in initData and only mutated in place afterwards, because both adapters keep a
     * reference to this exact list.
     */
    List<AdGroupListBean> groups;
    List<AdGroupListBean> allGroups;
    AdGroupDataAdapter contentAdapter;
    AdGroupLeftAdapter leftAdapter;

    /**
     * Sets the pause/open icon and enables or greys the edit bar from the current selection. One
     * shared status among the selected rows picks the icon from that status; mixed statuses fall
     * back to filterBean.status; an empty selection shows the closed icon and disables every
     * button.
     */
    public void updateEditButtons() {
        allSameStatus = true;
        List<AdGroupListBean> selectedGroups = getSelectedGroups();
        // The loop stops as soon as two different statuses are seen, since that already settles
        // allSameStatus.
        final Set<Integer> statusSet = new HashSet<>();
        for (final AdGroupListBean group : selectedGroups) {
            statusSet.add(group.getStatus());
            if (statusSet.size() == 2) {
                allSameStatus = false;
                break;
            }
        }
        if (ivOpenOrClose != null) {
            if (allSameStatus && selectedGroups.size() != 0) {
                if (selectedGroups.get(0).getStatus() == 1) {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_open);
                    groupsOpen = true;
                } else {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                    groupsOpen = false;
                }
            } else {
                if (filterBean.status == 1) {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_open);
                    groupsOpen = true;
                } else {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                    groupsOpen = false;
                }
                if (selectedGroups.size() == 0) {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                }
            }
            if (getSelectedGroups().size() == 0) {
                tvBottomEdit.setTextColor(getResources().getColor(R.color.can_not_edit_color));
                tvBottomEdit.setClickable(false);
                tvDel.setTextColor(getResources().getColor(R.color.can_not_edit_color));
                tvDel.setClickable(false);
                tvEditDayBudget.setTextColor(getResources().getColor(R.color.can_not_edit_color));
                tvEditDayBudget.setClickable(false);
                ivEditDayBudget.setImageResource(R.mipmap.ic_daybudget_can_not_edit);
                ivOpenOrClose.setClickable(false);
            } else {
                tvBottomEdit.setTextColor(getResources().getColor(R.color.textview_black_info));
                tvBottomEdit.setClickable(true);
                tvDel.setTextColor(getResources().getColor(R.color.textview_black_info));
                tvDel.setClickable(true);
                tvEditDayBudget.setTextColor(getResources().getColor(R.color.can_edit_color));
                tvEditDayBudget.setClickable(true);
                ivEditDayBudget.setImageResource(R.mipmap.ic_daybudget_can_edit);
                ivOpenOrClose.setClickable(true);
                // With several rows selected the edit label is greyed but stays clickable;
                // tvBottomEdit then shows the single-group message.
                if (getSelectedGroups().size() > 1) {
                    tvBottomEdit.setTextColor(getResources().getColor(R.color.can_not_edit_color));
                }
            }
        }
    }

    /**
     * 搜索列表项的 ViewHolder
     */
    private class ViewHolder {
        private TextView nameView;
    }

    /**
     * An open search is closed first; only a second back press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (searchActive) {
            mySearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 calls refresh.startRefresh(); the request code is not checked.
        if (resultCode == 2) {
            refresh.startRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 页面销毁
     */

    @Override
    protected void onDestroy() {
        // Removes every queued handler callback so no delayed scroll or dialog dismissal runs
        // after the activity is destroyed.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Edit mode switches row taps from opening a group to toggling its selection and blocks
     * sorting.
     */
    boolean editMode = false;
    /**
     * While true, loadList omits the status filter and an empty result is worded as "nothing
     * found"; onColumnsChanged turns it off.
     */
    private boolean searching = false;
    private int scrollX = 0;
    private int scrollY = 0;
    /**
     * Horizontal position captured at each sort click and reapplied to the content scroller when
     * the refresh finishes.
     */
    private int savedScrollX = 0;
    private int savedScrollY = 0;

    /**
     * Opens this screen with the account ssoId and display name, which are read back from the
     * Intent for every request and navigation.
     */
    public static void start(Activity activity, String ssoId, String name) {
        Intent intent = new Intent(activity, AdGroupListActivity.class);
        intent.putExtra("ssoId", ssoId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }
}
