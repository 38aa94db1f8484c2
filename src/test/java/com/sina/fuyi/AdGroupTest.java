/*
 * Robolectric tests that drive one client's ad-group list through its real screens and compare
 * what they show with what the server started by AppTestBase returns when asked directly through
 * serverData. Each test begins with openGroups, which logs in as the client user, taps into the
 * list from the home screen and waits for rows. Helpers then read texts out of the list's
 * adapters, select rows in edit mode, tap dialog keys by their text and send slow drags. Each
 * server-side expectation is fetched after the UI action, with the same status, dates and sort the
 * app is expected to send. The tests share the server's data within the class, so a test that
 * deletes groups sets their status back at its end.
 */
package com.sina.fuyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sina.fuyi.bean.AdGroupListBean;
import com.sina.fuyi.ui.ad.AdGroupListActivity;
import com.sina.fuyi.ui.ad.DayBargainActivity;
import com.sina.fuyi.ui.ad.DeliverySpeedActivity;
import com.sina.fuyi.ui.ad.EditAdGroupActivity;
import com.sina.fuyi.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Data;

/** The ad-group list of client 1001 (ssoId 2000001), reached from the client's home screen. */
public class AdGroupTest extends AppTestBase {

    /**
     * The ssoId sent with every direct list and group query, so serverList and groupInfo read the
     * same client's data that the UI shows.
     */
    private static final String SSO = "2000001";

    /**
     * waitForNext polls the main looper until an intent with a component appears, passing over
     * component-less ones, so the list screen is built only once the home tile has started it.
     */
    private static AdGroupListActivity openGroups() throws Exception {
        MainActivity main = openHome("client");
        click(main, R.id.rl_main_two_left);
        AdGroupListActivity list = waitForNext(main, AdGroupListActivity.class);
        awaitRows(list);
        return list;
    }

    /** Lets a started reload clear the rows, then waits until the reply has filled them again. */
    private static void awaitRows(final AdGroupListActivity list) throws Exception {
        // Advancing the clock first lets a reload that the caller just started clear the adapter;
        // without it the wait below could see the old rows and return before the reply arrives.
        idleFor(100);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) > 0;
            }
        });
        // These 600 ms let tasks posted after the rows were set run before the caller reads the
        // screen.
        idleFor(600);
    }

    private static ListView names(AdGroupListActivity list) {
        return (ListView) list.findViewById(R.id.lvLeftName);
    }

    /**
     * Counts the adapter, not the ListView's laid-out children, so rows that were never drawn are
     * counted too.
     */
    private static int rows(AdGroupListActivity list) {
        return names(list).getAdapter().getCount();
    }

    /**
     * Builds a fresh view for position i with no convertView, so a row's text can be read even
     * when the ListView has not laid that child out.
     */
    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The visible texts of the list's names, or of a row's or a container's cells. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof ListView) {
            for (int i = 0; i < ((ListView) v).getAdapter().getCount(); i++) {
                out.add(((TextView) row((ListView) v, i).findViewById(R.id.tvTitle)).getText().toString());
            }
        } else if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static AdGroupListBean group(AdGroupListActivity list, int i) {
        // The cast holds only while this adapter's items are AdGroupListBean objects.
        return (AdGroupListBean) names(list).getAdapter().getItem(i);
    }

    private static void select(AdGroupListActivity list, int... positions) {
        for (int i : positions) {
            // The position is also passed as the row id; in edit mode this item click is what
            // marks a row selected.
            names(list).performItemClick(row(names(list), i), i, i);
        }
        // One idle after all the clicks lets their posted work run before the caller reads the
        // selection.
        idleFor(100);
    }

    private static JSONObject serverList(String... params) throws Exception {
        // A limit of 100 makes each call a single reply that is compared with the app's whole list
        // after paging. The extra params are appended as name/value pairs and must come in pairs,
        // because serverData reads them two at a time.
        List<String> all = new ArrayList<>(Arrays.asList("ssoId", SSO, "type", "ADVERT_GROUP", "limit", "100"));
        all.addAll(Arrays.asList(params));
        return serverData("client", "/ea-app/list", all.toArray(new String[0]));
    }

    private static List<String> serverNames(JSONObject page) {
        // Keeps the server's order, so comparing with the UI's names also checks the sort.
        List<String> out = new ArrayList<>();
        for (Object o : page.getJSONArray("list")) {
            out.add(((JSONObject) o).getString("name"));
        }
        return out;
    }

    private static JSONObject serverGroup(int id) throws Exception {
        // Scans the list with no status or date params. A null result means the server no longer
        // lists that id, which the delete test relies on.
        for (Object o : serverList().getJSONArray("list")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject groupInfo(int id) throws Exception {
        // Fetches one group's stored fields; the edit test reads the saved name, budget, speed,
        // dates and deliveryDay from it.
        return serverData("client", "/ea-app/group/get", "ssoId", SSO, "id", "" + id);
    }

    private static View latestDialog() {
        // Uses the decor view so that texts and tap search the whole dialog, including its
        // buttons.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the shown text view with exactly this text (keypad keys, dialog buttons). */
    private static boolean tap(View root, String text) {
        // The isShown check keeps a hidden view with the same text from being pressed. The search
        // is depth-first and stops at the first match, so among several shown views with that text
        // the earliest in child order wins. It returns false when nothing matched; the keypad loop
        // ignores this, but the delete test asserts it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            root.performClick();
            idleFor(100);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the search (the empty-history one first time) and submits the query. */
    private static void search(AdGroupListActivity list, String query) throws Exception {
        click(list, R.id.mll);
        View view = list.findViewById(R.id.my_client_no_message_search_view);
        if (view.getVisibility() != View.VISIBLE) {
            view = list.findViewById(R.id.search_view);
        }
        // Relies on the layout nesting the EditText as the first child three levels down inside
        // whichever search view is shown.
        EditText field = (EditText) ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0)).getChildAt(0);
        field.setText(query);
        // Submitting through onEditorAction with IME_ACTION_SEARCH runs the same listener that the
        // keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(list);
    }

    /** A slow finger drag by dy pixels from the middle of the view, held still before lifting. */
    private static void drag(View view, float dy) {
        // All events share the down time t. The ten moves are 100 ms apart and each covers a tenth
        // of dy, so dy = -400 moves 40 px per step and ends 400 px up. The extra move to the same
        // point at t+1500 adds the pause before the UP at t+1600.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, y + dy, 0));
        idleFor(100);
    }

    /** Hands the finished child's result to the screen that started it for a result. */
    private static void returnResult(Activity parent, Activity child) {
        // The two activities are built separately, so nothing routes the result otherwise.
        // receiveResult passes the child's intent, result code and data to the parent's
        // onActivityResult.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idleFor(100);
    }

    @Test
    public void listShowsTheServersGroupsAndFollowsSortFilterSearchAndPaging() throws Exception {
        AdGroupListActivity list = openGroups();
        String today = LocalDate.now().toString();
        // The list opens on today's open groups, so the matching server query sends status 1 with
        // today as both start and end date.
        JSONObject open = serverList("status", "1", "startDate", today, "endDate", today);
        assertEquals(serverNames(open), texts(names(list)));
        JSONObject first = open.getJSONArray("list").getJSONObject(0);
        double budget = first.getDoubleValue("dayBudget");
        // A zero day budget is shown as 不限 and any other budget as the double's default string,
        // for example 350 as "350.0". CTR is multiplied by 1000 and formatted with money, so
        // 0.0123 shows as "12.30‰".
        assertEquals(Arrays.asList(money(first.getDoubleValue("cost")), budget == 0 ? "不限" : "" + budget,
                money(first.getDoubleValue("ctr") * 1000) + "‰"), texts(row((ListView) list.findViewById(R.id.lvContent), 0)));
        JSONObject total = open.getJSONObject("total");
        // The total row shows "-" in the budget column, where the server's total has no budget.
        assertEquals(Arrays.asList(money(total.getDoubleValue("cost")), "-", money(total.getDoubleValue("ctr") * 1000) + "‰"),
                texts(list.findViewById(R.id.llTotalContent)));

        // A long press on a name copies it and is consumed, so no click on the row follows.
        View name = names(list).getChildAt(0);
        assertTrue(names(list).getOnItemLongClickListener().onItemLongClick(names(list), name, 0, 0));
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the first name of the server's list.
        assertEquals(serverNames(open).get(0), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A sort tapped while the one before is loading leaves each group once.
        View cost = ((ViewGroup) list.findViewById(R.id.llTabContent)).getChildAt(0);
        // tapDuringLoads holds the server's data monitor during both taps, so the second sort
        // request is sent before the first one has replied.
        tapDuringLoads(cost, cost);
        assertEquals(serverNames(open).size(), rows(list));
        // A third tap on the cost tab is expected to give COST in descending order, the asc=false
        // query below.
        cost.performClick();
        awaitRows(list);
        assertEquals(serverNames(serverList("status", "1", "startDate", today, "endDate", today, "orderBy", "COST", "asc", "false")),
                texts(names(list)));

        click(list, R.id.ivFilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The history option is expected to send only yesterday as the end date and no start date.
        // The cost sort chosen before the filter carries over into the query at the assert below.
        filter.findViewById(R.id.rb_pause).performClick();
        filter.findViewById(R.id.rb_history).performClick();
        filter.findViewById(R.id.cbClick).performClick();
        filter.findViewById(R.id.tvEnsure).performClick();
        awaitRows(list);
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(serverNames(serverList("status", "0", "endDate", yesterday, "orderBy", "COST", "asc", "false")),
                texts(names(list)));
        // The click column ticked in the filter is added as the fourth tab.
        assertEquals(Arrays.asList("消耗", "日预算", "点击率", "点击量"), texts(list.findViewById(R.id.llTabContent)));

        // A search leaves the status out; its first page holds 20 rows, pulling up loads the rest.
        search(list, "组");
        assertEquals(20, rows(list));
        // The scroll view is moved to its bottom first, so the drag starts from the end of the
        // content, where pulling up asks for the next page.
        list.findViewById(R.id.sv_ad_group_list).scrollTo(0, 100000);
        drag(list.findViewById(R.id.pulltorefreshview), -400);
        waitUntil(() -> rows(list) > 20);
        idleFor(600);
        // The search query carries the name and drops the status, but keeps the history end date
        // and the cost sort.
        assertEquals(serverNames(serverList("name", "组", "endDate", yesterday, "orderBy", "COST", "asc", "false")),
                texts(names(list)));
        assertEquals("我是有底线的", text(list, R.id.xlistview_footer_hint_textview));

        // The column added in the filter sorts from its first tap: downwards, then upwards.
        View click = ((ViewGroup) list.findViewById(R.id.llTabContent)).getChildAt(3);
        // Two taps on the new click column give descending then ascending order, so the expected
        // query uses asc=true.
        click.performClick();
        awaitRows(list);
        click.performClick();
        awaitRows(list);
        List<String> byClick = serverNames(serverList("name", "组", "endDate", yesterday, "orderBy", "CLICK", "asc", "true"));
        // Only as many leading names as the app has loaded are compared, because the reload may
        // bring back fewer rows than the server's full list.
        assertEquals(byClick.subList(0, rows(list)), texts(names(list)));
    }

    @Test
    public void twoSelectedGroupsArePausedResumedAndDeletedAfterConfirming() throws Exception {
        final AdGroupListActivity list = openGroups();
        // Edit mode is what lets the item clicks in select mark rows instead of opening them.
        click(list, R.id.tvEdit);
        select(list, 0, 1);
        final int a = group(list, 0).getId();
        final int b = group(list, 1).getId();
        // The first press pauses both selected groups. The wait uses row 1's bean status, and the
        // check below reads row 0's grey title.
        click(list, R.id.ivOpenOrClose);
        waitUntil(() -> group(list, 1).getStatus() == 0);
        assertEquals(Color.LTGRAY, ((TextView) row(names(list), 0).findViewById(R.id.tvTitle)).getCurrentTextColor());
        // Status is 0 or 1 here, so a sum of 0 means both groups are paused and, below, a sum of 2
        // means both are open again.
        assertEquals(0, serverGroup(a).getIntValue("status") + serverGroup(b).getIntValue("status"));
        click(list, R.id.ivOpenOrClose);
        waitUntil(() -> group(list, 1).getStatus() == 1);
        assertEquals(2, serverGroup(a).getIntValue("status") + serverGroup(b).getIntValue("status"));

        final int before = rows(list);
        // The names are captured before the delete, since the rows shift once the two are gone.
        List<String> deleted = texts(names(list)).subList(0, 2);
        click(list, R.id.tvDel);
        assertTrue(texts(latestDialog()).contains("确认删除所有广告组？"));
        assertTrue(tap(latestDialog(), "执意删除"));
        // The dialog is confirmed by tapping its button by text; the list must then lose exactly
        // two rows.
        waitUntil(() -> rows(list) == before - 2);
        assertFalse(texts(names(list)).contains(deleted.get(0)) || texts(names(list)).contains(deleted.get(1)));
        assertEquals(null, serverGroup(a));
        assertEquals(null, serverGroup(b));
        // Puts them back, so the other tests of this class keep their 22 groups.
        synchronized (server.data) {
            for (Data.Group g : server.data.client("1001").groups) {
                if (g.id == a || g.id == b) {
                    g.status = 1;
                }
            }
        }
    }

    @Test
    public void keypadSetsTheDayBudgetOfTheSelectedGroupsAndNoLimitClearsIt() throws Exception {
        final AdGroupListActivity list = openGroups();
        click(list, R.id.tvEdit);
        select(list, 2, 3);
        final int a = group(list, 2).getId();
        final int b = group(list, 3).getId();
        click(list, R.id.tvEditDayBudget);
        // Each digit key appends to the amount, so 3, 5, 0 enter 350, above the minimum of 100
        // that the next test checks.
        for (String key : new String[]{"3", "5", "0", "确定"}) {
            tap(latestDialog(), key);
        }
        // Waits on the second group, then expects the first to be stored already.
        waitUntil(() -> serverGroup(b).getDoubleValue("dayBudget") == 350);
        assertEquals(350, serverGroup(a).getDoubleValue("dayBudget"), 0);
        // The list reloads after the change, so the bean and the content row are read only after
        // the new rows arrive.
        awaitRows(list);
        assertEquals(350, group(list, 2).getDayBudget(), 0);
        assertTrue(texts(row((ListView) list.findViewById(R.id.lvContent), 3)).contains("350.0"));

        // Rows 2 and 3 are selected again before the second change opens the keypad.
        select(list, 2, 3);
        click(list, R.id.tvEditDayBudget);
        // The no-limit key followed by the confirm key stores 0 on the server, which the row then
        // shows as 不限.
        tap(latestDialog(), "不限");
        tap(latestDialog(), "确定");
        waitUntil(() -> serverGroup(a).getDoubleValue("dayBudget") == 0 && serverGroup(b).getDoubleValue("dayBudget") == 0);
        awaitRows(list);
        assertTrue(texts(row((ListView) list.findViewById(R.id.lvContent), 2)).contains("不限"));
    }

    @Test
    public void aTypedZeroIsUnlimitedAndBudgetsUnderHundredAreRefused() throws Exception {
        final AdGroupListActivity list = openGroups();
        click(list, R.id.tvEdit);
        int i = 0;
        // Skips rows whose budget is already 0, so that an unchanged budget shows the refusal
        // rather than matching the later 0. This needs at least one group with a budget, or the
        // loop runs past the last row.
        while (group(list, i).getDayBudget() == 0) {
            i++;
        }
        final int a = group(list, i).getId();
        final double before = group(list, i).getDayBudget();
        select(list, i);
        click(list, R.id.tvEditDayBudget);
        // 5 then 0 enter 50, below 100, so the toast appears and the server keeps the old budget.
        tap(latestDialog(), "5");
        tap(latestDialog(), "0");
        tap(latestDialog(), "确定");
        waitUntil(() -> "日预算不能低于100元".equals(toast()));
        assertEquals(before, serverGroup(a).getDoubleValue("dayBudget"), 0);

        // the refused change leaves the group selected
        click(list, R.id.tvEditDayBudget);
        // A lone 0 is accepted and stored as 0 without selecting the row again.
        tap(latestDialog(), "0");
        tap(latestDialog(), "确定");
        waitUntil(() -> serverGroup(a).getDoubleValue("dayBudget") == 0);
    }

    @Test
    public void editingAGroupStoresItOnTheServerAndReopensWithIt() throws Exception {
        final AdGroupListActivity list = openGroups();
        click(list, R.id.tvEdit);
        select(list, 4);
        final int id = group(list, 4).getId();
        click(list, R.id.tvBottomEdit);
        // next, not waitForNext, because click has already idled the looper in which the edit
        // screen was started.
        final EditAdGroupActivity edit = next(list, EditAdGroupActivity.class);
        // The name label is filled only once the group's data has loaded.
        waitUntil(() -> text(edit, R.id.tv_activity_edit_ad_group_name).length() > 0);
        // the group started in the past, so its delivery is shown from today on, as it is saved
        assertTrue(text(edit, R.id.tv_activity_edit_ad_group_date).startsWith(LocalDate.now() + "～"));
        click(edit, R.id.tv_activity_edit_ad_group_name);
        EditText name = (EditText) edit.findViewById(R.id.et_edit_ad_group_name);
        name.setText("新的+组名");
        // The + and % characters are dropped as they are typed; both checks read the field right
        // after setText.
        assertEquals("新的组名", name.getText().toString());
        name.setText("新的%组名");
        assertEquals("新的组名", name.getText().toString());
        // The DONE action ends name editing, as the keyboard key would.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);

        click(edit, R.id.rl_activity_edit_ad_group_bargin);
        DayBargainActivity bargain = next(edit, DayBargainActivity.class);
        click(bargain, R.id.rl_activity_day_bargain_set);
        EditText amount = (EditText) bargain.findViewById(R.id.et_bargain_money);
        amount.setText("80");
        click(bargain, R.id.tv_right);
        // An amount of 80 is refused, so the bargain screen stays open.
        assertFalse(bargain.isFinishing());
        amount.setText("500");
        // Clearing the field after 500 leaves it empty, which is also refused.
        amount.setText("");
        click(bargain, R.id.tv_right);
        assertFalse(bargain.isFinishing());
        amount.setText("500");
        click(bargain, R.id.tv_right);
        // With 500 the screen finishes, and its result carries the amount back to the edit screen.
        returnResult(edit, bargain);

        click(edit, R.id.rl_activity_edit_ad_group_speed);
        DeliverySpeedActivity speed = next(edit, DeliverySpeedActivity.class);
        // The quick option is expected to be saved as speed 0 and shown again as 快速投放 when the
        // group is reopened.
        click(speed, R.id.rl_activity_delivery_speed_quick);
        click(speed, R.id.tv_right);
        returnResult(edit, speed);

        click(edit, R.id.rl_activity_edit_ad_group_date);
        View picker = latestDialog();
        picker.findViewById(R.id.cb_weekend).performClick();
        TextView end = (TextView) picker.findViewById(R.id.tv_dialog_delivery_date_to);
        String oldEnd = end.getText().toString();
        View year = ((ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0);
        // Dragging the first wheel up by half its height changes the end date. The new end date is
        // read from the label rather than computed.
        drag(year, -year.getHeight() / 2);
        String newEnd = end.getText().toString();
        assertNotEquals(oldEnd, newEnd);
        picker.findViewById(R.id.tv_finish).performClick();
        // The date label is the start, the ～ separator and the end, then 周末投放 on a second line
        // because the weekend box is ticked.
        String dates = LocalDate.now() + "～" + newEnd + "\n周末投放";
        assertEquals(dates, text(edit, R.id.tv_activity_edit_ad_group_date));

        click(edit, R.id.tv_right);
        waitUntil(() -> edit.isFinishing());
        JSONObject saved = groupInfo(id);
        // The budget is compared as the Double 500.0 and the speed as the int 0, so both the
        // values and their JSON types must match.
        assertEquals(Arrays.asList("新的组名", 500.0, 0, LocalDate.now().toString(), newEnd, "0000011"), Arrays.asList(saved.getString("name"),
                saved.getDouble("dayBudget"), saved.getIntValue("speed"), saved.getString("startTime"), saved.getString("endTime"), saved.getString("deliveryDay")));

        // Returning the edit screen's result makes the list reload.
        returnResult(list, edit);
        awaitRows(list);
        // The renamed group is found by its new name, since the reloaded list may place it at
        // another row than 4.
        select(list, texts(names(list)).indexOf("新的组名"));
        click(list, R.id.tvBottomEdit);
        final EditAdGroupActivity again = next(list, EditAdGroupActivity.class);
        waitUntil(() -> text(again, R.id.tv_activity_edit_ad_group_name).length() > 0);
        // The reopened screen must show what the server stored: the budget as "500.0", the speed
        // text and the same two date lines.
        assertEquals(Arrays.asList("新的组名", "500.0", "快速投放", dates), Arrays.asList(text(again, R.id.tv_activity_edit_ad_group_name),
                text(again, R.id.tv_activity_edit_ad_group_bargin), text(again, R.id.tv_activity_edit_ad_group_speed), text(again, R.id.tv_activity_edit_ad_group_date)));

        // An empty name is refused before anything is sent.
        click(again, R.id.tv_activity_edit_ad_group_name);
        ((EditText) again.findViewById(R.id.et_edit_ad_group_name)).setText("");
        click(again, R.id.tv_right);
        assertEquals("广告组名称不能为空", toast());
        assertFalse(again.isFinishing());
        // The stored name is checked on the server directly, not on the screen.
        assertEquals("新的组名", groupInfo(id).getString("name"));
    }
}
