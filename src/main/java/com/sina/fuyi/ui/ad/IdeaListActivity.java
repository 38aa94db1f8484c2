/*
 * Shows a paged, sortable table of idea rows for the ad group named in the launch Intent. A left
 * ListView of names and a right ListView of metric columns share one adGroupList, while the header
 * tabs, a floating copy of them, the content and a totals row scroll sideways in lockstep.
 * Pull-to-refresh, footer paging, column sorting, the audit-status filter and name search each
 * reset or advance offset before calling requestAdGroupList. Its response goes through
 * handleListResponse, which appends rows, rebuilds the totals row and sizes both lists. Edit mode
 * lets the selected rows be paused, opened or deleted with one request.
 */
package com.sina.fuyi.ui.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.adorkable.iosdialog.AlertDialog;
import com.alibaba.fastjson.JSON;
import com.jarhead.common.base.BaseActivity;
import com.jarhead.common.commonwidget.LoadingDialog;
import com.jarhead.common.util.DensityUtils;
import com.jarhead.common.util.PrefsUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.adapter.AdGroupLeftAdapter;
import com.sina.fuyi.adapter.IdeaGroupListAdapter;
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
import com.sina.fuyi.util.WebViewHelper;
import com.sina.fuyi.widget.EditSearchView;
import com.sina.fuyi.widget.MyScrollView;
import com.sina.fuyi.widget.SyncHorizontalScrollView;
import com.sina.fuyi.widget.filterdialog.AuditStatusFilterDialog;
import com.sina.fuyi.widget.filterdialog.IdeaFilterDialog;
import com.sina.fuyi.widget.pullrefresh.AbPullToRefreshView;
import com.zhy.http.okhttp.OkHttpUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * filterBean must exist before any request, tab build or edit-state update reads it; initData
 * creates it through initFilter before building tabs or starting the first refresh.
 */
public class IdeaListActivity extends BaseActivity {

    /**
     * Pull-down reloads go through this layout's onRefresh listener set in initRefresh, while
     * footer paging goes through pullToRefreshView; finishRefresh ends both.
     */
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @Bind(R.id.pulltorefreshview)
    AbPullToRefreshView pullToRefreshView;
    @Bind(R.id.search_view)
    EditSearchView mySearchView;

    @Bind(R.id.tvTitleMain)
    TextView tvTitleMain;
    @Bind(R.id.tvTitleSub)
    TextView tvTitleSub;
    /**
     * contentScrollView, tabScrollView, totalScrollView and the floating header's tab scroller are
     * kept at one horizontal offset by the listeners set in initView.
     */
    @Bind(R.id.contentScrollView)
    SyncHorizontalScrollView contentScrollView;
    @Bind(R.id.ivLeftArrow)
    ImageView ivLeftArrow;
    @Bind(R.id.tabScrollView)
    SyncHorizontalScrollView tabScrollView;
    @Bind(R.id.llTabContent)
    LinearLayout llTabContent;
    @Bind(R.id.ivRightArrow)
    ImageView ivRightArrow;

    @Bind(R.id.lvLeftName)
    ListView lvLeftName;
    @Bind(R.id.lvContent)
    ListView lvContent;

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.totalScrollView)
    SyncHorizontalScrollView totalScrollView;
    @Bind(R.id.llTotalContent)
    LinearLayout llTotalContent;

    @Bind(R.id.llTotal)
    LinearLayout llTotal;
    @Bind(R.id.llEdit)
    RelativeLayout llEdit;

    @Bind(R.id.tvEdit)
    TextView tvEdit;
    @Bind(R.id.tvDel)
    TextView tvDel;
    @Bind(R.id.ivOpenOrClose)
    ImageView ivOpenOrClose;
    @Bind(R.id.ivFilter)
    ImageView ivFilter;
    /**
     * Footer views whose side lines and hint text switch between the "load more" look and the
     * end-of-list look in handleListResponse.
     */
    @Bind(R.id.xlistview_footer_hint_textview)
    TextView xlistview_footer_hint_textview;
    @Bind(R.id.xlistview_footer_line_left)
    RelativeLayout xlistview_footer_line_left;
    @Bind(R.id.xlistview_footer_line_right)
    RelativeLayout xlistview_footer_line_right;
    @Bind(R.id.xlistview_footer_content)
    RelativeLayout xlistview_footer_content;
    /**
     * Message text inside the empty panel; it is hidden while the user types a query in the
     * no-history search view.
     */
    @Bind(R.id.my_client_no_message_text_view)
    LinearLayout my_client_no_message_text_view;

    @Bind(R.id.tv_no_message_txt)
    TextView tv_no_message_txt;
    @Bind(R.id.iv_no_message_icon)
    ImageView iv_no_message_icon;
    @Bind(R.id.my_client_no_message_search)
    LinearLayout my_client_no_message_search;
    /**
     * Not bound by annotation; initView looks it up inside the empty panel's search entry so it
     * can mirror the keyword shown in searchTextView.
     */
    TextView floatSearchText;

    @Bind(R.id.my_client_no_message_search_view)
    EditSearchView my_client_no_message_search_view;

    /**
     * rl_my_client_no_message is the empty or error panel; its search entry, floating bar, search
     * view and message text appear in different combinations for no content, no history, no
     * network and failed loads.
     */
    @Bind(R.id.rl_my_client_no_message)
    LinearLayout rl_my_client_no_message;
    @Bind(R.id.my_client_no_message_float)
    RelativeLayout my_client_no_message_float;
    @Bind(R.id.mll)
    LinearLayout mll; // 搜索入口

    @Bind(R.id.searchTextView)
    TextView searchTextView;

    @Bind(R.id.sv_ad_group_list)
    MyScrollView sv_ad_group_list;
    @Bind(R.id.rl_idea_list_guide)
    RelativeLayout rl_idea_list_guide;
    @Bind(R.id.iv_idea_list_guide)
    ImageView iv_idea_list_guide;
    @Bind(R.id.rl_idea_list_guide_button)
    RelativeLayout rl_idea_list_guide_button;

    /**
     * Both adapters are built over the same adGroupList in initAdapters, so clearing or appending
     * to adGroupList and then notifying both keeps the name and metric panes row-aligned.
     */
    AdGroupLeftAdapter leftAdapter;
    IdeaGroupListAdapter contentAdapter;
    List<AdGroupListBean> adGroupList; // 展示的数据

    /**
     * Last submitted keyword; the search entry click puts it back into mySearchView when the
     * history view reopens.
     */
    private String searchKeyword;

    /**
     * Created in initData and used for delayed scroll-to-top, the paging end delay and posting
     * finishRefresh; onDestroy drops its pending callbacks.
     */
    private Handler handler;
    private ObjectListAdapter searchAdapter;

    ArrayList<String> columnKeys = new ArrayList<>();

    /**
     * Popup created on each long press of a name row and dismissed when that touch ends.
     */
    private PopupWindow namePopup;
    /**
     * True while mySearchView is open; onBackPressed closes the search instead of leaving, and
     * successful or failed loads close both search views when a name filter is set.
     */
    private boolean searching = false;
    /**
     * Sent as the name parameter when non-empty; it is set on submit or when a history item is
     * picked and nothing in this class clears it, so later refreshes keep filtering by it.
     */
    private String nameFilter;
    /**
     * Pixel width of every metric column, header tab and total cell: 21% of the display width, so
     * a 1080 px wide screen gives (int)(1080 * 0.21) = 226.
     */
    private int columnWidth; // 每列的宽度
    /**
     * Row height set in initData to 48.8 dp; handleListResponse multiplies it by the row count to
     * size both ListViews.
     */
    private int rowHeight = 0; // 行高度
    /**
     * Rows the suggestion filter maps matched names back to in publishResults.
     */
    List<AdGroupListBean> searchSourceList;
    /**
     * The first request leaves out the start parameter; requestAdGroupList clears this flag after
     * building the request.
     */
    private boolean firstLoad = true;
    /**
     * Column key sent as orderBy and "true"/"false" sent as asc; tvTitle sets both to "" so the
     * parameters are skipped again.
     */
    private String sortField; // 排序
    private String sortAscending;
    // 加载更多
    private boolean loadingMore = false;
    /**
     * Start index of the next page; it grows by 20 per footer load, drops back by 20 when a
     * request fails, and returns to 0 on any reload, search or sort.
     */
    private int offset = 0;
    private int pageSize = 20;

    /**
     * Holds both the committed filter values sent with requests and the *Tmp copies the filter
     * dialog edits.
     */
    BaseAdFilterBean filterBean;
    private int pendingCount = 0;

    /**
     * Text highlighted in suggestion rows; an empty string shows names as plain text.
     */
    private String searchQuery = "";

    ImageView floatLeftArrow;
    LinearLayout floatTabContent;
    TextView floatTitle;
    ImageView floatRightArrow;

    /**
     * Horizontal scroller inside the floating header, kept in step with the other three scrollers.
     */
    SyncHorizontalScrollView floatTabScrollView;

    /**
     * Whether floatHeaderView is currently added to the refresh layout, so it is added or taken
     * away once per crossing of the header height.
     */
    private boolean floatHeaderShown = false;
    /**
     * True while the outer scroll view is less than 5 px from the top; the list touch listeners
     * pass this state on to refresh.setScroll.
     */
    private boolean scrollAtTop = true;

    /**
     * Once a search has run the status parameter is left out of requests and the empty text says
     * nothing was found; resetFilters sets it back to false.
     */
    private boolean hasSearched = false;
    /**
     * Suggestion rows for the search view, one MyClientListBean per saved query with only its name
     * set.
     */
    private List<Object> historyItems = new ArrayList<>();

    /**
     * Totals from the last response; null makes buildTotalRow show a dash in every cell.
     */
    private MyClientTotalBean summaryTotal = null;

    /**
     * Pull-down header whose text shows the time of the previous refresh.
     */
    SinaRefreshView refreshHeader;

    /**
     * The four lists are parallel to columnKeys by index, one entry per tab, and are rebuilt
     * together in rebuildTabs.
     */
    List<ImageView> sortArrowImages = new ArrayList<>(); // 保存列是ImageView的集合
    List<TextView> sortTextViews = new ArrayList<>(); // 保存列集合
    List<ImageView> floatSortArrows = new ArrayList<>(); // 保存列是ImageView的集合
    List<TextView> floatSortTexts = new ArrayList<>(); // 保存列集合
    /**
     * Per-column header state: "normal", "desc" or "asc" for sortable columns and "select" once an
     * audit status has been picked.
     */
    Map<String, String> sortStates = new HashMap<>();

    /**
     * Reused by getSelectedBeans, which clears and refills it on every call.
     */
    List<AdGroupListBean> selectedBeans = new ArrayList<>();

    View floatHeaderView;
    /**
     * Copied from the launch Intent in initView and appended to the preview URL when non-empty.
     */
    private String ssoId = null;
    private String deliveryResource = null;
    /**
     * Counts onRefresh callbacks; reloadOnRefresh reads it before it is incremented.
     */
    private int refreshCount = 0;
    /**
     * Set by updateEditState: allSameStatus tells whether the selected rows share one status, and
     * groupOpen picks what the open/close button sends next.
     */
    private boolean allSameStatus = true;
    private boolean groupOpen = true;
    /**
     * scrollX/scrollY follow the totals row scroller; a column click copies them to
     * savedScrollX/savedScrollY, which finishRefresh scrolls back to after the reload.
     */
    private int scrollX = 0, scrollY = 0;
    private int savedScrollX = 0, savedScrollY = 0;

    // 批量删除
    @OnClick(R.id.tvDel)
    public void del() {
        // Nothing happens without a selection; otherwise a confirmation dialog opens, its first
        // button does nothing and its second sends the batch update with status -999.
        if (getSelectedBeans() == null || getSelectedBeans().size() == 0) {
            return;
        }
        new AlertDialog(this).a().a("确认删除所有创意？")//
                .b("删除后将不能恢复，请您三思而行～～～")//
                .b("不删了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).a("执意删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -999 is the status whose success branch in requestBatchUpdate shows the deletion
                // toast and drops the selected rows.
                requestBatchUpdate("-999");
            }
        }).a(true).b();
    }

    @OnClick(R.id.ivOpenOrClose)
    public void openOrClose() {
        // Same guard as del: without selected rows the toggle does nothing.
        if (getSelectedBeans() == null || getSelectedBeans().size() == 0) {
            return;
        }
        // groupOpen comes from updateEditState; when every selected row has status 1 it is true,
        // so this sends "0" to pause them, otherwise it sends "1" to open them.
        if (groupOpen) {
            changeSelectedStatus("0");
        } else {
            changeSelectedStatus("1");
        }

    }

    /**
     * Caches the name TextView of a suggestion row so getView can reuse recycled rows without
     * another lookup.
     */
    private class NameViewHolder {

        private TextView nameView;

    }

    // edit状态 默认非编辑状态
    boolean editMode = false;

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // With the search view open, Back closes the search rather than the screen.
        if (searching) {
            mySearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token; the null check covers a missing
     * input service.
     */
    private void hideKeyboard() {
        InputMethodManager imm
                = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    // 保存到本地的列
    private void saveColumnPrefs() {
        // Stores the committed column keys as one comma-joined string, which initFilter splits
        // again on the next launch.
        PrefsUtils.putString(this, PrefsUtils.KEY_COLUMNS, FormatUtil.joinWithComma(filterBean.cols));
    }

    private void finishRefresh() {
        if (refresh != null) {
            // The header first shows the previously stored refresh time, then the current time is
            // stored as "MM-dd HH:mm" for the next refresh.
            refreshHeader.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            RefreshTime.setRefreshTime(getApplicationContext(), format.format(new Date()));
            refresh.finishRefreshing();
            refresh.finishLoadmore();
        }
        if (pullToRefreshView != null) {
            pullToRefreshView.onFooterLoadFinish();
        }

        if (xlistview_footer_content != null) {
            xlistview_footer_content.setVisibility(View.VISIBLE);

            // The footer is made visible and then hidden again when no rows are loaded, so an
            // empty table shows no footer.
            if (adGroupList.size() == 0) {
                xlistview_footer_content.setVisibility(View.GONE);
            }
        }

        // Loaded or cleared rows can change the selection, so the edit bar buttons are refreshed
        // here.
        updateEditState();

        // Returns the content to the horizontal offset saved when a column header was clicked,
        // since the reload rebuilt the rows.
        if (contentScrollView != null) {
            // 恢复到点击之前的位置
            contentScrollView.scrollTo(savedScrollX, savedScrollY);
        }
    }

    /**
     * 启动
     */
    public static void launchIdeaList(Activity context, String ssoId, String name, String groupId,
                                      String advertId, String clientName, String deliveryResource) {
        // Extras read later by this activity: ssoId and groupId/advertId go into every list
        // request, name and clientName into the title bar, and deliveryResource into preview URLs.
        Intent launchIntent = new Intent(context, IdeaListActivity.class);
        launchIntent.putExtra("ssoId", ssoId);
        launchIntent.putExtra("name", name);
        launchIntent.putExtra("groupId", groupId);
        launchIntent.putExtra("clientName", clientName);
        launchIntent.putExtra("advertId", advertId);
        launchIntent.putExtra("deliveryResource", deliveryResource);
        context.startActivity(launchIntent);
    }

    // edit 批量更新数据
    public void requestBatchUpdate(final String status) {
        // Builds ids as a leading-comma list: rows 12 and 34 give ",12,34", and the substring
        // below drops the first comma to send "12,34".
        List<AdGroupListBean> beans = getSelectedBeans();
        String ids = "";
        for (AdGroupListBean bean : beans) {
            ids = ids + "," + bean.getId();
        }
        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_IDEA_LIST_UPDATE)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("status", status)
                .addParams("ids", ids.substring(1, ids.length()))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.i("bbb", "response=" + response);
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    // Code 200 is success; each status gets its own success or failure message.
                    if (baseBean.code == 200) {
                        if ("-999".equals(status)) {
                            ToastUtil.showOnMainThread("删除成功");
                            // After a deletion the selected rows are taken out of both panes
                            // locally instead of reloading.
                            removeUnselected();
                        } else if ("0".equals(status)) {
                            ToastUtil.showOnMainThread("已暂停选中项");
                        } else if ("1".equals(status)) {
                            ToastUtil.showOnMainThread("已开启选中项");
                        }
                    } else {
                        if ("-999".equals(status)) {
                            // The failure dialog is skipped when the activity is finishing,
                            // because a dialog cannot be shown for a finishing activity.
                            if (!isFinishing())
                                new AlertDialog(IdeaListActivity.this).a().a("删除失败")//
                                        .b(baseBean.message)//
                                        .b("知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        }).a(false).b();
                        } else if ("0".equals(status)) {
                            ToastUtil.showOnMainThread("暂停失败");
                        } else if ("1".equals(status)) {
                            ToastUtil.showOnMainThread("开启失败");
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showOnMainThread("操作异常，请重试");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showOnMainThread("操作异常，请重试");
            }
        });
    }

    /**
     * initShowGuide decides which half is reset: false resets the committed filter to today and
     * status 1, while true keeps the committed values and resets only the *Tmp copies to those
     * defaults.
     */
    public void initFilter(boolean initShowGuide) {
        if (filterBean == null) {
            filterBean = new BaseAdFilterBean();
        }
        // The audit filter always starts at "全部", which requestAdGroupList treats as no
        // auditStatus parameter.
        filterBean.auditStatus = "全部";

        if (!initShowGuide) {
            filterBean.endDate = FormatUtil.formatDate(new Date());
            filterBean.startDate = FormatUtil.formatDate(new Date());
            filterBean.date = "TODAY";
            filterBean.status = 1;
        }

        // The *Tmp fields start as copies of the committed ones so the filter dialog opens with
        // the current values.
        filterBean.endDateTmp = filterBean.endDate;
        filterBean.startDateTmp = filterBean.startDate;
        filterBean.dateTmp = filterBean.date;
        filterBean.statusTmp = filterBean.status;

        if (initShowGuide) {
            filterBean.endDateTmp = FormatUtil.formatDate(new Date());
            filterBean.startDateTmp = FormatUtil.formatDate(new Date());
            filterBean.dateTmp = "TODAY";
            filterBean.statusTmp = 1;
        }

        // 读取本地保存的列
        String localColumns = PrefsUtils.getString(this, PrefsUtils.KEY_COLUMNS);
        // Without saved columns the three default keys are added to both lists; nothing clears
        // them first, so these lines assume both lists start empty.
        if (TextUtils.isEmpty(localColumns)) {
            // 默认
            filterBean.cols.add("COST");
            filterBean.cols.add("AUDIT_STATUS");
            filterBean.cols.add("CTR");

            filterBean.colsTmp.add("COST");
            filterBean.colsTmp.add("AUDIT_STATUS");
            filterBean.colsTmp.add("CTR");
        } else {
            // Saved keys replace the committed columns unless only the temporary copy is being
            // reset; empty pieces from the trailing or doubled commas are skipped.
            if (!initShowGuide) {
                filterBean.cols.clear();
                for (String key : localColumns.split(",")) {
                    if (!TextUtils.isEmpty(key)) {
                        filterBean.cols.add(key);
                    }
                }
            }

            filterBean.colsTmp.clear();
            for (String key : filterBean.cols) {
                filterBean.colsTmp.add(key);
            }

            // In guide mode the temporary columns go back to the three defaults while the
            // committed columns stay as they are.
            if (initShowGuide) {
                filterBean.colsTmp.clear();
                filterBean.colsTmp.add("COST");
                filterBean.colsTmp.add("AUDIT_STATUS");
                filterBean.colsTmp.add("CTR");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_idea_list;
    }

    @OnClick(R.id.tvEdit)
    public void edit() {
        // Entering edit mode swaps the totals row for the edit bar and hides the filter button;
        // leaving it restores them and reloads.
        editMode = !editMode;

        if (editMode) {
            ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
            llEdit.setVisibility(View.VISIBLE);
            llTotal.setVisibility(View.GONE);
            tvEdit.setText("完成");
            ivFilter.setVisibility(View.GONE);

            // 滚动到顶端
            scrollListToTop();

            // The guide overlay is shown at most once: the stored flag is cleared right after it
            // appears.
            if (SettingsStore.isIdeaListFilterShowGuide(this)) {
                rl_idea_list_guide.setVisibility(View.VISIBLE);
                // Returning true consumes every touch on the overlay so rows underneath cannot be
                // tapped until its button hides it.
                rl_idea_list_guide.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                iv_idea_list_guide.setBackgroundResource(R.mipmap.guide_idea_list);
                rl_idea_list_guide_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rl_idea_list_guide.setVisibility(View.GONE);
                    }
                });
                SettingsStore.setIdeaListFilterShowGuide(this, false);
            }
        } else {
            llEdit.setVisibility(View.GONE);
            llTotal.setVisibility(View.VISIBLE);
            tvEdit.setText("编辑");
            ivFilter.setVisibility(View.VISIBLE);
        }

        // Selections are cleared on each toggle so a new edit session never starts with rows
        // already chosen.
        if (leftAdapter != null) {
            // 切换编辑状态时重置选中状态
            List<AdGroupListBean> beans = leftAdapter.getAdGroups();
            for (AdGroupListBean bean : beans) {
                bean.setSelected(false);
            }

            leftAdapter.setEditMode(editMode);
            leftAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
        }

        // Leaving edit mode asks the refresh layout to refresh so paused, opened or deleted rows
        // are shown as the server now has them.
        if (!editMode) {
            refresh.startRefresh();
        }
    }

    @OnClick(R.id.ivFilter)
    public void filter() {
        IdeaFilterDialog ideaFilterDialog = new IdeaFilterDialog();
        ideaFilterDialog.show(getFragmentManager(), "");
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Scroll distance (56 dp) past which the floating column header is attached.
        final int headerHeight = CommonUtils.dpToPx(this, 56);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // 每列宽度占屏幕宽度的比例
        double factor = 0.21;
        columnWidth = (int) (wm.getDefaultDisplay().getWidth() * factor);

        // The floating header is inflated once and attached to the refresh layout only while the
        // page is scrolled past headerHeight.
        floatHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_my_client_float, null, false);
        floatLeftArrow = (ImageView) floatHeaderView.findViewById(R.id.ivLeftArrow);
        floatTabScrollView = (SyncHorizontalScrollView) floatHeaderView.findViewById(R.id.tabScrollView);
        floatTabContent = (LinearLayout) floatHeaderView.findViewById(R.id.llTabContent);
        floatRightArrow = (ImageView) floatHeaderView.findViewById(R.id.ivRightArrow);
        floatTitle = (TextView) floatHeaderView.findViewById(R.id.tvTitle);
        floatSearchText = (TextView) my_client_no_message_search.findViewById(R.id.searchTextView);

        initRefresh();

        // Each pair of calls links the content scroller with one header scroller in both
        // directions.
        contentScrollView.setScrollView(tabScrollView);
        tabScrollView.setScrollView(contentScrollView);

        contentScrollView.setScrollView(floatTabScrollView);
        floatTabScrollView.setScrollView(contentScrollView);

        tvTitle.setText("创意名称");
        floatTitle.setText("广告名称");

        tvTitleSub.setText(getIntent().getStringExtra("clientName"));
        tvTitleMain.setText(getIntent().getStringExtra("name"));

        ssoId = getIntent().getStringExtra("ssoId");
        deliveryResource = getIntent().getStringExtra("deliveryResource");

        // Clicking the floating title does the same as clicking tvTitle: it clears sorting and the
        // audit filter and reloads.
        floatTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTitle();
            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from contentAdapter, which shares adGroupList with leftAdapter, so a
                // position means the same row in both panes.
                final AdGroupListBean bean = contentAdapter.getAdGroup(position);
                if (editMode) {
                    // 编辑
                    bean.setSelected(!bean.isSelected());

                    // 置其他所有的TOUCH为FALSE
                    List<AdGroupListBean> adGroupListBeans = contentAdapter.getAdGroups();
                    for (AdGroupListBean tmp : adGroupListBeans) {
                        tmp.setTouched(false);
                    }
                    bean.setTouched(true);

                    leftAdapter.notifyDataSetChanged();
                    contentAdapter.notifyDataSetChanged();


                    updateEditState();
                } else {
                    List<AdGroupListBean> beans = leftAdapter.getAdGroups();
                    for (AdGroupListBean tmp : beans) {
                        tmp.setTouched(false);
                    }

                    bean.setTouched(true);

                    leftAdapter.notifyDataSetChanged();
                    contentAdapter.notifyDataSetChanged();

                    // A row opens the preview only when getCanPreview() returns 1; other values
                    // show a toast that this type cannot be previewed.
                    if (bean.getCanPreview() == 1) {
                        showPreviewDialog(bean);
                    } else {
                        ToastUtil.showOnMainThread("暂不支持此创意类型预览");
                    }
                }
            }
        });
        lvLeftName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same handling as the content list, so tapping either half of a row behaves the
                // same way.
                final AdGroupListBean bean = leftAdapter.getAdGroup(position);

                if (editMode) {
                    // 编辑
                    bean.setSelected(!bean.isSelected());

                    List<AdGroupListBean> adGroupListBeans = leftAdapter.getAdGroups();
                    for (AdGroupListBean tmp : adGroupListBeans) {
                        tmp.setTouched(false);
                    }

                    bean.setTouched(true);

                    contentAdapter.notifyDataSetChanged();
                    leftAdapter.notifyDataSetChanged();
                    updateEditState();
                } else {
                    List<AdGroupListBean> beans = leftAdapter.getAdGroups();
                    for (AdGroupListBean tmp : beans) {
                        tmp.setTouched(false);
                    }

                    bean.setTouched(true);

                    contentAdapter.notifyDataSetChanged();
                    leftAdapter.notifyDataSetChanged();

                    if (bean.getCanPreview() == 1) {
                        showPreviewDialog(bean);
                    } else {
                        ToastUtil.showOnMainThread("暂不支持此创意类型预览");
                    }
                }
            }
        });
        lvLeftName.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Long press shows the row name in a popup above it and copies the name to the
                // clipboard.
                TextView nameView = (TextView) view.findViewById(R.id.tvTitle);

                namePopup = new PopupWindow(IdeaListActivity.this);
                namePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                namePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View shareView = LayoutInflater
                        .from(IdeaListActivity.this)
                        .inflate(R.layout.pop_window_my_client, null);
                TextView tv_name= (TextView) shareView.findViewById(R.id.tv_name);
                tv_name.setText(nameView.getText().toString());
                namePopup.setContentView(shareView);
                Drawable dw = new ColorDrawable(0x00000000);
                namePopup.setBackgroundDrawable(dw);
                namePopup.setOutsideTouchable(false);
                namePopup.setFocusable(true);

                // Measuring with unspecified specs gives the popup's natural height before it is
                // shown, which is needed to place it above the row.
                shareView.measure(0, 0);
                shareView.getMeasuredWidth();
                int height = shareView.getMeasuredHeight();

                namePopup.update();

                int[] location = new int[2];
                nameView.getLocationOnScreen(location);
                // Placed 15 dp right of the name and lifted by the popup height minus 5 dp, so its
                // bottom overlaps the row top slightly.
                namePopup.showAtLocation(nameView, Gravity.NO_GRAVITY, location[0] + CommonUtils.dpToPx(IdeaListActivity.this, 15), location[1] - height + CommonUtils.dpToPx(IdeaListActivity.this, 5));

                // 复制
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("fuyi_idea_list", nameView.getText().toString()));
                ToastUtil.showOnMainThread("创意名称已复制到剪贴板");
                // Returning true consumes the long press, so the item click handler does not also
                // run.
                return true;
            }
        });

        // 拖动同步
        totalScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Only this listener records the offset; onColumnTabClick saves it so
                // finishRefresh can restore it after a reload.
                scrollX = l;
                scrollY = t;

                contentScrollView.scrollTo(l, t);
                tabScrollView.scrollTo(l, t);
                floatTabScrollView.scrollTo(l, t);
            }
        });

        contentScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                totalScrollView.scrollTo(l, t);
                tabScrollView.scrollTo(l, t);
                floatTabScrollView.scrollTo(l, t);
            }
        });

        tabScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // maxScroll leaves a 50 px margin at the right end: with a 1200 px tab strip in a
                // 700 px viewport it is 450, so offsets below 50 hide the left arrow and above 450
                // hide the right one.
                int maxScroll = tabScrollView.getChildAt(0).getMeasuredWidth() - tabScrollView.getMeasuredWidth() - 50;
                // With three columns or fewer everything fits, so both arrows stay hidden.
                if (filterBean == null || filterBean.cols == null || filterBean.cols.size() <= 3) {
                    ivLeftArrow.setVisibility(View.INVISIBLE);
                    ivRightArrow.setVisibility(View.INVISIBLE);
                } else {
                    if (l < 50) {
                        ivLeftArrow.setVisibility(View.INVISIBLE);
                        ivRightArrow.setVisibility(View.VISIBLE);
                    } else if (l > maxScroll) {
                        ivRightArrow.setVisibility(View.INVISIBLE);
                        ivLeftArrow.setVisibility(View.VISIBLE);
                    } else {
                        ivLeftArrow.setVisibility(View.VISIBLE);
                        ivRightArrow.setVisibility(View.VISIBLE);
                    }
                }

                totalScrollView.scrollTo(l, t);
                contentScrollView.scrollTo(l, t);
                floatTabScrollView.scrollTo(l, t);
            }
        });

        floatTabScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Same arrow rules as tabScrollView, applied to the floating header's arrows.
                int maxScroll = floatTabScrollView.getChildAt(0).getMeasuredWidth() - floatTabScrollView.getMeasuredWidth() - 50;
                if (filterBean == null || filterBean.cols == null || filterBean.cols.size() <= 3) {
                    floatLeftArrow.setVisibility(View.INVISIBLE);
                    floatRightArrow.setVisibility(View.INVISIBLE);
                } else {
                    if (l < 50) {
                        floatLeftArrow.setVisibility(View.INVISIBLE);
                        floatRightArrow.setVisibility(View.VISIBLE);
                    } else if (l > maxScroll) {
                        floatRightArrow.setVisibility(View.INVISIBLE);
                        floatLeftArrow.setVisibility(View.VISIBLE);
                    } else {
                        floatLeftArrow.setVisibility(View.VISIBLE);
                        floatRightArrow.setVisibility(View.VISIBLE);
                    }
                }

                totalScrollView.scrollTo(l, t);
                contentScrollView.scrollTo(l, t);
                tabScrollView.scrollTo(l, t);
            }
        });

        // 滚动超过头部高度时显示悬浮表头
        sv_ad_group_list.setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {

            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // floatHeaderShown keeps the header from being attached again on every scroll
                // event past the threshold.
                if (t >= headerHeight) {
                    if (!floatHeaderShown) {
                        refresh.addFixedExHeader(floatHeaderView);
                        floatHeaderShown = true;
                    }
                } else {
                    if (floatHeaderShown) {
                        refresh.b(floatHeaderView);
                        floatHeaderShown = false;
                    }
                }

                // A 5 px tolerance counts the page as at the top.
                if (t < 5) {
                    scrollAtTop = true;
                } else {
                    scrollAtTop = false;
                }
            }
        });

        lvLeftName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving, refresh.setScroll is given whether the page
                // has left the top; on release or cancel it is set back to false.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (scrollAtTop) {
                            refresh.setScroll(false);
                        } else {
                            refresh.setScroll(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refresh.setScroll(false);
                        if (namePopup != null && namePopup.isShowing()) {
                            namePopup.dismiss();
                        }
                        break;
                }
                // Returning false leaves the event to the ListView, so clicks and scrolling still
                // work.
                return false;
            }
        });

        lvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (scrollAtTop) {
                            refresh.setScroll(false);
                        } else {
                            refresh.setScroll(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refresh.setScroll(false);
                        break;
                }
                return false;
            }
        });

        // 无网络页面搜索框点击
        my_client_no_message_search.findViewById(R.id.mll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_my_client_no_message.setVisibility(View.GONE);
                mll.performClick();
            }
        });
        // 搜索框点击
        mll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pull-to-refresh is turned off while searching; the close listeners of both
                // search views turn it back on.
                refresh.setEnableRefresh(false);
                sv_ad_group_list.scrollTo(0, 0);

                // 有搜索历史则显示mySearchView，否则显示无搜索历史提示
                String lastTen = SettingsStore.getIdeaListLastTen(IdeaListActivity.this);
                // History is stored oldest first, so walking the split array backwards lists the
                // newest query first and skips empty pieces.
                final String[] split = lastTen.split(",");
                final ArrayList<Object> lastTenList = new ArrayList<>();
                for (int i = split.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(split[i])) {
                        MyClientListBean bean = new MyClientListBean();
                        bean.setName(split[i]);
                        lastTenList.add(bean);
                    }
                }
                my_client_no_message_search_view.setMenuItem(v);
                // With no history the empty panel's own search view is used and shows a no-history
                // message; otherwise the main search view opens with the last keyword filled in.
                if (lastTenList.size() == 0) {
                    rl_my_client_no_message.setVisibility(View.VISIBLE);
                    my_client_no_message_search.setVisibility(View.GONE);
                    my_client_no_message_float.setVisibility(View.GONE);
                    my_client_no_message_search_view.setVisibility(View.VISIBLE);
                    tv_no_message_txt.setText("无搜索历史记录");
                    my_client_no_message_search_view.setOnQueryTextListener(new EditSearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Same steps as searchListener's submit: reset paging, drop rows and
                            // totals, request with the name filter, save the query, then close
                            // this search view.
                            searchQuery = query;
                            searchKeyword = query;
                            searchTextView.setText(query);
                            floatSearchText.setText(query);
                            pageSize = 20;
                            offset = 0;
                            nameFilter = query;
                            hasSearched = true;
                            adGroupList.clear();
                            leftAdapter.notifyDataSetChanged();
                            contentAdapter.notifyDataSetChanged();
                            summaryTotal = null;
                            requestAdGroupList();
                            saveSearchHistory(query);

                            my_client_no_message_search_view.closeSearch();
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // The no-history text is shown only while the query box is empty.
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
                            // After closing, an empty table gets its empty panel back with the "no
                            // content" message; otherwise the panel is hidden.
                            if (adGroupList.size() == 0) {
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
                    // The previous keyword is put back without submitting it, so no request is
                    // sent until the user submits.
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        mySearchView.setQuery(searchKeyword, false);
                    }
                    searching = true;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Order matters: the lists and handler must exist and initFilter must run before the tabs,
        // totals row, search adapter and list adapters are built from them.
        rowHeight = CommonUtils.dpToPx(this, 48.8F);
        adGroupList = new ArrayList<>();
        searchSourceList = new ArrayList<>();
        handler = new Handler();
        initFilter(false);
        // Passing true seeds every column's sort state with "normal".
        rebuildTabs(true);
        buildTotalRow();
        initSearch();
        initAdapters();
        // Starts from an empty table with no totals and no footer, then asks the refresh layout to
        // start a refresh.
        adGroupList.clear();
        leftAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();
        summaryTotal = null;
        refresh.setFooterShow(false);
        pullToRefreshView.setFooterShow(false);
        xlistview_footer_content.setVisibility(View.GONE);
        refresh.startRefresh();
        // The right arrows are shown at start only when there are more than three columns to
        // scroll to.
        if (filterBean.cols != null && filterBean.cols.size() > 3) {
            ivRightArrow.setVisibility(View.VISIBLE);
            floatRightArrow.setVisibility(View.VISIBLE);
        } else {
            ivRightArrow.setVisibility(View.INVISIBLE);
            floatRightArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 保存搜索历史记录
     */
    private void saveSearchHistory(String query) {
        // Reads the saved list, moves an existing query to the end or drops the oldest when ten
        // are stored, then writes it back comma-terminated: "a,b," plus "a" gives "b,a,".
        List<String> list = new ArrayList<>();
        String lastTen = SettingsStore.getIdeaListLastTen(IdeaListActivity.this);
        final List<String> split = Arrays.asList(lastTen.split(","));
        for (int i = 0; i < split.size(); i++) {
            if (!TextUtils.isEmpty(split.get(i))) {
                list.add(split.get(i));
            }
        }
        if (list.contains(query)) {
            list.remove(query);
        } else if (list.size() >= 10) {
            list.remove(0);
        }
        list.add(query);
        String stringBuilder = "";
        for (int i = 0; i < list.size(); i++) {
            stringBuilder = stringBuilder + list.get(i) + ",";
        }
        SettingsStore.setIdeaListLastTen(IdeaListActivity.this, stringBuilder);
    }

    private void initRefresh() {

        // The header text starts with the first stored refresh time.
        refreshHeader = new SinaRefreshView(this);
        refreshHeader.setTextColor(0xff666666);
        refresh.setHeaderView(refreshHeader);
        refreshHeader.setRefreshingStr(RefreshTime.getInitialRefreshTime(getApplicationContext()));

        refresh.setHeaderHeight(50);


        // Load-more on the refresh layout is turned off; paging is driven by pullToRefreshView's
        // footer listener below.
        refresh.setEnableLoadmore(false);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                reloadOnRefresh();

                // Incremented after reloadOnRefresh has checked it, so the check sees the count of
                // earlier refreshes.
                refreshCount++;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });

        pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Fewer rows than offset + pageSize means the last page was short: with offset 0
                // and 15 rows, 20 > 15 ends paging, while 20 rows lets offset become 20 and the
                // next page load.
                if (offset + pageSize > adGroupList.size()) {
                    if (!isFinishing()) {
                        LoadingDialog.show(IdeaListActivity.this, "正在加载...", true);
                    }
                    finishRefresh();
                    // The loading dialog stays for 500 ms before the footer is marked as at its
                    // end.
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
                    offset += 20;
                    requestAdGroupList();
                }
            }
        });
    }

    private void initAdapters() {
        // Both adapters wrap the same adGroupList, so changes to it show up in both panes after
        // notify.
        leftAdapter = new AdGroupLeftAdapter(this, adGroupList);
        lvLeftName.setAdapter(leftAdapter);

        contentAdapter = new IdeaGroupListAdapter(this, adGroupList, columnWidth);
        lvContent.setAdapter(contentAdapter);
    }

    private void reloadOnRefresh() {
        // Runs only once refreshCount is at least 1; because onRefresh increments the counter
        // after this call, the first refresh callback returns without a request.
        if (refreshCount >= 1) {
            rl_my_client_no_message.setVisibility(View.GONE);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            RefreshTime.setRefreshTime(getApplicationContext(), format.format(new Date()));
            offset = 0;
            adGroupList.clear();
            leftAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
            summaryTotal = null;
            // Either branch sends the same request; requestAdGroupList adds the name parameter
            // itself when nameFilter is non-empty.
            if (!TextUtils.isEmpty(nameFilter)) {
                requestAdGroupList();
            } else {
                requestAdGroupList();
            }
        }
    }

    private void scrollListToTop() {
        // Posted with a 100 ms delay, so it runs after the current changes; the null check covers
        // a view that is gone by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sv_ad_group_list != null) {
                    sv_ad_group_list.smoothScrollTo(0, 0);
                }
            }
        }, 100);
    }

    private void removeUnselected() {

        if (leftAdapter == null || contentAdapter == null) {
            return;
        }

        // Hands both adapters a new list of the rows that are not selected; adGroupList itself is
        // not changed here.
        List<AdGroupListBean> beans = leftAdapter.getAdGroups();
        List<AdGroupListBean> data = new ArrayList<>();
        for (AdGroupListBean bean : beans) {
            if (!bean.isSelected()) {
                data.add(bean);
            }
        }

        leftAdapter.setAdGroups(data);
        contentAdapter.setAdGroups(data);
    }

    private void buildTotalRow() {
        // One cell per saved column key, in the saved column order, so the totals line up under
        // the header tabs built by rebuildTabs.
        llTotalContent.removeAllViews();
        ArrayList<String> colsOrderList = new ArrayList<>();
        List<String> colsOrders = Arrays.asList(SettingsStore.getIdeaListColsOrder(this).split(","));
        for (String key : colsOrders) {
            if (!TextUtils.isEmpty(key)) {
                colsOrderList.add(key);
            }
        }

        for (String key : colsOrderList) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.tab_bottom_view, null);
            TextView tvCol = (TextView) inflate.findViewById(R.id.tvCol);
            tvCol.setTypeface(FontCache.getDefaultTypeface(IdeaListActivity.this));

            if (summaryTotal != null) {
                // Money-style values use grouping and two decimals: 12345.6 is shown as
                // "12,345.60"; click and view counts use no decimals.
                DecimalFormat df = new DecimalFormat("#,##0.00");
                if (key.equals("COST")) {
                    tvCol.setText(df.format(summaryTotal.getCost()));
                } else if (key.equals("CLICK")) {
                    DecimalFormat df1 = new DecimalFormat("#,##0");
                    tvCol.setText(df1.format(summaryTotal.getClick()));
                } else if (key.equals("CTR")) {
                    // A CTR of -1 is shown as a dash; any other value is scaled by 1000 and shown
                    // per mille, so 0.0123 becomes "12.30‰".
                    if (summaryTotal.getCtr() == -1) {
                        tvCol.setText("-");
                    } else {
                        tvCol.setText(df.format(summaryTotal.getCtr() * 1000) + "‰");
                    }
                } else if (key.equals("PV")) {
                    DecimalFormat df1 = new DecimalFormat("#,##0");
                    tvCol.setText(df1.format(summaryTotal.getPv()));
                } else if (key.equals("BALANCE")) {
                    tvCol.setText(df.format(summaryTotal.getBalance()));
                } else if (key.equals("AUDIT_STATUS")) {
                    // Audit status and template type have no total, so they show a dash; an
                    // unknown key leaves the cell text unset.
                    tvCol.setText("-");
                } else if (key.equals("TEMPLATE_TYPE")) {
                    tvCol.setText("-");
                }
            } else {
                tvCol.setText("-");
            }

            // Each cell uses columnWidth and the 48 dp row height so it lines up with the tab
            // above.
            inflate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
                    DensityUtils.dp2px(this, 48.0F)));
            llTotalContent.addView(inflate);
        }
    }

    private void initSearch() {

        // The suggestion adapter is built over historyItems; its filter and getView below define
        // how suggestions are matched and drawn.
        searchAdapter = new ObjectListAdapter(historyItems) {

            @Override
            public Filter getFilter() {

                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {

                        FilterResults results = new FilterResults();

                        // An empty query returns results with no values, and publishResults then
                        // leaves the suggestions unchanged.
                        if (!TextUtils.isEmpty(constraint)) {

                            // Pattern.quote makes the query match literally, and lower-casing both
                            // sides makes the match case-insensitive.
                            Pattern pattern = Pattern.compile(Pattern.quote(constraint.toString().toLowerCase()));

                            JSONArray data = new JSONArray();
                            for (int i = 0; i < historyItems.size(); i++) {
                                String name = ((MyClientListBean) historyItems.get(i)).getName();
                                Matcher matcher = pattern.matcher(name.toLowerCase());
                                if (matcher.find()) {
                                    data.put(name);
                                }
                            }

                            // Matched names are passed to publishResults wrapped in a JSON object
                            // under the key "data".
                            JSONObject ret = new JSONObject();
                            try {
                                ret.put("data", data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            results.values = ret;
                            results.count = data.length();
                        }

                        return results;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {

                        if (results.values != null) {
                            List<Object> list = new ArrayList<>();
                            JSONObject result = (JSONObject) results.values;
                            if (result.has("data")) {
                                JSONArray data;
                                try {
                                    data = result.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        String name = (String) data.get(i);
                                        // Each matched name is mapped back to every row in
                                        // searchSourceList with exactly that name, so duplicates
                                        // add several entries.
                                        for (int j = 0; j < searchSourceList.size(); j++) {
                                            AdGroupListBean c = searchSourceList.get(j);
                                            if (c.getName().equals(name)) {
                                                list.add(c);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            searchAdapter.setItems(list);
                        }
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                NameViewHolder holder = null;

                // Standard view-holder reuse: a new row is inflated only when there is no recycled
                // view.
                if (convertView == null) {

                    convertView = View.inflate(IdeaListActivity.this, R.layout.list_item, null);

                    holder = new NameViewHolder();

                    holder.nameView = (TextView) convertView.findViewById(R.id.name);

                    convertView.setTag(holder);
                } else {

                    holder = (NameViewHolder) convertView.getTag();
                }

                String name = ((MyClientListBean) searchAdapter.getItem(position)).getName();

                // With a query set, the first case-insensitive occurrence is wrapped in a colored
                // font tag: "Spring Sale" and "sale" give start 7 and length 4, so "Sale" is
                // highlighted.
                if (searchQuery.equals("") || searchQuery == null) {
                    // Set item value directly
                    holder.nameView.setText(name);
                } else {
                    // Highlight matched substring
                    int startIndex = name.toLowerCase()
                            .indexOf(searchQuery.toLowerCase());
                    int searchLength = searchQuery.length();
                    if (startIndex >= 0) {
                        Spanned itemValue = Html.fromHtml(name
                                .substring(0, startIndex)
                                + "<font color='#649DF1'>"
                                + name.substring(startIndex, startIndex
                                + searchLength
                        )
                                + "</font>" + name.substring(startIndex
                                + searchLength, name
                                .length())
                        );

                        holder.nameView.setText(itemValue);
                    }
                }

                return convertView;
            }
        };

        mySearchView.setAdapter(searchAdapter);
        // searchListener handles submit and text changes; the listeners below handle show, close
        // and history item clicks.
        mySearchView.setOnQueryTextListener(searchListener);
        mySearchView.setOnSearchViewListener(new EditSearchView.SearchViewListener() {

            @Override
            public void onSearchViewShown() {
                // Opening the main search view marks the screen as searching so Back closes it.
                searching = true;
                mySearchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchViewClosed() {
                // Closing turns pull-to-refresh back on, and with no rows shows the empty panel
                // and takes the floating header away.
                refresh.setEnableRefresh(true);
                hideKeyboard();
                searching = false;
                mySearchView.setVisibility(View.GONE);

                if (adGroupList.size() == 0) {
                    rl_my_client_no_message.setVisibility(View.VISIBLE);
                    my_client_no_message_search.setVisibility(View.VISIBLE);
                    my_client_no_message_float.setVisibility(View.VISIBLE);
                    my_client_no_message_search_view.setVisibility(View.GONE);
                    my_client_no_message_text_view.setVisibility(View.VISIBLE);
                    if (floatHeaderShown) {
                        refresh.b(floatHeaderView);
                        floatHeaderShown = false;
                    }
                    tv_no_message_txt.setText("暂无内容");
                } else {
                    rl_my_client_no_message.setVisibility(View.GONE);
                }
            }
        });
        mySearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                hideKeyboard();

                // Picking a history item runs the same reset and request as a submit, with the
                // item name as the query.
                String name = ((MyClientListBean) searchAdapter.getItem(position)).getName();

                searchQuery = name;

                nameFilter = name;

                searchKeyword = name;

                searchTextView.setText(name);
                floatSearchText.setText(name);
                offset = 0;
                pageSize = 20;
                hasSearched = true;
                adGroupList.clear();

                leftAdapter.notifyDataSetChanged();
                contentAdapter.notifyDataSetChanged();
                summaryTotal = null;

                requestAdGroupList();

                // 保存搜索历史
                saveSearchHistory(name);
            }
        });
    }

    // 根据选中项更新编辑栏按钮状态
    private void updateEditState() {
        // Counts distinct statuses among selected rows and stops at two; with one shared status
        // the button follows it, otherwise it follows the committed status filter.
        allSameStatus = true;
        List<AdGroupListBean> beans = getSelectedBeans();
        HashSet<Object> statuses = new HashSet<>();
        for (AdGroupListBean bean : beans) {
            statuses.add(bean.getStatus());
            if (statuses.size() == 2) {
                allSameStatus = false;
                break;
            }
        }
        if (ivOpenOrClose != null) {
            if (allSameStatus && beans.size() != 0) {
                // When all selected rows have status 1 the button shows the open icon and
                // groupOpen is true, so the next tap pauses them.
                if (beans.get(0).getStatus() == 1) {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_open);
                    groupOpen = true;
                } else {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                    groupOpen = false;
                }
            } else {
                if (filterBean.status.intValue() == 1) {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_open);
                    groupOpen = true;
                } else {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                    groupOpen = false;
                }
                // With no selection the close icon is forced, whatever the status filter says.
                if (beans.size() == 0) {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                }
            }
            // Delete and the open/close button are made unclickable and the delete text greyed out
            // until at least one row is selected.
            if (getSelectedBeans().size() == 0) {
                tvDel.setTextColor(getResources().getColor(R.color.can_not_edit_color));
                tvDel.setClickable(false);
                ivOpenOrClose.setClickable(false);
            } else {
                tvDel.setTextColor(getResources().getColor(R.color.textview_black_info));
                tvDel.setClickable(true);
                ivOpenOrClose.setClickable(true);
            }
        }
    }

    public void requestAdGroupList() {
        // Every request carries the date range, ids from the launch Intent, type IDEA and the
        // committed columns joined by commas.
        c builder = OkHttpUtils
                .e()
                .url(ApiConst.API_AD_GROUP_LIST)
                .addParams("startDate", filterBean.startDate)
                .addParams("endDate", filterBean.endDate)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("groupId", getIntent().getStringExtra("groupId"))
                .addParams("advertId", getIntent().getStringExtra("advertId"))
                .addParams("type", "IDEA")
                .addParams("cols", FormatUtil.joinWithComma(filterBean.cols));
        // After a search the status filter is left out, so the search covers rows of any status.
        if (!hasSearched) {
            builder.addParams("status", "" + filterBean.status);
        }
        // The first request sends no start; every later one sends the current offset, including 0
        // after a reset.
        if (!firstLoad) {
            builder.addParams("start", "" + offset);
        }
        firstLoad = false;

        builder.b("Cookie", PrefsUtils.getString(this, PrefsUtils.KEY_COOKIE));
        if (!TextUtils.isEmpty(nameFilter)) {
            builder.addParams("name", nameFilter);
        }

        // Sorting and audit parameters are sent only when set; "全部" stands for no audit filter.
        if (!TextUtils.isEmpty(sortField)) {
            builder.addParams("orderBy", sortField);
        }

        if (!TextUtils.isEmpty(sortAscending)) {
            builder.addParams("asc", sortAscending);
        }

        if (filterBean.spreadGoal != null && !filterBean.spreadGoal.isEmpty()) {
            builder.addParams("spreadGoal", FormatUtil.joinWithComma(filterBean.spreadGoal));
        }

        if (!"全部".equals(filterBean.auditStatus)) {
            builder.addParams("auditStatus", filterBean.getAuditStatus());
        }
        // The collected parameters are logged one per line before sending.
        Map<String, String> params = builder.b();
        for (String key : params.keySet()) {
            Log.i("bbb", "Key = " + key + ", Value = " + params.get(key));
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleListResponse(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure handling has three cases: no network shows the no-network panel, a
                // failure with an empty table shows the load-failed panel, and a failure while
                // rows are shown only shows a toast.
                if (!CommonUtils.isNetworkConnected(IdeaListActivity.this)) {
                    if (adGroupList != null) {
                        adGroupList.clear();
                    }

                    if (pullToRefreshView != null) {
                        pullToRefreshView.setLoadMoreEnable(false);
                    }
                    if (tv_no_message_txt != null) {
                        tv_no_message_txt.setText("网络不给力，请下拉刷新");
                    }
                    if (nameFilter != null && searching &&
                            mySearchView != null && my_client_no_message_search_view != null) {
                        mySearchView.closeSearch();
                        my_client_no_message_search_view.closeSearch();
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
                } else if (adGroupList.size() == 0) {
                    if (adGroupList != null) {
                        adGroupList.clear();
                    }

                    if (pullToRefreshView != null) {
                        pullToRefreshView.setLoadMoreEnable(false);
                    }

                    if (tv_no_message_txt != null) {
                        tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                    }
                    if (nameFilter != null && searching &&
                            mySearchView != null && my_client_no_message_search_view != null) {
                        mySearchView.closeSearch();
                        my_client_no_message_search_view.closeSearch();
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

                // The refresh and footer are ended in every failure case so the spinners stop.
                finishRefresh();

                // Takes back the 20 added when the footer asked for this page, so the next attempt
                // requests the same page.
                offset -= 20;
            }
        });
    }

    private void handleListResponse(String response) {

        try {
            Log.i("bbb", "response=" + response);
            // The response is parsed twice: once for code and message, then its data object as the
            // page with rows, total count and totals.
            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
            if (baseBean.code == 200) {
                final AdGroupBean groupBean = JSON.parseObject(new org.json.JSONObject
                        (response).getString("data"), AdGroupBean.class);
                final int count = groupBean.getCount();

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // New rows are appended, so with paging the table grows; callers that
                        // start over clear adGroupList before requesting.
                        adGroupList.addAll(groupBean.getList());
                        summaryTotal = groupBean.getTotal();

                        if (nameFilter != null && searching) {
                            mySearchView.closeSearch();
                            my_client_no_message_search_view.closeSearch();
                        }

                        // The end footer is shown once offset + pageSize reaches the total count:
                        // with 35 rows, offset 0 gives 20 < 35 and "load more", offset 20 gives 40
                        // ≥ 35 and the end text.
                        if (offset + pageSize >= count) {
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

                        // An empty result shows the no-content panel, with a not-found message
                        // when a search has run.
                        if (adGroupList.size() == 0) {
                            searchQuery = "";
                            rl_my_client_no_message.setVisibility(View.VISIBLE);
                            my_client_no_message_search.setVisibility(View.VISIBLE);
                            my_client_no_message_search_view.setVisibility(View.GONE);
                            my_client_no_message_float.setVisibility(View.VISIBLE);
                            my_client_no_message_text_view.setVisibility(View.VISIBLE);
                            iv_no_message_icon.setImageResource(R.mipmap.no_content);
                            if (!hasSearched) {
                                tv_no_message_txt.setText("暂无内容");
                            } else {
                                tv_no_message_txt.setText("没有搜索到相关内容");
                            }
                            scrollListToTop();

                        } else {
                            rl_my_client_no_message.setVisibility(View.GONE);
                            // The first page scrolls to the top; a page loaded from the footer
                            // keeps the current position.
                            if (!loadingMore) {
                                scrollListToTop();
                            } else {
                                loadingMore = false;
                            }
                            historyItems.clear();

                        }

                        buildTotalRow();

                        leftAdapter.notifyDataSetChanged();
                        contentAdapter.notifyDataSetChanged();
                        // 按行数设置列表高度
                        int size = adGroupList.size();
                        ViewGroup.LayoutParams params = lvLeftName.getLayoutParams();
                        params.height = rowHeight * size;
                        lvLeftName.setLayoutParams(params);

                        ViewGroup.LayoutParams params1 = lvContent.getLayoutParams();
                        params1.height = size * rowHeight;
                        lvContent.setLayoutParams(params1);
                        refresh.setFooterShow(true);
                    }
                });
            } else {
                // A non-200 code clears the rows, turns off paging, toasts the server message and
                // shows the failure panel with the network-dependent text.
                if (adGroupList != null) {
                    adGroupList.clear();
                }

                if (pullToRefreshView != null) {
                    pullToRefreshView.setLoadMoreEnable(false);
                }

                ToastUtil.show(this, baseBean.message, 1);
                if (!CommonUtils.isNetworkConnected(IdeaListActivity.this)) {
                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                } else {
                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                }
                if (nameFilter != null && searching) {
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
            if (adGroupList != null) {
                adGroupList.clear();
            }

            if (pullToRefreshView != null) {
                pullToRefreshView.setLoadMoreEnable(false);
            }
            if (!CommonUtils.isNetworkConnected(IdeaListActivity.this)) {
                if (tv_no_message_txt != null) {
                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                }
            } else {
                if (tv_no_message_txt != null) {
                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                }
            }
            if (nameFilter != null && searching) {
                mySearchView.closeSearch();
                my_client_no_message_search_view.closeSearch();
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
        if (handler != null) {
            // finishRefresh is posted rather than called, so it runs after the row updates queued
            // through runOnUiThread above.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    finishRefresh();
                }
            });
        }
    }

    // 点击列的相关操作
    private void onColumnTabClick(View v, String tag, ImageView ivSort, TextView tvCol, ImageView floatIvSort, TextView floatTvCol) {
        // Clicks are refused in edit mode so a reload cannot run while rows are selected.
        if (editMode) {
            ToastUtil.showOnMainThread("编辑状态不可排序");
            return;
        }

        // The current offset is saved before the reload so finishRefresh can scroll back to the
        // clicked column.
        savedScrollX = scrollX;
        savedScrollY = scrollY;
        // Template type ignores clicks, audit status opens the filter popup, and every other
        // column sorts.
        if (tag.equals("TEMPLATE_TYPE")) {
            // 模版类型列不响应点击

        } else if (tag.equals("AUDIT_STATUS")) {
            showAuditFilter(v, tag, ivSort, tvCol, floatIvSort, floatTvCol);
        } else {
            sortByColumn(tag, ivSort, tvCol, floatIvSort, floatTvCol);
        }
    }

    private void showPreviewDialog(AdGroupListBean bean) {
        // Full-screen dialog holding a WebView preview, shown at once with a loading layout while
        // the page loads.
        final Dialog myDialog = new Dialog(this, R.style.dialog);
        Window window = myDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        RelativeLayout easytrackDialog = (RelativeLayout) LayoutInflater.from
                (this).inflate(R.layout.dialog_idea_list, null);
        myDialog.setContentView(easytrackDialog);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();

        // Any WebView still held by the helper is destroyed before a new one loads.
        WebViewHelper.getInstance().destroy();

        final WebView webView = (WebView) easytrackDialog.findViewById
                (R.id.wv_idea_list);

        final ProgressBar pbWeb = (ProgressBar) easytrackDialog.findViewById
                (R.id.progressbar_idea_list);

        final LinearLayout ll = (LinearLayout) easytrackDialog.findViewById
                (R.id.ll_idea_list);

        ImageView closeImg = (ImageView) easytrackDialog.findViewById(R.id
                .iv_idea_pre_close);

        webView.setBackgroundColor(0x00000000);
        // The URL is H5_HOST + "preview?ideaId=" + the row id, plus deliveryResource and ssoId
        // when present: id 42 with resource X gives "preview?ideaId=42&deliveryResource=X".
        StringBuilder sb = new StringBuilder(ApiConst.H5_HOST);

        sb.append("preview?ideaId=").append(bean.getId());
        if (!TextUtils.isEmpty(deliveryResource)) {
            sb.append("&deliveryResource=").append(deliveryResource);
        }

        if (!TextUtils.isEmpty(ssoId)) {
            sb.append("&ssoId=").append(ssoId);
        }

        Log.i("bbb", "stringBuilder.toString()=" + sb.toString());
        WebViewHelper.getInstance().loadWithProgress(this, webView, sb
                .toString(), new WebViewHelper.ProgressListener() {
            @Override
            public void onProgress(int p) {
                pbWeb.setProgress(p);
                // At 100% progress the page is shown and the progress bar and loading layout are
                // hidden.
                if (p == 100) {
                    webView.setVisibility(View.VISIBLE);
                    pbWeb.setVisibility(View.GONE);
                    ll.setVisibility(View.GONE);
                }
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing destroys the WebView through the helper before dismissing the dialog.
                WebViewHelper.getInstance().destroy();
                myDialog.dismiss();
            }
        });

        webView.setVisibility(View.INVISIBLE);
        ll.setVisibility(View.VISIBLE);
    }

    private void sortByColumn(String tag, ImageView ivSort, TextView tvCol
            , ImageView floatIvSort, TextView floatTvCol) {
        sortField = tag;

        // highlightSortColumn resets every other column to "normal" but not this one, so the state
        // read below is still this column's previous state.
        highlightSortColumn(tag);
        // 排序
        if ("normal".equals(sortStates.get(tag))) {
            sortAscending = "false";
            sortStates.put(tag, "desc");

            ivSort.setImageResource(R.mipmap.ic_filter_arrow_desc);
            tvCol.setTextColor(Color.parseColor
                    ("#5999EF"));
            floatIvSort.setImageResource(R.mipmap.ic_filter_arrow_desc);

            floatTvCol.setTextColor(Color.parseColor
                    ("#5999EF"));
        } else if ("desc".equals(sortStates.get(tag))) {
            sortStates.put(tag, "asc");
            sortAscending = "true";

            ivSort.setImageResource(R.mipmap.ic_filter_arrow_asc);
            tvCol.setTextColor(Color.parseColor
                    ("#5999EF"));
            floatIvSort.setImageResource(R.mipmap.ic_filter_arrow_asc);
            floatTvCol.setTextColor(Color.parseColor
                    ("#5999EF"));
        } else if ("asc".equals(sortStates.get(tag))) {
            sortStates.put(tag, "desc");
            sortAscending = "false";

            ivSort.setImageResource(R.mipmap.ic_filter_arrow_desc);
            tvCol.setTextColor(Color.parseColor
                    ("#5999EF"));
            floatIvSort.setImageResource(R.mipmap.ic_filter_arrow_desc);
            floatTvCol.setTextColor(Color.parseColor
                    ("#5999EF"));
        }
        // Sorting starts from the first page with an empty table and no totals, then asks the
        // refresh layout to refresh.
        offset = 0;
        adGroupList.clear();

        leftAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();
        summaryTotal = null;
        refresh.startRefresh();
    }

    private void showAuditFilter(View v, final String tag, final ImageView ivSort, final TextView tvCol, final ImageView floatIvSort, final TextView floatTvCol) {
        // Choices offered in the audit popup; "全部" clears the filter.
        ArrayList<String> values = new ArrayList<>();
        values.add("全部");
        values.add("审核通过");
        values.add("待审核");
        values.add("审核拒绝");

        new AuditStatusFilterDialog(this, values).show(v, filterBean.auditStatus, new AuditStatusFilterDialog.SelectionListener() {
            @Override
            public void onDismissed() {
                // On dismiss the down arrow returns, blue if a status has been picked and grey
                // otherwise.
                if (sortStates.get(tag) != null && sortStates.get(tag).equals("select")) {
                    ivSort.setImageResource(R.mipmap.ic_filter_down_blue);
                    tvCol.setTextColor(Color.parseColor
                            ("#5999EF"));
                    floatIvSort.setImageResource(R.mipmap.ic_filter_down_blue);
                    floatTvCol.setTextColor(Color.parseColor
                            ("#5999EF"));
                } else {
                    ivSort.setImageResource(R.mipmap.ic_filter_down_gree);
                    tvCol.setTextColor(Color.parseColor
                            ("#66000000"));
                    floatIvSort.setImageResource(R.mipmap.ic_filter_down_gree);
                    floatTvCol.setTextColor(Color.parseColor
                            ("#66000000"));
                }
            }

            @Override
            public void onSelected(String status) {
                sortStates.put(tag, "select");
                // highlightSortColumn sets the audit filter back to "全部", so the picked status has
                // to be stored after this call.
                highlightSortColumn(tag);
                ivSort.setImageResource(R.mipmap.ic_filter_down_blue);
                tvCol.setTextColor(Color.parseColor
                        ("#5999EF"));
                floatIvSort.setImageResource(R.mipmap.ic_filter_down_blue);
                floatTvCol.setTextColor(Color.parseColor
                        ("#5999EF"));
                filterBean.auditStatus = status;
                adGroupList.clear();

                leftAdapter.notifyDataSetChanged();
                contentAdapter.notifyDataSetChanged();

                refresh.startRefresh();
            }
        });
        // While the popup is open the arrow points up, blue if a status is already picked.
        if (sortStates.get(tag) != null && sortStates.get(tag).equals("select")) {
            ivSort.setImageResource(R.mipmap.ic_filter_up_blue);
            tvCol.setTextColor(Color.parseColor
                    ("#5999EF"));
            floatIvSort.setImageResource(R.mipmap.ic_filter_up_blue);
            floatTvCol.setTextColor(Color.parseColor
                    ("#5999EF"));
        } else {
            ivSort.setImageResource(R.mipmap.ic_filter_up_gree);
            tvCol.setTextColor(Color.parseColor
                    ("#66000000"));
            floatIvSort.setImageResource(R.mipmap.ic_filter_up_gree);
            floatTvCol.setTextColor(Color.parseColor
                    ("#66000000"));
        }
    }

    private void rebuildTabs(boolean init) {
        // Both tab rows are rebuilt from the saved column order, and the four parallel lists are
        // cleared so their indices match the new tabs.
        llTabContent.removeAllViews();
        floatTabContent.removeAllViews();
        ArrayList<String> colsOrderList = new ArrayList<>();

        List<String> colsOrders = Arrays.asList(SettingsStore.getIdeaListColsOrder(this).split(","));
        for (String key : colsOrders) {
            if (!TextUtils.isEmpty(key)) {
                colsOrderList.add(key);
            }
        }

        // 列表清除
        columnKeys.clear();
        sortArrowImages.clear();
        sortTextViews.clear();
        floatSortArrows.clear();
        floatSortTexts.clear();
        for (final String key : colsOrderList) {
            // 列标题
            String title = "";
            // Keys without a case get an empty title.
            switch (key) {
                case "COST":
                    title = "消耗";
                    break;
                case "CLICK":
                    title = "点击量";
                    break;
                case "CTR":
                    title = "点击率";
                    break;
                case "PV":
                    title = "曝光量";
                    break;
                case "TEMPLATE_TYPE":
                    title = "模版类型";
                    break;
                case "AUDIT_STATUS":
                    title = "审核状态";
                    break;
                default:
                    break;
            }
            // init resets every column's sort state; otherwise the existing states are drawn again
            // below.
            if (init) {
                sortStates.put(key, "normal");
            }
            columnKeys.add(key);
            final View view = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            final TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
            final ImageView ivSort = (ImageView) view.findViewById(R.id.ivSort);
            sortArrowImages.add(ivSort);
            sortTextViews.add(tvCol);
            // Template type gets no sort arrow, and audit status starts with a down arrow instead
            // of a sort arrow.
            if (key.equals("TEMPLATE_TYPE")) {
                ivSort.setVisibility(View.INVISIBLE);
            }
            if (key.equals("AUDIT_STATUS")) {
                ivSort.setImageResource(R.mipmap.ic_filter_down_gree);
            }

            // float header
            final View view1 = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            final TextView floatTvCol = (TextView) view1.findViewById(R.id.tvCol);
            final ImageView floatIvSort = (ImageView) view1.findViewById(R.id.ivSort);
            floatSortArrows.add(floatIvSort);
            floatSortTexts.add(floatTvCol);
            if (key.equals("TEMPLATE_TYPE")) {
                floatIvSort.setVisibility(View.INVISIBLE);
            }
            if (key.equals("AUDIT_STATUS")) {
                floatIvSort.setImageResource(R.mipmap.ic_filter_down_gree);
            }

            // The main tab and its floating copy share one handler given both sets of views, so a
            // click on either updates both.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColumnTabClick(v, key, ivSort, tvCol, floatIvSort, floatTvCol);
                }
            });

            tvCol.setText(title);
            view.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
                    DensityUtils.dp2px(this, 48.0F)));
            llTabContent.addView(view);

            // float
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColumnTabClick(v, key, ivSort, tvCol, floatIvSort, floatTvCol);
                }
            });

            floatTvCol.setText(title);
            view1.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
                    DensityUtils.dp2px(this, 48.0F)));
            floatTabContent.addView(view1);

            // Redraws the stored state after columns change: grey for normal, blue arrows for desc
            // or asc, blue down arrow for a picked audit status.
            if (!init) {
                if ("normal".equals(sortStates.get(key))) {
                    ivSort.setImageResource(R.mipmap.ic_filter_arrow_normal);
                    tvCol.setTextColor(Color.parseColor
                            ("#66000000"));
                    floatIvSort.setImageResource(R.mipmap.ic_filter_arrow_normal);
                    floatTvCol.setTextColor(Color.parseColor
                            ("#66000000"));

                    if (key.equals("AUDIT_STATUS")) {
                        ivSort.setImageResource(R.mipmap.ic_filter_down_gree);

                        floatIvSort.setImageResource(R.mipmap.ic_filter_down_gree);
                    }
                } else if ("desc".equals(sortStates.get(key))) {
                    ivSort.setImageResource(R.mipmap.ic_filter_arrow_desc);
                    tvCol.setTextColor(Color.parseColor
                            ("#5999EF"));
                    floatIvSort.setImageResource(R.mipmap.ic_filter_arrow_desc);
                    floatTvCol.setTextColor(Color.parseColor
                            ("#5999EF"));
                } else if ("asc".equals(sortStates.get(key))) {
                    ivSort.setImageResource(R.mipmap.ic_filter_arrow_asc);
                    tvCol.setTextColor(Color.parseColor
                            ("#5999EF"));
                    floatIvSort.setImageResource(R.mipmap.ic_filter_arrow_asc);
                    floatTvCol.setTextColor(Color.parseColor
                            ("#5999EF"));
                } else if (sortStates.get(key) != null && sortStates.get(key).equals("select")) {
                    // AUDIT_STATUS
                    ivSort.setImageResource(R.mipmap.ic_filter_down_blue);
                    tvCol.setTextColor(Color.parseColor
                            ("#5999EF"));
                    floatIvSort.setImageResource(R.mipmap.ic_filter_down_blue);
                    floatTvCol.setTextColor(Color.parseColor
                            ("#5999EF"));
                }
            }
        }
    }

    // 选中一列
    public void highlightSortColumn(String tag) {
        // The audit column keeps its down arrow during the reset; auditPosition stays -1 when that
        // column is not shown.
        int auditPosition = -1;
        if (columnKeys.contains("AUDIT_STATUS")) {
            auditPosition = columnKeys.indexOf("AUDIT_STATUS");
        }

        for (int i = 0; i < sortArrowImages.size(); i++) {
            ImageView iv = sortArrowImages.get(i);
            if (i == auditPosition) {
                iv.setImageResource(R.mipmap.ic_filter_down_gree);
            } else {
                iv.setImageResource(R.mipmap.ic_filter_arrow_normal);
            }
        }
        for (TextView tv : sortTextViews) {
            tv.setTextColor(Color.parseColor("#66000000"));
        }

        for (int i = 0; i < floatSortArrows.size(); i++) {
            ImageView iv = floatSortArrows.get(i);
            if (i == auditPosition) {
                iv.setImageResource(R.mipmap.ic_filter_down_gree);
            } else {
                iv.setImageResource(R.mipmap.ic_filter_arrow_normal);
            }
        }

        for (TextView tv : floatSortTexts) {
            tv.setTextColor(Color.parseColor("#66000000"));
        }

        // 其余列恢复排序状态
        for (String key : filterBean.cols) {
            if (!tag.equals(key)) {
                sortStates.put(key, "normal");
            }
        }
        filterBean.auditStatus = "全部";
    }

    public List<AdGroupListBean> getSelectedBeans() {
        // The same list instance is cleared and refilled on every call, so a list held from an
        // earlier call changes with the next one.
        selectedBeans.clear();
        List<AdGroupListBean> beans = leftAdapter.getAdGroups();
        for (AdGroupListBean bean : beans) {
            if (bean.isSelected()) {
                selectedBeans.add(bean);
            }
        }
        return selectedBeans;
    }

    public void changeSelectedStatus(final String status) {

        // Without a network the request is not sent and a toast asks the user to connect.
        if (!HttpUtil.isNetworkAvailable(this)) {
            ToastUtil.showOnMainThread("网络链接错误，请打开网络连接！");
            return;
        }

        List<AdGroupListBean> beans = getSelectedBeans();
        String ids = "";
        for (AdGroupListBean bean : beans) {
            ids = ids + "," + bean.getId();
        }
        Log.i("bbb", "status546564=" + status);
        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_IDEA_LIST_UPDATE)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("status", status)
                .addParams("ids", ids.substring(1, ids.length()))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.i("bbb", "response=" + response);
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.code == 200) {
                        if ("0".equals(status)) {
                            ToastUtil.showOnMainThread("已暂停选中项");
                        } else if ("1".equals(status)) {
                            ToastUtil.showOnMainThread("已开启选中项");
                        }

                        // On success the rows selected at response time get the new status
                        // locally, so the table updates without a reload.
                        List<AdGroupListBean> selectedBeans = getSelectedBeans();
                        for (AdGroupListBean bean : selectedBeans) {
                            if (status.equals("0")) {
                                bean.setStatus(0);
                            } else if (status.equals("1")) {
                                bean.setStatus(1);
                            }
                        }
                        // The button state is set directly from the sent status, so the next tap
                        // does the opposite.
                        if (leftAdapter != null && contentAdapter != null && ivOpenOrClose != null) {
                            leftAdapter.notifyDataSetChanged();
                            contentAdapter.notifyDataSetChanged();
                            if (status.equals("0")) {
                                ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                                groupOpen = false;
                            } else if (status.equals("1")) {
                                ivOpenOrClose.setImageResource(R.mipmap.ic_edit_open);
                                groupOpen = true;
                            }
                        }
                    } else {
                        if ("0".equals(status)) {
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
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showOnMainThread("操作异常，请重试");
            }
        });
    }

    public BaseAdFilterBean getFilterBean() {

        return filterBean;
    }

    @OnClick(R.id.iv_include_title_bar_back)
    public void back() {
        finish();
    }

    public void resetFilters() {
        // Commits the dialog's column choices: saves the columns, makes the temporary order the
        // current one, rebuilds tabs and totals, then reloads.
        saveColumnPrefs();

        SettingsStore.setIdeaListColsOrder(this, SettingsStore.getIdeaListColsOrderTmp(this));

        // 更新列TAB
        rebuildTabs(false);

        buildTotalRow();
        if (filterBean.cols == null || filterBean.cols.size() <= 3) {
            ivRightArrow.setVisibility(View.INVISIBLE);
            floatRightArrow.setVisibility(View.INVISIBLE);
        } else {
            ivRightArrow.setVisibility(View.VISIBLE);
            floatRightArrow.setVisibility(View.VISIBLE);
        }

        adGroupList.clear();

        leftAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();
        summaryTotal = null;
        // Clearing the search flag makes the next request send the status filter again.
        hasSearched = false;
        // 需要刷新
        refresh.startRefresh();
    }

    @OnClick(R.id.tvTitle)
    public void tvTitle() {
        // Rebuilding with true resets every column to "normal", and clearing sortField and
        // sortAscending drops the sort parameters from the next request.
        rebuildTabs(true);
        sortAscending = "";
        sortField = "";
        filterBean.auditStatus = "全部";
        refresh.startRefresh();
    }

    private EditSearchView.OnQueryTextListener searchListener = new EditSearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {

            // Submit resets paging, drops rows and totals, requests with the query as name filter
            // and saves it to history.
            searchQuery = query;

            searchKeyword = query;

            searchTextView.setText(query);
            floatSearchText.setText(query);

            pageSize = 20;
            offset = 0;
            nameFilter = query;
            hasSearched = true;
            adGroupList.clear();
            leftAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
            summaryTotal = null;
            requestAdGroupList();

            saveSearchHistory(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // An empty query fills the suggestions with saved history, newest first; typing clears
            // them.
            if (TextUtils.isEmpty(newText)) {

                historyItems.clear();
                searchQuery = "";
                String lastTen = SettingsStore.getIdeaListLastTen(IdeaListActivity.this);
                final String[] split = lastTen.split(",");
                final ArrayList<Object> lastTenList = new ArrayList<>();

                for (int i = split.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(split[i])) {
                        MyClientListBean bean = new MyClientListBean();
                        bean.setName(split[i]);
                        lastTenList.add(bean);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        historyItems.addAll(lastTenList);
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
    protected void onDestroy() {
        super.onDestroy();

        // Pending delayed runnables are dropped so none touch views after destroy, and the preview
        // WebView is released.
        handler.removeCallbacksAndMessages(null);
        WebViewHelper.getInstance().destroy();
    }
}
