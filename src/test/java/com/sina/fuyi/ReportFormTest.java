/*
 * Robolectric tests of the report screen for the "client" user. They open it from home, switch
 * tabs, flip each page between chart and table with iv_right, change filters in the dialogs, and
 * compare the shown table or chart with the stub server's list and chart replies for the same
 * filter, built by report. The activity controller is kept in the static screen so that
 * closeReports can let pending replies finish and destroy it after each test; closeReports also
 * sets the HTTP dispatcher's request limit back after the chart test lowers it to 1. shown finds
 * the visible table or chart fragment of the current ViewPager page, table and expected reduce a
 * table to its row ids plus its cost total, and awaitChart compares the chart WebView's URL
 * parameters. The last test reads the stub data directly and checks the server's sums, sorting and
 * ranking.
 */
package com.sina.fuyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jarhead.common.util.PrefsUtils;
import com.sina.fuyi.adapter.DataReportFormLeftAdapter;
import com.sina.fuyi.adapter.ReportFormListAdapter;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.ui.main.MainActivity;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;
import com.sina.fuyi.ui.reportform.fragment.ChartReportFormFragment;
import com.sina.fuyi.ui.reportform.fragment.DataReportFormFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import stubserver.Data;

public class ReportFormTest extends AppTestBase {
    /**
     * Indexed by tab position: tab i asks the server for report type TYPES[i].
     */
    private static final String[] TYPES = {"OVERVIEW", "ADVERT_GROUP", "ADVERT", "IDEA", "RESC", "INTEREST", "AREA"};

    private static ActivityController<ReportFormActivity> screen;

    /** Lets the screen's last requests finish, then closes it, as leaving it would. */
    @After
    public void closeReports() throws Exception {
        awaitReplies();
        // 64 is OkHttp's default limit on concurrent requests, restored because the chart test
        // leaves the shared client at 1.
        OkHttpUtils.getOkHttpClient().dispatcher().setMaxRequests(64);
        if (screen != null) {
            // Pause, stop and destroy follow the activity lifecycle order, which the controller
            // expects.
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    /** From the app's start as the client: home, then its report button. */
    private static ReportFormActivity openReports() throws Exception {
        MainActivity main = openHome("client");
        click(main, R.id.rl_main_two_right);
        // The report activity is built from the intent home actually started, so it receives the
        // same extras as it would on a device.
        screen = Robolectric.buildActivity(ReportFormActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return screen.get();
    }

    private static void selectTab(ReportFormActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(i).select();
        idleFor(300);
    }

    private static <T extends Fragment> T shown(ReportFormActivity a, Class<T> cls) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // how the current page's fragment is found.
        int i = ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem();
        Fragment page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
        // Each page holds the chart and table as child fragments and hides one of them; only a
        // visible instance with a view is returned, else null.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f) && !f.isHidden() && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The server's report for the app's default filter (last 7 days, all platforms), with parameters added or replaced. */
    private static JSONObject report(String path, String type, String... extra) throws Exception {
        LocalDate today = LocalDate.now();
        Map<String, String> p = new LinkedHashMap<>();
        // The defaults mirror the app's filter; extra is appended as alternating keys and values
        // and must have an even length.
        List<String> all = new ArrayList<>(Arrays.asList("type", type, "ssoId", "2000001", "startDate", today.minusDays(7).toString(),
                "endDate", today.toString(), "spreadGoal", "APP_DOWNLOAD,LANDING_PAGE"));
        all.addAll(Arrays.asList(extra));
        // Putting the pairs into a LinkedHashMap makes a later pair replace an earlier value while
        // keeping its first position, e.g. extra "startDate", X replaces the 7-day start date.
        for (int i = 0; i < all.size(); i += 2) {
            p.put(all.get(i), all.get(i + 1));
        }
        List<String> flat = new ArrayList<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            flat.addAll(Arrays.asList(e.getKey(), e.getValue()));
        }
        // Flattened back into the alternating key/value form serverData takes.
        return serverData("client", path, flat.toArray(new String[0]));
    }

    /** The ids of the table's rows followed by its first total (cost). */
    private static List<String> table(ReportFormActivity a) {
        List<String> out = new ArrayList<>();
        DataReportFormFragment t = shown(a, DataReportFormFragment.class);
        if (t == null) {
            // An empty list while the table is absent keeps awaitTable polling instead of failing
            // on a null fragment.
            return out;
        }
        ListView left = (ListView) t.getView().findViewById(R.id.lvLeftName);
        for (int i = 0; left.getAdapter() != null && i < left.getAdapter().getCount(); i++) {
            out.add(((DataReportFormLeftAdapter) left.getAdapter()).getBean(i).id);
        }
        ViewGroup totals = (ViewGroup) t.getView().findViewById(R.id.llTotalContent);
        // Yields "" while the totals row is not built yet, so the comparison fails and the wait
        // goes on.
        out.add(totals.getChildCount() == 0 ? "" : ((TextView) totals.getChildAt(0).findViewById(R.id.tvCol)).getText().toString());
        return out;
    }

    private static List<String> expected(JSONArray rows, JSONObject total) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            out.add(rows.getJSONObject(i).getString("id"));
        }
        // money formats the cost the same way the app's totals cell does, so the strings can be
        // compared directly.
        out.add(money(total.getDoubleValue("cost")));
        return out;
    }

    private static void awaitTable(ReportFormActivity a, List<String> want) throws Exception {
        try {
            // Polls until the table matches; the assert in finally then reports the expected and
            // shown lists side by side if the wait timed out.
            waitUntil(() -> want.equals(table(a)));
        } finally {
            assertEquals(want, table(a));
        }
    }

    @Test
    public void tableModeShowsEachTabPagesAndSorts() throws Exception {
        ReportFormActivity a = openReports();
        // the chart/table switch shows from the start
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_right).getVisibility());
        // Tab 3 (IDEA) comes last so that the paging and sorting steps below run on its table;
        // iv_right is clicked on every tab because each page changes mode separately.
        for (int i : new int[]{0, 1, 2, 4, 5, 6, 3}) {
            selectTab(a, i);
            click(a, R.id.iv_right);
            JSONObject page = report("/ea-app/report/list", TYPES[i]);
            awaitTable(a, expected(page.getJSONArray("list"), page.getJSONObject("total")));
        }
        // IDEA: the next page is appended, then a column tap sorts by it, descending, then ascending
        JSONObject all = report("/ea-app/report/list", "IDEA", "limit", "40");
        pullUp(a);
        awaitTable(a, expected(all.getJSONArray("list"), all.getJSONObject("total")));
        ViewGroup tabs = (ViewGroup) shown(a, DataReportFormFragment.class).getView().findViewById(R.id.llTabContent);
        // The first tap on the cost column sorts descending and the second ascending; each sort
        // reloads from the first page while the total stays the one for all rows.
        for (String asc : new String[]{"false", "true"}) {
            tabs.getChildAt(0).performClick();
            JSONObject sorted = report("/ea-app/report/list", "IDEA", "orderBy", "COST", "asc", asc);
            awaitTable(a, expected(sorted.getJSONArray("list"), all.getJSONObject("total")));
        }
        // a filter change reloads the table unsorted, as its rebuilt header shows
        click(a, R.id.tvFilter);
        // Unticking the text resource leaves FEED, IMAGE and VIDEO, which is the resource
        // parameter the narrowed report is asked for.
        tap(R.id.rbText);
        tap(R.id.tvEnsure);
        JSONObject narrowed = report("/ea-app/report/list", "IDEA", "resource", "FEED,IMAGE,VIDEO");
        awaitTable(a, expected(narrowed.getJSONArray("list"), narrowed.getJSONObject("total")));
    }

    /** Drags the table up past its end, as a finger would to load the next page. */
    private static void pullUp(ReportFormActivity a) {
        // The pull-to-refresh view's first child is the scrolling container, scrolled to its
        // content's end so the upward drag reaches the load-more state.
        View view = shown(a, DataReportFormFragment.class).getView().findViewById(R.id.pulltorefreshview);
        ViewGroup scroll = (ViewGroup) ((ViewGroup) view).getChildAt(0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // Down at y=300, moves to 250 and 100, up at 100: a 200-pixel upward drag, with events 50
        // ms apart.
        float[] ys = {300, 250, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void presetAndCustomDatesChangeTheFiguresAndAReversedRangeIsRefused() throws Exception {
        ReportFormActivity a = openReports();
        click(a, R.id.iv_right);
        LocalDate today = LocalDate.now();
        awaitTable(a, overview(today.minusDays(7), today));
        click(a, R.id.tvFilter);
        // The 15-day preset replaces the default 7-day range.
        tap(R.id.rbDay_15);
        tap(R.id.tvEnsure);
        awaitTable(a, overview(today.minusDays(15), today));

        pickRange(a, today.minusDays(20), today.minusDays(10));
        tap(R.id.tvEnsure);
        awaitTable(a, overview(today.minusDays(20), today.minusDays(10)));

        // Start after end: the picker must refuse, stay open and leave the table on the previous
        // range.
        pickRange(a, today.minusDays(5), today.minusDays(10));
        assertEquals("起始时间不能大于终止时间", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(overview(today.minusDays(20), today.minusDays(10)), table(a));
    }

    private static List<String> overview(LocalDate from, LocalDate to) throws Exception {
        // The date pairs replace the defaults in report, so only the range differs from the app's
        // default filter.
        JSONObject page = report("/ea-app/report/list", "OVERVIEW", "startDate", from.toString(), "endDate", to.toString());
        return expected(page.getJSONArray("list"), page.getJSONObject("total"));
    }

    /** Taps a view of the latest dialog (a filter dialog or the date picker). */
    private static void tap(int id) {
        // Always acts on the most recently shown dialog, so the filter dialog and the date picker
        // opened over it are reached in turn.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idleFor(300);
    }

    /** Opens the filter's custom time, turns the picker's wheels to both dates and taps 完成. */
    private static void pickRange(ReportFormActivity a, LocalDate from, LocalDate to) throws Exception {
        click(a, R.id.tvFilter);
        // The custom-time option opens the date picker with the start date selected first.
        tap(R.id.rbAutoTime);
        turnWheels(from);
        // Switches the picker to the end date before its wheels are turned.
        tap(R.id.tv_dialog_my_client_to);
        turnWheels(to);
        tap(R.id.tv_finish);
    }

    private static void turnWheels(LocalDate date) throws Exception {
        ViewGroup wheels = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.timepicker);
        // The timepicker's first three children are the year, month and day wheels, in that order.
        int[] values = {date.getYear(), date.getMonthValue(), date.getDayOfMonth()};
        for (int i = 0; i < 3; i++) {
            // NumberPicker.setValue does not notify listeners; the private setValueInternal with
            // notify true does, as a user's scroll would, so the picker sees the new date.
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(wheels.getChildAt(i), values[i], true);
        }
    }

    @Test
    public void eachTabsFilterDialogNarrowsTheRowsAndTotals() throws Exception {
        ReportFormActivity a = openReports();
        click(a, R.id.iv_right);
        // Filters chosen on one tab carry to later tabs, so extras accumulates every change and
        // each report call sends all of them.
        List<String> extras = new ArrayList<>();
        filter(a, "OVERVIEW", extras, R.id.rbApp, "platform", "WAP,MOB,PC");
        selectTab(a, 1);
        click(a, R.id.iv_right);
        filter(a, "ADVERT_GROUP", extras, R.id.cbLadningPage, "spreadGoal", "APP_DOWNLOAD");
        // one ad group: a group row's sheet opens the ad tab for that group
        JSONObject groups = report("/ea-app/report/list", "ADVERT_GROUP", extras.toArray(new String[0]));
        ListView rows = (ListView) shown(a, DataReportFormFragment.class).getView().findViewById(R.id.lvContent);
        // Tapping a group row opens an action sheet rather than navigating directly.
        rows.performItemClick(null, 0, 0);
        tapSheet("查看广告统计");
        // The sheet's item switches the pager to tab 2 (ADVERT), filtered to the first group.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        click(a, R.id.iv_right);
        extras.addAll(Arrays.asList("groupId", groups.getJSONArray("list").getJSONObject(0).getString("id")));
        filter(a, "ADVERT", extras, R.id.rbText, "resource", "FEED,IMAGE,VIDEO");
        selectTab(a, 4);
        click(a, R.id.iv_right);
        // Removes groupId and its value before the RESC tab, which is not filtered by group.
        extras.subList(extras.indexOf("groupId"), extras.indexOf("groupId") + 2).clear();
        filter(a, "RESC", extras, R.id.rbBiddingTypeCpm, "biddingType", "CPC");
    }

    /** On the shown table, unticks one box of the filter dialog and checks the narrowed rows and totals. */
    private static void filter(ReportFormActivity a, String type, List<String> extras, int untick, String... added) throws Exception {
        JSONObject before = report("/ea-app/report/list", type, extras.toArray(new String[0]));
        awaitTable(a, expected(before.getJSONArray("list"), before.getJSONObject("total")));
        click(a, R.id.tvFilter);
        tap(untick);
        tap(R.id.tvEnsure);
        extras.addAll(Arrays.asList(added));
        JSONObject after = report("/ea-app/report/list", type, extras.toArray(new String[0]));
        // The narrowed total must really be smaller, so the table check that follows proves the
        // filter changed what is shown.
        assertTrue(after.getJSONObject("total").getDoubleValue("cost") < before.getJSONObject("total").getDoubleValue("cost"));
        awaitTable(a, expected(after.getJSONArray("list"), after.getJSONObject("total")));
    }

    private static void tapSheet(String item) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains item; if none is found, get(0) throws.
        found.get(0).performClick();
        idleFor(300);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartBuildsThePageUrlWithCookieListsTopTenAndDrillsDown() throws Exception {
        ReportFormActivity a = openReports();
        LocalDate today = LocalDate.now();
        String url = awaitChart(a, "overview", "type", "OVERVIEW", "cols", "COST", "ssoId", "2000001",
                "startDate", today.minusDays(7).toString(), "endDate", today.toString(),
                "platform", "APP,WAP,MOB,PC", "resource", "FEED,IMAGE,TEXT,VIDEO", "biddingType", "CPC,CPM");
        // The chart's WebView gets the name=value part of the saved login cookie for the chart
        // URL.
        assertEquals(PrefsUtils.getString(app(), PrefsUtils.KEY_COOKIE).split(";")[0], CookieManager.getInstance().getCookie(url));
        final String cost = money(report("/ea-app/report/list", "OVERVIEW").getJSONObject("total").getDoubleValue("cost"));
        final TextView costNum = (TextView) chart(a).getView().findViewById(R.id.tvCostNum);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cost.equals(costNum.getText().toString());
            }
        });
        // the four tiles show their figures whole at the default screen (320 dp wide)
        idleFor(100);
        for (int id : new int[]{R.id.tvCostNum, R.id.tvPvNum, R.id.tvClickNum, R.id.tvCtrNum}) {
            TextView tile = (TextView) chart(a).getView().findViewById(id);
            // An ellipsis count of 0 on the first line means the figure fits without being cut.
            assertEquals(tile.getText().toString(), 0, tile.getLayout().getEllipsisCount(0));
        }
        // Tapping the PV tile switches the chart's column from COST to PV.
        chart(a).getView().findViewById(R.id.llPv).performClick();
        awaitChart(a, "overview", "cols", "PV");
        click(a, R.id.tvFilter);
        tap(R.id.rbApp);
        tap(R.id.tvEnsure);
        awaitChart(a, "overview", "cols", "PV", "platform", "WAP,MOB,PC");

        for (int tab = 5; tab <= 6; tab++) {
            selectTab(a, tab);
            // Tabs 5 and 6 (INTEREST, AREA) list the server's top ten by cost, compared as "name
            // cost" strings built the same way for both sides.
            JSONArray top = report("/ea-app/report/chart", TYPES[tab], "platform", "WAP,MOB,PC", "cols", "COST").getJSONArray("list");
            List<String> want = new ArrayList<>();
            for (int i = 0; i < top.size(); i++) {
                want.add(top.getJSONObject(i).getString("name") + " " + top.getJSONObject(i).getDoubleValue("cost"));
            }
            assertEquals(10, want.size());
            awaitList(a, want);
        }
        // second <-> sixth, last -> first, table -> chart, one request at a time as on a slow line:
        // the hidden neighbour that each move rebuilds loads late and must leave the shown page alone
        OkHttpUtils.getOkHttpClient().dispatcher().setMaxRequests(1);
        selectTab(a, 1);
        selectTab(a, 5);
        selectTab(a, 1);
        settled(a, "advertGroup", "ADVERT_GROUP");
        selectTab(a, 6);
        selectTab(a, 0);
        settled(a, "overview", "OVERVIEW");
        click(a, R.id.iv_right);
        click(a, R.id.iv_right);
        settled(a, "overview", "OVERVIEW");

        selectTab(a, 1);
        awaitChart(a, "advertGroup", "type", "ADVERT_GROUP");
        WebView web = (WebView) chart(a).getView().findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sinaea://report?groupid=10008&name=" + URLEncoder.encode("应用下载组2", "UTF-8"));
        tapSheet("查看广告统计");
        awaitChart(a, "advert", "type", "ADVERT", "groupId", "10008", "cols", "COST");
        ArrayList<View> title = new ArrayList<>();
        a.findViewById(R.id.toolbar).findViewsWithText(title, "应用下载组2", View.FIND_VIEWS_WITH_TEXT);
        // The toolbar shows the drilled-down group's name exactly once.
        assertEquals(1, title.size());
    }

    /** Lets each reply land as it comes, then checks the shown chart's page and cost total. */
    private static void settled(ReportFormActivity a, String page, String type) throws Exception {
        // Polls every 250 ms until no HTTP call is running, then idles once more so the last
        // reply's UI update runs.
        do {
            idleFor(250);
        } while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0);
        idleFor(250);
        assertTrue(chartUrl(a), chartUrl(a).startsWith(ApiConst.H5_HOST + page + "?"));
        // The platform filter set earlier still applies, so the expected total includes it.
        double cost = report("/ea-app/report/list", type, "platform", "WAP,MOB,PC").getJSONObject("total").getDoubleValue("cost");
        assertEquals(money(cost), ((TextView) chart(a).getView().findViewById(R.id.tvCostNum)).getText().toString());
    }

    private static ChartReportFormFragment chart(ReportFormActivity a) {
        return shown(a, ChartReportFormFragment.class);
    }

    private static String chartUrl(ReportFormActivity a) {
        ChartReportFormFragment chart = chart(a);
        // "" when the current page shows its table instead of the chart.
        return chart == null ? "" : shadowOf((WebView) chart.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Waits for the shown chart to load its page from H5_HOST with these parameters (lists in any order). */
    private static String awaitChart(ReportFormActivity a, String page, String... params) throws Exception {
        Map<String, Set<String>> want = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            // Values are split on commas into sets, so a list parameter matches in any order.
            want.put(params[i], new HashSet<>(Arrays.asList(params[i + 1].split(","))));
        }
        Callable<Boolean> loaded = () -> {
            // Idles before every check so queued loads run between polls.
            idleFor(100);
            String url = chartUrl(a);
            if (url == null || !url.startsWith(ApiConst.H5_HOST + page + "?")) {
                return false;
            }
            Map<String, Set<String>> got = new HashMap<>();
            for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                // Query values are compared undecoded, as they stand in the URL.
                got.put(kv[0], new HashSet<>(Arrays.asList(kv[1].split(","))));
            }
            // The URL may carry more parameters than asked for; only the requested ones must
            // match.
            return got.entrySet().containsAll(want.entrySet());
        };
        try {
            waitUntil(loaded);
        } catch (AssertionError e) {
            // On timeout the error shows the URL last loaded, which tells which parameters
            // differed.
            throw new AssertionError("chart page not loaded: " + chartUrl(a));
        }
        return chartUrl(a);
    }

    private static void awaitList(ReportFormActivity a, List<String> want) throws Exception {
        Callable<List<String>> shown = () -> {
            List<String> out = new ArrayList<>();
            ListView list = chart(a) == null ? null : (ListView) chart(a).getView().findViewById(R.id.listView);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                org.json.JSONObject row = ((ReportFormListAdapter) list.getAdapter()).getJsonItem(i);
                // Built the same way as the expected strings, so the double formatting matches on
                // both sides.
                out.add(row.optString("name") + " " + row.optDouble("cost"));
            }
            return out;
        };
        try {
            // Polls until the chart list matches; the assert in finally then reports the
            // difference if the wait timed out.
            waitUntil(() -> want.equals(shown.call()));
        } finally {
            assertEquals(want, shown.call());
        }
    }

    @Test
    public void comingBackToTabsAndChangingTheirFiltersKeepsWorking() throws Exception {
        ReportFormActivity a = openReports();
        LocalDate today = LocalDate.now();
        click(a, R.id.iv_right);
        selectTab(a, 1);
        // Tab 1 is still in chart mode; only tab 0 was switched to table.
        awaitChart(a, "advertGroup");
        // far enough away that both pages drop their views, then back: table and chart are built again
        selectTab(a, 4);
        selectTab(a, 0);
        awaitTable(a, overview(today.minusDays(7), today));
        click(a, R.id.tvFilter);
        tap(R.id.rbDay_15);
        tap(R.id.tvEnsure);
        awaitTable(a, overview(today.minusDays(15), today));
        selectTab(a, 1);
        // The 15-day range chosen on tab 0 also applies to tab 1's rebuilt chart.
        awaitChart(a, "advertGroup", "startDate", today.minusDays(15).toString());
        click(a, R.id.tvFilter);
        tap(R.id.rbDay_30);
        tap(R.id.tvEnsure);
        awaitChart(a, "advertGroup", "startDate", today.minusDays(30).toString());
    }

    @Test
    public void serverSumsThePerDayFiguresOfTheRangeAndFilterAndSortsAndRanks() throws Exception {
        LocalDate from = LocalDate.now().minusDays(12);
        LocalDate to = LocalDate.now().minusDays(3);
        double want = 0;
        synchronized (server.data) {
            // Sums the per-day cost of every idea of client 2000001 whose ad runs on APP and whose
            // stat day lies in the range; st.day is compared as an epoch-day number.
            for (Data.Group g : server.data.clientBySso("2000001").groups) {
                for (Data.Ad ad : g.ads) {
                    for (Data.Idea idea : ad.ideas) {
                        for (Data.Stat st : idea.stats) {
                            boolean inRange = st.day >= from.toEpochDay() && st.day <= to.toEpochDay();
                            want += inRange && ad.platform.equals("APP") ? st.cost : 0;
                        }
                    }
                }
            }
        }
        String[] range = {"startDate", from.toString(), "endDate", to.toString(), "platform", "APP", "limit", "50"};
        JSONObject days = report("/ea-app/report/list", "OVERVIEW", range);
        // The range from 12 to 3 days ago is 10 days inclusive, so the overview returns one row
        // per day.
        assertEquals(10, days.getIntValue("count"));
        // A tolerance of 0.005 absorbs rounding to cents in the server's sums.
        assertEquals(want, days.getJSONObject("total").getDoubleValue("cost"), 0.005);
        double rows = 0;
        for (int i = 0; i < days.getJSONArray("list").size(); i++) {
            rows += days.getJSONArray("list").getJSONObject(i).getDoubleValue("cost");
        }
        assertEquals(want, rows, 0.005);
        JSONArray sorted = report("/ea-app/report/list", "IDEA", "orderBy", "CLICK", "asc", "false").getJSONArray("list");
        JSONArray ranked = report("/ea-app/report/chart", "AREA", "cols", "CLICK").getJSONArray("list");
        // Both the sorted table and the chart ranking must be non-increasing by click.
        for (JSONArray list : Arrays.asList(sorted, ranked)) {
            for (int i = 1; i < list.size(); i++) {
                assertTrue(list.getJSONObject(i - 1).getLongValue("click") >= list.getJSONObject(i).getLongValue("click"));
            }
        }
        // The chart ranking returns exactly ten entries.
        assertEquals(10, ranked.size());
    }
}
