/*
 * Drives the home screen. loadData reads the stored user, maps its rights into UserSession flags,
 * and uses them to choose which transfer, report, ad and client entries appear. A pull-to-refresh
 * sends the cost and message-count requests, and loadData starts a one-off upgrade check; the
 * three callbacks share Loaded/Ok flags that decide the no-data panel. Cost values animate into
 * split integer and fraction text views, while message counts feed badges whose visibility
 * updateRejectionBadges derives from reminder settings. An H5 chart sized from the measured layout
 * loads into a WebView whose state is saved on pause and restored later.
 */
package com.sina.fuyi.ui.main;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.zxing.activity.CaptureActivity;
import com.jarhead.common.base.BaseActivity;
import com.jarhead.common.util.DensityUtils;
import com.jarhead.common.util.PrefsUtils;
import com.lcodecore.tkrefreshlayout.Footer.EmptyView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.sina.fuyi.R;
import com.sina.fuyi.adapter.DrawerMenuAdapter;
import com.sina.fuyi.base.FuYiApplication;
import com.sina.fuyi.base.UserSession;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.bean.MainCheckUpdateBean;
import com.sina.fuyi.bean.MainCostBean;
import com.sina.fuyi.bean.MainMessageCountBean;
import com.sina.fuyi.bean.UserBean;
import com.sina.fuyi.receiver.HomeReceiver;
import com.sina.fuyi.ui.ad.AdGroupListActivity;
import com.sina.fuyi.ui.notice.AdsOwnerRejectionActivity;
import com.sina.fuyi.ui.notice.ChargeNoticeActivity;
import com.sina.fuyi.ui.notice.CreativityRejectionActivity;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;
import com.sina.fuyi.ui.usercenter.ClientUserInfoActivity;
import com.sina.fuyi.ui.usercenter.FeedBackActivity;
import com.sina.fuyi.ui.usercenter.MsgActivity;
import com.sina.fuyi.ui.usercenter.SettingActivity;
import com.sina.fuyi.ui.usercenter.UserInfoActivity;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.FileDownloader;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.util.WebViewHelper;
import com.sina.fuyi.widget.RaiseNumberAnimTextView;
import com.taobao.sophix.SophixManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * The bound fields must stay non-private, because MainActivity$$ViewBinder assigns them
     * directly from the same package.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer;
    @Bind(R.id.nav_view)
    RecyclerView nav_view;
    @Bind(R.id.ll_ads_owner_rejection)
    LinearLayout ll_ads_owner_rejection;
    @Bind(R.id.ll_creativity_rejection)
    LinearLayout ll_creativity_rejection;
    @Bind(R.id.ll_charge_notice)
    LinearLayout ll_charge_notice;
    @Bind(R.id.ll_transfer_left)
    LinearLayout ll_transfer_left;
    /**
     * Shows only the integer part of the balance. The fraction goes to tv_transfer_left_decimal,
     * and the cost callback sets both in the same runnable.
     */
    @Bind(R.id.tv_transfer_left)
    RaiseNumberAnimTextView tv_transfer_left;//转账剩余总余额
    @Bind(R.id.tv_achievement)
    RaiseNumberAnimTextView tv_achievement;//消耗业绩
    @Bind(R.id.tv_creativity_rejection_number)
    TextView tv_creativity_rejection_number;
    @Bind(R.id.tv_ads_owner_rejection_number)
    TextView tv_ads_owner_rejection_number;
    @Bind(R.id.tv_charge_notice_number)
    TextView tv_charge_notice_number;
    @Bind(R.id.tv_transfer_left_decimal)
    RaiseNumberAnimTextView tv_transfer_left_decimal;//转账剩余总余额---小数点
    @Bind(R.id.tv_achievement_decimal)
    RaiseNumberAnimTextView tv_achievement_decimal;//消耗业绩  --小数点
    /**
     * Hosts the H5 chart that loadWebPage loads. Its height, measured in adjustContentLayout,
     * becomes the h parameter of the page URL.
     */
    @Bind(R.id.wv_main_content)
    WebView wv_main_content;
    @Bind(R.id.ll_main_content_head_layout)
    LinearLayout ll_main_content_head_layout;
    @Bind(R.id.ll_main_content_foot_layout)
    LinearLayout ll_main_content_foot_layout;
    /**
     * Its onRefresh listener, set in initViews, is what calls refreshData. onResume restarts it
     * whenever a saved WebView state exists.
     */
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.ll_main_content_layout)
    RelativeLayout ll_main_content_layout;
    @Bind(R.id.rl_webview_content)
    RelativeLayout rl_webview_content;
    @Bind(R.id.leftBtn)
    ImageView leftBtn;
    /**
     * Holds the client, report and ad buttons. loadData sets its visibility from UserSession
     * flags, and adjustContentLayout sets its top margin.
     */
    @Bind(R.id.llZhuanZhang)
    RelativeLayout llZhuanZhang;
    @Bind(R.id.rl_main_client)
    RelativeLayout rl_main_client;
    @Bind(R.id.tv_main_client)
    TextView tv_main_client;    //管理客户
    @Bind(R.id.rl_main_two)
    LinearLayout rl_main_two;
    @Bind(R.id.rl_main_two_left)
    RelativeLayout rl_main_two_left;    //广告管理
    @Bind(R.id.rl_main_two_right)
    RelativeLayout rl_main_two_right;    //创建报表
    @Bind(R.id.ll_main_transfer_record)
    LinearLayout ll_main_transfer_record;    //转账记录
    @Bind(R.id.ll_main_transfer_record_tmp)
    LinearLayout ll_main_transfer_record_tmp;    //屏幕保持上下的平衡
    /**
     * This overlay switches to the no-network image and text when a request fails while offline.
     * Each successful callback hides it 500 ms later.
     */
    @Bind(R.id.rl_main_content_no_auth)
    RelativeLayout rl_main_content_no_auth;    //图上无权限
    @Bind(R.id.iv_main_no_financial_auth)
    ImageView iv_main_no_financial_auth;    //图上
    @Bind(R.id.tv_main_no_financial_auth)
    TextView tv_main_no_financial_auth; //无金融权限
    @Bind(R.id.tv_main_achievement_right)
    TextView tv_main_achievement_right;    //本月已消耗
    @Bind(R.id.tv_main_transfer_left)
    TextView tv_main_transfer_left;    //转账余额
    @Bind(R.id.ll_main_achievement_right)
    LinearLayout ll_main_achievement_right;    //右边按钮区域
    @Bind(R.id.ll_main_tmp)
    LinearLayout ll_main_tmp;    //转账记录补充区
    @Bind(R.id.add)
    ImageButton add;    //添加按钮
    /**
     * Shown when a request round ends with any failure and hidden when all three requests succeed.
     * tv_main_no_data carries the reason text.
     */
    @Bind(R.id.ll_main_no_data)
    LinearLayout ll_main_no_data;    //转账余额和消耗业绩的区域    总区域
    @Bind(R.id.tv_main_no_data)
    TextView tv_main_no_data;    //转账余额和消耗业绩的区域    总区域
    @Bind(R.id.rl_main_content_guide)
    RelativeLayout rl_main_content_guide;    //首页指导页
    @Bind(R.id.iv_main_content_guide)
    ImageView iv_main_content_guide;    //首页指导页
    @Bind(R.id.rl_main_content_guide_button)
    RelativeLayout rl_main_content_guide_button;    //首页指导页
    @Bind(R.id.tv_transfer_record)
    TextView tv_transfer_record;

    /**
     * Parsed in loadData from the stored user JSON. The URL builder, report and ad launchers,
     * drawer header and avatar loading all read it, so it must be set before any of them run.
     */
    private UserBean user;

    /**
     * The cost callback assigns this from the server before reading it, so the starting value is
     * not what gets displayed.
     */
    private double money = 10000;//剩余余额
    /**
     * The last display height handled by the layout listener. A value of 0 means no pass has been
     * handled yet, and refreshData skips the web reload while it is still 0.
     */
    private int lastScreenHeight = 0;
    /**
     * refreshData tests the count before the caller increments it. Calls made at count 0 and 1
     * send nothing. The call at count 2 sends both requests, and calls from count 3 on also reload
     * the web page.
     */
    private int refreshCount = 0; //刷新次数，达到两次后才请求数据
    /**
     * A badge flag of true means there is nothing to show. The message-count callback sets each
     * flag to true when its count is 0 or less and false otherwise, so a count above 99 leaves the
     * badge eligible with the text "99+".
     */
    private boolean adsOwnerRejectionEmpty = true;
    private boolean creativityRejectionEmpty = true;
    private boolean chargeNoticeEmpty = true;

    /**
     * Join flags. A request's *Loaded turns true when its callback runs, and its *Ok holds whether
     * it succeeded. When all three Loaded flags are true the no-data panel is decided, and then
     * the cost and message Loaded flags are reset and upgradeOk is set back to true, so a failed
     * upgrade check shows the panel for one round only. upgradeLoaded stays true because the
     * upgrade check runs once per loadData, while the other two requests repeat on every refresh.
     */
    private boolean upgradeLoaded = false;// 检查更新是否加载完
    private boolean costLoaded = false;// 消耗数据是否加载完
    private boolean messageCountLoaded = false;// 消息数量是否加载完

    private boolean upgradeOk = false;// 检查更新是否成功
    private boolean costOk = false;// 消耗数据是否成功
    private boolean messageCountOk = false;// 消息数量是否成功

    /**
     * Created on the main thread with the activity, so every delayed step runs there: the web
     * load, the restart prompt, the overlay hiding and the refresh finish. onDestroy drops all of
     * its pending work.
     */
    private Handler handler = new Handler();
    /**
     * Registered for ACTION_CLOSE_SYSTEM_DIALOGS at the end of loadData and unregistered in
     * onDestroy.
     */
    private HomeReceiver homeReceiver = new HomeReceiver();

    /**
     * An in-memory WebView snapshot taken in onPause. onResume restores from it, and
     * onRestoreInstanceState prefers it over the framework bundle.
     */
    private Bundle webViewState;
    /**
     * The WebView's usable height in dp, set by adjustContentLayout. It stays -1 until then, and
     * in that case loadWebPage sends a fixed height instead.
     */
    private int webContentHeight = -1;

    /**
     * Captured when the drawer adapter binds its header. refreshData loads the avatar into its
     * portrait, so the header must be bound before the first request round.
     */
    private DrawerMenuAdapter.HeaderViewHolder navHeader;

    @OnClick(R.id.ll_ads_owner_rejection)
    public void adsOwnerRejection() {
        openActivity(AdsOwnerRejectionActivity.class);
    }

    @OnClick(R.id.ll_creativity_rejection)
    public void creativityRejection() {
        openActivity(CreativityRejectionActivity.class);
    }

    @OnClick(R.id.ll_charge_notice)
    public void chargeNotice() {
        openActivity(ChargeNoticeActivity.class);
    }

    @OnClick(R.id.ll_transfer_left)
    public void transferLeft() {

    }

    @OnClick(R.id.ibSaoma)
    public void ibSaoma() {
        openActivity(CaptureActivity.class);
    }

    /**
     * Opens the report screen for the current user when isLoggedIn is false and isAgentMode is
     * true; otherwise it opens the client list. Long.parseLong throws NumberFormatException unless
     * the sso id is numeric.
     */
    @OnClick(R.id.add)
    public void add() {
        if (!UserSession.isLoggedIn() && UserSession.isAgentMode()) { //当为客户时，首页跳转到数据报表
            ReportFormActivity.start(this, user.getFull_name(), Long.parseLong(user.getSso_id()), user.getOpen_date());
        } else {
            openActivity(MyClientActivity.class);
        }
    }

    @OnClick(R.id.title)
    public void toReprotFormActivity() {
    }

    /**
     * Opens the drawer on nav_view, the RecyclerView whose adapter loadData installs.
     */
    @OnClick( R.id.leftBtn)
    public void leftBtn() {
        drawer.openDrawer(nav_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initVariables() {

    }

    /**
     * Builds the refresh header and listener, applies the number fonts, and installs the layout
     * listener that sizes the content. No request leaves from here until refreshCount has reached
     * 2.
     */
    @Override
    public void initViews() {
        SinaRefreshView refreshView = new SinaRefreshView(this);
        // 0xffffffff is opaque white in ARGB, set so the header text shows against the main-color
        // background.
        refreshView.setTextColor(0xffffffff);
        refreshView.setBackgroundColor(getResources().getColor(R.color.main_color));
        final SinaRefreshView finalRefreshView = refreshView;
        refreshLayout.setHeaderView(refreshView);
        // The header text starts with the refresh time stored by the listener's last completed
        // refresh.
        refreshView.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getInitialRefreshTime(getApplicationContext()));//设置刷新时间

        //禁止上拉加载更多
        refreshLayout.setEnableLoadmore(false);
        // Load-more is turned off both as a gesture and as an automatic action, and the bottom is
        // collapsed to an empty view. As a result, pulling up shows nothing and onLoadMore stays
        // empty.
        refreshLayout.setAutoLoadMore(false);
        refreshLayout.setBottomHeight(0);
        EmptyView emptyView = new EmptyView(this);
        refreshLayout.setBottomView(emptyView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout layout) {
                refreshData();
                // The count is incremented after refreshData has read it. Only once the count is 3
                // or more does the listener save the current time and call finishRefreshing 1 s
                // later; earlier calls never call finishRefreshing.
                refreshCount++;
                if (refreshCount >= 3) {
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());//设置下拉刷新时间
                                edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.setInitialRefreshTime(getApplicationContext(), sdf.format(new Date()));
                                if (finalRefreshView != null) {
                                    finalRefreshView.setRefreshingStr(edu.swu.pulltorefreshswipemenulistview.library.util.RefreshTime.getInitialRefreshTime(getApplicationContext()));//设置刷新时间
                                }
                                if (layout != null) {
                                    layout.finishRefreshing();
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
            }
        });
        // Fires onRefresh at start-up and once more after the first layout pass; both calls count
        // toward refreshCount, so with the layout listener below the third call sends the requests.
        refreshLayout.startRefresh();
        tv_transfer_left.setTypeface(FontCache.getDefaultTypeface(this));
        tv_transfer_left_decimal.setTypeface(FontCache.getDefaultTypeface(this));
        tv_achievement.setTypeface(FontCache.getDefaultTypeface(this));
        tv_achievement_decimal.setTypeface(FontCache.getDefaultTypeface(this));

        // Runs on every layout pass but acts only when the display height differs from
        // lastScreenHeight, which happens on the first pass (height 0) and on any later display
        // size change. It resizes the content, then makes one counted refreshData call, which
        // supplies one of the two warm-up counts.
        ll_main_content_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The display height is used, not the view's height, so layout changes inside the
                // screen do not retrigger this work.
                int currentScreenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                if (currentScreenHeight != lastScreenHeight) {
                    adjustContentLayout();
                    // onGlobalLayout already runs on the UI thread, so runOnUiThread runs this at
                    // once. refreshData therefore still sees the old lastScreenHeight, which on
                    // the first pass is 0, so no web reload is triggered from there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                            refreshCount++;
                        }
                    });
                    lastScreenHeight = currentScreenHeight;
                }
            }
        });

        // All three empty flags start as true, so this first call hides every badge until the
        // message counts arrive.
        updateRejectionBadges();
    }

    @Override
    public void loadData() {
        // This requires stored user info. A missing or unparsable value leaves user null, and the
        // getAgent call below then throws.
        String userString = PrefsUtils.getString(MainActivity.this, PrefsUtils.KEY_USER_INFO);
        user = JSON.parseObject(userString, UserBean.class);
        Log.i("aaa", userString);

        // Every later branch reads these UserSession values. isLoggedIn comes from agent and
        // isOfflineMode from staff. getManager holds the finance manager, isAgentMode the report
        // manager's read right, and getSavedManager the advert manager. isGuideShown is true when
        // either the advert or the client manager can read.
        UserSession.setLoggedIn(user.getAgent());

        UserSession.setOfflineMode(user.getStaff());

        UserSession.setManager(user.getAuth().getFinance_manager());

        // A missing report manager counts as having no report right. The advert manager is stored
        // as-is and may be null, so every getSavedManager caller tests it for null first.
        UserBean.Manager reportManager = user.getAuth().getReport_manager();
        if (reportManager == null) {
            UserSession.setAgentMode(false);
        } else {
            UserSession.setAgentMode(reportManager.getRead());
        }

        UserBean.Manager advertManager = user.getAuth().getAdvert_manager();
        UserSession.setSavedManager(advertManager);
        UserBean.Manager clientManager = user.getAuth().getClient_manager();
        if ((advertManager != null && advertManager.getRead()) || ((clientManager != null && clientManager.getRead()))) {
            UserSession.setGuideShown(true);
        } else {
            UserSession.setGuideShown(false);
        }

        /**************************** 界面指导页 start***********************************/
        if (SettingsStore.isMainShowGuide(this)) {
            // The guide is shown at most once. The stored flag is cleared as soon as the guide
            // appears, so it stays cleared even if the user leaves without tapping the button.
            rl_main_content_guide.setVisibility(View.VISIBLE);
            // Returning true consumes every touch, so the views under the guide cannot be tapped
            // until the button or back press hides it.
            rl_main_content_guide.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // The guide image follows the flags. A logged-in user gets guide_main_agent only when
            // isOfflineMode and isAgentMode are both true. Otherwise one of the two flags picks a
            // client variant, and with neither flag the no-auth image is used.
            if (UserSession.isLoggedIn()) {
                if (UserSession.isOfflineMode() && UserSession.isAgentMode()) {
                    iv_main_content_guide.setBackgroundResource(R.mipmap.guide_main_agent);
                } else {
                    iv_main_content_guide.setBackgroundResource(R.mipmap.guide_main_agent_no_auth);
                }
            } else {
                if (UserSession.isOfflineMode() && UserSession.isAgentMode()) {
                    iv_main_content_guide.setBackgroundResource(R.mipmap.guide_main_client);
                } else if (UserSession.isOfflineMode() && !UserSession.isAgentMode()) {
                    iv_main_content_guide.setBackgroundResource(R.mipmap.guide_main_client_no_report);
                } else if (UserSession.isAgentMode() && !UserSession.isOfflineMode()) {
                    iv_main_content_guide.setBackgroundResource(R.mipmap.guide_main_client_no_ad);
                } else {
                    iv_main_content_guide.setBackgroundResource(R.mipmap.guide_main_agent_no_auth);
                }
            }

            rl_main_content_guide_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_main_content_guide.setVisibility(View.GONE);
                }
            });
            SettingsStore.setMainShowGuide(this, false);
        }
        /**************************** 界面指导页 end***********************************/

        if (handler != null) {
            // The delay here is 800 ms, and loadWebPage adds 200 ms, so the first chart request
            // leaves about 1 s after loadData. If webContentHeight is still -1 by then, the fixed
            // height is sent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadWebPage();//加载H5页面
                }
            }, 800);
        }

        /***********************是否显示转账以及数据报表及广告记录 start**********************************/
        if (!UserSession.isLoggedIn()) {
            // The two blocks are exclusive on isLoggedIn. Each one first hides llZhuanZhang and
            // sets the labels, then shows llZhuanZhang again only in a branch that has a button to
            // offer.
            tv_main_transfer_left.setText("我的余额");
            tv_main_achievement_right.setText("本月已消耗");
            llZhuanZhang.setVisibility(View.GONE);//这领取转账和多个业务按钮区域
            //按钮区域
            if (UserSession.getManager() != null && UserSession.getManager().getRead()) {//有权限
                // With the finance read right, the record entry appears and opens the transfer
                // history. Its _tmp twin is made INVISIBLE rather than GONE, so it still takes up
                // space and balances the row. Without the right, both are GONE.
                ll_main_transfer_record.setVisibility(View.VISIBLE);//转账记录
                ll_main_transfer_record_tmp.setVisibility(View.INVISIBLE);//补充平衡
                tv_transfer_record.setText("转账记录");//替换名字
                ll_main_transfer_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(TransferAcountRecordActivity.class);//转账记录
                    }
                });
            } else {//无权限
                ll_main_transfer_record.setVisibility(View.GONE);//转账记录
                ll_main_transfer_record_tmp.setVisibility(View.GONE);//补充平衡
            }
            add.setVisibility(View.GONE);//添加按钮
            rl_main_content_no_auth.setVisibility(View.GONE);//监听无权限。
            //图和文字的区域----
            if (UserSession.isAgentMode() && UserSession.getSavedManager() != null && UserSession.getSavedManager().getRead()) {
                //有广告管理权限
                llZhuanZhang.setVisibility(View.VISIBLE);
                // The first of four cases, decided by isAgentMode and the saved advert manager's
                // read right. Both rights give the two-button row; the ad right alone or the
                // report right alone reuses rl_main_client with a new label and action; neither
                // hides the whole area.
                rl_main_client.setVisibility(View.GONE);//管理客户
                rl_main_two.setVisibility(View.VISIBLE);//创建广告和创建报表
                //创建广告
                rl_main_two_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ad screens open only when client_status is exactly "1". An empty value
                        // or any other value shows a toast instead. The single-button ad case
                        // further down applies the same test.
                        if (TextUtils.isEmpty(user.getClient_status()) || !user.getClient_status().equals("1")) {
                            ToastUtil.showOnMainThread("请联系代理商激活扶翼");
                        } else {
                            AdGroupListActivity.start(MainActivity.this, user.getSso_id(), user.getFull_name());//创建广告
                        }
                    }
                });
                rl_main_two_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportFormActivity.start(MainActivity.this, user.getFull_name(), Long.parseLong(user.getSso_id()), user.getOpen_date());
                    }
                });
            } else if (!UserSession.isAgentMode() && UserSession.getSavedManager() != null && UserSession.getSavedManager().getRead()) {
                //无报表权限，有广告管理权限
                llZhuanZhang.setVisibility(View.VISIBLE);
                rl_main_client.setVisibility(View.VISIBLE);
                rl_main_two.setVisibility(View.GONE);
                tv_main_client.setText("广告管理");
                rl_main_client.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(user.getClient_status()) || !user.getClient_status().equals("1")) {
                            ToastUtil.showOnMainThread("请联系代理商激活扶翼");
                        } else {
                            AdGroupListActivity.start(MainActivity.this, user.getSso_id(), user.getFull_name());//创建广告
                        }
                    }
                });
            } else if (UserSession.isAgentMode() && (UserSession.getSavedManager() == null || !UserSession.getSavedManager().getRead())) {
                //有报表权限，无广告管理权限
                llZhuanZhang.setVisibility(View.VISIBLE);
                rl_main_client.setVisibility(View.VISIBLE);
                rl_main_two.setVisibility(View.GONE);
                tv_main_client.setText("数据报表");
                rl_main_client.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportFormActivity.start(MainActivity.this, user.getFull_name(), Long.parseLong(user.getSso_id()), user.getOpen_date());
                    }
                });
            } else {
                llZhuanZhang.setVisibility(View.GONE);
            }
        }
        if (UserSession.isLoggedIn()) {
            // For a logged-in user, the finance edit right takes precedence over read. Edit shows
            // the immediate-transfer entry together with the balance area. Read alone shows only
            // the record entry, with ll_main_tmp filling the freed space.
            llZhuanZhang.setVisibility(View.GONE);//这领取转账和多个业务按钮区域
            tv_main_transfer_left.setText("可用转账金额");
            tv_main_achievement_right.setText("本月已消耗");
            //按钮区域
            if (UserSession.getManager() != null && UserSession.getManager().getEdit()) {
                //有权限--立即转账
                ll_main_transfer_record.setVisibility(View.VISIBLE);//转账记录
                ll_main_transfer_record_tmp.setVisibility(View.INVISIBLE);//补充平衡
                tv_transfer_record.setText("立即转账");//替换名字
                ll_main_transfer_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(TransferAcountActivity.class);//转账
                    }
                });
                ll_transfer_left.setVisibility(View.VISIBLE);    //转账余额区域根据权限展现
                ll_main_tmp.setVisibility(View.GONE);//转账记录补充区
            } else {//权限--转账记录
                ll_transfer_left.setVisibility(View.GONE);    //转账余额区域根据权限展现
                ll_main_tmp.setVisibility(View.VISIBLE);//转账记录补充区
                if (UserSession.getManager() != null && UserSession.getManager().getRead()) {
                    ll_main_transfer_record.setVisibility(View.VISIBLE);//转账记录
                    ll_main_transfer_record_tmp.setVisibility(View.INVISIBLE);//补充平衡
                    tv_transfer_record.setText("转账记录");//替换名字
                    ll_main_transfer_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openActivity(TransferAcountRecordActivity.class);
                        }
                    });
                } else {//无权限
                    ll_main_transfer_record.setVisibility(View.GONE);//转账记录
                    ll_main_transfer_record_tmp.setVisibility(View.GONE);//补充平衡
                }
            }
            rl_main_content_no_auth.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
            //图和文字的区域----
            if (UserSession.isOfflineMode()) {
                // isOfflineMode and isAgentMode each lead to the same client-list button. The area
                // is hidden only when both are false.
                llZhuanZhang.setVisibility(View.VISIBLE);
                rl_main_client.setVisibility(View.VISIBLE);//管理客户
                rl_main_two.setVisibility(View.GONE);//创建广告和创建报表
                tv_main_client.setText("客户列表");
                rl_main_client.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(MyClientActivity.class);
                    }
                });
            } else if (UserSession.isAgentMode()) {
                llZhuanZhang.setVisibility(View.VISIBLE);
                rl_main_client.setVisibility(View.VISIBLE);
                rl_main_two.setVisibility(View.GONE);
                tv_main_client.setText("客户列表");
                rl_main_client.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(MyClientActivity.class);
                    }
                });
            } else {
                llZhuanZhang.setVisibility(View.GONE);
            }
        }
        /***********************是否显示转账以及数据报表及广告记录 end**********************************/
        DrawerMenuAdapter drawerAdapter = new DrawerMenuAdapter();
        // Menu items are routed through DrawerMenuClickListener. The header listener below is
        // attached later, but it still runs whenever the adapter binds the header.
        drawerAdapter.setItemClickListener(new DrawerMenuClickListener());
        nav_view.setLayoutManager(new LinearLayoutManager(this));
        nav_view.setAdapter(drawerAdapter);

        // Starts the upgrade request, which runs alongside the refresh requests and joins the same
        // Loaded/Ok bookkeeping.
        checkUpgrade();

        drawerAdapter.setHeaderClickListener(new DrawerMenuAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(final DrawerMenuAdapter.HeaderViewHolder holder) {
                // The holder is kept so refreshData can load the avatar into its portrait.
                navHeader = holder;
                String name = user.getFull_name();
                holder.listItemText.setText(name);

                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header opens a profile screen only when isGuideShown is false. It
                        // opens the agent profile when isLoggedIn is true and the client profile
                        // otherwise.
                        if (!UserSession.isGuideShown()) {
                            if (UserSession.isLoggedIn()) {
                                openActivity(UserInfoActivity.class);
                            } else {
                                openActivity(ClientUserInfoActivity.class);
                            }
                        }
                    }
                });

                if (UserSession.isLoggedIn()) {
                    holder.agentText.setText("代理商");
                } else {
                    holder.agentText.setText("客户");
                }
            }
        });

        // Runtime permission requests exist only from API 23 on; below that the permission is
        // granted at install. The answer arrives in onRequestPermissionsResult with request code
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        }

        long lastQueryTime = SettingsStore.getQueryPatch(this);
        long currentTime = System.currentTimeMillis();
        // The patch query is throttled to one every 4,800,000 ms (80 minutes). For example,
        // reopening the screen 30 minutes after a query gives 1,800,000, which is below the limit,
        // so no query is sent.
        if (currentTime - lastQueryTime >= 4800000L) {
            SophixManager.getInstance().queryAndLoadNewPatch();
            SettingsStore.setQueryPatch(MainActivity.this, currentTime);
        }

        // When the stored reboot flag is set, the restart prompt appears 500 ms after loadData. It
        // goes through handler, so onDestroy can still cancel it.
        if (SettingsStore.isNeedReboot(this) && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRestartDialog();
                }
            }, 500);
        }

        // Paired with unregisterReceiver in onDestroy. A second loadData call would register the
        // same receiver object again.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, intentFilter);
    }

    /**
     * Asks whether to restart now. Cancel keeps the reboot flag set, so onDestroy will end the
     * process when this activity goes away. Confirm clears the flag first, so the relaunched app
     * does not prompt again. It then schedules MainActivity through an alarm, exits the app and
     * kills the process.
     */
    private void showRestartDialog() {
        new com.adorkable.iosdialog.AlertDialog(MainActivity.this).a()
                .b("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingsStore.setNeedReboot(MainActivity.this, true);
                    }
                })
                .a("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingsStore.setNeedReboot(MainActivity.this, false);
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // FLAG_ONE_SHOT lets this PendingIntent fire only once. The alarm set 50
                        // ms ahead uses it to start MainActivity after the process has been
                        // killed.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
                        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50, pendingIntent);
                        FuYiApplication.getInstance().exitApp();
                        Process.killProcess(Process.myPid());
                    }
                })
                .a("应用重启提醒")
                .b("服务器最新数据加载完成，是否重启？")
                .a(false)
                .b();
    }

    private void requestStoragePermission() {
        // Requests the permission only while it is missing, using request code 0, which
        // onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Accepts the downloaded APK only when its package name equals this app's and its signing
     * certificates equal the installed app's. Any missing package info, empty signature array or
     * unknown package name returns false.
     */
    private boolean isSignedWithAppCertificate(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // The certificates are compared as sets, so their order in the arrays does not matter.
            // One extra or different certificate on either side makes the sets unequal, and the
            // method returns false.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Resets the shared WebViewHelper, builds the chart URL from user data and UserSession flags,
     * and loads it after 200 ms. It is called from loadData and, from the fourth counted refresh
     * on, from refreshData.
     */
    private void loadWebPage() {
        WebViewHelper.getInstance().destroy();
        final StringBuilder stringBuilder = new StringBuilder(ApiConst.H5_HOST);
        // Without a measured height the URL sends h=295.00. Otherwise it sends the height minus 10
        // dp: a measured 278 gives h=268.
        if (webContentHeight == -1) {
            stringBuilder.append("index?h=295.00&title=");
        } else {
            stringBuilder.append("index?h=" + (webContentHeight - 10) + "&title=");
        }
        // The title depends on the flags. A logged-in user gets a fixed phrase when isGuideShown
        // is true and their full name otherwise. Anyone not logged in gets the other fixed phrase.
        if (UserSession.isLoggedIn()) {
            if (UserSession.isGuideShown()) {
                stringBuilder.append("我的客户总消耗");
            } else {
                stringBuilder.append(user.getFull_name());
            }
        } else {
            stringBuilder.append("我的消耗");
        }
        stringBuilder.append("&ssoId=");
        stringBuilder.append(user.getSso_id());
        stringBuilder.append("&cols=COST");
        stringBuilder.append("&reportread=");
        // reportread carries isAgentMode as 1 or 0 so the page can match the app's report right.
        if (UserSession.isAgentMode()) {
            stringBuilder.append("1");
        } else {
            stringBuilder.append("0");
        }
        stringBuilder.append("&opendate=");
        stringBuilder.append(user.getOpen_date());
        Log.i("bbb", "stringBuilder.toString()=" + stringBuilder.toString());
        if (handler != null) {
            // The load goes through handler, so onDestroy's removeCallbacksAndMessages also
            // cancels a load that has not started yet.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebViewHelper.getInstance().loadWithProgress(MainActivity.this, wv_main_content, stringBuilder.toString(), new WebViewHelper.ProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                }
            }, 200);
        }
    }

    /**
     * Posts the current version and the OS name. If the server says a newer build exists, it
     * offers a download that is installed only after the signature check. Every outcome then feeds
     * the shared no-data bookkeeping.
     */
    private void checkUpgrade() {
        final String currentVersion = CommonUtils.getAppVersion(this);
        Log.i("aaa", "currentVersion=" + currentVersion);

        HttpUtil.postWithCookie(this).url(ApiConst.API_UPGRADE).addParams("v", currentVersion).addParams("os", "ANDROID").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                upgradeLoaded = true;
                upgradeOk = false;

                // This point is reached only if the cost and message callbacks have already
                // finished. Since the upgrade check failed, the panel is shown without consulting
                // the Ok flags. upgradeOk is then set back to true so the next refresh round is
                // judged only on its own requests.
                if (upgradeLoaded && costLoaded && messageCountLoaded) {
                    if (ll_main_no_data != null) {
                        ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                    }
                    costLoaded = false;
                    messageCountLoaded = false;
                    upgradeOk = true;
                }
                // The overlay is hidden first and shown again only when there is no network. A
                // server error therefore changes only the panel text, while a lost connection also
                // switches the overlay to its no-network image and text.
                if (rl_main_content_no_auth != null) {
                    rl_main_content_no_auth.setVisibility(View.GONE);//监听无权限
                }
                if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
                    if (tv_main_no_data != null) {
                        tv_main_no_data.setText("网络不给力，请下拉刷新");
                    }
                    if (rl_main_content_no_auth != null) {
                        rl_main_content_no_auth.setVisibility(View.VISIBLE);//监听无权限
                    }
                    if (iv_main_no_financial_auth != null) {
                        iv_main_no_financial_auth.setImageResource(R.mipmap.no_network);
                    }
                    if (tv_main_no_financial_auth != null) {
                        tv_main_no_financial_auth.setText("网络不给力，请下拉刷新");
                    }
                } else {
                    if (tv_main_no_data != null) {
                        tv_main_no_data.setText("数据加载失败，请下拉刷新");
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                upgradeLoaded = true;
                try {
                    BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    // The response is parsed twice: first as BaseBean for the status code, then
                    // the raw data field is read through org.json and turned into
                    // MainCheckUpdateBean.
                    if (bean.code == 200) {
                        JSONObject jsonObject = new JSONObject(response);
                        MainCheckUpdateBean data = JSON.parseObject(jsonObject.getString("data"), MainCheckUpdateBean.class);
                        if (!data.isLatest()) {
                            final String url = data.getUrl();
                            // An outdated version with an empty URL returns here, before upgradeOk
                            // is set or the join runs. This round's panel decision is then left to
                            // whichever of the cost or message callbacks finishes later.
                            if (TextUtils.isEmpty(url)) {
                                ToastUtil.showOnMainThread("服务器异常，升级失败");
                                return;
                            }

                            // No dialog is built for a finishing activity. In that case the code
                            // still falls through to the success bookkeeping below.
                            if (!isFinishing()) {
                                new com.adorkable.iosdialog.AlertDialog(MainActivity.this).a().b("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).a("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final com.adorkable.iosdialog.b progressDialog = new com.adorkable.iosdialog.b(MainActivity.this).a();
                                        progressDialog.a(false).a("下载中").a("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                FileDownloader.getInstance().cancel();
                                            }
                                        }).c();
                                        // The download uses the folder name "upgrade", which
                                        // matches the folder onSuccess reads from. The cancel
                                        // button on the progress dialog calls
                                        // FileDownloader.cancel for this download.
                                        FileDownloader.getInstance().download(url, "upgrade", new FileDownloader.DownloadListener() {
                                            @Override
                                            public void onSuccess() {
                                                progressDialog.b();
                                                ToastUtil.showOnMainThread("下载完成");
                                                // onSuccess rebuilds the path from external storage,
                                                // the same folder name, and the file name
                                                // FileDownloader derives from the URL.
                                                final String dir = new File(Environment.getExternalStorageDirectory(), "upgrade").getAbsolutePath();
                                                final File file = new File(dir, FileDownloader.getInstance().getFileName(url));
                                                // The installer is launched only if the file exists
                                                // and passes isSignedWithAppCertificate. A
                                                // mismatched package or certificate ends with the
                                                // failure toast instead.
                                                if (file.exists() && isSignedWithAppCertificate(file)) {
                                                    // The intent is started through runOnUiThread and
                                                    // checks isFinishing again, because the activity may
                                                    // have closed during the download.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (!isFinishing()) {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    ToastUtil.showOnMainThread("文件下载异常，更新失败");
                                                }
                                            }

                                            @Override
                                            public void onProgress(int progress) {
                                                progressDialog.a(progress);
                                            }

                                            @Override
                                            public void onFailure() {
                                                progressDialog.b();
                                                ToastUtil.showOnMainThread("下载失败");
                                            }
                                        });
                                    }
                                }).a("新版本提醒").b(TextUtils.isEmpty(data.getDesc()) ? "当前版本为" + currentVersion + "，线上有新版本，是否升级？" : data.getDesc()).a(false).b();
                            }
                        }

                        // Hides the overlay after 500 ms rather than at once, so a no-network
                        // state set by another callback in the same round gets cleared once this
                        // request has succeeded.
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (rl_main_content_no_auth != null) {
                                        rl_main_content_no_auth.setVisibility(View.GONE);
                                    }
                                }
                            }, 500);
                        }

                        // Once all three requests have loaded, the panel is hidden only if all
                        // three succeeded. Only the two per-refresh Loaded flags are reset;
                        // upgradeOk stays true.
                        upgradeOk = true;

                        if (upgradeLoaded && costLoaded && messageCountLoaded) {
                            if (upgradeOk && costOk && messageCountOk) {
                                if (ll_main_no_data != null) {
                                    ll_main_no_data.setVisibility(View.GONE);//转账余额和消耗业绩的区域    总区域
                                }
                            } else {
                                if (ll_main_no_data != null) {
                                    ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                                }
                            }

                            costLoaded = false;
                            messageCountLoaded = false;
                        }
                    } else {
                        // A non-200 reply counts as a failure for the join. When the network is
                        // up, the panel shows the server's message, whereas a transport error
                        // shows a fixed text.
                        upgradeOk = false;
                        if (upgradeLoaded && costLoaded && messageCountLoaded) {
                            if (ll_main_no_data != null) {
                                ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                            }
                            costLoaded = false;
                            messageCountLoaded = false;
                            upgradeOk = true;
                        }

                        if (rl_main_content_no_auth != null) {
                            rl_main_content_no_auth.setVisibility(View.GONE);//监听无权限
                        }
                        if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
                            if (tv_main_no_data != null) {
                                tv_main_no_data.setText("网络不给力，请下拉刷新");
                            }
                            if (rl_main_content_no_auth != null) {
                                rl_main_content_no_auth.setVisibility(View.VISIBLE);//监听无权限
                            }
                            if (iv_main_no_financial_auth != null) {
                                iv_main_no_financial_auth.setImageResource(R.mipmap.no_network);
                            }
                            if (tv_main_no_financial_auth != null) {
                                tv_main_no_financial_auth.setText("网络不给力，请下拉刷新");
                            }
                        } else {
                            if (tv_main_no_data != null) {
                                tv_main_no_data.setText(bean.message);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure lands here, for example malformed JSON or a null data field,
                    // and is handled the same way as a request error.
                    e.printStackTrace();

                    upgradeOk = false;
                    if (upgradeLoaded && costLoaded && messageCountLoaded) {
                        if (ll_main_no_data != null) {
                            ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                        }

                        costLoaded = false;
                        messageCountLoaded = false;
                        upgradeOk = true;
                    }

                    if (rl_main_content_no_auth != null) {
                        rl_main_content_no_auth.setVisibility(View.GONE);//监听无权限
                    }
                    if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
                        if (tv_main_no_data != null) {
                            tv_main_no_data.setText("网络不给力，请下拉刷新");
                        }
                        if (rl_main_content_no_auth != null) {
                            rl_main_content_no_auth.setVisibility(View.VISIBLE);//监听无权限
                        }
                        if (iv_main_no_financial_auth != null) {
                            iv_main_no_financial_auth.setImageResource(R.mipmap.no_network);
                        }
                        if (tv_main_no_financial_auth != null) {
                            tv_main_no_financial_auth.setText("网络不给力，请下拉刷新");
                        }
                    } else {
                        if (tv_main_no_data != null) {
                            tv_main_no_data.setText("数据加载失败，请下拉刷新");
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing while refreshCount is below 2. From 2 on, it sends the cost and message-count
     * requests, reloads the web page when allowed, and loads the avatar into both image views.
     */
    private void refreshData() {
        if (refreshCount >= 2) {
            Log.i("bbb", "refreshData");
            HttpUtil.postWithCookie(this).url(ApiConst.API_MAIN_COST).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failure handling mirrors the upgrade error path, applied to the cost flags.
                    costLoaded = true;
                    costOk = false;
                    if (upgradeLoaded && costLoaded && messageCountLoaded) {
                        if (ll_main_no_data != null) {
                            ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                        }
                        costLoaded = false;
                        messageCountLoaded = false;
                        upgradeOk = true;
                    }

                    if (rl_main_content_no_auth != null) {
                        rl_main_content_no_auth.setVisibility(View.GONE);//监听无权限
                    }
                    if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
                        if (tv_main_no_data != null) {
                            tv_main_no_data.setText("网络不给力，请下拉刷新");
                        }
                        if (rl_main_content_no_auth != null) {
                            rl_main_content_no_auth.setVisibility(View.VISIBLE);//监听无权限
                        }
                        if (iv_main_no_financial_auth != null) {
                            iv_main_no_financial_auth.setImageResource(R.mipmap.no_network);
                        }
                        if (tv_main_no_financial_auth != null) {
                            tv_main_no_financial_auth.setText("网络不给力，请下拉刷新");
                        }
                    } else {
                        if (tv_main_no_data != null) {
                            tv_main_no_data.setText("数据加载失败，请下拉刷新");
                        }
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("aaa", "response=" + response);
                    costLoaded = true;
                    try {
                        // Returns early, after costLoaded has already been set, when unbind has
                        // cleared any of these views. A late response therefore neither touches
                        // views nor runs the join.
                        if (tv_transfer_left == null
                                || tv_achievement == null
                                || tv_transfer_left_decimal == null
                                || tv_achievement_decimal == null
                                || handler == null
                                || ll_main_no_data == null
                                || rl_main_content_no_auth == null
                                || iv_main_no_financial_auth == null
                                || tv_main_no_financial_auth == null
                                || tv_main_no_data == null) {
                            return;
                        }
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if (bean.code == 200) {
                            JSONObject jsonObject = new JSONObject(response);
                            MainCostBean data = JSON.parseObject(jsonObject.getString("data"), MainCostBean.class);
                            // A balance of 1234.56 gives 1234 for the integer view and about 0.56
                            // for the fraction view. The (int) cast truncates toward zero and caps
                            // values above Integer.MAX_VALUE at that maximum.
                            money = data.getMoney();
                            final int balance_left = (int) money;//剩余金额
                            final double cost = data.getCost();
                            final int cost_total = (int) cost;//消耗业绩
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //余额
                                    DecimalFormat df = new DecimalFormat("#,##0");
                                    // "#,##0" groups thousands, so 1234 shows as 1,234. ".00"
                                    // gives two fraction digits and no leading zero, so 0.56 shows
                                    // as .56.
                                    DecimalFormat df1 = new DecimalFormat(".00");
                                    //剩余余额
                                    tv_transfer_left.setDuration(1000);//设置动画播放时间
                                    tv_transfer_left.setDecimalFormat(df);
                                    tv_transfer_left.setIntNumberWithAnim(balance_left);//设置需要显示的数字（整数）
                                    //消耗业绩
                                    tv_achievement.setDuration(1000);//设置动画播放时间
                                    tv_achievement.setDecimalFormat(df);
                                    tv_achievement.setIntNumberWithAnim(cost_total);//设置需要显示的数字（整数）
                                    //小数点
                                    tv_transfer_left_decimal.setDuration(1000);//设置动画播放时间
                                    tv_transfer_left_decimal.setDecimalFormat(df1);
                                    // The fraction is the difference left after truncation. It is
                                    // cast to float for the animation, so the last digits can
                                    // differ slightly from the server value before the format
                                    // rounds them.
                                    tv_transfer_left_decimal.setFloatNumberWithAnim((float) (money - balance_left));//设置需要显示的数字（小数部分）
                                    tv_achievement_decimal.setDuration(1000);//设置动画播放时间
                                    tv_achievement_decimal.setDecimalFormat(df1);
                                    tv_achievement_decimal.setFloatNumberWithAnim((float) (cost - cost_total));//设置需要显示的数字（小数部分）
                                }
                            });

                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rl_main_content_no_auth != null) {
                                            rl_main_content_no_auth.setVisibility(View.GONE);
                                        }
                                    }
                                }, 500);
                            }

                            costOk = true;

                            // The same join as in the upgrade callback. Here ll_main_no_data is
                            // used without a null test, because the early return above has already
                            // checked it.
                            if (upgradeLoaded && costLoaded && messageCountLoaded) {
                                if (upgradeOk && costOk && messageCountOk) {
                                    ll_main_no_data.setVisibility(View.GONE);//转账余额和消耗业绩的区域    总区域
                                } else {
                                    ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                                }
                                costLoaded = false;
                                messageCountLoaded = false;
                                upgradeOk = true;
                            }
                        } else {
                            // A non-200 cost reply marks the round as failed. When the network is
                            // up, the server's message becomes the panel text.
                            costOk = false;
                            if (upgradeLoaded && costLoaded && messageCountLoaded) {
                                ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                                costLoaded = false;
                                messageCountLoaded = false;
                                upgradeOk = true;
                            }

                            rl_main_content_no_auth.setVisibility(View.GONE);//监听无权限
                            if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
                                tv_main_no_data.setText("网络不给力，请下拉刷新");
                                rl_main_content_no_auth.setVisibility(View.VISIBLE);//监听无权限
                                iv_main_no_financial_auth.setImageResource(R.mipmap.no_network);
                                tv_main_no_financial_auth.setText("网络不给力，请下拉刷新");
                            } else {
                                tv_main_no_data.setText(bean.message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        costOk = false;
                        if (upgradeLoaded && costLoaded && messageCountLoaded) {
                            if (ll_main_no_data != null) {
                                ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                            }

                            costLoaded = false;
                            messageCountLoaded = false;
                            upgradeOk = true;
                        }

                        if (rl_main_content_no_auth != null) {
                            rl_main_content_no_auth.setVisibility(View.GONE);//监听无权限
                        }
                        if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
                            if (tv_main_no_data != null) {
                                tv_main_no_data.setText("网络不给力，请下拉刷新");
                            }
                            if (rl_main_content_no_auth != null) {
                                rl_main_content_no_auth.setVisibility(View.VISIBLE);//监听无权限
                            }
                            if (iv_main_no_financial_auth != null) {
                                iv_main_no_financial_auth.setImageResource(R.mipmap.no_network);
                            }
                            if (tv_main_no_financial_auth != null) {
                                tv_main_no_financial_auth.setText("网络不给力，请下拉刷新");
                            }
                        } else {
                            if (tv_main_no_data != null) {
                                tv_main_no_data.setText("数据加载失败，请下拉刷新");
                            }
                        }
                    }
                }
            });
            //消息接口
            HttpUtil.postWithCookie(this).url(ApiConst.API_MAIN_MESSAGE_COUNT).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failure handling mirrors the cost error path, applied to the message-count
                    // flags.
                    messageCountLoaded = true;
                    messageCountOk = false;
                    if (upgradeLoaded && costLoaded && messageCountLoaded) {
                        if (ll_main_no_data != null) {
                            ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                        }
                        costLoaded = false;
                        messageCountLoaded = false;
                        upgradeOk = true;
                    }

                    if (rl_main_content_no_auth != null) {
                        rl_main_content_no_auth.setVisibility(View.GONE);//监听无权限
                    }
                    if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
                        if (tv_main_no_data != null) {
                            tv_main_no_data.setText("网络不给力，请下拉刷新");
                        }
                        if (rl_main_content_no_auth != null) {
                            rl_main_content_no_auth.setVisibility(View.VISIBLE);//监听无权限
                        }
                        if (iv_main_no_financial_auth != null) {
                            iv_main_no_financial_auth.setImageResource(R.mipmap.no_network);
                        }
                        if (tv_main_no_financial_auth != null) {
                            tv_main_no_financial_auth.setText("网络不给力，请下拉刷新");
                        }
                    } else {
                        if (tv_main_no_data != null) {
                            tv_main_no_data.setText("数据加载失败，请下拉刷新");
                        }
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("aaa", "response2=" + response);
                    messageCountLoaded = true;
                    try {
                        // This early-return list leaves out the three badge views, which are
                        // tested for null one by one below.
                        if (ll_main_no_data == null
                                || rl_main_content_no_auth == null
                                || tv_main_no_data == null
                                || iv_main_no_financial_auth == null
                                || tv_main_no_financial_auth == null) {
                            return;
                        }
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if (bean.code == 200) {
                            JSONObject jsonObject = new JSONObject(response);
                            MainMessageCountBean data = JSON.parseObject(jsonObject.getString("data"), MainMessageCountBean.class);

                            int rejectCustomerNum = data.getReject_customer_num();
                            int rejectIdeaNum = data.getReject_idea_num();
                            int rechargeNoteNum = data.getRecharge_note_num();

                            adsOwnerRejectionEmpty = false;
                            // Each count is handled the same way. A count of 150 shows "99+" and
                            // keeps the badge eligible. A count of 5 shows "5". A count of 0 shows
                            // "0" but marks the badge empty, so updateRejectionBadges hides it.
                            if (rejectCustomerNum > 99) {
                                if (tv_ads_owner_rejection_number != null) {
                                    tv_ads_owner_rejection_number.setText("99+");
                                }
                            } else {
                                if (tv_ads_owner_rejection_number != null) {
                                    tv_ads_owner_rejection_number.setText(String.valueOf(rejectCustomerNum));
                                }
                                if (rejectCustomerNum <= 0) {
                                    adsOwnerRejectionEmpty = true;
                                }
                            }

                            creativityRejectionEmpty = false;
                            if (rejectIdeaNum > 99) {
                                if (tv_creativity_rejection_number != null) {
                                    tv_creativity_rejection_number.setText("99+");
                                }
                            } else {
                                if (tv_creativity_rejection_number != null) {
                                    tv_creativity_rejection_number.setText(String.valueOf(rejectIdeaNum));
                                }
                                if (rejectIdeaNum <= 0) {
                                    creativityRejectionEmpty = true;
                                }
                            }

                            chargeNoticeEmpty = false;
                            if (rechargeNoteNum > 99) {
                                if (tv_charge_notice_number != null) {
                                    tv_charge_notice_number.setText("99+");
                                }
                            } else {
                                if (tv_charge_notice_number != null) {
                                    tv_charge_notice_number.setText(String.valueOf(rechargeNoteNum));
                                }
                                if (rechargeNoteNum <= 0) {
                                    chargeNoticeEmpty = true;
                                }
                            }

                            // Applies the new flags together with the reminder settings, so a
                            // badge may still be hidden even when its count is positive.
                            updateRejectionBadges();

                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rl_main_content_no_auth != null) {
                                            rl_main_content_no_auth.setVisibility(View.GONE);
                                        }
                                    }
                                }, 500);
                            }

                            messageCountOk = true;

                            if (upgradeLoaded && costLoaded && messageCountLoaded) {
                                if (upgradeOk && costOk && messageCountOk) {
                                    ll_main_no_data.setVisibility(View.GONE);//转账余额和消耗业绩的区域    总区域
                                } else {
                                    ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                                }
                                costLoaded = false;
                                messageCountLoaded = false;
                                upgradeOk = true;
                            }
                        } else {
                            messageCountOk = false;
                            if (upgradeLoaded && costLoaded && messageCountLoaded) {
                                ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                                costLoaded = false;
                                messageCountLoaded = false;
                                upgradeOk = true;
                            }

                            rl_main_content_no_auth.setVisibility(View.GONE);//监听无权限
                            if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
                                tv_main_no_data.setText("网络不给力，请下拉刷新");
                                rl_main_content_no_auth.setVisibility(View.VISIBLE);//监听无权限
                                iv_main_no_financial_auth.setImageResource(R.mipmap.no_network);
                                tv_main_no_financial_auth.setText("网络不给力，请下拉刷新");
                            } else {
                                tv_main_no_data.setText(bean.message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        messageCountOk = false;
                        if (upgradeLoaded && costLoaded && messageCountLoaded) {
                            if (ll_main_no_data != null) {
                                ll_main_no_data.setVisibility(View.VISIBLE);//转账余额和消耗业绩的区域    总区域
                            }

                            costLoaded = false;
                            messageCountLoaded = false;
                            upgradeOk = true;
                        }

                        if (rl_main_content_no_auth != null) {
                            rl_main_content_no_auth.setVisibility(View.GONE);//监听无权限
                        }
                        if (!CommonUtils.isNetworkConnected(MainActivity.this)) {
                            if (tv_main_no_data != null) {
                                tv_main_no_data.setText("网络不给力，请下拉刷新");
                            }
                            if (rl_main_content_no_auth != null) {
                                rl_main_content_no_auth.setVisibility(View.VISIBLE);//监听无权限
                            }
                            if (iv_main_no_financial_auth != null) {
                                iv_main_no_financial_auth.setImageResource(R.mipmap.no_network);
                            }
                            if (tv_main_no_financial_auth != null) {
                                tv_main_no_financial_auth.setText("网络不给力，请下拉刷新");
                            }
                        } else {
                            if (tv_main_no_data != null) {
                                tv_main_no_data.setText("数据加载失败，请下拉刷新");
                            }
                        }
                    }
                }
            });
            // Both conditions exclude the warm-up. The first sending call runs at count 2, and on
            // the first layout pass lastScreenHeight is still 0, so only later refreshes reload
            // the chart.
            if (lastScreenHeight != 0 && refreshCount > 2) {
                loadWebPage();
            }

            // The avatar goes into both the title-bar button and the drawer header, with a
            // placeholder chosen by isLoggedIn. navHeader must already be bound, or reading its
            // portrait throws.
            String avatar = user.getAvatar();
            if (UserSession.isLoggedIn()) {
                Glide.with(MainActivity.this).load(avatar).placeholder(R.mipmap.agent_main).into(leftBtn);//（占位图或默认头像）
                Glide.with(MainActivity.this).load(avatar).placeholder(R.mipmap.agent_main).into(navHeader.portrait);//（占位图或默认头像）
            } else {
                Glide.with(MainActivity.this).load(avatar).placeholder(R.mipmap.client_main).into(leftBtn);
                Glide.with(MainActivity.this).load(avatar).placeholder(R.mipmap.client_main).into(navHeader.portrait);
            }
        }
    }

    /**
     * Picks one of two size sets from the display height, applies it to the header, footer, button
     * area and WebView, and records the WebView's usable height in dp for loadWebPage.
     */
    private void adjustContentLayout() {
        int screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        // The casts require each of these views to sit in a RelativeLayout. Otherwise they throw
        // ClassCastException.
        LayoutParams headParams = (LayoutParams) ll_main_content_head_layout.getLayoutParams();
        LayoutParams footParams = (LayoutParams) ll_main_content_foot_layout.getLayoutParams();
        LayoutParams zhuanZhangParams = (LayoutParams) llZhuanZhang.getLayoutParams();
        LayoutParams webViewParams = (LayoutParams) wv_main_content.getLayoutParams();
        Log.i("bbb", "height=" + screenHeight);
        // Heights divisible by 320, or equal to one of the four listed values, get the taller set.
        // For example, 1280 and 1920 qualify (1280 = 4 × 320, 1920 = 6 × 320), while 1794 gets the
        // smaller 112/90/82/22 dp set.
        if (screenHeight % 320 == 0 || screenHeight == 800 || screenHeight == 854 || screenHeight == 2792 || screenHeight == 2070) {
            headParams.height = CommonUtils.dpToPx(this, 132);
            footParams.height = CommonUtils.dpToPx(this, 102);
            zhuanZhangParams.topMargin = CommonUtils.dpToPx(this, 100);
            webViewParams.topMargin = CommonUtils.dpToPx(this, 30);
        } else {
            headParams.height = CommonUtils.dpToPx(this, 112);
            footParams.height = CommonUtils.dpToPx(this, 90);
            zhuanZhangParams.topMargin = CommonUtils.dpToPx(this, 82);
            webViewParams.topMargin = CommonUtils.dpToPx(this, 22);
        }
        // The margin is read after the branch has set it, so the subtraction below uses this
        // pass's value.
        int topMargin = webViewParams.topMargin;
        ll_main_content_head_layout.setLayoutParams(headParams);
        ll_main_content_foot_layout.setLayoutParams(footParams);
        llZhuanZhang.setLayoutParams(zhuanZhangParams);
        wv_main_content.setLayoutParams(webViewParams);
        // getHeight returns the height from the layout pass that triggered this call; the params
        // set above take effect only on the next pass. For example, 900 px minus a 66 px margin at
        // density 3 gives 278 dp if px2dp divides by the density.
        webContentHeight = DensityUtils.px2dp(MainActivity.this, wv_main_content.getHeight() - topMargin);
    }

    @Override
    protected void onDataReady() {
    }

    /**
     * Maps each drawer entry's title resource to its screen, and entries with other titles do
     * nothing. Settings is opened for a result with request code 0, which onActivityResult uses to
     * reapply badge visibility.
     */
    public class DrawerMenuClickListener implements DrawerMenuAdapter.OnItemClickListener {

        @Override
        public void onItemClick(DrawerMenuAdapter.MenuEntry menuEntry) {
            switch (menuEntry.titleRes) {
                case R.string.drawer_menu_transfer:
                    openActivity(TransferAcountRecordActivity.class);
                    break;
                case R.string.drawer_menu_feedback:
                    openActivity(FeedBackActivity.class);
                    break;
                case R.string.drawer_menu_system_message:
                    openActivity(MsgActivity.class);
                    break;
                case R.string.drawer_menu_setting:
                    openActivityForResult(SettingActivity.class,0);
                    break;
            }
        }
    }

    /**
     * Each badge shows only when its reminder setting is on, the current hour falls inside the
     * reminder window, and its empty flag is false. If the badge views are already cleared by
     * unbind, the method returns without doing anything.
     */
    private void updateRejectionBadges() {
        if (tv_ads_owner_rejection_number == null || tv_creativity_rejection_number == null || tv_charge_notice_number == null) {
            return;
        }

        String remindTime = SettingsStore.getRemindTime(this);
        boolean remindVisible = true;
        // Only the two known setting strings are compared. "全天" and any unrecognised value keep
        // badges visible at all hours. The daytime option hides them before 08:00 and from 22:00
        // on, so at 22:30 the hour is 22 and the badges are hidden.
        if (!"全天".equals(remindTime)) {
            if ("白天（08:00-22:00）".equals(remindTime)) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hour < 8 || hour >= 22) {
                    remindVisible = false;
                }
            }
        }

        if (SettingsStore.isRemindAdsOwnerRejection(this) && remindVisible) {
            if (!adsOwnerRejectionEmpty) {
                tv_ads_owner_rejection_number.setVisibility(View.VISIBLE);
            } else {
                tv_ads_owner_rejection_number.setVisibility(View.GONE);
            }
        } else {
            tv_ads_owner_rejection_number.setVisibility(View.GONE);
        }

        if (SettingsStore.isRemindCreativityRejection(this) && remindVisible) {
            if (!creativityRejectionEmpty) {
                tv_creativity_rejection_number.setVisibility(View.VISIBLE);
            } else {
                tv_creativity_rejection_number.setVisibility(View.GONE);
            }
        } else {
            tv_creativity_rejection_number.setVisibility(View.GONE);
        }

        if (SettingsStore.isRemindChargeNotice(this) && remindVisible) {
            if (!chargeNoticeEmpty) {
                tv_charge_notice_number.setVisibility(View.VISIBLE);
            } else {
                tv_charge_notice_number.setVisibility(View.GONE);
            }
        } else {
            tv_charge_notice_number.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from the settings screen, so badge visibility is reapplied whatever
        // the result code, because reminder options may have changed.
        if (requestCode == 0) {
            updateRejectionBadges();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A visible guide consumes the back press and is closed instead of leaving the screen.
        if (rl_main_content_guide.getVisibility() == View.VISIBLE) {
            rl_main_content_guide.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending runnable, including the web load, the restart
            // prompt, the overlay hiding and the refresh finish, so none of them runs after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        WebViewHelper.getInstance().destroy();

        if (homeReceiver != null) {
            // The receiver is always non-null, so this always unregisters. That relies on loadData
            // having registered it earlier.
            unregisterReceiver(homeReceiver);
        }

        // When the restart prompt was cancelled or never answered, the stored flag is cleared here
        // and the process ends along with this activity.
        if (SettingsStore.isNeedReboot(this)) {
            SettingsStore.setNeedReboot(this, false);
            FuYiApplication.getInstance().exitApp();
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A fresh Bundle is used on every pause. Its non-null value makes onResume restore the
        // WebView and start a new refresh.
        webViewState = new Bundle();
        wv_main_content.saveState(webViewState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // A denied or cancelled request (an empty results array) is only logged. Nothing
                // else depends on the outcome.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.i("bbb", "local external storage patch is invalid as not read external storage permission");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The in-memory snapshot from onPause is preferred. The framework bundle written by
        // onSaveInstanceState is used only when no snapshot exists, as after the process was
        // recreated.
        if (webViewState != null) {
            wv_main_content.restoreState(webViewState);
        } else if (savedInstanceState != null) {
            wv_main_content.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume finds no snapshot and does nothing here. Every later resume restores
        // the page and triggers a counted refresh.
        if (webViewState != null) {
            wv_main_content.restoreState(webViewState);
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView state into the framework bundle so that onRestoreInstanceState can
        // fall back to it after recreation.
        if (wv_main_content != null) {
            wv_main_content.saveState(outState);
        }
    }
}
