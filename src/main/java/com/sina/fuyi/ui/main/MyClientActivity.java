/*
 * Shows a sortable, paged table of client accounts: a fixed column of names (lvLeftName) beside a
 * horizontally scrolling grid of metric columns (lvContent), with a header row of sort tabs and a
 * totals row. The column set and order come from the comma-separated order in SettingsStore, and
 * filterBean holds the filter, where the plain fields drive requests and the Tmp fields hold edits
 * still pending in the filter and date dialogs. Pull-to-refresh, tab clicks, searches and filter
 * changes each reset offset, clientList and total and then request the list through
 * requestClientList. That method's reply goes through handleListResponse, which appends rows, sets
 * the footer, empty-state panels and totals, and then calls finishLoading. Four
 * SyncHorizontalScrollViews forward their horizontal position to each other, and a floating copy
 * of the tab header is added to the refresh layout once the vertical scroll passes 56dp.
 */
package com.sina.fuyi.ui.main;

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

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.jarhead.common.commonwidget.LoadingDialog;
import com.jarhead.common.util.DensityUtils;
import com.jarhead.common.util.PrefsUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.adapter.ObjectListAdapter;
import com.sina.fuyi.adapter.MyClientDataAdapter;
import com.sina.fuyi.adapter.MyClientTitleAdapter;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.base.UserSession;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.bean.MyClientBean;
import com.sina.fuyi.bean.MyClientFilterBean;
import com.sina.fuyi.bean.MyClientListBean;
import com.sina.fuyi.bean.MyClientTotalBean;
import com.sina.fuyi.ui.ad.AdGroupListActivity;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;
import com.sina.fuyi.widget.EditSearchView;
import com.sina.fuyi.widget.MyScrollView;
import com.sina.fuyi.widget.SyncHorizontalScrollView;
import com.sina.fuyi.widget.filterdialog.MyClientFilterDialog;
import com.sina.fuyi.widget.filterdialog.MyClientOptionDialog;
import com.sina.fuyi.widget.pullrefresh.AbPullToRefreshView;
import com.zhy.http.okhttp.a.c;
import com.zhy.http.okhttp.callback.StringCallback;

import edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClientActivity extends ToolBarActivity {
	
	/**
	 * =========================头部控件及常量开始==============================
	 */
	private ObjectListAdapter searchAdapter;// 搜索适配器
	private ArrayList<MyClientListBean> allClientNames;  // 所有的名字
	/**
	 * Pixel width of every metric column: 0.309 of the screen width, truncated to int (a
	 * 1080px-wide screen gives 333). Tabs, totals cells and the content adapter all use it, so the
	 * three rows line up.
	 */
	private int columnWidth;  // 每一列的宽度
	
	SinaRefreshView headerView;
	ImageView floatLeftArrow;
	TextView floatTitle;
	/**
	 * Inflated in initView with no parent, so it is detached until the vertical scroll listener
	 * adds it; the float* arrow, title and tab fields below are looked up inside it.
	 */
	View floatHeader;
	SyncHorizontalScrollView floatTabScrollView;
	@Bind(R.id.iv_no_message_icon)
	ImageView iv_no_message_icon;   // 没有数据时提示图标
	LinearLayout floatTabContent;
	ImageView floatRightArrow;
	/**
	 * Found inside the empty-state search bar, not inside floatHeader; each search writes the
	 * query into it and into searchTextView together.
	 */
	TextView floatSearchText;

	/**
	 * Title click, also reached from floatTitle: rebuilds the tabs with every column back to
	 * "normal" and clears both sort values, so the next request carries neither "asc" nor
	 * "orderBy".
	 */
	@OnClick(R.id.tvTitle)
	public void tvTitle(){
		buildTabs(true);
		sortAscending = "";
		orderBy = "";
		refresh.startRefresh();
	}
	/**
	 * =========================头部控件及常量结束==============================
	 */

	/**
	 * =========================Total行开始==============================
	 */
	// Total行
	@Bind(R.id.llTotalContent)
	LinearLayout llTotalContent;  // Total行
	@Bind(R.id.tabScrollView)
	SyncHorizontalScrollView tabScrollView;
	@Bind(R.id.totalScrollView)
	SyncHorizontalScrollView totalScrollView;
	MyClientFilterBean filterBean;
	/**
	 * Counts onRefresh calls. refreshData only requests when this is at least 1, and the increment
	 * happens after refreshData returns, so the first onRefresh does not issue a request.
	 */
	private int refreshCount = 0;
	/**
	 * True while the main search view is open; onBackPressed then closes the search instead of
	 * leaving, and responses close both search views only when this and clientName are set.
	 */
	private boolean searching = false;                 // 是否在搜索中
	TimePickerView timePicker;
	/**
	 * Picks which date a picker selection updates: false writes fromDateText and tmpStartCalendar,
	 * true writes toDateText and tmpEndCalendar.
	 */
	private boolean selectingEndDate = false;          // 是否在选择结束时间
	/**
	 * =========================Total行结束==============================
	 */

	/**
	 * =========================标题区域开始==============================
	 */
	@Bind(R.id.ivLeftArrow)
	ImageView ivLeftArrow;
	@Bind(R.id.tvTitle)
	TextView tvTitle;
	@Bind(R.id.ivRightArrow)
	ImageView ivRightArrow;
	// 标题区域列
	@Bind(R.id.llTabContent)
	LinearLayout llTabContent;
	@Bind(R.id.mll)
	LinearLayout mll;
	@Bind(R.id.contentScrollView)
	SyncHorizontalScrollView contentScrollView;
	@Bind(R.id.search_view)
	EditSearchView mySearchView;                       // 搜索view

	@Bind(R.id.my_client_no_message_search)
	LinearLayout my_client_no_message_search;				//固定搜索view
	@Bind(R.id.rl_my_client_no_message)
	LinearLayout rl_my_client_no_message;					// rl_my_client_no_message_view   用来搜索一开始提示
	@Bind(R.id.my_client_no_message_float)
	RelativeLayout my_client_no_message_float;
	@Bind(R.id.my_client_no_message_search_view)
	EditSearchView my_client_no_message_search_view;		// 在没数据时出现的搜素
	@Bind(R.id.my_client_no_message_text_view)
	LinearLayout my_client_no_message_text_view;			// 暂无搜索记录
	@Bind(R.id.tv_no_message_txt)
	TextView tv_no_message_txt;						//无数据提示文字

	MyClientTitleAdapter leftAdapter;
	@Bind(R.id.lvLeftName)
	ListView lvLeftName;
	MyClientDataAdapter contentAdapter;
	@Bind(R.id.lvContent)
	ListView lvContent;
	@Bind(R.id.searchTextView)
	TextView searchTextView;
	@Bind(R.id.sv_my_client)
	MyScrollView sv_my_client;
	
	@Bind(R.id.refresh)
	TwinklingRefreshLayout refresh; // 下拉刷新
	@Bind(R.id.xlistview_footer_content)
	RelativeLayout xlistview_footer_content;
	@Bind(R.id.xlistview_footer_line_left)
	RelativeLayout xlistview_footer_line_left;
	@Bind(R.id.xlistview_footer_line_right)
	RelativeLayout xlistview_footer_line_right;
	@Bind(R.id.xlistview_footer_hint_textview)
	TextView xlistview_footer_hint_textview;
	/**
	 * =========================标题区域结束==============================
	 */

	/**
	 * =========================内容区域开始==============================
	 */
	private PopupWindow popupWindow;                       // 长按客户名字出现的弹出框

	/**
	 * Set by every search submission; when that reply has no rows the empty panel says nothing was
	 * found instead of "暂无内容". It is cleared only after it has been used this way.
	 */
	private boolean searchNoResult = false;     // 搜索关键词没有结果时的标识

	// 列表
	@Bind(R.id.pulltorefreshview)
	AbPullToRefreshView pullToRefreshView;  // 上拉加载view


	/**
	 * Rows shown in both lists; initAdapters gives this list to both adapters, and every reset
	 * clears it and then notifies both adapters so the name column and data grid stay the same
	 * length.
	 */
	private ArrayList<MyClientListBean> clientList;     // 账户列表数据
	/**
	 * Runs the delayed scroll-to-top, the deferred finishLoading and the 500 ms load-more dialog
	 * dismissal; onDestroy removes all of its pending callbacks.
	 */
	private Handler handler;

	/**
	 * Index of the first row of the page being requested, sent as "start" on every request but the
	 * first. Load-more adds 20 and a failed request subtracts 20.
	 */
	private int offset = 0;                 // 偏移量
	private String sortAscending = "";      // 升序标识
	public String defaultDate;               // 默认日期
	public String selectedStartDate;         // 选中开始日期
	public String selectedEndDate;           // 选中结束日期
	private String keyword = "";            // 关键词
	private String lastSearchKeyword;       // 上次搜索的关键词
	/**
	 * Each reset sets it back to 20. The last-page checks compare offset + pageSize with the
	 * server count and with clientList.size().
	 */
	private int pageSize = 20;              // 页面大小
	private int pendingCount = 0;
	/**
	 * Column key of the current sort, such as "COST". When empty, no "orderBy" parameter is sent;
	 * sortAscending holds "true", "false" or "" the same way for "asc".
	 */
	private String orderBy = "";           // 排序

	/**
	 * Search text sent as "clientName". Once a search sets it, it stays in every later refresh,
	 * sort and page request.
	 */
	private String clientName = null;	//客户名

	// 滚动相关
	private boolean floatHeaderShown = false;   // 悬浮标题是否已显示
	/**
	 * True while the vertical scroll offset is under 5px; the list touch listeners pick
	 * refresh.setScroll(false) when true and setScroll(true) otherwise during a press.
	 */
	private boolean atTop = true;               // 滑到顶部  用来做长按数据标题的时候不让滑动效果触发


	/**
	 * Backing list of the search adapter; opening the search fills it with history entries, and
	 * the filter matches against it.
	 */
	private List<Object> searchResults = new ArrayList<>();
	/**
	 * Totals for the current query. Null makes fillTotalRow print "-" in every cell, which is why
	 * every reset clears it before reloading.
	 */
	private MyClientTotalBean total = null;
	/**
	 * Row height in pixels (48.8dp). handleListResponse sets each list's height to this times the
	 * row count, so 30 rows at 146px give 4380px.
	 */
	private int itemHeight = 0;

	// 排序箭头和文字
	List<ImageView> tabArrows = new ArrayList<>();
	/**
	 * Parallel lists indexed like the columns: entry i of each belongs to column i. buildTabs
	 * rebuilds them and resetTabHighlight greys them all.
	 */
	List<TextView> tabTexts = new ArrayList<>();
	List<ImageView> floatTabArrows = new ArrayList<>();
	List<TextView> floatTabTexts = new ArrayList<>();
	/**
	 * Sort state per column key: "normal", "desc" or "asc". A tab click moves normal to desc, desc
	 * to asc and asc back to desc; only the title click or clicking another column returns a
	 * column to normal.
	 */
	Map<String, String> sortStates = new HashMap<>();

	/**
	 * Set before a load-more request so handleListResponse skips scrolling to the top for that
	 * reply; the reply then clears it.
	 */
	private boolean loadingMore = false;
	/**
	 * Set by the picker's finish button and cleared by its back button; the picker callback
	 * reverts the pending dates when it is false.
	 */
	private boolean dateDialogConfirmed = false;

	/**
	 * The first request omits "start"; every later one sends it.
	 */
	private boolean firstRequest = true;	//第一次请求标识位

	// 滚动条状态保存
	private int scrollX = 0;
	/**
	 * Horizontal position restored by finishLoading. A tab click copies savedScrollX/savedScrollY
	 * here so the columns stay where they were after the reload.
	 */
	private int scrollY = 0;
	private int savedScrollX = 0;
	/**
	 * Updated only by the totals row's scroll listener, which receives every synced horizontal
	 * move.
	 */
	private int savedScrollY = 0;


	// 搜索框
	private EditSearchView.OnQueryTextListener searchListener = new EditSearchView.OnQueryTextListener() {
		// A submitted query starts a new search from the first page. It clears the rows and
		// totals, requests the list and moves the query to the newest history slot.
		@Override
		public boolean onQueryTextSubmit(String query) {
			keyword = query;
			lastSearchKeyword = query;
			searchTextView.setText(query);
			floatSearchText.setText(query);
			pageSize = 20;
			offset = 0;
			clientName = query;
			// Marks this request as a search so an empty reply shows the no-results text.
			searchNoResult = true;
			clientList.clear();
			leftAdapter.notifyDataSetChanged();
			contentAdapter.notifyDataSetChanged();
			total = null;
			requestClientList();
			saveSearchHistory(query);
			return true;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			// Empty text lists the search history, newest first. The stored string is oldest first
			// with a trailing comma, so "a,b,c," splits to a, b, c and is shown as c, b, a; empty
			// pieces are skipped. Any typed text clears the list, and no live suggestions are
			// fetched.
			if(TextUtils.isEmpty(newText)){
				searchResults.clear();
				keyword = "";
				String names = SettingsStore.getMyClientLastTen(MyClientActivity.this);
				String[] nameList = names.split(",");
				final ArrayList<MyClientListBean> lists = new ArrayList<>();
				for(int i = nameList.length - 1;i >=0 ;i--){
					if(!TextUtils.isEmpty(nameList[i])){
						MyClientListBean bean = new MyClientListBean();
						bean.setName(nameList[i]);
						lists.add(bean);
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						searchResults.addAll(lists);
						searchAdapter.setItems(searchResults);
						searchAdapter.notifyDataSetChanged();
					}
				});
			}else{
				searchResults.clear();
				searchAdapter.setItems(searchResults);
				searchAdapter.notifyDataSetChanged();
			}
			return false;
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_client;
	}

	@Override
	public void initPresenter() {

	}


	// 搜索列表项的控件缓存
	private class ColumnHolder {
		private TextView nameView;
	}

	// 初始化页面控件
	@Override
	public void initView() {
		// Vertical scroll offset (56dp in pixels) at which the floating tab header is added.
		final int scrollThreshold = CommonUtils.dpToPx(this, 56);

		columnWidth = (int) (0.309 * ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
		itemHeight = CommonUtils.dpToPx(this, 48.8f);
		// Floating header views are looked up here and wired up like the in-page title row.
		floatHeader = LayoutInflater.from(this).inflate(R.layout.layout_my_client_float, null, false);
		floatLeftArrow = (ImageView) floatHeader.findViewById(R.id.ivLeftArrow);
		floatTitle = (TextView) floatHeader.findViewById(R.id.tvTitle);
		floatTabScrollView = (SyncHorizontalScrollView) floatHeader.findViewById(R.id.tabScrollView);
		floatTabContent = (LinearLayout) floatHeader.findViewById(R.id.llTabContent);
		floatRightArrow = (ImageView) floatHeader.findViewById(R.id.ivRightArrow);

		initRefresh();

		floatSearchText = (TextView) my_client_no_message_search.findViewById(R.id.searchTextView);

		// Each setScrollView call gives a view a partner. The listeners below also push every
		// horizontal move to the other three views directly.
		contentScrollView.setScrollView(tabScrollView);
		tabScrollView.setScrollView(contentScrollView);
		contentScrollView.setScrollView(floatTabScrollView);
		floatTabScrollView.setScrollView(contentScrollView);

		// 点击lvContent列表
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				leftAdapter.setSelectedPosition(position);
				leftAdapter.notifyDataSetChanged();
				contentAdapter.setSelectedPosition(position);
				contentAdapter.notifyDataSetChanged();
				showClientOptions(leftAdapter.getClient(position));
			}
		});
		// 点击lvLeftName列表
		lvLeftName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				leftAdapter.setSelectedPosition(position);
				leftAdapter.notifyDataSetChanged();
				contentAdapter.setSelectedPosition(position);
				contentAdapter.notifyDataSetChanged();
				showClientOptions(leftAdapter.getClient(position));
			}
		});
		// 长按title弹出复制客户名dialog
		lvLeftName.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			// Long press shows the client name in a popup just above the row and copies it to the
			// clipboard. The lvLeftName touch listener dismisses the popup on ACTION_UP or
			// ACTION_CANCEL, so it stays only until the finger lifts.
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// 需要复制的文本
				TextView textView = (TextView) view.findViewById(R.id.tvTitle);
				popupWindow = new PopupWindow(MyClientActivity.this);
				popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				View contentView = LayoutInflater.from(MyClientActivity.this).inflate(R.layout.pop_window_my_client, null);
				TextView name_text = (TextView) contentView.findViewById(R.id.tv_name);
				name_text.setText(textView.getText().toString());
				// 设置布局的view
				popupWindow.setContentView(contentView);
				// 为了防止弹出框无反应
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				popupWindow.setOutsideTouchable(false);
				popupWindow.setFocusable(true);
				// 测量弹出框的宽高
				contentView.measure(0, 0);
				contentView.getMeasuredWidth();
				int height = contentView.getMeasuredHeight();
				popupWindow.update();
				int[] location = new int[2];
				textView.getLocationOnScreen(location);
				// 显示在客户名上方
				popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, location[0] + CommonUtils.dpToPx(MyClientActivity.this, 15), location[1] - height + CommonUtils.dpToPx(MyClientActivity.this, 5));
				// 接着设置复制事件
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("fuyi_my_client_list", textView.getText().toString());
				cmb.setPrimaryClip(clipData);
				ToastUtil.showOnMainThread("客户名称已复制到剪贴板");
				return true;
			}
		});
		//total滑动时滑动content
		totalScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
			// The totals row is the only place that records savedScrollX/savedScrollY before
			// moving the other three views to the same position.
			@Override
			public void onScrolled(int l, int t, int oldl, int oldt) {
				//记录滚动位置
				savedScrollX = l;
				savedScrollY = t;
				contentScrollView.scrollTo(l, t);
				tabScrollView.scrollTo(l, t);
				floatTabScrollView.scrollTo(l,t);
			}
		});
		//content滑动时滑动total
		contentScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
			@Override
			public void onScrolled(int l, int t, int oldl, int oldt) {
				totalScrollView.scrollTo(l, t);
				tabScrollView.scrollTo(l, t);
				floatTabScrollView.scrollTo(l,t);
			}
		});
		//title滑动时滑动content
		tabScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
			@Override
			public void onScrolled(int l, int t, int oldl, int oldt) {
				// Edge arrows, shown only with more than two columns, use a 50px margin. With a
				// 999px tab row in a 700px viewport, right = 999 − 700 − 50 = 249: at l = 20 only
				// the right arrow shows, at l = 260 only the left one, and between them both.
				int pleft = 50;
				int right = tabScrollView.getChildAt(0).getMeasuredWidth() - tabScrollView.getMeasuredWidth() - pleft;
				if (filterBean != null && filterBean.cols != null && filterBean.cols.size() > 2) {
					if (l < pleft) {
						ivLeftArrow.setVisibility(View.INVISIBLE);
						ivRightArrow.setVisibility(View.VISIBLE);
					} else if (l > right) {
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
				floatTabScrollView.scrollTo(l,t);
			}
		});
		//float滑动时滑动content
		floatTabScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
			@Override
			public void onScrolled(int l, int t, int oldl, int oldt) {
				// Same 50px arrow rule as the title row, applied to the floating header's own
				// arrows and measured on its own scroll view.
				int pleft = 50;
				int right = floatTabScrollView.getChildAt(0).getMeasuredWidth() - floatTabScrollView.getMeasuredWidth() - pleft;
				if (filterBean != null && filterBean.cols != null && filterBean.cols.size() > 2) {
					if (l < pleft) {
						floatLeftArrow.setVisibility(View.INVISIBLE);
						floatRightArrow.setVisibility(View.VISIBLE);
					} else if (l > right) {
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
				contentScrollView.scrollTo(l,t);
				tabScrollView.scrollTo(l, t);
			}
		});

		//content滑动时的标题悬停
		sv_my_client.setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {
			@Override
			public void onScrolled(int l, int t, int oldl, int oldt) {
				// Adds the floating header once the scroll reaches scrollThreshold;
				// floatHeaderShown keeps it from being added twice and is cleared when the scroll
				// goes back above it.
				if(t >= scrollThreshold){
					if(!floatHeaderShown){
						refresh.addFixedExHeader(floatHeader);
						floatHeaderShown = true;
					}
				}else{
					if(floatHeaderShown){
						refresh.b(floatHeader);
						floatHeaderShown = false;
					}
				}
				// 滑动5像素时就不可以下来刷新
				if(t < 5){
					atTop = true;
				}else{
					atTop = false;
				}
			}
		});

		// lvLeftName（左侧名称列表滑动过程中不让下拉刷新滑动）
		lvLeftName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down and move events call setScroll(false) near the top and setScroll(true)
				// further down; lifting always calls setScroll(false). Returning false lets the
				// ListView handle the event too.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						if(atTop){
							refresh.setScroll(false);
						}else{
							refresh.setScroll(true);
						}
						break;
					// The finger lifting ends the long press, so the copy popup is dismissed here.
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						refresh.setScroll(false);
						if(popupWindow != null && popupWindow.isShowing()){
							popupWindow.dismiss();
						}
						break;
				}
				return false;
			}
		});
		// lvContent（内容列表滑动过程中不让下拉刷新滑动）
		lvContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						if(atTop){
							refresh.setScroll(false);
						}else{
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

		// 没有数据时点击搜索出现历史搜索记录
		my_client_no_message_search.findViewById(R.id.mll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_my_client_no_message.setVisibility(View.GONE);
				mll.performClick();
			}
		});

		mll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pull-to-refresh stays off while a search view is open; the close listeners turn
				// it back on.
				refresh.setEnableRefresh(false);
				String names = SettingsStore.getMyClientLastTen(MyClientActivity.this);
				String[] nameList = names.split(",");
				final ArrayList<MyClientListBean> lists = new ArrayList<>();
				for(int i = nameList.length - 1;i >=0 ;i--){
					if(!TextUtils.isEmpty(nameList[i])){
						MyClientListBean bean = new MyClientListBean();
						bean.setName(nameList[i]);
						lists.add(bean);
					}
				}
				my_client_no_message_search_view.setMenuItem(v);
				// With no history, the empty-state search view is used. It gets its own listeners,
				// and its text change only toggles the "无搜索历史记录" note. With history, the main
				// search view opens with the last keyword filled in.
				if(lists.size() == 0){
					rl_my_client_no_message.setVisibility(View.VISIBLE);
					my_client_no_message_search.setVisibility(View.GONE);
					my_client_no_message_float.setVisibility(View.GONE);
					my_client_no_message_search_view.setVisibility(View.VISIBLE);
					tv_no_message_txt.setText("无搜索历史记录");
					my_client_no_message_search_view.setOnQueryTextListener(new EditSearchView.OnQueryTextListener() {
						@Override
						public boolean onQueryTextSubmit(String query) {
							keyword = query;
							lastSearchKeyword = query;
							searchTextView.setText(query);
							floatSearchText.setText(query);
							pageSize = 20;
							offset = 0;
							clientName = query;
							searchNoResult = true;
							clientList.clear();
							leftAdapter.notifyDataSetChanged();
							contentAdapter.notifyDataSetChanged();
							total = null;
							requestClientList();
							saveSearchHistory(query);
							my_client_no_message_search_view.closeSearch();
							return true;
						}

						@Override
						public boolean onQueryTextChange(String newText) {
							if(TextUtils.isEmpty(newText)){
								my_client_no_message_text_view.setVisibility(View.VISIBLE);
								tv_no_message_txt.setText("无搜索历史记录");
							}else{
								my_client_no_message_text_view.setVisibility(View.GONE);
							}
							return false;
						}
					});
					my_client_no_message_search_view.setOnSearchViewListener(new EditSearchView.SearchViewListener() {
						@Override
						public void onSearchViewShown() {	//显示
						}

						@Override
						public void onSearchViewClosed() {	//关闭
							refresh.setEnableRefresh(true);
							hideKeyboard();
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
				}else{
					mySearchView.setMenuItem(v);
					mySearchView.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(lastSearchKeyword)){
						mySearchView.setQuery(lastSearchKeyword, false);
					}
					searching = true;
				}
			}
		});

		floatTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvTitle();
			}
		});
	}


	// 执行请求初始化刷新
	@Override
	public void initData() {
		// Order matters here. clientList must exist before initAdapters hands it to the adapters,
		// and filterBean before initAdapters and resetTabHighlight read it. fillTotalRow runs with
		// total still null, so every cell shows "-".
		clientList = new ArrayList<>();
		allClientNames = new ArrayList<>();
		handler = new Handler();
		loadFilterDefaults(false);
		buildTabs(true);
		fillTotalRow();
		initSearchAdapter();
		initAdapters();
		clientList.clear();
		leftAdapter.notifyDataSetChanged();
		contentAdapter.notifyDataSetChanged();
		total = null;
		// Both footers stay hidden until the first reply decides between "载入更多" and the end
		// marker.
		refresh.setFooterShow(false);
		pullToRefreshView.setFooterShow(false);
		xlistview_footer_content.setVisibility(View.GONE);
		refresh.startRefresh();
		resetDefaultDates();

		// Horizontal scroll starts at 0, so only the right arrows are needed, and only when there
		// are more than two columns.
		if (filterBean.cols != null && filterBean.cols.size() > 2) {

			ivRightArrow.setVisibility(View.VISIBLE);
			floatRightArrow.setVisibility(View.VISIBLE);
		} else {
			ivRightArrow.setVisibility(View.INVISIBLE);
			floatRightArrow.setVisibility(View.INVISIBLE);
		}
	}

	// 打开日期筛选
	public void openFilter() {
		// Each call builds a new picker with the start date selected.
		selectingEndDate = false;
		showDatePicker();
		timePicker.e();
	}

	public MyClientFilterBean getFilterBean() {
		return filterBean;
	}

	// 筛选回调
	public void applyFilter() {
		// Saves the column choice and promotes the temporary column order to the live one. Tabs
		// are rebuilt with reset=false, so existing sort states are redrawn, and the list reloads
		// from empty.
		saveColumns();
		SettingsStore.setMyClientColsOrder(this, SettingsStore.getMyClientColsOrderTmp(this));
		buildTabs(false);
		fillTotalRow();
		titleBar.setRightIcon(R.mipmap.my_client_sort_down);
		if (filterBean.cols != null && filterBean.cols.size() > 2) {
			ivRightArrow.setVisibility(View.VISIBLE);
			floatRightArrow.setVisibility(View.VISIBLE);
		} else {
			ivRightArrow.setVisibility(View.INVISIBLE);
			floatRightArrow.setVisibility(View.INVISIBLE);
		}
		clientList.clear();
		leftAdapter.notifyDataSetChanged();
		contentAdapter.notifyDataSetChanged();
		total = null;
		refresh.startRefresh();
	}

	@Override
	public void onRightAction() {
		// The toolbar's right action opens the filter dialog.
		new MyClientFilterDialog().show(getFragmentManager(), "");
	}

	// 重写返回方法
	@Override
	public void onBackPressed() {
		// While searching, back only closes the search view, and its close listener restores the
		// page.
		if (searching) {
			mySearchView.closeSearch();
		} else {
			super.onBackPressed();
		}
	}

	/**
	   *
	   * 处理搜索历史记录
	   *
	   */
	// 按关键词保存搜索历史记录10条
	private void saveSearchHistory(String keyword){
		// Keeps at most ten keywords, oldest first. A repeat moves to the end, and a new keyword
		// drops the oldest once ten are stored. From "a,b,c,", saving "b" stores "a,c,b,".
		ArrayList<String> lists = new ArrayList<>();
		List<String> nameList = Arrays.asList(SettingsStore.getMyClientLastTen(MyClientActivity.this).split(","));
		for(int i = 0;i < nameList.size();i++){
			if(!TextUtils.isEmpty(nameList.get(i))){
				lists.add(nameList.get(i));
			}
		}
		// remove(Object) drops the existing copy so the keyword is appended once, as the newest.
		if(lists.contains(keyword)){
			lists.remove(keyword);
		}else{
			if(lists.size() >= 10){
				lists.remove(0);
			}
		}
		lists.add(keyword);
		String names = "";
		for(int i = 0;i < lists.size();i++){
			names = names + lists.get(i) + ",";
		}
		SettingsStore.setMyClientLastTen(MyClientActivity.this, names);
	}

	// 建立列
	private void buildTabs(boolean reset) {
		// Builds each tab twice, once in the page and once in the floating header, in the stored
		// column order. Both copies' click handlers update both sets of views, so the two headers
		// always look the same.
		llTabContent.removeAllViews();
		floatTabContent.removeAllViews();
		ArrayList<String> columns = new ArrayList<>();
		List<String> colsList = Arrays.asList(SettingsStore.getMyClientColsOrder(MyClientActivity.this).split(","));
		for(int i = 0;i < colsList.size();i++){
			if(!TextUtils.isEmpty(colsList.get(i))){
				columns.add(colsList.get(i));
			}
		}
		tabArrows.clear();
		tabTexts.clear();
		floatTabArrows.clear();
		floatTabTexts.clear();
		for (final String column : columns) {
			String title = getColumnTitle(column);
			// reset=true puts every column back to "normal". With reset=false the states are kept
			// and the icons are redrawn from them after the views are built.
			if (reset) {
				sortStates.put(column, "normal");
			}
			View view = LayoutInflater.from(MyClientActivity.this).inflate(R.layout.tab_view, null);
			final TextView titleView = (TextView) view.findViewById(R.id.tvCol);
			final ImageView arrowView = (ImageView) view.findViewById(R.id.ivSort);
			tabArrows.add(arrowView);
			tabTexts.add(titleView);

			View floatView = LayoutInflater.from(MyClientActivity.this).inflate(R.layout.tab_view, null);
			final TextView floatTitleView = (TextView) floatView.findViewById(R.id.tvCol);
			final ImageView floatArrowView = (ImageView) floatView.findViewById(R.id.ivSort);
			floatTabArrows.add(floatArrowView);
			floatTabTexts.add(floatTitleView);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 保存滚动条位置
					scrollX = savedScrollX;
					scrollY = savedScrollY;
					orderBy = column;
					// Greys every tab and returns the other columns to "normal" first, so only the
					// clicked column is coloured afterwards.
					resetTabHighlight(column);
					if ("normal".equals(sortStates.get(column))) {
						sortAscending = "false";
						sortStates.put(column, "desc");
						arrowView.setImageResource(R.mipmap.ic_filter_arrow_desc);
						titleView.setTextColor(0xFF5999EF);
						floatArrowView.setImageResource(R.mipmap.ic_filter_arrow_desc);
						floatTitleView.setTextColor(0xFF5999EF);
					} else if ("desc".equals(sortStates.get(column))) {
						sortStates.put(column, "asc");
						sortAscending = "true";
						arrowView.setImageResource(R.mipmap.ic_filter_arrow_asc);
						titleView.setTextColor(0xFF5999EF);
						floatArrowView.setImageResource(R.mipmap.ic_filter_arrow_asc);
						floatTitleView.setTextColor(0xFF5999EF);
					} else if ("asc".equals(sortStates.get(column))) {
						sortStates.put(column, "desc");
						sortAscending = "false";
						arrowView.setImageResource(R.mipmap.ic_filter_arrow_desc);
						titleView.setTextColor(0xFF5999EF);
						floatArrowView.setImageResource(R.mipmap.ic_filter_arrow_desc);
						floatTitleView.setTextColor(0xFF5999EF);
					}
					// A new sort always reloads from the first page.
					offset = 0;
					clientList.clear();
					leftAdapter.notifyDataSetChanged();
					contentAdapter.notifyDataSetChanged();
					total = null;
					refresh.startRefresh();
				}
			});

			titleView.setText(title);
			// Tabs are columnWidth wide and 48dp high, the same as the totals cells, so the
			// header, totals and data columns line up.
			view.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, DensityUtils.dp2px(this, 48.0f)));
			llTabContent.addView(view);

			floatView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 保存滚动条位置
					scrollX = savedScrollX;
					scrollY = savedScrollY;
					orderBy = column;
					resetTabHighlight(column);
					if ("normal".equals(sortStates.get(column))) {
						sortAscending = "false";
						sortStates.put(column, "desc");
						arrowView.setImageResource(R.mipmap.ic_filter_arrow_desc);
						titleView.setTextColor(0xFF5999EF);
						floatArrowView.setImageResource(R.mipmap.ic_filter_arrow_desc);
						floatTitleView.setTextColor(0xFF5999EF);
					} else if ("desc".equals(sortStates.get(column))) {
						sortStates.put(column, "asc");
						sortAscending = "true";
						arrowView.setImageResource(R.mipmap.ic_filter_arrow_asc);
						titleView.setTextColor(0xFF5999EF);
						floatArrowView.setImageResource(R.mipmap.ic_filter_arrow_asc);
						floatTitleView.setTextColor(0xFF5999EF);
					} else if ("asc".equals(sortStates.get(column))) {
						sortStates.put(column, "desc");
						sortAscending = "false";
						arrowView.setImageResource(R.mipmap.ic_filter_arrow_desc);
						titleView.setTextColor(0xFF5999EF);
						floatArrowView.setImageResource(R.mipmap.ic_filter_arrow_desc);
						floatTitleView.setTextColor(0xFF5999EF);
					}

					offset = 0;
					clientList.clear();
					leftAdapter.notifyDataSetChanged();
					contentAdapter.notifyDataSetChanged();
					total = null;
					refresh.startRefresh();
				}
			});
			floatTitleView.setText(title);
			floatView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, DensityUtils.dp2px(this, 48.0f)));
			floatTabContent.addView(floatView);
			// Restores each column's arrow and colour from sortStates, used when applyFilter
			// rebuilds the tabs without resetting the sort.
			if (!reset) {
				if ("normal".equals(sortStates.get(column))) {
					arrowView.setImageResource(R.mipmap.ic_filter_arrow_normal);
					titleView.setTextColor(0x66000000);
					floatArrowView.setImageResource(R.mipmap.ic_filter_arrow_normal);
					floatTitleView.setTextColor(0x66000000);
				} else if ("desc".equals(sortStates.get(column))) {
					arrowView.setImageResource(R.mipmap.ic_filter_arrow_desc);
					titleView.setTextColor(0xFF5999EF);
					floatArrowView.setImageResource(R.mipmap.ic_filter_arrow_desc);
					floatTitleView.setTextColor(0xFF5999EF);
				} else if ("asc".equals(sortStates.get(column))) {
					arrowView.setImageResource(R.mipmap.ic_filter_arrow_asc);
					titleView.setTextColor(0xFF5999EF);
					floatArrowView.setImageResource(R.mipmap.ic_filter_arrow_asc);
					floatTitleView.setTextColor(0xFF5999EF);
				}
			}
		}
	}

	//获取标题文字
	private String getColumnTitle(String column) {
		// A key not listed below gets an empty title.
		String title = "";
		switch (column) {
			case "CLICK":
				title = "点击量";
				break;
			case "BALANCE":
				title = "余额";
				break;
			case "PV":
				title = "曝光量";
				break;
			case "CTR":
				title = "点击率";
				break;
			case "COST":
				title = "消耗";
				break;
		}
		return title;
	}

	// 初始化搜索adapter
	private void initSearchAdapter() {
		searchAdapter = new ObjectListAdapter(searchResults) {
			@Override
			public Filter getFilter() {
				return new Filter() {
					@Override
					protected FilterResults performFiltering(CharSequence constraint) {
						// The lowercased constraint is compiled as a regular expression and
						// matched with find, so a match anywhere counts: "ab" matches "Crab Co".
						// An empty constraint leaves results.values null, so publishResults
						// changes nothing.
						FilterResults results = new FilterResults();
						if (!TextUtils.isEmpty(constraint)) {
							String regex = constraint.toString().toLowerCase();
							Pattern pattern = Pattern.compile(regex);
							JSONArray array = new JSONArray();
							for (int i = 0; i < searchResults.size(); i++) {
								String item = ((MyClientListBean) searchResults.get(i)).getName();
								Matcher matcher = pattern.matcher(item.toLowerCase());
								if (matcher.find()) {
									array.put(item);
								}
							}
							JSONObject result = new JSONObject();
							try {
								// Matching names go under "data" in a JSONObject, and
								// results.count is the number of matches.
								result.put("data", array);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							results.values = result;
							results.count = array.length();
						}
						return results;
					}

					@Override
					protected void publishResults(CharSequence constraint, FilterResults results) {
						// Null values come from an empty constraint, which leaves the current
						// items unchanged.
						if (results.values != null) {
							List<Object> newList = new ArrayList<>();
							JSONObject result = (JSONObject) results.values;
							// Matched names are mapped back to beans from searchResults by exact
							// name. Every bean with that name is added.
							if (result.has("data")) {
								try {
									JSONArray array = result.getJSONArray("data");
									for (int i = 0; i < array.length(); i++) {
										String key = (String) array.get(i);
										for (int j = 0; j < searchResults.size(); j++) {
											MyClientListBean item = (MyClientListBean) searchResults.get(j);
											if (item.getName().equals(key)) {
												newList.add(item);
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							searchAdapter.setItems(newList);
						}
					}
				};
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows reuse their ColumnHolder from the tag.
				ColumnHolder h;
				if (convertView == null) {
					convertView = View.inflate(MyClientActivity.this, R.layout.list_item, null);
					h = new ColumnHolder();
					h.nameView = (TextView) convertView.findViewById(R.id.name);
					convertView.setTag(h);
				} else {
					h = (ColumnHolder) convertView.getTag();
				}
				MyClientListBean item = (MyClientListBean) searchAdapter.getItem(position);
				String name = item.getName();
				if (keyword.equals("") || keyword == null) {
					h.nameView.setText(name);
				} else {
					// Highlights the first case-insensitive match of keyword. "Acme Shop" with
					// keyword "shop" gives start 5 and length 4, so "Shop" is wrapped in a #649DF1
					// font tag. Names without a match are shown plain.
					int start = name.toLowerCase().indexOf(keyword.toLowerCase());
					int length = keyword.length();
					if (start >= 0) {
						Spanned spanned = Html.fromHtml(
								name.substring(0, start) +
										"<font color='#649DF1'>" +
										name.substring(start, start + length) +
										"</font>" +
										name.substring(start + length, name.length()));
						h.nameView.setText(spanned);
					} else {
						h.nameView.setText(name);
					}
				}
				return convertView;
			}
		};
		mySearchView.setAdapter(searchAdapter);
		mySearchView.setOnQueryTextListener(searchListener);
		// Opening the search sets searching. Closing it turns refresh back on, hides the keyboard
		// and restores the empty panel if no rows are loaded, removing the floating header too
		// since there is nothing to scroll.
		mySearchView.setOnSearchViewListener(new EditSearchView.SearchViewListener() {
			@Override
			public void onSearchViewShown() {
				searching = true;
				mySearchView.setVisibility(View.VISIBLE);   //显示搜索
			}

			@Override
			public void onSearchViewClosed() {
				refresh.setEnableRefresh(true);
				hideKeyboard();
				searching = false;
				mySearchView.setVisibility(View.GONE);
				if(clientList.size() == 0){
					rl_my_client_no_message.setVisibility(View.VISIBLE);
					my_client_no_message_search.setVisibility(View.VISIBLE);
					my_client_no_message_float.setVisibility(View.VISIBLE);
					my_client_no_message_search_view.setVisibility(View.GONE);
					my_client_no_message_text_view.setVisibility(View.VISIBLE);
					if (floatHeaderShown){
						refresh.b(floatHeader);
						floatHeaderShown = false;
					}
					tv_no_message_txt.setText("暂无内容");
				}else{
					rl_my_client_no_message.setVisibility(View.GONE);
				}
			}
		});
		// Picking a suggestion runs the same path as submitting that name as the query.
		mySearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hideKeyboard();
				String listName = ((MyClientListBean) searchAdapter.getItem(position)).getName();
				keyword = listName;
				lastSearchKeyword = listName;
				searchTextView.setText(listName);
				floatSearchText.setText(listName);
				clientName = listName;
				offset = 0;
				pageSize = 20;
				searchNoResult = true;
				clientList.clear();
				leftAdapter.notifyDataSetChanged();
				contentAdapter.notifyDataSetChanged();
				total = null;
				requestClientList();
				saveSearchHistory(listName);
			}
		});
	}

	// 结束刷新和加载
	private void finishLoading() {

		// The header first gets the time stored by the previous refresh, then the current time is
		// stored as "MM-dd HH:mm". The header therefore shows the previous refresh's time.
		if (headerView != null && refresh != null) {
			headerView.setRefreshingStr(RefreshTime.getRefreshTime(getApplicationContext()));
			//刷新完成后更新时间
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			RefreshTime.setRefreshTime(getApplicationContext(), dateFormat.format(new Date()));
			refresh.finishRefreshing();
			refresh.finishLoadmore();
		}

		if (pullToRefreshView != null) {
			pullToRefreshView.onFooterLoadFinish();
		}

		// The footer is shown only when rows exist.
		if (xlistview_footer_content != null) {
			xlistview_footer_content.setVisibility(View.VISIBLE);
			if (clientList.size() == 0) {
				xlistview_footer_content.setVisibility(View.GONE);
			}
		}
		//恢复滚动位置，全部滚动同一个scrollView，只需恢复其中一个即可
		if (contentScrollView != null) {
			contentScrollView.scrollTo(scrollX, scrollY);
		}
	}

	// 下拉刷新
	private void initRefresh() {
		// The refresh layout's own load-more is disabled; paging comes from the pullToRefreshView
		// footer listener.
		headerView = new SinaRefreshView(this);
		headerView.setTextColor(0xFF666666);
		refresh.setHeaderView(headerView);
		headerView.setRefreshingStr(RefreshTime.getInitialRefreshTime(getApplicationContext()));
		refresh.setHeaderHeight(50);
		refresh.setEnableLoadmore(false);
		refresh.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				// refreshData runs before the counter goes up, so it sees the count of earlier
				// refreshes.
				refreshData();
				refreshCount++;
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
			}
		});
		//		上拉加载时触发。offset:代表页面请求起始的数据偏移量
		pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// 加载最后一页时,也友好的开启进度条的显示，然后延迟隐藏
				// 不是最后一页继续请求
				//判断是否到达了列表的最后一行
				if (offset + pageSize > clientList.size()) {
					if (!isFinishing()) {
						LoadingDialog.show(MyClientActivity.this, "正在加载...", true);
					}

					finishLoading();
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
					// Advances by 20, the default page size, so offset stays on the server's page
					// boundaries.
					offset = offset + 20;
					requestClientList();
				}
			}
		});
	}

	// 下拉刷新时重新请求数据
	private void refreshData() {
		// Only refreshes after the first use clear the list and request again; the refresh time is
		// stored here as well as in finishLoading.
		if (refreshCount >= 1) {
			rl_my_client_no_message.setVisibility(View.GONE);
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			RefreshTime.setRefreshTime(getApplicationContext(), dateFormat.format(new Date()));
			offset = 0;
			clientList.clear();
			leftAdapter.notifyDataSetChanged();
			contentAdapter.notifyDataSetChanged();
			total = null;
			requestClientList();
		}
	}

	// 绑定列表adapter
	private void initAdapters() {
		// Both adapters get clientList. The content adapter also gets filterBean and columnWidth
		// so its cells follow the current columns.
		leftAdapter = new MyClientTitleAdapter(this, clientList);
		lvLeftName.setAdapter(leftAdapter);
		contentAdapter = new MyClientDataAdapter(this, filterBean, clientList, columnWidth);
		lvContent.setAdapter(contentAdapter);
	}

	// 请求数据
	private void requestClientList() {
		c postFormBuilder = HttpUtil.postWithCookie(this).url(ApiConst.API_AGENT_CLIENT_LIST_V2);
		postFormBuilder.b("Cookie", PrefsUtils.getString(this, PrefsUtils.KEY_COOKIE));
		// Optional parameters are added only when set: sort direction, sort column, search name,
		// paging start, dates and the three option lists. "cols" is always sent, joined with
		// commas.
		if (!TextUtils.isEmpty(sortAscending)) {
			postFormBuilder.addParams("asc", String.valueOf(sortAscending));
		}
		if (!TextUtils.isEmpty(orderBy)) {
			postFormBuilder.addParams("orderBy", String.valueOf(orderBy));
		}

		if (!TextUtils.isEmpty(clientName)) {
			postFormBuilder.addParams("clientName", String.valueOf(clientName));
		}
		if (!firstRequest) {
			postFormBuilder.addParams("start", "" + offset);
		}
		firstRequest = false;
		/**
		 * 下面这些是参数条件，所有数据都要使用的参数条件都放在这里
		 */
		if (!TextUtils.isEmpty(filterBean.startDate)) {
			postFormBuilder.addParams("startDate", String.valueOf(filterBean.startDate));
		}
		if (!TextUtils.isEmpty(filterBean.endDate)) {
			postFormBuilder.addParams("endDate", String.valueOf(filterBean.endDate));
		}

		if (!filterBean.platform.isEmpty()) {
			postFormBuilder.addParams("platform", FormatUtil.joinWithComma(filterBean.platform));
		}
		if (!filterBean.resource.isEmpty()) {

			postFormBuilder.addParams("resource", FormatUtil.joinWithComma(filterBean.resource));
		}
		if (!filterBean.biddingType.isEmpty()) {
			postFormBuilder.addParams("biddingType", FormatUtil.joinWithComma(filterBean.biddingType));
		}
		postFormBuilder.addParams("cols", FormatUtil.joinWithComma(filterBean.cols));
		Map map = postFormBuilder.b();//请求参数

		// Each request parameter is logged under the tag "bbb", with its value cast to String.
		Set<String> keys = map.keySet();
		for (String key : keys) {
			Log.i("bbb", "Key = " + key + ", Value = " + (String) map.get(key));
		}
		postFormBuilder.build().execute(new StringCallback() {

			@Override
			public void onResponse(String response, int id) {
				handleListResponse(response);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (!CommonUtils.isNetworkConnected(MyClientActivity.this)) {
					if (clientList != null) {
						clientList.clear();
					}
					if (pullToRefreshView != null) {
						pullToRefreshView.setLoadMoreEnable(false);
					}
					if (tv_no_message_txt != null) {
						tv_no_message_txt.setText("网络不给力，请下拉刷新");
					}
					if (clientName != null && searching && mySearchView != null && my_client_no_message_search_view != null) {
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
					if(my_client_no_message_float != null){
						my_client_no_message_float.setVisibility(View.GONE);
					}
					scrollListToTop();
				} else {
					if (clientList.size() == 0) {
						if (clientList != null) {
							clientList.clear();
						}
						if (pullToRefreshView != null) {
							pullToRefreshView.setLoadMoreEnable(false);
						}
						if (tv_no_message_txt != null) {
							tv_no_message_txt.setText("数据加载失败，请下拉刷新");
						}
						if (clientName != null && searching && mySearchView != null && my_client_no_message_search_view != null) {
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
						if(my_client_no_message_float != null){
							my_client_no_message_float.setVisibility(View.GONE);
						}
						scrollListToTop();
					} else {
						ToastUtil.showOnMainThread("数据加载失败，请重试");
					}
				}
				finishLoading();
				// Undoes a load-more's advance so the same page can be retried: a failed load that
				// moved offset from 20 to 40 puts it back at 20.
				offset = offset-20;
			}
		});
	}

	// 返回滑动到顶部
	private void scrollListToTop() {
		// The 100 ms delay gives the list layout time to update before scrolling the outer view
		// back to the top.
		if(handler != null){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(sv_my_client != null){
						sv_my_client.smoothScrollTo(0,0);
					}
				}
			},100);
		}
	}

	// 处理请求数据
	private void handleListResponse(String response) {
		try {
			// A null view, adapter or list returns at once, from inside the try. That skips the
			// rest of the method, including the finishLoading post at its end.
			if (clientList == null) {
				return;
			}
			if (mySearchView == null) {
				return;
			}
			if (my_client_no_message_search_view == null) {
				return;
			}
			if (refresh == null) {
				return;
			}
			if (xlistview_footer_content == null) {
				return;
			}
			if (xlistview_footer_line_left == null) {
				return;
			}
			if (xlistview_footer_line_right == null) {
				return;
			}
			if (xlistview_footer_hint_textview == null) {
				return;
			}
			if(pullToRefreshView == null){
				return;
			}
			if(rl_my_client_no_message == null){
				return;
			}
			if(my_client_no_message_search == null){
				return;
			}
			if(my_client_no_message_float == null){
				return;
			}
			if(my_client_no_message_text_view == null){
				return;
			}
			if(iv_no_message_icon == null){
				return;
			}
			if(tv_no_message_txt == null){
				return;
			}
			if (leftAdapter == null) {
				return;
			}
			if (contentAdapter == null) {
				return;
			}
			if (lvLeftName == null) {
				return;
			}
			if (lvContent == null) {
				return;
			}

			final BaseBean bean = JSON.parseObject(response, BaseBean.class);
			Log.i("bbb", "response=" + response);
			// Only code 200 is treated as data. Its "data" object holds the page's rows, the total
			// row count and the totals; any other code shows the load-failed empty panel.
			if (bean.code == 200) {
				JSONObject jsonObject = new JSONObject(response);
				final MyClientBean clientBean = JSON.parseObject(jsonObject.getString("data"), MyClientBean.class);
				final int count = clientBean.getCount();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						clientList.addAll(clientBean.getList());
						total = clientBean.getTotal();
						if (clientName != null&&searching) {
							mySearchView.closeSearch();
							my_client_no_message_search_view.closeSearch();
						}
						// Compares this page's reach with the server's total count; a few lines
						// below, the footer is shown again regardless of this result.
						if (offset + pageSize >= count) {
							refresh.setFooterShow(true);
						} else {
							refresh.setFooterShow(false);
						}
						// If the loaded rows fall short of offset + pageSize, the end is reached.
						// At offset 0, 12 rows give 20 > 12, so the footer shows "我是有底线的" with its
						// lines and load-more is off. With exactly 20 rows it shows "载入更多"; if the
						// server has only those 20, the next load returns none and the end marker
						// appears.
						if (offset + pageSize > clientList.size()) {
							xlistview_footer_content.setVisibility(View.VISIBLE);
							xlistview_footer_line_left.setVisibility(View.VISIBLE);
							xlistview_footer_line_right.setVisibility(View.VISIBLE);
							xlistview_footer_hint_textview.setVisibility(View.VISIBLE);
							xlistview_footer_hint_textview.setText("我是有底线的");
							pullToRefreshView.setLoadMoreEnable(false);
						} else {
							xlistview_footer_content.setVisibility(View.VISIBLE);
							xlistview_footer_line_left.setVisibility(View.GONE);
							xlistview_footer_line_right.setVisibility(View.GONE);
							xlistview_footer_hint_textview.setVisibility(View.VISIBLE);
							xlistview_footer_hint_textview.setText("载入更多");
							pullToRefreshView.setLoadMoreEnable(true);
						}
						// An empty result also clears keyword, so later search suggestions are not
						// highlighted. It shows the no-content icon with either the plain or the
						// no-search-result text.
						if(clientList.size() == 0){
							keyword = "";
							rl_my_client_no_message.setVisibility(View.VISIBLE);
							my_client_no_message_search.setVisibility(View.VISIBLE);
							my_client_no_message_search_view.setVisibility(View.GONE);       // 在没数据时出现的搜素
							my_client_no_message_float.setVisibility(View.VISIBLE);
							my_client_no_message_text_view.setVisibility(View.VISIBLE);
							iv_no_message_icon.setImageResource(R.mipmap.no_content);
							// 判断是否是搜索结果返回的文字和内容为没有
							if(!searchNoResult){
								tv_no_message_txt.setText("暂无内容");
							}else{
								tv_no_message_txt.setText("没有搜索到相关内容");
								searchNoResult = false;
							}
							scrollListToTop();
						}else{
							rl_my_client_no_message.setVisibility(View.GONE);
							// A load-more reply keeps the scroll position; any other reply scrolls
							// back to the top.
							if(!loadingMore){
								scrollListToTop();              // 不是加载更多时滚回顶部
							}else{
								loadingMore = false;
							}
							searchResults.clear();
						}
						fillTotalRow();
						leftAdapter.notifyDataSetChanged();
						contentAdapter.notifyDataSetChanged();

						// Both lists are sized to hold every row at once: itemHeight times the row
						// count.
						int length = clientList.size();
						ViewGroup.LayoutParams params = lvLeftName.getLayoutParams();
						params.height = itemHeight * length;
						lvLeftName.setLayoutParams(params);
						ViewGroup.LayoutParams params2 = lvContent.getLayoutParams();
						params2.height = itemHeight * length;
						lvContent.setLayoutParams(params2);
						refresh.setFooterShow(true);
					}
				});
			} else {
				// A non-200 code drops all rows and turns off load-more, then shows the empty
				// panel with the failure icon and a message chosen by network state.
				if(clientList != null){
					clientList.clear();
				}
				if(pullToRefreshView != null)
					pullToRefreshView.setLoadMoreEnable(false);
				// 判断网络是否连接
				if (!CommonUtils.isNetworkConnected(MyClientActivity.this)) {
					tv_no_message_txt.setText("网络不给力，请下拉刷新");
				} else {
					tv_no_message_txt.setText("数据加载失败，请下拉刷新");
				}
				if(clientName != null&&searching){
					mySearchView.closeSearch();
					my_client_no_message_search_view.closeSearch();
				}
				iv_no_message_icon.setImageResource(R.mipmap.no_network);
				rl_my_client_no_message.setVisibility(View.VISIBLE);
				my_client_no_message_float.setVisibility(View.GONE);
				my_client_no_message_search.setVisibility(View.VISIBLE);
				my_client_no_message_search_view.setVisibility(View.INVISIBLE);
				scrollListToTop();
			}
		} catch (Exception e) {
			// A parse failure or any other exception gets the same error state as a non-200 reply;
			// each view is null-checked here because the failure may come before the guards above.
			e.printStackTrace();
			if(clientList != null){
				clientList.clear();
			}
			if(pullToRefreshView != null)
				pullToRefreshView.setLoadMoreEnable(false);
			// 判断网络是否连接
			if (!CommonUtils.isNetworkConnected(MyClientActivity.this)) {
				if(tv_no_message_txt != null)
					tv_no_message_txt.setText("网络不给力，请下拉刷新");
			} else {
				if(tv_no_message_txt != null)
					tv_no_message_txt.setText("数据加载失败，请下拉刷新");
			}
			if(clientName != null&&searching&&mySearchView!=null&&my_client_no_message_search_view !=null){
				mySearchView.closeSearch();
				my_client_no_message_search_view.closeSearch();
			}
			if(iv_no_message_icon!=null)
				iv_no_message_icon.setImageResource(R.mipmap.no_network);
			if(rl_my_client_no_message!=null)
				rl_my_client_no_message.setVisibility(View.VISIBLE);
			if(my_client_no_message_search!=null)
				my_client_no_message_search.setVisibility(View.VISIBLE);
			if(my_client_no_message_float!=null)
				my_client_no_message_float.setVisibility(View.GONE);
			if(my_client_no_message_search_view!=null)
				my_client_no_message_search_view.setVisibility(View.INVISIBLE);
			scrollListToTop();
		}
		// Posted through the handler and reached after every parsed reply, the error and exception
		// paths included.
		if(handler != null){
			handler.post(new Runnable() {
				@Override
				public void run() {
					finishLoading();
				}
			});
		}

	}

	// 客户弹出框反馈
	public void showClientOptions(final MyClientListBean bean) {
		// Offers options for the tapped client. Any choice clears the row highlight in both lists.
		// Option 1 opens its ad groups and option 2 its report, parsing ssoId as a long. Any other
		// option goes to the transfer screens: edit permission opens the info screen, read
		// permission the record list, and with neither nothing opens.
		MyClientOptionDialog dialog = new MyClientOptionDialog();
		dialog.setStatus(bean.getClientStatus());
		dialog.show(getFragmentManager(), "");
		dialog.setListener(new MyClientOptionDialog.OptionSelectListener() {
			@Override
			public void onOptionSelected(int option) {
				leftAdapter.setSelectedPosition(-1);
				contentAdapter.setSelectedPosition(-1);
				leftAdapter.notifyDataSetChanged();
				contentAdapter.notifyDataSetChanged();
				if (option == 1) {
					AdGroupListActivity.start(MyClientActivity.this, bean.getSsoId(), bean.getName());
				} else if (option == 2) {
					ReportFormActivity.start(MyClientActivity.this, bean.getName(), Long.parseLong(bean.getSsoId()), bean.getCreateTime());
				} else {
					if (UserSession.getManager() != null && UserSession.getManager().getEdit()) {
						Intent intent = new Intent(MyClientActivity.this, TransferAcountInfoActivity.class);
						intent.putExtra("clientId", bean.getId());
						startActivity(intent);
					} else if (UserSession.getManager() != null && UserSession.getManager().getRead()) {
						TransferAcountRecordActivity.launch(MyClientActivity.this, bean.getId(), bean.getName());
					}
				}
			}
		});
	}

	// 重置标签高亮
	public void resetTabHighlight(String column) {
		// Greys every tab in both headers and returns every column in filterBean.cols except the
		// given one to "normal"; the given column keeps its state so the caller can advance it.
		for (ImageView arrow : tabArrows) {
			arrow.setImageResource(R.mipmap.ic_filter_arrow_normal);
		}
		for (TextView text : tabTexts) {
			text.setTextColor(0x66000000);
		}
		for (ImageView arrow : floatTabArrows) {
			arrow.setImageResource(R.mipmap.ic_filter_arrow_normal);
		}
		for (TextView text : floatTabTexts) {
			text.setTextColor(0x66000000);
		}
		for (String col : filterBean.cols) {
			if (!column.equals(col)) {
				sortStates.put(col, "normal");
			}
		}
	}

	// 加载筛选栏
	public void loadFilterDefaults(boolean clear_flg) {
		// With clear_flg false (first load), the applied filter is set to today and every bidding
		// type, resource and platform, and the Tmp fields are copied from it. With clear_flg true
		// ("restore defaults"), the applied filter is left alone and only the Tmp fields get the
		// same defaults. The dialog can then show defaults without changing results until they are
		// applied.
		if (filterBean == null) {
			filterBean = new MyClientFilterBean();
		}
		if (!clear_flg) {  // 默认时
			Calendar calendar = Calendar.getInstance();
			filterBean.date = "TODAY";
			calendar.setTime(new Date());
			filterBean.endDate = FormatUtil.formatDate(calendar.getTime());
			filterBean.startDate = FormatUtil.formatDate(calendar.getTime());

			filterBean.biddingType.clear();
			filterBean.biddingType.add(getResources().getString(R.string.biddingtype_cpm));
			filterBean.biddingType.add(getResources().getString(R.string.biddingtype_cpc));

			filterBean.resource.clear();
			filterBean.resource.add(getResources().getString(R.string.resource_image));
			filterBean.resource.add(getResources().getString(R.string.resource_feed));
			filterBean.resource.add(getResources().getString(R.string.resource_text));
			filterBean.resource.add(getResources().getString(R.string.resource_video));

			filterBean.platform.clear();
			filterBean.platform.add(getResources().getString(R.string.platform_app));
			filterBean.platform.add(getResources().getString(R.string.platform_wap));
			filterBean.platform.add(getResources().getString(R.string.platform_mob));
			filterBean.platform.add(getResources().getString(R.string.platform_web));
		}

		// The Tmp lists are refilled entry by entry from the applied lists, not given the applied
		// lists themselves.
		filterBean.endDateTmp = filterBean.endDate;
		filterBean.startDateTmp = filterBean.startDate;
		filterBean.dateTmp = filterBean.date;
		filterBean.biddingTypeTmp.clear();
		for (String type : filterBean.biddingType) {
			filterBean.biddingTypeTmp.add(type);
		}
		filterBean.resourceTmp.clear();
		for (String format : filterBean.resource) {
			filterBean.resourceTmp.add(format);
		}
		filterBean.platformTmp.clear();
		for (String target : filterBean.platform) {
			filterBean.platformTmp.add(target);
		}

		if(clear_flg){  //恢复默认时
			Calendar calendar = Calendar.getInstance();
			filterBean.dateTmp = "TODAY";
			calendar.setTime(new Date());
			filterBean.endDateTmp = FormatUtil.formatDate(calendar.getTime());
			filterBean.startDateTmp = FormatUtil.formatDate(calendar.getTime());

			filterBean.biddingTypeTmp.clear();
			filterBean.biddingTypeTmp.add(getResources().getString(R.string.biddingtype_cpm));
			filterBean.biddingTypeTmp.add(getResources().getString(R.string.biddingtype_cpc));

			filterBean.resourceTmp.clear();
			filterBean.resourceTmp.add(getResources().getString(R.string.resource_image));
			filterBean.resourceTmp.add(getResources().getString(R.string.resource_feed));
			filterBean.resourceTmp.add(getResources().getString(R.string.resource_text));
			filterBean.resourceTmp.add(getResources().getString(R.string.resource_video));

			filterBean.platformTmp.clear();
			filterBean.platformTmp.add(getResources().getString(R.string.platform_app));
			filterBean.platformTmp.add(getResources().getString(R.string.platform_wap));
			filterBean.platformTmp.add(getResources().getString(R.string.platform_mob));
			filterBean.platformTmp.add(getResources().getString(R.string.platform_web));
		}

		String cols = PrefsUtils.getString(this, PrefsUtils.KEY_MY_CLIENT_COLS);
		// With no saved columns, COST and BALANCE are added to both cols and colsTmp. Saved
		// columns replace cols only on a first load; on restore only colsTmp is set back to COST
		// and BALANCE.
		if (TextUtils.isEmpty(cols)) {  // 当前登陆用户未设置过，设默认值
			filterBean.cols.add(getResources().getString(R.string.col_cost));
			filterBean.cols.add(getResources().getString(R.string.col_balance));

			filterBean.colsTmp.add(getResources().getString(R.string.col_cost));
			filterBean.colsTmp.add(getResources().getString(R.string.col_balance));
		} else {  // 当前用户设置过，设成已设值
			if(!clear_flg){
				filterBean.cols.clear();
				for (String col : cols.split(",")) {
					if (!TextUtils.isEmpty(col)) {
						filterBean.cols.add(col);
					}
				}
			}

			filterBean.colsTmp.clear();
			for (String col : filterBean.cols) {
				filterBean.colsTmp.add(col);
			}

			if(clear_flg){
				filterBean.colsTmp.clear();
				filterBean.colsTmp.add(getResources().getString(R.string.col_cost));
				filterBean.colsTmp.add(getResources().getString(R.string.col_balance));
			}
		}
		resetDefaultDates();
	}

	// 保存显示的列
	private void saveColumns() {
		// Saved comma-joined; loadFilterDefaults reads the same key and splits it on the next
		// start.
		PrefsUtils.putString(this, PrefsUtils.KEY_MY_CLIENT_COLS, FormatUtil.joinWithComma(filterBean.cols));
	}

	// 计算Total行显示
	private void fillTotalRow() {
		// Cells follow the same stored order as the tabs. With totals present: cost 12345.6 shows
		// "12,345.60", clicks 1234567 show "1,234,567", and CTR 0.0123 shows "12.30‰". A CTR of -1
		// shows "-", and a column key not handled here keeps the layout's text.
		if (llTotalContent != null) {
			llTotalContent.removeAllViews();
			ArrayList<String> columns = new ArrayList<>();
			List<String> colsList = Arrays.asList(SettingsStore.getMyClientColsOrder(MyClientActivity.this).split(","));
			for(int i = 0;i < colsList.size();i++){
				if(!TextUtils.isEmpty(colsList.get(i))){
					columns.add(colsList.get(i));
				}
			}
			for (String col : columns) {
				View view = LayoutInflater.from(MyClientActivity.this).inflate(R.layout.tab_bottom_view, null);
				TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
				tvCol.setTypeface(FontCache.getDefaultTypeface(MyClientActivity.this));
				if (total != null) {
					DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
					if (col.equals("COST")) {
						tvCol.setText(decimalFormat.format(total.getCost()));
					} else if (col.equals("CLICK")) {
						decimalFormat = new DecimalFormat("#,##0");
						tvCol.setText(decimalFormat.format(total.getClick()));
					} else if (col.equals("CTR")) {
						if (total.getCtr() == -1) {
							tvCol.setText("-");
						} else {
							tvCol.setText(decimalFormat.format(total.getCtr() * 1000) + "‰");
						}
					} else if (col.equals("PV")) {
						decimalFormat = new DecimalFormat("#,##0");
						tvCol.setText(decimalFormat.format(total.getPv()));
					} else if (col.equals("BALANCE")) {
						tvCol.setText(decimalFormat.format(total.getBalance()));
					}
				} else {
					tvCol.setText("-");
				}
				view.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, DensityUtils.dp2px(this, 48.0f)));
				llTotalContent.addView(view);
			}
		}
	}

	// 取消筛选时恢复
	public void resetDateSelection() {
		// Reverts the pending date fields to their applied values; defaultDate is taken from
		// filterBean.date the first time it is still null.
		if (defaultDate == null) {
			defaultDate = filterBean.date;
		}
		filterBean.dateTmp = defaultDate;
		filterBean.startDateTmp = selectedStartDate;
		filterBean.endDateTmp = selectedEndDate;
		timePicker.g();
	}

	private TextView fromDateText;
	private TextView toDateText;
	/**
	 * Applied date range shown in the picker header when it opens.
	 */
	private Calendar startCalendar;
	private Calendar endCalendar;
	/**
	 * In-progress picks. resetDefaultDates points them at the same Calendar objects as the applied
	 * range, but each pick replaces them with a new Calendar, so the applied range only changes
	 * when finish copies them over.
	 */
	private Calendar tmpStartCalendar;
	private Calendar tmpEndCalendar;

	// 默认日期
	private void resetDefaultDates() {
		// The range runs from 90 days before now to now, with the end at the current moment.
		Date date = new Date();
		Calendar end = Calendar.getInstance();
		Calendar start = Calendar.getInstance();
		start.setTime(date);
		// 往前推90天
		start.add(Calendar.DAY_OF_YEAR, -90);
		start.getTime();
		startCalendar = start;
		endCalendar = end;
		tmpStartCalendar = startCalendar;
		tmpEndCalendar = endCalendar;
	}

	// 创建日期选择器
	private void showDatePicker() {
		// The picker allows the last 90 days up to now and shows only year, month and day wheels.
		// Picks update the highlighted date label and its temporary calendar.
		Calendar currentCal = Calendar.getInstance();
		Calendar min = Calendar.getInstance();
		Date nd = new Date();
		Calendar now = Calendar.getInstance();
		Calendar start = Calendar.getInstance();
		start.setTime(nd);
		// 往前推三个月
		start.add(Calendar.DAY_OF_YEAR, -90);
		min.setTime(start.getTime());
		Calendar max = Calendar.getInstance();
		max.setTime(now.getTime());
		timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date, View view) {
				if (selectingEndDate) {
					toDateText.setText(toDateString(date));
					Calendar tmp = Calendar.getInstance();
					tmp.setTime(date);
					tmpEndCalendar = tmp;
				} else {
					fromDateText.setText(toDateString(date));
					Calendar tmp = Calendar.getInstance();
					tmp.setTime(date);
					tmpStartCalendar = tmp;
				}
			}
		}).setDate(currentCal).setRangDate(min, max)
			.setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
				@Override
				public void customLayout(View v) {
					TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
					tv_finish.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dateDialogConfirmed = true;
							Date fromDate = tmpStartCalendar.getTime();
							Date toDate = tmpEndCalendar.getTime();
							// Compares milliseconds, so a start later than the end is rejected
							// with a toast and nothing is committed; equal dates are accepted.
							if (fromDate.getTime() > toDate.getTime()) {
								ToastUtil.showOnMainThread("起始时间不能大于终止时间");
							} else {
								// A valid range becomes the applied picker range, resets paging
								// and totals, and writes the yyyy-MM-dd strings into the pending
								// filter fields.
								startCalendar = tmpStartCalendar;
								endCalendar = tmpEndCalendar;
								total = null;
								offset = 0;
								pageSize = 20;
								filterBean.startDateTmp = toDateString(startCalendar.getTime());
								filterBean.endDateTmp = toDateString(endCalendar.getTime());
								timePicker.g();
							}
						}
					});

					TextView tv_back = (TextView) v.findViewById(R.id.tv_reset);
					tv_back.setText("返回");
					tv_back.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dateDialogConfirmed = false;
							resetDateSelection();
						}
					});

					fromDateText = (TextView) v.findViewById(R.id.tv_dialog_my_client_from);
					toDateText = (TextView) v.findViewById(R.id.tv_dialog_my_client_to);

					fromDateText.setBackgroundResource(R.drawable.my_client_cornor_down);
					toDateText.setBackgroundResource(R.drawable.my_client_cornor_nomal);

					// 显示全局默认日期三个月前到现在
					toDateText.setText(toDateString(endCalendar.getTime()));

					fromDateText.setText(toDateString(startCalendar.getTime()));

					fromDateText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							selectingEndDate = false;
							fromDateText.setBackgroundResource(R.drawable.my_client_cornor_down);
							toDateText.setBackgroundResource(R.drawable.my_client_cornor_nomal);
							timePicker.setDate(tmpStartCalendar);
						}
					});

					toDateText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							selectingEndDate = true;
							fromDateText.setBackgroundResource(R.drawable.my_client_cornor_nomal);
							toDateText.setBackgroundResource(R.drawable.my_client_cornor_down);
							timePicker.setDate(tmpEndCalendar);
						}
					});
				}
			}).setType(new boolean[] {true, true, true, false, false, false}).b(false).a(0xFF333333).a(false).build();
		timePicker.a(new com.bigkoo.pickerview.b.b() {

			@Override
			public void a(Object o) {
				// Unconfirmed edits are reverted first, then a new filter dialog opens so the user
				// returns to the filter screen.
				if (!dateDialogConfirmed) {
					resetDateSelection();
				}
				// 关闭日期选择后重新打开筛选对话框
				MyClientFilterDialog myConditionsDialog = new MyClientFilterDialog();
				myConditionsDialog.show(getFragmentManager(), "");
			}
		});
		// The wheels start on the applied start date, matching selectingEndDate being false.
		timePicker.setDate(startCalendar);
	}

	// 时间格式转化
	private String toDateString(Date date) {
		// Formats as yyyy-MM-dd in the default locale, the same form the picker writes into the
		// filter fields.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String time = simpleDateFormat.format(date);
		return time;
	}

	// 隐藏键盘
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			// Uses the decor view's token so the keyboard hides whichever search field has focus.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending delayed scrolls, the deferred finishLoading and the load-more dialog
		// dismissal so none of them touch views after destroy.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("XXX", "resume");
	}
}
