/*
 * Robolectric tests of an agent's client list, reached from the home screen after logging in as
 * agent. They check its columns, totals, paging, sorting, date and filter choices, name search
 * with history, and the options dialog for each client. Expected values come from serverData,
 * called after each UI action with the params the app is expected to send. open stores the screen
 * and its name ListView in the list and names fields, which every other helper reads, so open must
 * run first in each UI test. One test asks only the server, fixing the paging and totals the UI
 * tests rely on.
 */
package com.sina.fuyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sina.fuyi.bean.MyClientListBean;
import com.sina.fuyi.ui.ad.AdGroupListActivity;
import com.sina.fuyi.ui.main.MainActivity;
import com.sina.fuyi.ui.main.MyClientActivity;
import com.sina.fuyi.ui.main.TransferAcountInfoActivity;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;
import com.sina.fuyi.util.SettingsStore;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

public class ClientListTest extends AppTestBase {
    /**
     * The client-list endpoint that every direct query here calls.
     */
    private static final String LIST = "/ea-app/v2/agent/client/list";
    /**
     * JUnit makes a new instance for each test, so these fields never carry a previous test's
     * screen.
     */
    private MyClientActivity list;
    private ListView names;

    @Test
    public void listShowsColumnsAndTotalsAndLoadsTheNextPageAtTheEnd() throws Exception {
        open();
        String today = day(0);
        // Today as both start and end date matches the range the screen opens with.
        JSONObject page = serverData("agent", LIST, "startDate", today, "endDate", today);
        // The header's cells are joined with no separator, so this is the cost column's label
        // followed by the balance column's.
        assertEquals("消耗余额", cellTexts(R.id.llTabContent));
        JSONObject first = page.getJSONArray("list").getJSONObject(0);
        View row = ((ListView) list.findViewById(R.id.lvContent)).getAdapter().getView(0, null, names);
        assertEquals(first.getString("name"), name(0));
        // The content row's two cells, cost then balance, are each formatted with money and joined
        // with no separator.
        assertEquals(money(first.getDoubleValue("cost")) + money(first.getDoubleValue("balance")),
                ((TextView) row.findViewById(R.id.tvData_01)).getText() + "" + ((TextView) row.findViewById(R.id.tvData_02)).getText());
        // Above 131,072 a float is off by cents: the totals are shown to the cent.
        assertTrue(page.getJSONObject("total").getDoubleValue("balance") > 131072);
        assertEquals(totals(page), cellTexts(R.id.llTotalContent));
        // Only the first page of 20 is loaded at first, and the footer offers more.
        assertEquals(20, names.getCount());
        assertEquals("载入更多", text(list, R.id.xlistview_footer_hint_textview));

        ScrollView scroll = (ScrollView) list.findViewById(R.id.sv_my_client);
        // Letting pending work run and calling computeScroll settles any scroll in progress before
        // the jump to the bottom.
        idleFor(500);
        scroll.computeScroll();
        scroll.scrollTo(0, 100000);
        pullUp(list.findViewById(R.id.pulltorefreshview));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 25 is the first page of 20 plus the 5 clients of the second page.
                return names.getCount() == 25;
            }
        });
        assertEquals("我是有底线的", text(list, R.id.xlistview_footer_hint_textview));
        // A new query after scrolling down starts again from the first page.
        reload(((ViewGroup) list.findViewById(R.id.llTabContent)).getChildAt(1));
        assertEquals(20, names.getCount());
    }

    @Test
    public void aSecondTapOnAColumnReversesTheSort() throws Exception {
        open();
        String today = day(0);
        View costTab = ((ViewGroup) list.findViewById(R.id.llTabContent)).getChildAt(0);
        // The first tap on the cost tab is expected to sort descending and the second ascending.
        // Comparing rows 0 and 19 checks both ends of the first page.
        for (String asc : new String[]{"false", "true"}) {
            reload(costTab);
            JSONArray expected = serverData("agent", LIST, "startDate", today, "endDate", today,
                    "orderBy", "COST", "asc", asc).getJSONArray("list");
            assertEquals(expected.getJSONObject(0).getString("name"), name(0));
            assertEquals(expected.getJSONObject(19).getString("name"), name(19));
        }
    }

    @Test
    public void aDatePresetAndACustomRangeChangeTheFigures() throws Exception {
        open();
        String before = cellTexts(R.id.llTotalContent);
        Dialog filter = openFilter();
        // The seven-day preset is expected to query from today minus 7 through today.
        filter.findViewById(R.id.rbDay_7).performClick();
        reload(filter.findViewById(R.id.tvEnsure));
        assertEquals(totals(serverData("agent", LIST, "startDate", day(-7), "endDate", day(0))), cellTexts(R.id.llTotalContent));
        // The totals must also differ from before, so the check cannot pass with unchanged
        // figures.
        assertNotEquals(before, cellTexts(R.id.llTotalContent));

        // Choosing the custom range opens a picker dialog over the filter, which becomes the
        // latest dialog.
        openFilter().findViewById(R.id.rbAutoTime).performClick();
        idleFor(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, -3);
        // The first pick sets the start date; after this tap the second pick sets the end date.
        picker.findViewById(R.id.tv_dialog_my_client_to).performClick();
        pick(picker, -1);
        picker.findViewById(R.id.tv_finish).performClick();
        idleFor(100);
        // Finishing the picker leaves the filter dialog as the latest one again, so its ensure
        // button is found there.
        reload(ShadowDialog.getLatestDialog().findViewById(R.id.tvEnsure));
        assertEquals(totals(serverData("agent", LIST, "startDate", day(-3), "endDate", day(-1))), cellTexts(R.id.llTotalContent));
    }

    @Test
    public void theFilterDialogNarrowsTheFigures() throws Exception {
        open();
        Dialog filter = openFilter();
        filter.findViewById(R.id.rbApp).performClick();
        filter.findViewById(R.id.rbWap).performClick();
        filter.findViewById(R.id.rbBiddingTypeCpm).performClick();
        reload(filter.findViewById(R.id.tvEnsure));
        // After the three taps the app is expected to send platform MOB,PC and bidding type CPC.
        JSONObject narrowed = serverData("agent", LIST, "startDate", day(0), "endDate", day(0),
                "platform", "MOB,PC", "biddingType", "CPC");
        assertEquals(totals(narrowed), cellTexts(R.id.llTotalContent));
        // The narrowed cost must be strictly below the unfiltered one, so a filter that is not
        // applied fails here.
        assertTrue(narrowed.getJSONObject("total").getDoubleValue("cost")
                < serverData("agent", LIST, "startDate", day(0), "endDate", day(0)).getJSONObject("total").getDoubleValue("cost"));
    }

    @Test
    public void aNameSearchShowsMatchesKeepsItsHistoryAndANoMatchShowsTheEmptyState() throws Exception {
        open();
        list.findViewById(R.id.mll).performClick();
        // With no history yet, the search opens in the no-message view.
        search(list.findViewById(R.id.my_client_no_message_search_view), "sun");
        waitForRows();
        assertEquals(5, names.getCount());
        for (int i = 0; i < 5; i++) {
            // The lower-case query matches names containing Sun, so the match ignores case.
            assertTrue(name(i), name(i).contains("Sun"));
        }
        // The history is stored as entries each followed by a comma, here "sun,".
        assertEquals("sun,", SettingsStore.getMyClientLastTen(list));

        list.findViewById(R.id.mll).performClick();
        // Once there is history, search_view is shown with a ListView of past queries, which is
        // filled asynchronously.
        final ListView suggestions = find(list.findViewById(R.id.search_view), ListView.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return suggestions.getCount() == 1;
            }
        });
        assertEquals("sun", ((MyClientListBean) suggestions.getItemAtPosition(0)).getName());
        search(list.findViewById(R.id.search_view), "zzz");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.rl_my_client_no_message).isShown();
            }
        });
        assertEquals(0, names.getCount());
        // A query with no match empties the list and shows the empty state with its text.
        assertEquals("没有搜索到相关内容", text(list, R.id.tv_no_message_txt));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachClientOptionOpensItsScreenWithThatClient() throws Exception {
        open();
        MyClientListBean client = (MyClientListBean) names.getItemAtPosition(2);
        int[] options = {R.id.llAdManager, R.id.llDataReport, R.id.llTransferAccount};
        Class<?>[] screens = {AdGroupListActivity.class, ReportFormActivity.class, TransferAcountInfoActivity.class};
        String[] keys = {"ssoId", "title", "clientId"};
        // For each option in options, the screen at the same index must receive one extra: ssoId,
        // title or clientId, taken from the client on row 2.
        String[] values = {client.getSsoId(), client.getName(), client.getId()};
        for (int i = 0; i < 3; i++) {
            // The options dialog is opened again for each option by a fresh item click on row 2.
            shadowOf(names).performItemClick(2);
            idleFor(100);
            ShadowDialog.getLatestDialog().findViewById(options[i]).performClick();
            Activity screen = next(list, (Class<? extends Activity>) screens[i]);
            assertEquals(values[i], screen.getIntent().getStringExtra(keys[i]));
        }
    }

    /** Server rules the list rests on: pages of 20 to the end, totals over every matching client. */
    @Test
    public void theServerPagesByTwentyAndTotalsAllMatchingClients() throws Exception {
        double cost = 0;
        for (String start : new String[]{"0", "20"}) {
            // Two pages, starting at 0 and at 20 and sorted by balance ascending, must hold 20 and
            // 5 clients of a count of 25.
            JSONObject page = serverData("agent", LIST, "start", start, "orderBy", "BALANCE", "asc", "true");
            assertEquals(25, page.getIntValue("count"));
            assertEquals(start.equals("0") ? 20 : 5, page.getJSONArray("list").size());
            for (int i = 0; i < page.getJSONArray("list").size(); i++) {
                cost += page.getJSONArray("list").getJSONObject(i).getDoubleValue("cost");
            }
        }
        // The costs summed over both pages must equal the unfiltered total within one cent, so the
        // total covers every client and not only one page.
        assertEquals(serverData("agent", LIST).getJSONObject("total").getDoubleValue("cost"), cost, 0.01);
        // The upper-case name filter also matches 5 clients, the same as the lower-case search in
        // the UI test.
        assertEquals(5, serverData("agent", LIST, "clientName", "SUN").getIntValue("count"));
        // A second agent sees only its own 3 clients.
        assertEquals(3, serverData("agent2", LIST).getIntValue("count"));
    }

    private void open() throws Exception {
        MainActivity main = openHome("agent");
        click(main, R.id.rl_main_client);
        // next is enough because click has already idled the looper in which the tile started the
        // screen.
        list = next(main, MyClientActivity.class);
        assertTrue(titleBarShows(list, "我的客户"));
        names = (ListView) list.findViewById(R.id.lvLeftName);
        waitForRows();
    }

    private void waitForRows() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any rows count, so after a reload this relies on the old rows having been
                // cleared first.
                return names.getCount() > 0;
            }
        });
        idleFor(200);
    }

    /** Taps a view that reloads the list and waits for the new rows. */
    private void reload(View view) throws Exception {
        view.performClick();
        // The 100 ms let the reload clear the old rows, so waitForRows waits for the new reply.
        idleFor(100);
        waitForRows();
    }

    private Dialog openFilter() {
        // The filter dialog opens from the title bar's right icon and is read back as the latest
        // dialog.
        click(list, R.id.iv_right);
        return ShadowDialog.getLatestDialog();
    }

    /** Types a query into a search overlay and submits it from the keyboard. */
    static void search(View searchView, String query) {
        // Types into the first EditText found depth-first under the overlay.
        EditText field = find(searchView, EditText.class);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleFor(100);
    }

    private String name(int row) {
        return ((MyClientListBean) names.getItemAtPosition(row)).getName();
    }

    /**
     * The parameter is a container id, not a row index. Each child's tvCol text is appended with
     * no separator.
     */
    private String cellTexts(int row) {
        StringBuilder out = new StringBuilder();
        LinearLayout cells = (LinearLayout) list.findViewById(row);
        for (int i = 0; i < cells.getChildCount(); i++) {
            out.append(((TextView) cells.getChildAt(i).findViewById(R.id.tvCol)).getText());
        }
        return out.toString();
    }

    /** The total row as the app shows the server's COST and BALANCE totals. */
    private static String totals(JSONObject page) {
        JSONObject total = page.getJSONObject("total");
        // Both totals are formatted to the cent with grouping, for example 131072.5 as
        // "131,072.50".
        return money(total.getDoubleValue("cost")) + money(total.getDoubleValue("balance"));
    }

    static String day(int offset) {
        // Calendar.add rolls over month and year ends, so an offset of -3 from the 2nd of a month
        // gives a day of the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Turns the picker's year, month and day wheels to today + offset days, as a user would. */
    private static void pick(Dialog picker, int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Calendar.MONTH counts from 0, so 1 is added to match the month wheel. The wheels are
        // taken to be year, month and day in child order.
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
        ViewGroup wheels = (ViewGroup) picker.findViewById(R.id.timepicker);
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            // setValue does not notify listeners, so the listener the shadow recorded is called by
            // hand, with 0 as the old value.
            wheel.setValue(values[i]);
            ((ShadowNumberPicker) Shadow.extract(wheel)).getOnValueChangeListener().onValueChange(wheel, 0, values[i]);
        }
    }

    /** An upward drag over the view. */
    static void pullUp(View view) {
        // All events carry time t. The finger goes down at y 300, moves to 250, 200, 150, 100 and
        // 50, and lifts at 50, a 250 px upward drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 250; y >= 50; y -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Checks the root itself first, then its children depth-first in order, and returns null
        // when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
