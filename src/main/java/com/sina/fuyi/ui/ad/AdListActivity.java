/*
 * Shows the ads of one ad group as a table: a fixed name column beside metric columns that scroll
 * sideways with their header, a floating copy of that header, and a totals row.
 * refresh.startRefresh() leads through refreshData to loadGroupList, and handleGroupResponse fills
 * the groups list that both list adapters share, redraws the totals and calls finishRefreshing.
 * Header taps change the sort order, or the delivery and bid filters kept in sortStates and
 * filterBean. Search, paging by offset and an edit mode for batch pause, open, delete and bid
 * changes re-enter the same load path. bindListeners must run before initData, because buildTabs
 * needs floatTabContent and columnWidth set there.
 */
package com.sina.fuyi.ui.ad;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.sina.fuyi.adapter.AdGroupListAdapter;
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
import com.sina.fuyi.widget.filterdialog.AdFilterDialog;
import com.sina.fuyi.widget.filterdialog.AuditStatusFilterDialog;
import com.sina.fuyi.widget.filterdialog.DoubleFilterPopup;
import com.sina.fuyi.widget.pullrefresh.AbPullToRefreshView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.a.c;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListActivity extends BaseActivity {

    /**
     * Keyword sent as the "name" parameter of the list request. It is set by a search submit or a
     * history pick and is never cleared in this class, so a later refresh keeps filtering by it.
     */
    private String searchKeyword;
    /**
     * Column key sent as "orderBy". It is set when a sortable header is tapped and emptied by
     * tvTitle; an empty value leaves the parameter out of the request.
     */
    private String orderBy;
    /**
     * Sort direction as the text "true" or "false", sent as "asc". An empty string, as tvTitle
     * sets it, leaves the parameter out of the request.
     */
    private String sortAsc;
    /**
     * Pixel height of one table row (48.8dp), set in initData. handleGroupResponse multiplies it
     * by the row count to size both ListViews, for example 10 rows × 146px = 1460px.
     */
    private int rowHeight = 0;
    @Bind(R.id.mll)
    LinearLayout mll;
    @Bind(R.id.lvLeftName)
    ListView lvLeftName;
    @Bind(R.id.lvContent)
    ListView lvContent;
    @Bind(R.id.iv_ad_list_guide)
    ImageView iv_ad_list_guide;
    @Bind(R.id.tabScrollView)
    SyncHorizontalScrollView tabScrollView;
    @Bind(R.id.totalScrollView)
    SyncHorizontalScrollView totalScrollView;
    @Bind(R.id.contentScrollView)
    SyncHorizontalScrollView contentScrollView;
    @Bind(R.id.rl_my_client_no_message)
    LinearLayout rl_my_client_no_message;
    @Bind(R.id.iv_no_message_icon)
    ImageView iv_no_message_icon;
    @Bind(R.id.tv_no_message_txt)
    TextView tv_no_message_txt;
    @Bind(R.id.my_client_no_message_search)
    LinearLayout my_client_no_message_search;
    @Bind(R.id.my_client_no_message_search_view)
    EditSearchView my_client_no_message_search_view;
    TextView emptySearchText;
    @Bind(R.id.search_view)
    EditSearchView mySearchView;
    @Bind(R.id.my_client_no_message_float)
    RelativeLayout my_client_no_message_float;
    @Bind(R.id.my_client_no_message_text_view)
    LinearLayout my_client_no_message_text_view;
    @Bind(R.id.rl_ad_list_guide)
    RelativeLayout rl_ad_list_guide;
    @Bind(R.id.rl_ad_list_guide_button)
    RelativeLayout rl_ad_list_guide_button;
    @Bind(R.id.llTabContent)
    LinearLayout llTabContent;
    @Bind(R.id.llTotalContent)
    LinearLayout llTotalContent;
    @Bind(R.id.ivLeftArrow)
    ImageView ivLeftArrow;
    @Bind(R.id.ivRightArrow)
    ImageView ivRightArrow;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @Bind(R.id.sv_ad_group_list)
    MyScrollView sv_ad_group_list;
    @Bind(R.id.llEdit)
    LinearLayout llEdit;
    @Bind(R.id.llTotal)
    LinearLayout llTotal;
    /**
     * Rows currently shown. The same list object is handed to both AdGroupLeftAdapter and
     * AdGroupListAdapter, so clearing or adding here changes both lists once they are notified.
     */
    List<AdGroupListBean> groups;
    /**
     * Searched by the suggestion filter in publishResults to turn matched names back into row
     * beans. It starts empty in initData.
     */
    List<AdGroupListBean> allGroups;
    @Bind(R.id.tvEdit)
    TextView tvEdit;
    @Bind(R.id.ivFilter)
    ImageView ivFilter;
    @Bind(R.id.ivOpenOrClose)
    ImageView ivOpenOrClose;
    @Bind(R.id.ivEditDayBudget)
    ImageView ivEditDayBudget;
    @Bind(R.id.tvEditDayBudget)
    TextView tvEditDayBudget;
    @Bind(R.id.tvTitleMain)
    TextView tvTitleMain;
    @Bind(R.id.tvTitleSub)
    TextView tvTitleSub;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.searchTextView)
    TextView searchTextView;
    @Bind(R.id.xlistview_footer_content)
    RelativeLayout xlistview_footer_content;
    @Bind(R.id.xlistview_footer_line_left)
    RelativeLayout xlistview_footer_line_left;
    @Bind(R.id.xlistview_footer_line_right)
    RelativeLayout xlistview_footer_line_right;
    @Bind(R.id.xlistview_footer_hint_textview)
    TextView xlistview_footer_hint_textview;
    @Bind(R.id.tvDel)
    TextView tvDel;
    @Bind(R.id.tvBottomEdit)
    TextView tvBottomEdit;
    @Bind(R.id.pulltorefreshview)
    AbPullToRefreshView pullToRefreshView;
    /**
     * Toggled by edit(). While true, row taps toggle selection instead of opening the idea list,
     * and header taps are refused in onColumnClick.
     */
    boolean editMode = false;
    /**
     * Inflated copy of the column header that is attached to the refresh layout as a fixed header
     * once the page scrolls past 56dp. Its tab strip scrolls in step with the real header.
     */
    View floatView;
    TextView floatTitle;
    ImageView leftArrow;
    ImageView floatRightArrow;
    SyncHorizontalScrollView floatTabScroll;
    LinearLayout floatTabContent;
    private PopupWindow popupWindow;
    private boolean searching = false;
    AdGroupLeftAdapter leftAdapter;
    AdGroupListAdapter contentAdapter;
    /**
     * Start index of the page being requested. It is reset to 0 for a fresh load, raised by 20 for
     * each load-more, and lowered by 20 again when a request fails. handleGroupResponse clears
     * groups only when it is 0.
     */
    private int offset = 0;
    /**
     * Page size used in the end-of-data checks. The step added to offset is the literal 20, so
     * both must change together.
     */
    private int pageSize = 20;
    private int loadedCount = 0;
    /**
     * Last submitted or picked keyword, put back into the search box when the search view is
     * opened again.
     */
    private String lastSearchKeyword;
    /**
     * Text whose first match is highlighted in the suggestion rows. It is cleared when the query
     * box is emptied and when a load returns no rows.
     */
    private String searchQuery = "";
    /**
     * Counts onRefresh callbacks. The count is raised after refreshData runs, so the first
     * callback reaches refreshData with 0 and makes no request.
     */
    private int refreshCount = 0;
    /**
     * True only until the first loadGroupList call. That first request is sent without a "start"
     * parameter; every later one sends offset as "start".
     */
    private boolean firstLoad = true;
    /**
     * Set before a load-more request, so that handleGroupResponse appends without scrolling back
     * to the top. It is then cleared there.
     */
    private boolean appendMode = false;
    private Handler handler;
    /**
     * When true, header taps act as sorts that reset the other columns' states and the delivery
     * and bid filters. It is false after a filter header tap or resetAndReload, so buildTabs keeps
     * existing column states.
     */
    private boolean sortable = true;
    /**
     * Guards the floating header so that it is attached or detached once per crossing of the 56dp
     * scroll threshold, not on every scroll event.
     */
    private boolean headerShown = false;


    /**
     * 保存列的维度
     */
    private void saveColumns() {
        // Stores the chosen columns as one comma-joined string, which resetFilter reads back on
        // the next start.
        PrefsUtils.putString(this, PrefsUtils.COLS_KEY,
                FormatUtil.joinWithComma(filterBean.cols));
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Uses the decor view's window token, so the keyboard is hidden whichever view holds
            // focus.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * Latest horizontal offset of the totals row, recorded by its scroll listener.
     */
    private int scrollX = 0, scrollY = 0;
    /**
     * Snapshot of scrollX and scrollY taken on a header tap. finishRefreshing scrolls the content
     * columns back to it after the reload, so the table does not jump back to the first column.
     */
    private int savedScrollX = 0, savedScrollY = 0;
    SinaRefreshView refreshHeader;

    /**
     * 结束刷新
     */
    private void finishRefreshing() {
        //结束刷新
        if (refresh != null) {
            // Shows the time stored by the previous refresh in the header, then stores the current
            // time ("MM-dd HH:mm") for the next one.
            refreshHeader.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getRefreshTime(getApplicationContext()));
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.setRefreshTime(getApplicationContext(), sdf.format(new Date()));
            refresh.finishRefreshing();
            refresh.finishLoadmore();
        }

        if (pullToRefreshView != null) {
            pullToRefreshView.onFooterLoadFinish();
        }
        if (xlistview_footer_content != null) {
            xlistview_footer_content.setVisibility(View.VISIBLE);
            // With no rows, the list footer is hidden so that only the empty-state panel is
            // visible.
            if (groups.size() == 0) {
                xlistview_footer_content.setVisibility(View.GONE);
            }
        }
        // Re-evaluated after each load, because the rows and their selection may have changed.
        updateEditState();
        //恢复之前的滚动位置
        if (contentScrollView != null) {
            // Keeps the horizontal position the user had before tapping a header.
            contentScrollView.scrollTo(savedScrollX, savedScrollY);
        }
    }

    /**
     * 从另外Activity启动
     *
     * @param context
     */
    public static void start(Activity context, final String sso, String title, String groupId, String department) {
        // The extras written here are read throughout the class: ssoId goes into every request,
        // groupId is the ad group being listed, and name and clientName become the two title
        // lines.
        Intent intent = new Intent(context, AdListActivity.class);
        intent.putExtra("ssoId", sso);
        intent.putExtra("name", title);
        intent.putExtra("groupId", groupId);
        intent.putExtra("clientName", department);
        context.startActivity(intent);
    }

    /**
     * Holds the committed filter (dates, status, columns, delivery and bid choices) and the
     * pending "Tmp" copies used by the filter dialog.
     */
    BaseAdFilterBean filterBean;
    /**
     * Width of every metric column: 21% of the screen width, for example 1080px × 0.21 = 226px.
     * Tabs, totals cells and the content adapter all share it.
     */
    private int columnWidth;
    /**
     * The four lists below are index-aligned with columnKeys. Index i holds the arrow and label
     * views for column i in the real header and in the floating header.
     */
    List<ImageView> topSortArrows = new ArrayList<>();
    List<TextView> topSortLabels = new ArrayList<>();
    List<ImageView> floatSortArrows = new ArrayList<>();
    List<TextView> floatSortLabels = new ArrayList<>();


    /**
     * Per-column header state: "normal", "desc" or "asc" for sort columns, and "select" once a
     * delivery or bid filter has been picked. A LinkedHashMap keeps column order.
     */
    Map<String,String> sortStates = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_list;
    }

    /**
     * Column keys in header order, used by updateFilterArrows to find the bidding and delivery
     * header positions.
     */
    ArrayList<String> columnKeys = new ArrayList<>();

    /**
     * Handles a tap on either header copy. Filter columns open a picker; any other column moves
     * its sort state from normal or asc to desc, or from desc to asc, and paints both header
     * copies to match. It then restarts the load from the first page.
     */
    private void onColumnClick(final View view ,String key, final ImageView arrow, final TextView label, final ImageView topArrow, final TextView topLabel) {
        if (editMode) {//编辑模式下不可排序
            ToastUtil.showOnMainThread("编辑状态不可排序");
            return;
        }
        //记住当前滚动位置，防止刷新或排序时页面跳动
        savedScrollX = scrollX;
        savedScrollY = scrollY;

        // Delivery and bid headers are filters, not sorts. sortable goes false, so
        // updateFilterArrows leaves the other filters and the sort states alone.
        if (key.equals("DELIVERY_RESOURCE")) {
            sortable = false;
            showDeliveryFilter(view,key,arrow,label,topArrow,topLabel);
            return;
        }
        if (key.equals("BIDDING_PRICE")) {
            sortable = false;
            showBiddingFilter(view,key,arrow,label,topArrow,topLabel);
            return;
        }
        sortable = true;
        orderBy = key;
        // Greys every other header and, since sortable is true here, resets the other columns to
        // "normal" and clears the delivery and bid filters.
        updateFilterArrows(key);
        // First tap on a column gives descending order, and later taps alternate. A column whose
        // state is "select" matches no branch and only has orderBy set.
        if ("normal".equals(sortStates.get(key))) {
            sortAsc = "false";
            sortStates.put(key,"desc");
            arrow.setImageResource(R.mipmap.ic_filter_arrow_desc);
            label.setTextColor(0xff5999ef);
            topArrow.setImageResource(R.mipmap.ic_filter_arrow_desc);
            topLabel.setTextColor(0xff5999ef);
        } else if ("desc".equals(sortStates.get(key))) {
            sortStates.put(key,"asc");
            sortAsc = "true";
            arrow.setImageResource(R.mipmap.ic_filter_arrow_asc);
            label.setTextColor(0xff5999ef);
            topArrow.setImageResource(R.mipmap.ic_filter_arrow_asc);
            topLabel.setTextColor(0xff5999ef);
        } else if ("asc".equals(sortStates.get(key))) {
            sortStates.put(key,"desc");
            sortAsc = "false";
            arrow.setImageResource(R.mipmap.ic_filter_arrow_desc);
            label.setTextColor(0xff5999ef);
            topArrow.setImageResource(R.mipmap.ic_filter_arrow_desc);
            topLabel.setTextColor(0xff5999ef);
        }
        // A new sort order starts over from the first page, with an empty table and no totals
        // until the response arrives.
        offset = 0;
        groups.clear();
        contentAdapter.notifyDataSetChanged();
        leftAdapter.notifyDataSetChanged();

        totalBean = null;
        refresh.startRefresh();
    }

    /**
     * Kept in a field so that the "return to edit" button of the over-10 warning can dismiss it
     * before reopening a fresh dialog.
     */
    private AdKeyboardDialog priceDialog;

    /**
     * Posts the new bid and bid mode for the given ads. On code 200 it reloads the list; the
     * server message is shown as a toast either way.
     */
    private void updatePrice(final String biddingMode, String biddingPrice, String ids) {
        showLoading("正在修改出价...");
        // ids arrives with a leading comma, for example ",12,34", and substring(1) sends "12,34".
        c requestBuilder = HttpUtil.postWithCookie(this).url(ApiConst.API_AD_BATCH_UPDATE_PRICE)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("biddingPrice", biddingPrice)
                .addParams("biddingMode", biddingMode)
                .addParams("ids", ids.substring(1, ids.length()));
        // Logs every request parameter, masking only ssoId.
        Map<String, String> params = requestBuilder.b();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            Log.i("bbb", "Key1 = " + key + ", Value1 = " + ("ssoId".equals(key) ? "***" : params.get(key)));
        }
        requestBuilder.build().execute(
                new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("bbb", "response3=" + response);
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ToastUtil.showOnMainThread(jsonObject.getString("message"));
                            if (jsonObject.getInt("code") == 200) {
                                if (refresh != null) {
                                    refresh.startRefresh();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        dismissLoading();
                        ToastUtil.showOnMainThread("修改出价失败，请重试");
                    }
                }
        );
    }

    /*
    * 修改出价
    * */
    private void showBiddingDialog(final List<AdGroupListBean> beans, String inputLowPrice, String inputHighPrice) {


        //判断是否选择了两种计费方式
        Set<String> biddingTypeSet = new HashSet<>();
        // Stays true while all selected ads share one bidding type. Reaching a second distinct
        // type, for example CPC then CPM, stops the scan and switches to the two-mode dialog.
        boolean isCalculateMode = true;
        for (AdGroupListBean bean : beans) {
            biddingTypeSet.add(bean.getBiddingType());
            if (biddingTypeSet.size() == 2) {
                isCalculateMode = false;
                break;
            }
        }
        if (isCalculateMode) {
            // Taken from the first ad because, in this branch, all selected ads share it.
            final String biddingType = beans.get(0).getBiddingType();
            priceDialog = new AdKeyboardDialog(AdListActivity.this, new AdKeyboardDialog.OnAmountConfirmListener() {
                @Override
                public void onAmountConfirmed(final String input) {
                    // Input that does not parse as a float leaves editInput null, which shows the
                    // "enter a valid bid" toast. Nothing is sent.
                    Float editInput = null;
                    try {
                        editInput = Float.parseFloat(input);
                    } catch (Exception e) {
                    }
                    if (editInput == null) {
                        ToastUtil.showOnMainThread("请输入正确的出价");
                    } else if (editInput > 10) {
                        new AlertDialog(AdListActivity.this)
                                .a()
                                .a("您的出价高于10元")
                                .b("返回修改", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (priceDialog != null) {
                                            priceDialog.dismiss();
                                        }
                                        // Reopens the whole bid dialog with the same ads and
                                        // suggested range, after closing the current one.
                                        showBiddingDialog(beans, inputLowPrice, inputHighPrice);
                                    }
                                }).a("确认提交", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only ads of the shared bidding type are included. In this branch
                                // that is every selected ad.
                                String ids = "";
                                for (AdGroupListBean item : beans) {
                                    if (item.getBiddingType().equals(biddingType)) {
                                        ids += "," + item.getId();
                                    }
                                }
                                updatePrice(biddingType,input, ids);
                            }
                        }).a(true).b();
                    } else {
                        String ids = "";
                        for (AdGroupListBean item : beans) {
                            if (item.getBiddingType().equals(biddingType)) {
                                ids += "," + item.getId();
                            }
                        }
                        updatePrice(biddingType,input, ids);
                    }
                }
            });
            // The dialog is built first but not shown if the screen is already closing.
            if (AdListActivity.this.isFinishing()) {
                return;
            }
            // The suggested range is shown only for a single ad; editDayBudget passes "0" and "0"
            // when several are selected.
            if (beans.size() == 1) {
                priceDialog.showNotice("建议出价  " + inputLowPrice + "-" + inputHighPrice + "元");
            }
            priceDialog.setBudgetText("出价：");
            priceDialog.hideNoLimit();
            priceDialog.show();
        } else {
            // Mixed selection: this dialog reports a CPC or a CPM amount separately, and each
            // confirm sends only the ads of that type.
            priceDialog = new AdKeyboardDialog(AdListActivity.this, new AdKeyboardDialog.BillingCallback() {
                @Override
                public void onCpcSelected() {

                }

                @Override
                public void onCpcBudgetConfirmed(final String input) {
                    Float editInput = null;
                    try {
                        editInput = Float.parseFloat(input);
                    } catch (Exception e) {
                    }
                    if (editInput == null) {
                        ToastUtil.showOnMainThread("请输入正确的出价");
                    } else if (editInput > 10) {
                        new AlertDialog(AdListActivity.this)
                                .a()
                                .a("您的出价高于10元")
                                .b("返回修改", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (priceDialog != null) {
                                            priceDialog.dismiss();
                                        }
                                        showBiddingDialog(beans, inputLowPrice, inputHighPrice);
                                    }
                                }).a("确认提交", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String ids = "";
                                for (AdGroupListBean item : beans) {
                                    // Only the CPC ads of a mixed selection receive a CPC bid; the
                                    // CPM ads are left unchanged.
                                    if (item.getBiddingType().equals("CPC")) {
                                        ids += "," + item.getId();
                                    }
                                }
                                updatePrice("CPC", input, ids);
                            }
                        }).a(true).b();
                    } else {
                        String ids = "";
                        for (AdGroupListBean item : beans) {
                            if (item.getBiddingType().equals("CPC")) {
                                ids += "," + item.getId();
                            }
                        }
                        updatePrice("CPC", input, ids);
                    }

                }

                @Override
                public void onCpmSelected() {

                }

                @Override
                public void onCpmBudgetConfirmed(final String input) {
                    Float editInput = null;
                    try {
                        editInput = Float.parseFloat(input);
                    } catch (Exception e) {
                    }
                    if (editInput == null) {
                        ToastUtil.showOnMainThread("请输入正确的出价");
                    } else if (editInput > 10) {
                        new AlertDialog(AdListActivity.this)
                                .a()
                                .a("您的出价高于10元")
                                .b("返回修改", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (priceDialog != null) {
                                            priceDialog.dismiss();
                                        }
                                        showBiddingDialog(beans, inputLowPrice, inputHighPrice);
                                    }
                                }).a("确认提交", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String ids = "";
                                for (AdGroupListBean item : beans) {
                                    // Only the CPM ads of a mixed selection receive the CPM bid.
                                    if (item.getBiddingType().equals("CPM")) {
                                        ids += "," + item.getId();
                                    }
                                }
                                updatePrice("CPM", input, ids);
                            }
                        }).a(true).b();
                    } else {
                        String ids = "";
                        for (AdGroupListBean item : beans) {
                            if (item.getBiddingType().equals("CPM")) {
                                ids += "," + item.getId();
                            }
                        }
                        updatePrice("CPM", input, ids);
                    }
                }
            });
            if (AdListActivity.this.isFinishing()) {
                return;
            }
            priceDialog.setBudgetText("出价：");
            if (beans.size() == 1) {
                priceDialog.showNotice("建议出价  " + inputLowPrice + "-" + inputHighPrice + "元");
            }
            priceDialog.hideNoLimit();
            priceDialog.show();
        }
    }


    private void showDeliveryFilter(View view, final String key, final ImageView arrow, final TextView label,final ImageView topArrow, final TextView topLabel) {
        // Left list of platform choices. Each label is also the key into rightSource for its
        // resource choices.
        ArrayList<String> leftSource = new ArrayList<>();
        leftSource.add("全部");
        leftSource.add("手浪");
        leftSource.add("app客户端");
        leftSource.add("门户");
        leftSource.add("移动联盟");

        // Each right-side list has five entries, with unused slots left as empty strings.
        ArrayList<String> allDelivery = new ArrayList<>();
        allDelivery.add("全部");
        allDelivery.add("");
        allDelivery.add("");
        allDelivery.add("");
        allDelivery.add("");
        ArrayList<String> sinaDelivery = new ArrayList<>();
        sinaDelivery.add("信息流");
        sinaDelivery.add("图片");
        sinaDelivery.add("文字链");
        sinaDelivery.add("");
        sinaDelivery.add("");
        ArrayList<String> appDelivery = new ArrayList<>();
        appDelivery.add("信息流");
        appDelivery.add("");
        appDelivery.add("");
        appDelivery.add("");
        appDelivery.add("");
        ArrayList<String> portalDelivery = new ArrayList<>();
        portalDelivery.add("信息流");
        portalDelivery.add("图片");
        portalDelivery.add("文字链");
        portalDelivery.add("视频");
        portalDelivery.add("");
        ArrayList<String> unionDelivery = new ArrayList<>();
        unionDelivery.add("信息流");
        unionDelivery.add("图片");
        unionDelivery.add("");
        unionDelivery.add("");
        unionDelivery.add("");


        Map<String, ArrayList<String>> rightSource = new HashMap<>();
        rightSource.put("全部",allDelivery);
        rightSource.put("手浪", sinaDelivery);
        rightSource.put("app客户端", appDelivery);
        rightSource.put("门户", portalDelivery);
        rightSource.put("移动联盟", unionDelivery);

        final DoubleFilterPopup filterDialog = new DoubleFilterPopup(this, leftSource, rightSource);
        // Opens with the previous left and right choices preselected, taken from filterBean.
        filterDialog.show(view, filterBean.leftSelect, filterBean.rightSelect,new DoubleFilterPopup.DoubleFilterCallback() {
            @Override
            public void onDismissed() {
                // On close, the header arrow points down again: blue if a choice is active
                // ("select"), grey otherwise.
                if (sortStates.get(key)!=null && sortStates.get(key).equals("select")) {
                    arrow.setImageResource(R.mipmap.ic_filter_down_blue);
                    label.setTextColor(0xff5999ef);
                    topArrow.setImageResource(R.mipmap.ic_filter_down_blue);
                    topLabel.setTextColor(0xff5999ef);
                }else{
                    arrow.setImageResource(R.mipmap.ic_filter_down_gree);
                    label.setTextColor(0x66000000);
                    topArrow.setImageResource(R.mipmap.ic_filter_down_gree);
                    topLabel.setTextColor(0x66000000);
                }
            }

            @Override
            public void onSelected(String rightSelect, String leftSelect) {
                sortStates.put(key,"select");
                updateFilterArrows(key);
                arrow.setImageResource(R.mipmap.ic_filter_down_blue);
                label.setTextColor(0xff5999ef);
                topArrow.setImageResource(R.mipmap.ic_filter_down_blue);
                topLabel.setTextColor(0xff5999ef);
                filterBean.rightSelect = rightSelect;
                filterBean.leftSelect = leftSelect;
                groups.clear();
                contentAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
                refresh.startRefresh();
            }
        });
        // While the picker is open, the arrow points up, in blue or grey by the same rule as on
        // close.
        if (sortStates.get(key)!=null && sortStates.get(key).equals("select")) {
            arrow.setImageResource(R.mipmap.ic_filter_up_blue);
            label.setTextColor(0xff5999ef);
            topArrow.setImageResource(R.mipmap.ic_filter_up_blue);
            topLabel.setTextColor(0xff5999ef);
        }else{
            arrow.setImageResource(R.mipmap.ic_filter_up_gree);
            label.setTextColor(0x66000000);
            topArrow.setImageResource(R.mipmap.ic_filter_up_gree);
            topLabel.setTextColor(0x66000000);
        }
    }

    private void showBiddingFilter(View view, final String key, final ImageView arrow, final TextView label, final ImageView topArrow, final TextView topLabel) {
        // "全部" means no bidding filter; loadGroupList only sends biddingType for CPC or CPM.
        ArrayList<String> source = new ArrayList<>();
        source.add("全部");
        source.add("CPC");
        source.add("CPM");
        AuditStatusFilterDialog filterDialog = new AuditStatusFilterDialog(this, source);
        // Opens with the current filterBean.biddingType preselected.
        filterDialog.show(view, filterBean.biddingType, new AuditStatusFilterDialog.SelectionListener() {
            @Override
            public void onDismissed() {
                if (sortStates.get(key)!=null && sortStates.get(key).equals("select")) {
                    arrow.setImageResource(R.mipmap.ic_filter_down_blue);
                    label.setTextColor(0xff5999ef);
                    topArrow.setImageResource(R.mipmap.ic_filter_down_blue);
                    topLabel.setTextColor(0xff5999ef);
                }else{
                    arrow.setImageResource(R.mipmap.ic_filter_down_gree);
                    label.setTextColor(0x66000000);
                    topArrow.setImageResource(R.mipmap.ic_filter_down_gree);
                    topLabel.setTextColor(0x66000000);
                }
            }

            @Override
            public void onSelected(String selected) {
                // Marks the bid column as filtered and stores the choice, then reloads with
                // cleared rows.
                sortStates.put(key,"select");
                updateFilterArrows(key);
                arrow.setImageResource(R.mipmap.ic_filter_down_blue);
                label.setTextColor(0xff5999ef);
                topArrow.setImageResource(R.mipmap.ic_filter_down_blue);
                topLabel.setTextColor(0xff5999ef);
                filterBean.biddingType = selected;
                groups.clear();
                contentAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
                refresh.startRefresh();
            }
        });
        if (sortStates.get(key)!=null && sortStates.get(key).equals("select")) {
            arrow.setImageResource(R.mipmap.ic_filter_up_blue);
            label.setTextColor(0xff5999ef);
            topArrow.setImageResource(R.mipmap.ic_filter_up_blue);
            topLabel.setTextColor(0xff5999ef);
        }else{
            arrow.setImageResource(R.mipmap.ic_filter_up_gree);
            label.setTextColor(0x66000000);
            topArrow.setImageResource(R.mipmap.ic_filter_up_gree);
            topLabel.setTextColor(0x66000000);
        }

    }

    /**
     * True while the outer scroll view is within 5px of the top. The list touch listeners read it.
     */
    private boolean atTop = true;
    /**
     * Listener for the main search box. A submit runs a fresh first-page search; text changes swap
     * the suggestion list between search history and nothing.
     */
    private EditSearchView.OnQueryTextListener searchListener = new EditSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // The keyword is copied into every field that reads it: highlight text, reopen text,
            // the two result labels, and the request parameter.
            searchQuery = query;
            //保存关键字
            lastSearchKeyword = query;
            //更新搜索结果提示文本
            searchTextView.setText(query);
            emptySearchText.setText(query);
            // A search restarts paging and, with isSearchResult true, loadGroupList leaves out the
            // status filter.
            pageSize = 20;
            offset = 0;
            searchKeyword = query;
            isSearchResult = true;
            groups.clear();
            contentAdapter.notifyDataSetChanged();
            leftAdapter.notifyDataSetChanged();

            totalBean = null;
            // Calls loadGroupList directly instead of going through refresh, so refreshData's
            // first-callback check does not apply.
            loadGroupList();
            saveSearchHistory(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(final String newText) {
            // An empty box lists past keywords, newest first, because the stored string is read
            // from its end.
            if (TextUtils.isEmpty(newText)) {
                searchItems.clear();
                searchQuery = "";
                String[] sourceStrArray = SettingsStore.getAdListLastTen(AdListActivity.this).split(",");
                final List<MyClientListBean> lastTen = new ArrayList<>();
                for (int i = sourceStrArray.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(sourceStrArray[i])) {
                        MyClientListBean mcBean = new MyClientListBean();
                        mcBean.setName(sourceStrArray[i]);
                        lastTen.add(mcBean);
                    }
                }
                // The adapter is updated inside runOnUiThread; the history list is built before
                // that.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        searchItems.addAll(lastTen);
                        searchAdapter.setItems(searchItems);
                        searchAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Any typed text clears the suggestions; they are not filtered by the text here.
                searchItems.clear();
                searchAdapter.setItems(searchItems);
                searchAdapter.notifyDataSetChanged();
            }
            // Returning false leaves further handling of the text change to the search view.
            return false;
        }

    };

    @Override
    public void bindListeners() {
        // Scroll distance at which the floating header appears, 56dp in pixels.
        final int thresholdPx = CommonUtils.dpToPx(this, 56);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // For example, a 720px wide screen gives (int)(720 × 0.21) = 151px per column.
        columnWidth = (int) (width * 0.21);

        // Inflated here, before initData runs buildTabs, which fills floatTabContent with the
        // floating header cells.
        floatView = LayoutInflater.from(this).inflate(R.layout.layout_my_client_float, null, false);
        leftArrow = (ImageView) floatView.findViewById(R.id.ivLeftArrow);
        floatTabScroll = (SyncHorizontalScrollView) floatView.findViewById(R.id.tabScrollView);
        floatTabContent = (LinearLayout) floatView.findViewById(R.id.llTabContent);
        floatRightArrow = (ImageView) floatView.findViewById(R.id.ivRightArrow);
        floatTitle = (TextView) floatView.findViewById(R.id.tvTitle);
        initRefresh();
        // Links the content columns with the real and the floating header strips, on top of the
        // scroll listeners set below.
        contentScrollView.setScrollView(tabScrollView);
        tabScrollView.setScrollView(contentScrollView);
        contentScrollView.setScrollView(floatTabScroll);
        floatTabScroll.setScrollView(contentScrollView);
        tvTitle.setText("广告名称");
        floatTitle.setText("广告名称");
        tvTitleSub.setText(getIntent().getStringExtra("clientName"));
        tvTitleMain.setText(getIntent().getStringExtra("name"));
        // Tapping the floating title does the same as tapping the real title: sort and filters are
        // cleared and the list reloads.
        floatTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTitle();
            }
        });

        // Result label inside the empty-state search bar, kept in step with searchTextView.
        emptySearchText = (TextView) my_client_no_message_search.findViewById(R.id.searchTextView);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Both ListViews share the groups list, so a position maps to the same ad in
                // either one.
                final AdGroupListBean item = contentAdapter.getAdGroup(position);
                // In edit mode a tap toggles selection and marks only this row as touched, then
                // both lists redraw and the bottom buttons are re-enabled or greyed.
                if (editMode) {
                    item.setSelected(!item.isSelected());
                    for (AdGroupListBean it : contentAdapter.getAdGroups()) {
                        it.setTouched(false);
                    }
                    item.setTouched(true);
                    leftAdapter.notifyDataSetChanged();
                    contentAdapter.notifyDataSetChanged();
                    updateEditState();
                } else {
                    // Outside edit mode, a tap opens the idea list for this ad, passing along the
                    // account, group and client extras.
                    IdeaListActivity.launchIdeaList(AdListActivity.this, getIntent().getStringExtra("ssoId"), item.getName(), getIntent().getStringExtra("groupId"), "" + item.getId(), getIntent().getStringExtra("clientName"), item.getDeliveryResource());
                }
            }
        });
        lvLeftName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final AdGroupListBean item = leftAdapter.getAdGroup(position);
                if (editMode) {
                    item.setSelected(!item.isSelected());
                    for (AdGroupListBean it : leftAdapter.getAdGroups()) {
                        it.setTouched(false);
                    }
                    item.setTouched(true);
                    contentAdapter.notifyDataSetChanged();
                    leftAdapter.notifyDataSetChanged();
                    updateEditState();
                } else {
                    IdeaListActivity.launchIdeaList(AdListActivity.this, getIntent().getStringExtra("ssoId"), item.getName(), getIntent().getStringExtra("groupId"), "" + item.getId(), getIntent().getStringExtra("clientName"), item.getDeliveryResource());
                }
            }
        });
        // A long press on a name shows the full name in a popup just above it and copies the name
        // to the clipboard. Returning true stops the press from also counting as a click.
        lvLeftName.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

                popupWindow = new PopupWindow(AdListActivity.this);
                //设置宽和高
                popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                //设置视图
                View tipView = LayoutInflater.from(AdListActivity.this).inflate(R.layout.pop_window_my_client, null);
                TextView tvInfo = (TextView) tipView.findViewById(R.id.tv_name);
                tvInfo.setText(tvTitle.getText().toString());
                popupWindow.setContentView(tipView);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //设置外部是否能点击
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                // The popup content is measured first, so its height is known before placing it.
                tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                tipView.getMeasuredWidth();
                int measuredH = tipView.getMeasuredHeight();
                popupWindow.update();
                int[] arr = new int[2];//获取控件在屏幕中的位置坐标
                tvTitle.getLocationOnScreen(arr);
                // The popup is placed 15dp right of the name and one popup height above it, moved
                // down by 5dp. For example, a name at y=800 with a 90px popup and 5dp = 15px gives
                // y = 725.
                popupWindow.showAtLocation(tvTitle, Gravity.NO_GRAVITY, arr[0] + CommonUtils.dpToPx(AdListActivity.this, 15), (arr[1] - measuredH) + CommonUtils.dpToPx(AdListActivity.this, 5));
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("fuyi_ad_list", tvTitle.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastUtil.showOnMainThread("广告名称已复制到剪贴板");
                return true;
            }
        });
        // Scrolling the totals row moves the content and both header strips, and records the
        // position that header taps save.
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
        // Content scrolling moves the totals row and both header strips to the same offset.
        contentScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                totalScrollView.scrollTo(l, t);
                tabScrollView.scrollTo(l, t);
                floatTabScroll.scrollTo(l, t);
            }
        });
        tabScrollView.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Right-edge threshold: strip content width minus visible width minus 50. For
                // example, 1200 − 700 − 50 = 450, so above 450 only the left arrow shows.
                int lastX = tabScrollView.getChildAt(0).getMeasuredWidth() - tabScrollView.getMeasuredWidth() - 50;
                // With three or fewer columns, neither arrow is shown. Otherwise the left arrow
                // hides within 50px of the start and the right arrow hides past lastX.
                if (filterBean == null || filterBean.cols == null || filterBean.cols.size() <= 3) {
                    ivLeftArrow.setVisibility(View.INVISIBLE);
                    ivRightArrow.setVisibility(View.INVISIBLE);
                } else if (l < 50) {
                    ivLeftArrow.setVisibility(View.INVISIBLE);
                    ivRightArrow.setVisibility(View.VISIBLE);
                } else if (l > lastX) {
                    ivRightArrow.setVisibility(View.INVISIBLE);
                    ivLeftArrow.setVisibility(View.VISIBLE);
                } else {
                    ivLeftArrow.setVisibility(View.VISIBLE);
                    ivRightArrow.setVisibility(View.VISIBLE);
                }

                totalScrollView.scrollTo(l, t);
                contentScrollView.scrollTo(l, t);
                floatTabScroll.scrollTo(l, t);
            }
        });
        floatTabScroll.setOnScrollChanged(new SyncHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                int lastX = floatTabScroll.getChildAt(0).getMeasuredWidth() - floatTabScroll.getMeasuredWidth() - 50;
                if (filterBean == null || filterBean.cols == null || filterBean.cols.size() <= 3) {
                    leftArrow.setVisibility(View.INVISIBLE);
                    floatRightArrow.setVisibility(View.INVISIBLE);
                } else if (l < 50) {
                    leftArrow.setVisibility(View.INVISIBLE);
                    floatRightArrow.setVisibility(View.VISIBLE);
                } else if (l > lastX) {
                    floatRightArrow.setVisibility(View.INVISIBLE);
                    leftArrow.setVisibility(View.VISIBLE);
                } else {
                    leftArrow.setVisibility(View.VISIBLE);
                    floatRightArrow.setVisibility(View.VISIBLE);
                }
                totalScrollView.scrollTo(l, t);
                contentScrollView.scrollTo(l, t);
                tabScrollView.scrollTo(l, t);
            }
        });
        // Attaches the floating header once the page has scrolled 56dp or more, and hands it to
        // refresh.b when scrolling back above that. headerShown stops repeated calls.
        sv_ad_group_list.setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int x, int y, int oldX, int oldY) {
                if (y >= thresholdPx) {
                    if (!headerShown) {
                        refresh.addFixedExHeader(floatView);
                        headerShown = true;
                    }
                } else {
                    if (headerShown) {
                        refresh.b(floatView);
                        headerShown = false;
                    }
                }

                // The 5px tolerance treats a nearly-top position as the top.
                if (y < 5) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            }
        });

        // Calls refresh.setScroll with whether the page has left the top while a finger is down or
        // moving, and false once it lifts. Lifting also closes the long-press popup. Returning
        // false lets the list handle the touch as usual.
        lvLeftName.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // At the top this passes false, otherwise true.
                        if (atTop) {
                            refresh.setScroll(false);
                        } else {
                            refresh.setScroll(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refresh.setScroll(false);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        break;
                }
                return false;
            }
        });
        // Same as the name list, without the popup handling.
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
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refresh.setScroll(false);
                        break;
                }

                return false;
            }
        });

        // The search bar in the empty-state panel hides the panel and forwards the tap to the main
        // search entry.
        my_client_no_message_search.findViewById(R.id.mll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_my_client_no_message.setVisibility(View.GONE);
                AdListActivity.this.mll.performClick();
            }
        });

        mll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh is turned off while searching; both search views' close listeners turn
                // it back on.
                refresh.setEnableRefresh(false);
                sv_ad_group_list.scrollTo(0, 0);

                // The history string is split on commas and read from the end, so the newest
                // keyword comes first. Empty pieces from the trailing comma are skipped.
                String[] sourceStrArray = SettingsStore.getAdListLastTen(AdListActivity.this).split(",");
                List<MyClientListBean> lastTen = new ArrayList<>();
                for (int i = sourceStrArray.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(sourceStrArray[i])) {
                        MyClientListBean mcBean = new MyClientListBean();
                        mcBean.setName(sourceStrArray[i]);
                        lastTen.add(mcBean);
                    }
                }

                my_client_no_message_search_view.setMenuItem(v);
                // With no history, the empty-state panel's own search box is used and shows "no
                // search history". It gets its own listeners here.
                if (lastTen.size() == 0) {
                    rl_my_client_no_message.setVisibility(View.VISIBLE);
                    my_client_no_message_search.setVisibility(View.GONE);
                    my_client_no_message_float.setVisibility(View.GONE);
                    my_client_no_message_search_view.setVisibility(View.VISIBLE);
                    tv_no_message_txt.setText("无搜索历史记录");
                    // Same submit steps as searchListener, plus closing this panel's search box.
                    my_client_no_message_search_view.setOnQueryTextListener(new EditSearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            searchQuery = query;
                            //保存关键字
                            lastSearchKeyword = query;
                            //更新搜索结果提示文本
                            searchTextView.setText(query);
                            emptySearchText.setText(query);
                            pageSize = 20;
                            offset = 0;
                            searchKeyword = query;
                            isSearchResult = true;
                            groups.clear();
                            contentAdapter.notifyDataSetChanged();
                            leftAdapter.notifyDataSetChanged();
                            totalBean = null;
                            loadGroupList();
                            saveSearchHistory(query);
                            my_client_no_message_search_view.closeSearch();
                            return true;
                        }

                        // Shows the "no history" text only while the box is empty.
                        @Override
                        public boolean onQueryTextChange(String newText) {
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

                        // After closing, the empty panel returns to "no content" if there are
                        // still no rows, otherwise it is hidden.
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
                    // With history present, the main search box opens, refilled with the last
                    // keyword. searching is set so Back closes it first.
                    mySearchView.setMenuItem(v);
                    mySearchView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(lastSearchKeyword)) {
                        mySearchView.setQuery(lastSearchKeyword, false);
                    }
                    searching = true;
                }
            }
        });
    }

    /**
     * Totals for the current result, shown by buildTotalRow. It is nulled before each reload, so
     * the totals row shows "-" until data arrives.
     */
    private MyClientTotalBean totalBean = null;

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    public void onViewsReady() {
    }

    /**
     * Reused result list of getSelectedGroups. Its contents are replaced on every call.
     */
    List<AdGroupListBean> selectedGroups = new ArrayList<>();


    /**
     * Builds the default filter and columns, the header and totals rows, the search box and the
     * adapters, then starts the first refresh with the footer hidden.
     */
    @Override
    public void initData() {
        rowHeight = CommonUtils.dpToPx(this, 48.8f);
        groups = new ArrayList<>();
        allGroups = new ArrayList<>();
        handler = new Handler();
        // false commits today's dates, status 1 and the stored columns to filterBean as well as to
        // its pending copy.
        resetFilter(false);
        sortable = true;
        buildTabs();
        buildTotalRow();
        initSearch();
        initAdapters();

        groups.clear();
        contentAdapter.notifyDataSetChanged();
        leftAdapter.notifyDataSetChanged();

        totalBean = null;
        // Footers stay hidden until a response shows whether more pages exist.
        refresh.setFooterShow(false);
        pullToRefreshView.setFooterShow(false);
        xlistview_footer_content.setVisibility(View.GONE);
        refresh.startRefresh();
        // Side arrows appear only when more than three columns are chosen, matching the scroll
        // listeners' rule.
        if (filterBean.cols != null && filterBean.cols.size() > 3) {
            ivRightArrow.setVisibility(View.VISIBLE);
            floatRightArrow.setVisibility(View.VISIBLE);
        } else {
            ivRightArrow.setVisibility(View.INVISIBLE);
            floatRightArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Suggestion list shown under the main search box, built in initSearch.
     */
    private ObjectListAdapter searchAdapter;


    /**
     * Set by any search and cleared only by resetAndReload. While true, the status filter is left
     * out of requests.
     */
    private boolean isSearchResult = false;

    /**
     * Builds the list request from filterBean, the intent extras, the search keyword and the sort
     * fields, and hands the reply to handleGroupResponse. On failure it shows an empty or error
     * state, calls finishRefreshing and takes back one page step from offset.
     */
    public void loadGroupList() {
        c requestBuilder = OkHttpUtils.e().url(ApiConst.API_AD_GROUP_LIST)
                .addParams("startDate", filterBean.startDate)
                .addParams("endDate", filterBean.endDate)
                .addParams("groupId", getIntent().getStringExtra("groupId"))
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("type", "ADVERT")
                .addParams("cols", FormatUtil.joinWithComma(filterBean.cols));

        // Search results ignore the running or paused status filter.
        if (!isSearchResult) {
            requestBuilder.addParams("status", "" + filterBean.status);
        }

        // The first request of the screen goes without "start"; later ones send the current
        // offset, for example "20" for the second page.
        if (!firstLoad) {
            requestBuilder.addParams("start", "" + offset);
        }
        firstLoad = false;
        requestBuilder.b("Cookie", PrefsUtils.getString(this, PrefsUtils.KEY_COOKIE));
        if (!TextUtils.isEmpty(searchKeyword)) {
            requestBuilder.addParams("name", searchKeyword);
        }

        if (!TextUtils.isEmpty(orderBy)) {
            requestBuilder.addParams("orderBy", orderBy);
        }
        if (!TextUtils.isEmpty(sortAsc)) {
            requestBuilder.addParams("asc", sortAsc);
        }
        if (filterBean.spreadGoal != null && !filterBean.spreadGoal.isEmpty()) {
            requestBuilder.addParams("spreadGoal", FormatUtil.joinWithComma(filterBean.spreadGoal));
        }
        // "全部" (all) is the no-filter value for the bidding, delivery resource and platform
        // choices; only other values add a parameter.
        if (!filterBean.biddingType.equals("全部")) {
            requestBuilder.addParams("biddingType", filterBean.biddingType);
        }
        if (!filterBean.rightSelect.equals("全部")) {
            requestBuilder.addParams("resource", filterBean.getResource());
        }
        if (!filterBean.leftSelect.equals("全部")) {
            requestBuilder.addParams("platform", filterBean.getPlatform());
        }

        // Logs every parameter, masking only ssoId.
        Map<String, String> params = requestBuilder.b();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            Log.i("bbb", "Key = " + key + ", Value = " + ("ssoId".equals(key) ? "***" : params.get(key)));
        }
        requestBuilder.build().execute(
                new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleGroupResponse(response);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Offline: clears the rows, turns off load-more, and shows the no-network
                        // panel with the poor-connection hint.
                        if (!CommonUtils.isNetworkConnected(AdListActivity.this)) {
                            if (groups != null) {
                                groups.clear();
                            }
                            if (pullToRefreshView != null) {
                                pullToRefreshView.setLoadMoreEnable(false);
                            }
                            if (tv_no_message_txt != null) {
                                tv_no_message_txt.setText("网络不给力，请下拉刷新");
                            }
                            if (searchKeyword != null && searching
                                    && mySearchView != null
                                    && my_client_no_message_search_view != null) {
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
                            // Online but with nothing loaded: the same panel with the load-failed
                            // text. With rows already shown, only a toast appears and the rows
                            // stay.
                            if (groups.size() == 0) {
                                if (groups != null) {
                                    groups.clear();
                                }
                                if (pullToRefreshView != null) {
                                    pullToRefreshView.setLoadMoreEnable(false);
                                }
                                if (tv_no_message_txt != null) {
                                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                                }
                                if (searchKeyword != null && searching
                                        && mySearchView != null
                                        && my_client_no_message_search_view != null) {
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
                        }
                        // Runs on every failure path, so the refresh spinner and footer always
                        // stop.
                        finishRefreshing();
                        // Takes back the 20 added before a load-more, so the next attempt asks for
                        // the same page.
                        offset -= 20;
                    }
                }
        );
    }

    /**
     * Rebuilds both header copies from the stored column order. Each column gets a real and a
     * floating tab that call onColumnClick with the same four views, so either tap paints both.
     */
    private void buildTabs() {
        llTabContent.removeAllViews();
        floatTabContent.removeAllViews();
        ArrayList<String> cols = new ArrayList<>();
        columnKeys.clear();
        // Empty pieces, such as the one after a trailing comma, are dropped.
        for (String col : Arrays.asList(SettingsStore.getAdListColsOrder(this).split(","))) {
            if (!TextUtils.isEmpty(col)) {
                cols.add(col);
            }
        }
        topSortArrows.clear();
        topSortLabels.clear();
        floatSortArrows.clear();
        floatSortLabels.clear();
        for (final String key : cols) {
            final TextView label;
            final ImageView arrow;
            String colName = getColumnLabel(key);
            // While sortable, every column starts at "normal". Otherwise only columns without a
            // state do, so a kept sort or filter survives a column change.
            if (sortable || sortStates.get(key) == null) {
                sortStates.put(key,"normal");
            }
            columnKeys.add(key);
            View view = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            label = (TextView) view.findViewById(R.id.tvCol);
            arrow = (ImageView) view.findViewById(R.id.ivSort);
            topSortArrows.add(arrow);
            topSortLabels.add(label);
            if (key.equals("DELIVERY_RESOURCE")) {
                arrow.setImageResource(R.mipmap.ic_filter_down_gree);
            }
            if (key.equals("BIDDING_PRICE")) {
                arrow.setImageResource(R.mipmap.ic_filter_down_gree);
            }
            // Local name; it shadows the floating header field of the same name inside this loop.
            final View floatView=LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            final TextView floatLabel=(TextView) floatView.findViewById(R.id.tvCol);
            final ImageView floatArrow=(ImageView) floatView.findViewById(R.id.ivSort);
            floatSortArrows.add(floatArrow);
            floatSortLabels.add(floatLabel);
            if (key.equals("DELIVERY_RESOURCE")) {
                floatArrow.setImageResource(R.mipmap.ic_filter_down_gree);
            }
            if (key.equals("BIDDING_PRICE")) {
                floatArrow.setImageResource(R.mipmap.ic_filter_down_gree);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColumnClick(v,key, arrow, label,floatArrow,floatLabel);
                }
            });
            label.setText(colName);
            view.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, DensityUtils.dp2px(this, 48.0f)));
            llTabContent.addView(view);

            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColumnClick(v,key, arrow, label,floatArrow,floatLabel);
                }
            });
            floatLabel.setText(colName);
            
            floatView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, DensityUtils.dp2px(this, 48.0f)));
            
            floatTabContent.addView(floatView);
            // When states were kept, the saved state is repainted on both copies: grey for normal
            // (filter columns show the grey down arrow), blue arrows for desc and asc, and the
            // blue down arrow for "select".
            if (!sortable){
                if ("normal".equals(sortStates.get(key))) {

                        arrow.setImageResource(R.mipmap.ic_filter_arrow_normal);
                        label.setTextColor(0x66000000);
                        floatArrow.setImageResource(R.mipmap.ic_filter_arrow_normal);
                        floatLabel.setTextColor(0x66000000);
                    if (key.equals("DELIVERY_RESOURCE")) {
                        arrow.setImageResource(R.mipmap.ic_filter_down_gree);
                        floatArrow.setImageResource(R.mipmap.ic_filter_down_gree);
                    }
                    if (key.equals("BIDDING_PRICE")) {
                        arrow.setImageResource(R.mipmap.ic_filter_down_gree);
                        floatArrow.setImageResource(R.mipmap.ic_filter_down_gree);
                    }
                    } else if ("desc".equals(sortStates.get(key))) {
                        arrow.setImageResource(R.mipmap.ic_filter_arrow_desc);
                        label.setTextColor(0xff5999ef);
                        floatArrow.setImageResource(R.mipmap.ic_filter_arrow_desc);
                        floatLabel.setTextColor(0xff5999ef);
                    } else if ("asc".equals(sortStates.get(key))) {
                        arrow.setImageResource(R.mipmap.ic_filter_arrow_asc);
                        label.setTextColor(0xff5999ef);
                        floatArrow.setImageResource(R.mipmap.ic_filter_arrow_asc);
                        floatLabel.setTextColor(0xff5999ef);
                    }else if (sortStates.get(key)!=null && sortStates.get(key).equals("select")) {
                    arrow.setImageResource(R.mipmap.ic_filter_down_blue);
                    label.setTextColor(0xff5999ef);
                    floatArrow.setImageResource(R.mipmap.ic_filter_down_blue);
                    floatLabel.setTextColor(0xff5999ef);
            }
            }
        }
    }

    /**
     * Builds one totals cell per stored column, in the same order and width as the header. Without
     * totalBean, every cell shows "-".
     */
    private void buildTotalRow() {
        llTotalContent.removeAllViews();
        ArrayList<String> cols = new ArrayList<>();
        for (String col : Arrays.asList(SettingsStore.getAdListColsOrder(this).split(","))) {
            if (!TextUtils.isEmpty(col)) {
                cols.add(col);
            }
        }

        for (String col : cols) {
            View view = LayoutInflater.from(this).inflate(R.layout.tab_bottom_view, null);
            TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
            tvCol.setTypeface(FontCache.getDefaultTypeface(this));
            if (totalBean != null) {
                // Two-decimal format with grouping; for example 12345.6 becomes "12,345.60".
                DecimalFormat doubleFormat = new DecimalFormat("#,##0.00");
                if (col.equals("COST")) {
                    tvCol.setText(doubleFormat.format(totalBean.getCost()));
                } else if (col.equals("CLICK")) {
                    DecimalFormat intFormat = new DecimalFormat("#,##0");
                    tvCol.setText(intFormat.format(totalBean.getClick()));
                } else if (col.equals("CTR")) {
                    //总计点击率为-1时展示-
                    if (totalBean.getCtr() == -1) {
                        tvCol.setText("-");
                    } else {
                        // Click rate is shown per mille: 0.0123 × 1000 formats as "12.30‰".
                        tvCol.setText(doubleFormat.format(totalBean.getCtr() * 1000) + "‰");
                    }
                } else if (col.equals("PV")) {
                    DecimalFormat intFormat = new DecimalFormat("#,##0");
                    tvCol.setText(intFormat.format(totalBean.getPv()));
                } else if (col.equals("BALANCE")) {
                    tvCol.setText(doubleFormat.format(totalBean.getBalance()));
                } else if (col.equals("BIDDING_PRICE")) {
                    // Bid and delivery resource have no total.
                    tvCol.setText("-");
                } else if (col.equals("DELIVERY_RESOURCE")) {
                    tvCol.setText("-");
                }
            } else {
                // Shown while data is loading or after a failed load, since totalBean is nulled
                // before each request.
                tvCol.setText("-");
            }
            view.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, DensityUtils.dp2px(this, 48.0f)));
            llTotalContent.addView(view);
        }
    }


    /**
     * Header text for a column key. BALANCE and any other unlisted key get an empty label.
     */
    private String getColumnLabel(String key) {
        String colName = "";
        switch (key) {
            case "CLICK":
                colName = "点击量";
                break;
            case "BIDDING_PRICE":
                colName = "出价";
                break;
            case "PV":
                colName = "曝光量";
                break;
            case "CTR":
                colName = "点击率";
                break;
            case "COST":
                colName = "消耗";
                break;
            case "DELIVERY_RESOURCE":
                colName = "投放资源";
                break;
        }
        return colName;
    }

    /**
     * Sets up the pull-down header with the last refresh time and disables the layout's own
     * load-more; paging is driven by the AbPullToRefreshView footer instead.
     */
    private void initRefresh() {
        refreshHeader = new SinaRefreshView(this);
        refreshHeader.setTextColor(0xff666666);
        refresh.setHeaderView(refreshHeader);
        //获取最后一次刷新的时间
        refreshHeader.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getInitialRefreshTime(getApplicationContext()));
        refresh.setHeaderHeight(50f);
        refresh.setEnableLoadmore(false);
        // Each pull or startRefresh reaches refreshData; refreshCount is raised afterwards.
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshData();
                refreshCount++;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
        // Footer load: when offset + pageSize passes the rows held, no further page exists, so a
        // short loading dialog shows for 500ms and the footer is marked ended. Otherwise the next
        // page is requested.
        pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // For example, offset 0 with 20 rows gives 20 > 20, false, so page two is
                // requested. With 15 rows, 20 > 15, so it stops.
                if ((offset + pageSize) > groups.size()) {
                    if (!AdListActivity.this.isFinishing()) {
                        LoadingDialog.show(AdListActivity.this, "正在加载...", true);
                    }
                    finishRefreshing();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!AdListActivity.this.isFinishing()) {
                                LoadingDialog.dismiss();
                            }
                            if (pullToRefreshView != null) {
                                pullToRefreshView.setFooterViewEnd(true);
                            }
                        }
                    }, 500);
                } else {
                    // appendMode keeps the scroll position when the new page arrives.
                    appendMode = true;
                    offset += 20;
                    loadGroupList();
                }

            }
        });
    }

    /**
     * From the second callback on, hides the empty panel, stores the refresh time, clears the rows
     * and totals, and loads from offset 0.
     */
    private void refreshData() {
        if (refreshCount >= 1) {
            rl_my_client_no_message.setVisibility(View.GONE);
            //记录本次刷新的时间
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.setRefreshTime(getApplicationContext(), sdf.format(new Date()));

            offset = 0;
            groups.clear();
            contentAdapter.notifyDataSetChanged();
            leftAdapter.notifyDataSetChanged();

            totalBean = null;

            // Both branches load the same way; the keyword, if any, is added inside loadGroupList.
            if (!TextUtils.isEmpty(searchKeyword)) {
                loadGroupList();
            } else {
                loadGroupList();
            }
        }
    }

    /**
     * Icon state of the open/pause button. openOrClose sends "0" (pause) when true and "1" (open)
     * when false.
     */
    private boolean openState = true;

    /**
     * 更新编辑框的状态
     */
    private void updateEditState() {
        // Decides the open/pause icon from the selected ads and enables the bottom actions only
        // when at least one ad is selected.
        allSameStatus = true;
        List<AdGroupListBean> list = getSelectedGroups();
        Set<Integer> set = new HashSet<>();
        for (AdGroupListBean item : list) {
            set.add(item.getStatus());
            // Two distinct statuses, for example {1, 0}, mean a mixed selection.
            if (set.size() == 2) {
                allSameStatus = false;
                break;
            }
        }

        // If every selected ad has the same status, the icon follows it: status 1 shows open.
        // Mixed or empty selections fall back to filterBean.status, and an empty one always shows
        // the closed icon.
        if (ivOpenOrClose != null) {
            if (allSameStatus && list.size() != 0) {
                if (list.get(0).getStatus() == 1) {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_open);
                    openState = true;
                } else {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                    openState = false;
                }
            } else {
                if (filterBean.status == 1) {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_open);
                    openState = true;
                } else {
                    ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                    openState = false;
                }
                if (list.size() == 0) {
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

                // Editing details is for one ad only: with several selected, the text is greyed
                // but stays clickable, and tvBottomEdit answers with a toast.
                if (getSelectedGroups().size() > 1) {
                    tvBottomEdit.setTextColor(getResources().getColor(R.color.can_not_edit_color));
                }
            }
        }
    }

    private boolean allSameStatus = true;

    /**
     * 批量修改编辑开启或者暂停状态
     */
    public void updateStatus(final String status) {
        // With no network the request is not sent and only a toast appears.
        if (!HttpUtil.isNetworkAvailable(AdListActivity.this)) {
            ToastUtil.showOnMainThread("网络链接错误，请打开网络连接！");
        } else {
            // The leading comma of ",5,9" is cut off below, giving "5,9".
            List<AdGroupListBean> list = getSelectedGroups();
            String ids = "";
            for (AdGroupListBean item : list) {
                ids += "," + item.getId();
            }
            // Sends the new status ("0" pause, "1" open) for all selected ads. On code 200 it
            // updates their local status and the icon without reloading.
            HttpUtil.postWithCookie(this).url(ApiConst.API_AD_LIST_UPDATE)
                    .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                    .addParams("status", status)
                    .addParams("ids", ids.substring(1, ids.length()))
                    .build().execute(
                    new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                if (baseBean.code == 200) {
                                    if ("0".equals(status)) {
                                        ToastUtil.showOnMainThread("已暂停选中项");
                                    } else if ("1".equals(status)) {
                                        ToastUtil.showOnMainThread("已开启选中项");
                                    }
                                    List<AdGroupListBean> list = getSelectedGroups();
                                    for (AdGroupListBean item : list) {
                                        // The rows change in place, so both adapters only need a
                                        // redraw.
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

                                    if (status.equals("0")) {
                                        if (ivOpenOrClose != null) {
                                            ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
                                        }
                                        openState = false;
                                    } else if (status.equals("1")) {
                                        if (ivOpenOrClose != null) {
                                            ivOpenOrClose.setImageResource(R.mipmap.ic_edit_open);
                                        }
                                        openState = true;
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
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            ToastUtil.showOnMainThread("操作异常，请重试");
                        }
                    }
            );
        }
    }


    /**
     * Parses a list reply. On code 200 it adds the page to groups on the UI thread, sets the
     * footer and empty state, redraws totals and both lists and sizes them to their rows. Other
     * codes and parse errors clear the rows and show an error panel. finishRefreshing is then
     * posted on the handler.
     */
    private void handleGroupResponse(String response) {
        try {
            Log.i("bbb", "response=" + response);
            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
            // fastjson reads code and message first; "data" is parsed again only on success.
            if (baseBean.code == 200) {
                JSONObject allJSONObject = new JSONObject(response);
                String dataStr = allJSONObject.getString("data");
                // count is the total number of matching ads, used below to decide if more pages
                // exist.
                final AdGroupBean groupBean = JSON.parseObject(dataStr, AdGroupBean.class);
                final int total = groupBean.getCount();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reload from the first page replaces the rows, also when reloads overlap.
                        if (offset == 0) {
                            groups.clear();
                        }
                        groups.addAll(groupBean.getList());
                        totalBean = groupBean.getTotal();
                        // A search that produced this reply closes the search boxes, so the
                        // results are visible.
                        if (searchKeyword != null && searching) {
                            mySearchView.closeSearch();
                            my_client_no_message_search_view.closeSearch();
                        }
                        // Last page when offset + pageSize reaches total. For example, total 45:
                        // offset 20 gives 40 < 45, so load-more stays on; offset 40 gives 60 ≥ 45,
                        // so the "bottom" footer shows.
                        if ((offset + pageSize) >= total) {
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
                        // No rows: the empty panel shows, with "no content" for a normal load or
                        // "nothing found" after a search.
                        if (groups.size() == 0) {
                            searchQuery = "";

                            rl_my_client_no_message.setVisibility(View.VISIBLE);
                            my_client_no_message_search.setVisibility(View.VISIBLE);
                            my_client_no_message_float.setVisibility(View.VISIBLE);
                            my_client_no_message_search_view.setVisibility(View.GONE);
                            my_client_no_message_text_view.setVisibility(View.VISIBLE);
                            iv_no_message_icon.setImageResource(R.mipmap.no_content);
                            if (!isSearchResult) {
                                tv_no_message_txt.setText("暂无内容");
                            } else {
                                tv_no_message_txt.setText("没有搜索到相关内容");
                            }
                            scrollListToTop();
                        } else {
                            rl_my_client_no_message.setVisibility(View.GONE);
                            // A fresh load scrolls to the top; an appended page keeps the position
                            // and clears the flag.
                            if (!appendMode) {
                                scrollListToTop();
                            } else {
                                appendMode = false;
                            }
                            searchItems.clear();
                        }
                        buildTotalRow();
                        leftAdapter.notifyDataSetChanged();
                        contentAdapter.notifyDataSetChanged();
                        int size = groups.size();
                        // Both ListViews get the full height of all rows, for example 30 ×
                        // rowHeight, so the outer scroll view scrolls them as one page.
                        ViewGroup.LayoutParams lp = lvLeftName.getLayoutParams();
                        lp.height = rowHeight * size;
                        lvLeftName.setLayoutParams(lp);
                        ViewGroup.LayoutParams lp2 = lvContent.getLayoutParams();
                        lp2.height = size * rowHeight;
                        lvContent.setLayoutParams(lp2);
                        refresh.setFooterShow(true);
                    }
                });
            } else {
                // A non-200 code clears the rows, shows the server message, and picks the hint
                // text by whether the device is online.
                if (groups != null) {
                    groups.clear();
                }
                if (pullToRefreshView != null) {
                    pullToRefreshView.setLoadMoreEnable(false);
                }
                ToastUtil.show(this, baseBean.message, Toast.LENGTH_LONG);
                if (!CommonUtils.isNetworkConnected(this)) {
                    tv_no_message_txt.setText("网络不给力，请下拉刷新");
                } else {
                    tv_no_message_txt.setText("数据加载失败，请下拉刷新");
                }
                if (searchKeyword != null && searching) {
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
            // Any parse or UI failure takes the same error path as a non-200 code, with null
            // checks on the views.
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
            if (searchKeyword != null && searching) {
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

        // Posted to the handler, so it runs after the UI update above has run or, if queued, after
        // it.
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
     * Collects selected ads from the left adapter's rows. The returned list is the shared
     * selectedGroups field and is emptied on the next call, so callers that keep it must copy it.
     */
    public List<AdGroupListBean> getSelectedGroups() {
        selectedGroups.clear();
        for (AdGroupListBean item : leftAdapter.getAdGroups()) {
            if (item.isSelected()) {
                selectedGroups.add(item);
            }
        }
        return selectedGroups;
    }

    /**
     * Scrolls the outer view to the top smoothly after 100ms, so that size changes from the latest
     * redraw are applied first.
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
     * Both adapters get the same groups list; the content adapter also gets columnWidth to match
     * the header cells.
     */
    private void initAdapters() {
        leftAdapter = new AdGroupLeftAdapter(this, groups);
        lvLeftName.setAdapter(leftAdapter);
        contentAdapter = new AdGroupListAdapter(this, groups, columnWidth);
        lvContent.setAdapter(contentAdapter);
    }

    /**
     * Builds the suggestion adapter, with name filtering and first-match highlighting, and
     * connects it and the listeners to the main search box.
     */
    private void initSearch() {
        searchAdapter = new ObjectListAdapter(searchItems) {
            @Override
            public Filter getFilter() {
                return new Filter() {

                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults results = new FilterResults();
                        if (!TextUtils.isEmpty(constraint)) {
                            // Case-insensitive literal match: Pattern.quote keeps characters such
                            // as "." or "(" in the query from acting as regex syntax. Empty text
                            // returns empty results.
                            Pattern p = Pattern.compile(Pattern.quote(constraint.toString().toLowerCase()));
                            JSONArray array = new JSONArray();
                            for (int i = 0; i < searchItems.size(); i++) {
                                MyClientListBean item = (MyClientListBean) searchItems.get(i);
                                String name = item.getName();
                                Matcher m = p.matcher(name.toLowerCase());
                                if (m.find()) {
                                    array.put(name);
                                }
                            }
                            JSONObject object = new JSONObject();
                            try {
                                object.put("data", array);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            results.values = object;
                            results.count = array.length();
                        }
                        return results;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        if (results.values != null) {
                            List<Object> result = new ArrayList<>();
                            JSONObject object = (JSONObject) results.values;
                            if (object.has("data")) {
                                try {
                                    JSONArray array = object.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        String item = (String) array.get(i);
                                        // Each matched name is turned back into every allGroups
                                        // row with exactly that name, so duplicate names give
                                        // several rows.
                                        for (int j = 0; j < allGroups.size(); j++) {
                                            AdGroupListBean item2 = allGroups.get(j);
                                            if (item2.getName().equals(item)) {
                                                result.add(item2);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            searchAdapter.setItems(result);
                        }
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (null == convertView) {
                    convertView = View.inflate(AdListActivity.this, R.layout.list_item, null);
                    holder = new ViewHolder();
                    holder.nameText = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                MyClientListBean item = (MyClientListBean) getItem(position);
                String name = item.getName();
                // With no query the name is shown plain. Otherwise the first case-insensitive
                // match is wrapped in a blue font tag; for example "Spring Sale" with "sale"
                // matches at 7 and colors "Sale".
                if (searchQuery.equals("") || searchQuery == null) {
                    holder.nameText.setText(name);
                } else {
                    int index = name.toLowerCase().indexOf(searchQuery.toLowerCase());
                    int pos = searchQuery.length();
                    if (index >= 0) {
                        String htmlString = name.substring(0, index) + "<font color='#649DF1'>" +
                                name.substring(index, index + pos) + "</font>" + name.substring(index + pos, name.length());
                        Spanned spannedString = Html.fromHtml(htmlString);
                        holder.nameText.setText(spannedString);
                    }
                }
                return convertView;
            }
        };
        mySearchView.setAdapter(searchAdapter);
        mySearchView.setOnQueryTextListener(searchListener);
        // searching tracks whether the box is open, so Back closes it before leaving the screen.
        mySearchView.setOnSearchViewListener(new EditSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                searching = true;
                mySearchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchViewClosed() {
                refresh.setEnableRefresh(true);
                hideKeyboard();
                searching = false;
                mySearchView.setVisibility(View.GONE);
                if (groups.size() == 0) {
                    rl_my_client_no_message.setVisibility(View.VISIBLE);
                    my_client_no_message_search.setVisibility(View.VISIBLE);
                    my_client_no_message_float.setVisibility(View.VISIBLE);
                    my_client_no_message_search_view.setVisibility(View.GONE);
                    my_client_no_message_text_view.setVisibility(View.VISIBLE);
                    // When the panel appears with no rows, the floating header is handed back and
                    // headerShown is cleared, so it can be attached again later.
                    if (headerShown) {
                        refresh.b(floatView);
                        headerShown = false;
                    }
                    tv_no_message_txt.setText("暂无内容");

                } else {
                    rl_my_client_no_message.setVisibility(View.GONE);
                }
            }
        });
        // Picking a suggestion runs the same fresh first-page search as a submit, with the picked
        // name as the keyword.
        mySearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                MyClientListBean item = (MyClientListBean) searchAdapter.getItem(position);
                searchQuery = item.getName();
                searchKeyword = searchQuery;

                //保存关键字
                lastSearchKeyword = searchQuery;
                //更新搜索结果提示文本
                searchTextView.setText(searchQuery);
                emptySearchText.setText(searchQuery);
                offset = 0;
                pageSize = 20;
                isSearchResult = true;
                groups.clear();
                contentAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();

                totalBean = null;
                loadGroupList();
                saveSearchHistory(searchQuery);
            }
        });
    }

    /**
     * Opens the filter dialog, which reads and writes this screen's filterBean through
     * getFilterBean and resetFilter.
     */
    @OnClick(R.id.ivFilter)
    public void filter() {
        final AdFilterDialog dialog = new AdFilterDialog();
        dialog.show(getFragmentManager(), "");
    }

    /**
     * 编辑单个广告
     */
    @OnClick(R.id.tvBottomEdit)
    public void tvBottomEdit() {
        // Requires exactly one selected ad; updateEditState leaves this clickable when several are
        // selected, so the toast explains the refusal.
        if (getSelectedGroups().size() > 1) {
            ToastUtil.showOnMainThread("仅支持单个广告编辑");
        } else {
            EditAdActivity.start(this, getIntent().getStringExtra("ssoId"), "" + getSelectedGroups().get(0).getId(), getSelectedGroups().get(0).getDeliveryResource());
        }
    }

    @Override
    protected void onAfterInit() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 from a started screen reloads the list.
        if (resultCode == 2) {
            refresh.startRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (searching) {
            mySearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed tasks (scroll to top, loading dialog close, finishRefreshing), so
        // they do not run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }


    @OnClick(R.id.ivOpenOrClose)
    public void openOrClose() {
        // Pauses when the icon shows open and opens otherwise; nothing happens with no selection.
        if (getSelectedGroups() != null && getSelectedGroups().size() != 0) {
            if (openState) {
                updateStatus("0");
            } else {
                updateStatus("1");
            }
        }
    }

    @OnClick(R.id.tvDel)
    public void del() {
        // Delete asks for confirmation first, then sends status "-999" for all selected ads.
        if (getSelectedGroups() != null && getSelectedGroups().size() != 0) {
            new AlertDialog(AdListActivity.this)
                    .a()
                    .a("确认删除所有广告？")
                    .b("删除后将不能恢复，请您三思而行～～～")
                    .b("不删了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).a("执意删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    batchUpdate("-999");
                }
            }).a(true).b();
        }
    }

    /**
     * 批量修改
     */
    public void batchUpdate(final String status) {
        // Sends one status value for all selected ads, and reloads the list after a successful
        // delete. A failed delete shows the server message in a dialog, other failures a toast.
        List<AdGroupListBean> list = getSelectedGroups();
        String ids = "";
        for (AdGroupListBean item : list) {
            ids += "," + item.getId();
        }
        c requestBuilder = HttpUtil.postWithCookie(this).url(ApiConst.API_AD_LIST_UPDATE)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("status", status)
                .addParams("ids", ids.substring(1, ids.length()));
        Map<String, String> params = requestBuilder.b();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            Log.i("bbb", "Key1 = " + key + ", Value1 = " + ("ssoId".equals(key) ? "***" : params.get(key)));
        }
        requestBuilder.build().execute(
                new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("bbb", "response=" + response);
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            // Only delete triggers a reload; pause and open here just show a
                            // toast.
                            if (baseBean.code == 200) {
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
                                    if (!AdListActivity.this.isFinishing()) {
                                        new AlertDialog(AdListActivity.this)
                                                .a()
                                                .a("删除失败")
                                                .b(baseBean.message)
                                                .b("知道了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                }).a(false).b();
                                    }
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
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtil.showOnMainThread("操作异常，请重试");
                    }
                }
        );
    }


    /**
     * 编辑实时日预算
     */
    @OnClick(R.id.tvEditDayBudget)
    public void editDayBudget() {
        // The bid dialog gets a copy of the selection, since getSelectedGroups returns a shared
        // list that later calls would empty.
        List<AdGroupListBean> list = getSelectedGroups();
        if (list != null && list.size() != 0) {
            final List<AdGroupListBean> selectedGroups = new ArrayList<>();
            for (AdGroupListBean item : list) {
                selectedGroups.add(item);
            }

            // For one ad, the suggested bid range is fetched first and passed on as lowPrice and
            // highPrice. Several ads go straight to the dialog with "0" and "0", which it does not
            // show.
            if (selectedGroups.size() == 1) {
                showLoading("正在获取建议出价范围...");
                HttpUtil.postWithCookie(this)
                        .url(ApiConst.API_AD_SUGGEST_PRICE)
                        .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                        .addParams("advertGroupId", getIntent().getStringExtra("groupId"))
                        .addParams("advertIds", String.valueOf(selectedGroups.get(0).getId()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                Log.i("bbb", "response=" + response);
                                dismissLoading();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getInt("code") == 200) {
                                        String data = jsonObject.getString("data");
                                        JSONObject dataJSONObject = new JSONObject(data);
                                        String inputLowPrice = dataJSONObject.getString("lowPrice");
                                        String inputHighPrice = dataJSONObject.getString("highPrice");
                                        showBiddingDialog(selectedGroups, inputLowPrice, inputHighPrice);
                                    } else {
                                        ToastUtil.showOnMainThread(jsonObject.getString("message"));
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showOnMainThread("获取出价范围失败，请重试");
                                }
                            }

                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                dismissLoading();
                                ToastUtil.showOnMainThread("获取出价范围失败，请重试");
                            }
                        });
            } else {
                showBiddingDialog(selectedGroups, "0", "0");
            }
        }
    }

    /**
     * 编辑
     */
    @OnClick(R.id.tvEdit)
    public void edit() {
        // Entering edit mode swaps the totals row for the edit bar and hides the filter button.
        // Leaving reverses that and reloads. Both directions clear all selections.
        editMode = !editMode;
        if (editMode) {
            ivOpenOrClose.setImageResource(R.mipmap.ic_edit_close);
            llEdit.setVisibility(View.VISIBLE);
            llTotal.setVisibility(View.GONE);
            tvEdit.setText("完成");
            ivFilter.setVisibility(View.GONE);
            scrollListToTop();

            // The guide overlay shows once: the stored flag is turned off right away, and the
            // overlay swallows touches until its button is tapped.
            if (SettingsStore.isAdListFilterShowGuide(this)) {
                rl_ad_list_guide.setVisibility(View.VISIBLE);
                rl_ad_list_guide.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                iv_ad_list_guide.setBackgroundResource(R.mipmap.guide_ad_list);
                rl_ad_list_guide_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_ad_list_guide.setVisibility(View.GONE);
                    }
                });
                SettingsStore.setAdListFilterShowGuide(this, false);
            }

        } else {
            llEdit.setVisibility(View.GONE);
            llTotal.setVisibility(View.VISIBLE);
            tvEdit.setText("编辑");
            ivFilter.setVisibility(View.VISIBLE);
        }
        if (leftAdapter != null) {
            for (AdGroupListBean item : leftAdapter.getAdGroups()) {
                item.setSelected(false);
            }
            leftAdapter.setEditMode(editMode);
            leftAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
        }
        // Leaving edit mode reloads, so rows changed by batch actions are fetched again.
        if (!editMode) {
            refresh.startRefresh();
        }
    }


    /**
     * 保存搜索历史纪录至SPF
     *
     * @param sourceKeyword
     */
    private void saveSearchHistory(String sourceKeyword) {
        // Keeps up to ten keywords in one comma string, oldest first. A repeated keyword moves to
        // the end; otherwise, at ten, the oldest is dropped. For example "a,b," plus "a" becomes
        // "b,a,".
        String stringData = SettingsStore.getAdListLastTen(AdListActivity.this);
        List<String> listData = new ArrayList<>();
        List<String> sourceStrArray = Arrays.asList(stringData.split(","));
        for (int i = 0; i < sourceStrArray.size(); i++) {
            if (!TextUtils.isEmpty(sourceStrArray.get(i))) {
                listData.add(sourceStrArray.get(i));
            }
        }
        if (listData.contains(sourceKeyword)) {
            listData.remove(sourceKeyword);
        } else {
            if (listData.size() >= 10) {
                listData.remove(0);
            }
        }
        // The newest keyword always goes last, and readers show the list backwards.
        listData.add(sourceKeyword);
        // Each entry is written with a trailing comma, which readers skip as an empty piece.
        stringData = "";
        for (int i = 0; i < listData.size(); i++) {
            String eachData = listData.get(i);
            stringData += eachData + ",";
        }
        SettingsStore.setAdListLastTen(AdListActivity.this, stringData);
    }

    public BaseAdFilterBean getFilterBean() {
        return filterBean;
    }

    /**
     * With tmpOnly false, today's date range and status 1 are committed and copied to the pending
     * fields. With true, only the pending fields are reset to those defaults. Either way, the
     * delivery and bid filters go back to "全部".
     */
    public void resetFilter(boolean tmpOnly) {
        if (filterBean == null) {
            filterBean = new BaseAdFilterBean();
        }

        if (!tmpOnly) {
            filterBean.endDate = FormatUtil.formatDate(new Date());
            filterBean.startDate = FormatUtil.formatDate(new Date());
            filterBean.date = "TODAY";
            filterBean.status = 1;
        }

        filterBean.leftSelect = "全部";
        filterBean.rightSelect = "全部";
        filterBean.biddingType = "全部";

        // The pending copies start as the committed values, and are then overwritten if only the
        // pending side is reset.
        filterBean.endDateTmp = filterBean.endDate;
        filterBean.startDateTmp = filterBean.startDate;
        filterBean.dateTmp = filterBean.date;
        filterBean.statusTmp = filterBean.status;
        if (tmpOnly) {
            filterBean.endDateTmp = FormatUtil.formatDate(new Date());
            filterBean.startDateTmp = FormatUtil.formatDate(new Date());
            filterBean.dateTmp = "TODAY";
            filterBean.statusTmp = 1;
        }

        String colsStr = PrefsUtils.getString(this, PrefsUtils.COLS_KEY);
        // No saved columns: COST, BIDDING_PRICE and CTR are added to both lists. Otherwise the
        // committed list is reloaded from preferences, unless only the pending side is reset, and
        // copied to the pending list.
        if (TextUtils.isEmpty(colsStr)) {
            filterBean.cols.add("COST");
            filterBean.cols.add("BIDDING_PRICE");
            filterBean.cols.add("CTR");
            filterBean.colsTmp.add("COST");
            filterBean.colsTmp.add("BIDDING_PRICE");
            filterBean.colsTmp.add("CTR");
        } else {
            if (!tmpOnly) {
                filterBean.cols.clear();
                for (String col : colsStr.split(",")) {
                    if (!TextUtils.isEmpty(col)) {
                        filterBean.cols.add(col);
                    }
                }
            }
            filterBean.colsTmp.clear();
            for (String col : filterBean.cols) {
                filterBean.colsTmp.add(col);
            }
            // A pending-only reset sets the pending columns back to the three defaults, leaving
            // the committed ones unchanged.
            if (tmpOnly) {
                filterBean.colsTmp.clear();
                filterBean.colsTmp.add("COST");
                filterBean.colsTmp.add("BIDDING_PRICE");
                filterBean.colsTmp.add("CTR");
            }
        }
    }

    /**
     * Commits the pending column order and column list, rebuilds the header and totals while
     * keeping column states, and reloads as a non-search list.
     */
    public void resetAndReload() {
        saveColumns();
        SettingsStore.setAdListColsOrder(this, SettingsStore.getAdListColsOrderTmp(this));
        // false stops buildTabs from resetting existing sort and filter states.
        sortable = false;
        buildTabs();
        buildTotalRow();
        if (filterBean.cols != null && filterBean.cols.size() > 3) {
            ivRightArrow.setVisibility(View.VISIBLE);
            floatRightArrow.setVisibility(View.VISIBLE);
        } else {
            ivRightArrow.setVisibility(View.INVISIBLE);
            floatRightArrow.setVisibility(View.INVISIBLE);
        }
        groups.clear();
        contentAdapter.notifyDataSetChanged();
        leftAdapter.notifyDataSetChanged();

        totalBean = null;
        isSearchResult = false;
        refresh.startRefresh();
    }


    /**
     * Greys every header arrow and label except the delivery and bid arrows, which are only reset
     * while sortable. While sortable it also sets every other column's state to normal and clears
     * the delivery, platform and bid filters, so one sort at a time applies.
     */
    public void updateFilterArrows(String key) {
        int biddingIndex = -1;
        int deliveryIndex = -1;
        if (columnKeys.contains("BIDDING_PRICE")){
            biddingIndex = columnKeys.indexOf("BIDDING_PRICE");
        }
        if (columnKeys.contains("DELIVERY_RESOURCE")){
            deliveryIndex = columnKeys.indexOf("DELIVERY_RESOURCE");
        }
        for (int i = 0; i < topSortArrows.size(); i++) {
            ImageView arrow = topSortArrows.get(i);
            // biddingIndex and deliveryIndex stay -1 when those columns are absent, so no index
            // matches them.
            if (i == biddingIndex) {
                if (sortable) {
                    arrow.setImageResource(R.mipmap.ic_filter_down_gree);
                }
            }else if (i== deliveryIndex) {
                if (sortable) {
                    arrow.setImageResource(R.mipmap.ic_filter_down_gree);
                }
            } else {
                arrow.setImageResource(R.mipmap.ic_filter_arrow_normal);
            }
        }
        for (int i = 0; i < topSortLabels.size(); i++) {
            TextView arrow = topSortLabels.get(i);
            if (i == biddingIndex) {
                if (sortable) {
                    arrow.setTextColor(0x66000000);
                }
            }else if (i== deliveryIndex) {
                if (sortable) {
                    arrow.setTextColor(0x66000000);
                }
            } else {
                arrow.setTextColor(0x66000000);
            }
        }
        for (int i = 0; i < floatSortArrows.size(); i++) {
            ImageView arrow = floatSortArrows.get(i);
            if (i == biddingIndex) {
                if (sortable) {
                    arrow.setImageResource(R.mipmap.ic_filter_down_gree);
                }
            }else if (i== deliveryIndex) {
                if (sortable) {
                    arrow.setImageResource(R.mipmap.ic_filter_down_gree);
                }
            } else {
                arrow.setImageResource(R.mipmap.ic_filter_arrow_normal);
            }
        }
        for (int i = 0; i < floatSortLabels.size(); i++) {
            TextView arrow = floatSortLabels.get(i);
            if (i == biddingIndex) {
                if (sortable) {
                    arrow.setTextColor(0x66000000);
                }
            }else if (i== deliveryIndex) {
                if (sortable) {
                    arrow.setTextColor(0x66000000);
                }
            } else {
                arrow.setTextColor(0x66000000);
            }
        }
        // Iterates filterBean.cols, the committed columns, rather than the header order in
        // columnKeys.
        for (String col:filterBean.cols){
            if (!key.equals(col)) {
                if (sortable) {
                    sortStates.put(col, "normal");
                }
            }
        }
        // A new sort drops any delivery or bid filter; filter taps call this with sortable false
        // and keep them.
        if (sortable){
            filterBean.leftSelect = "全部";
            filterBean.rightSelect = "全部";
            filterBean.biddingType = "全部";
        }
    }

    /**
     * 点击标题时清除排序与筛选并刷新
     */
    @OnClick(R.id.tvTitle)
    public void tvTitle() {
        // Clears sort and filters. sortable true makes buildTabs reset every column to "normal",
        // and the empty orderBy and asc leave those parameters out of the next request.
        sortable = true;
        buildTabs();
        sortAsc = "";
        orderBy = "";
        filterBean.leftSelect = "全部";
        filterBean.rightSelect = "全部";
        filterBean.biddingType = "全部";
        refresh.startRefresh();
    }

    /**
     * Rows behind the suggestion list: history entries as MyClientListBean; the filter can also
     * put AdGroupListBean rows into the adapter.
     */
    private List<Object> searchItems = new ArrayList<>();

    /**
     * Caches the name view of a suggestion row, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView nameText;
    }

}
