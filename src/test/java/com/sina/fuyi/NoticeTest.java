/*
 * Robolectric tests that open the notice screens from the home screen of a stub-server user
 * ("agent", "agent2" or "client") and check what the lists show against what the stub server
 * returns for the same endpoints. Each test opens home, taps an entry, takes the started activity
 * with next, waits for rows with waitRows and then reads rows through the private helpers. The
 * helpers go through the ListView's HeaderViewListAdapter: rows counts only the wrapped adapter,
 * row skips the header positions and footer takes the last position. pull and loadMore send the
 * refresh drag and the footer tap. Tests that change the server's notices do so while holding
 * server.data's lock.
 */
package com.sina.fuyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sina.fuyi.ui.main.MainActivity;
import com.sina.fuyi.ui.main.TransferAcountInfoActivity;
import com.sina.fuyi.ui.main.TransferAcountSuccessActivity;
import com.sina.fuyi.ui.notice.AdsOwnerRejectionActivity;
import com.sina.fuyi.ui.notice.ChargeNoticeActivity;
import com.sina.fuyi.ui.notice.CreativityRejectionActivity;
import com.sina.fuyi.ui.usercenter.MsgActivity;
import com.sina.fuyi.ui.usercenter.MsgInfoActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import stubserver.Data;

public class NoticeTest extends AppTestBase {

    @Test
    public void advertiserRejectionsShowDateAndReasonRefreshAndPage() throws Exception {
        MainActivity main = openHome("agent");
        // The server's first page of advertiser notices; its count is the total across all pages.
        JSONObject page = serverData("agent", "/ea-app/message/customer/list");
        JSONArray expected = page.getJSONArray("list");
        int count = page.getIntValue("count");
        // More than 20 notices are needed so that at least one page beyond the first exists for
        // loadMore to fetch.
        assertTrue(count > 20);
        click(main, R.id.ll_ads_owner_rejection);
        AdsOwnerRejectionActivity screen = next(main, AdsOwnerRejectionActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_ads_owner_rejection_list);
        waitRows(list, expected.size());
        for (int i = 0; i < expected.size(); i++) {
            JSONObject n = expected.getJSONObject(i);
            View row = row(list, i);
            assertEquals(n.getString("client_name"), text(row, R.id.tv_notice_title));
            assertEquals(n.getString("detail"), text(row, R.id.tv_notice_content));
            // The row shows only month and day, taken from the epoch-millisecond date in the
            // default time zone.
            assertEquals(new SimpleDateFormat("MM-dd").format(new Date(n.getLongValue("date"))), text(row, R.id.tv_notice_time));
        }
        // The stub data is edited under the same lock the serverData-side reads use, so that a
        // request never sees the notice half added.
        synchronized (server.data) {
            Data.Notice n = new Data.Notice();
            n.id = "new";
            n.clientId = "1001";
            n.detail = "资质审核未通过：新驳回";
            // Dated yesterday at noon; after the refresh the test expects this notice first in the
            // list.
            n.date = Data.millis(LocalDate.now().minusDays(1), 12, 0);
            server.data.customerNotices.add(n);
        }
        pull(list);
        // A refresh reloads only the first page, so 20 rows are awaited again rather than the
        // pages loaded before.
        waitRows(list, 20);
        assertEquals("资质审核未通过：新驳回", text(row(list, 0), R.id.tv_notice_content));
        // Child 0 is the pull header; a height of 0 means the refresh finished and the header
        // folded back.
        assertEquals("the pull header closes", 0, list.getChildAt(0).getHeight());
        loadMore(list);
        // The server's original count plus the added notice, so every page has been loaded.
        waitRows(list, count + 1);
        assertEquals(count + 1, rows(list));
        assertEquals("已经全部加载完毕", footer(list).getText().toString());
    }

    @Test
    public void creativeRejectionsShowReadStateAndPageToTheEnd() throws Exception {
        MainActivity main = openHome("agent");
        // The home badge's unread count, compared later with the rows drawn as unread.
        int unreadBadge = Integer.parseInt(text(main, R.id.tv_creativity_rejection_number));
        click(main, R.id.ll_creativity_rejection);
        CreativityRejectionActivity screen = next(main, CreativityRejectionActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_creativity_rejection_list);
        waitRows(list, 20);
        // Pages through the list until the footer reads 已经全部加载完毕; each round waits for at least
        // one row more than before, then idles so the footer text can update before the next
        // check.
        while (!"已经全部加载完毕".equals(footer(list).getText().toString())) {
            int shown = rows(list);
            loadMore(list);
            waitRows(list, shown + 1);
            idleFor(100);
        }
        assertEquals(serverData("agent", "/ea-app/message/idea/list").getIntValue("count"), rows(list));
        int unread = 0;
        for (int i = 0; i < rows(list); i++) {
            // A white background marks an unread notice and F2F2F2 grey a read one; any other
            // colour fails the test.
            int color = ((ColorDrawable) row(list, i).findViewById(R.id.rl_notice_item).getBackground()).getColor();
            assertTrue(color == 0xffffffff || color == 0xFFF2F2F2);
            unread += color == 0xffffffff ? 1 : 0;
        }
        assertEquals(unreadBadge, unread);
        // Once the list has been opened, the server reports no unread idea rejections left, so
        // opening the list marks them read.
        assertEquals(0, serverData("agent", "/ea-app/index/message/count").getIntValue("reject_idea_num"));
    }

    @Test
    public void lowBalanceReminderLeadsToATransferThatClearsIt() throws Exception {
        MainActivity main = openHome("agent");
        // The badge is the number of low-balance reminders; the list is expected to hold exactly
        // that many rows.
        int badge = Integer.parseInt(text(main, R.id.tv_charge_notice_number));
        click(main, R.id.ll_charge_notice);
        ChargeNoticeActivity screen = next(main, ChargeNoticeActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_charge_notice_list);
        waitRows(list, badge);
        assertEquals(badge, rows(list));
        JSONObject first = serverData("agent", "/ea-app/message/transfer/list").getJSONArray("list").getJSONObject(0);
        assertEquals(first.getString("client_name"), text(row(list, 0), R.id.tv_notice_title));
        // Positions passed to the ListView include the pull header, so position 1 is the first
        // reminder drawn by row(list, 0).
        list.performItemClick(row(list, 0), 1, 1);
        final TransferAcountInfoActivity form = next(screen, TransferAcountInfoActivity.class);
        // The form fills in the client's name only after its own request returns, so the test
        // waits for non-empty text before comparing it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form, R.id.tvClientName).length() > 0;
            }
        });
        assertEquals(first.getString("client_name"), text(form, R.id.tvClientName));
        ((EditText) form.findViewById(R.id.etMoney)).setText("50000");
        ((EditText) form.findViewById(R.id.etExt)).setText("补充余额");
        click(form, R.id.llTransfer);
        waitForNext(form, TransferAcountSuccessActivity.class);
        // Back on the reminder list, a refresh should drop the reminder of the client that has
        // just been topped up.
        pull(list);
        waitRows(list, badge - 1);
        assertEquals(badge - 1, rows(list));
        for (int i = 0; i < rows(list); i++) {
            assertTrue(!first.getString("client_name").equals(text(row(list, i), R.id.tv_notice_title)));
        }
    }

    @Test
    public void reminderTapWithoutFinanceEditOpensNoTransfer() throws Exception {
        // "agent2" lacks the finance permission, so tapping a reminder shows a toast instead of
        // opening the transfer form.
        MainActivity main = openHome("agent2");
        click(main, R.id.ll_charge_notice);
        ChargeNoticeActivity screen = next(main, ChargeNoticeActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_charge_notice_list);
        waitRows(list, 1);
        list.performItemClick(row(list, 0), 1, 1);
        assertEquals("您没有财务操作权限！", toast());
    }

    @Test
    public void systemMessageOpensItsDetailPage() throws Exception {
        MainActivity main = openHome("client");
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.nav_view);
        // The drawer items are scanned for the system-message label, and every item containing it
        // is clicked.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            drawer.getChildAt(i).findViewsWithText(found, main.getString(R.string.drawer_menu_system_message), View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                drawer.getChildAt(i).performClick();
            }
        }
        MsgActivity screen = next(main, MsgActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lvMsgList);
        waitRows(list, 20);
        // Index 1 is compared instead of 0; the item click below passes position 2 because the
        // pull header takes position 0.
        JSONObject msg = serverData("client", "/ea-app/message/system/list").getJSONArray("list").getJSONObject(1);
        assertEquals(msg.getString("topic"), text(row(list, 1), R.id.tv_item_msg_title));
        list.performItemClick(row(list, 1), 2, 2);
        MsgInfoActivity info = next(screen, MsgInfoActivity.class);
        // The detail page is rendered with loadDataWithBaseURL, so the HTML passed in is read back
        // from the WebView's shadow.
        String html = shadowOf((WebView) info.findViewById(R.id.wv_msg_info)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>" + msg.getString("topic") + "</h1>"));
        assertTrue(html, html.contains(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(msg.getLongValue("date")))));
        assertTrue(html, html.contains(msg.getString("detail")));
    }

    @Test
    public void aUserWithoutRemindersSeesTheEmptyState() throws Exception {
        MainActivity main = openHome("client");
        // "client" has no reminders, so the home badge is hidden rather than showing zero.
        assertEquals(View.GONE, main.findViewById(R.id.tv_charge_notice_number).getVisibility());
        click(main, R.id.ll_charge_notice);
        final ChargeNoticeActivity screen = next(main, ChargeNoticeActivity.class);
        // The empty-state layout appears only after the empty reply arrives, so the test waits
        // until it is shown.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.rl_charge_notice_no_message).isShown();
            }
        });
        assertEquals("没有消息就是最好的消息", text(screen, R.id.tv_no_message_txt));
        assertEquals(0, rows((ListView) screen.findViewById(R.id.lv_charge_notice_list)));
    }

    private static HeaderViewListAdapter adapter(ListView list) {
        // A ListView wraps its adapter in HeaderViewListAdapter once a header or footer is added,
        // which these lists have.
        return (HeaderViewListAdapter) list.getAdapter();
    }

    private static int rows(ListView list) {
        // Counts the app's own data rows only; the header and footer belong to the wrapping
        // adapter.
        return adapter(list).getWrappedAdapter().getCount();
    }

    /** The i-th data row as the app's adapter draws it. */
    private static View row(ListView list, int i) {
        // Passing a null convertView builds a fresh view, so the result reflects the adapter's
        // current data whether or not that row is laid out on screen.
        return adapter(list).getView(adapter(list).getHeadersCount() + i, null, list);
    }

    private static TextView footer(ListView list) {
        // The last position of the wrapping adapter is the footer, which shows the paging state
        // and loads the next page when tapped.
        return (TextView) adapter(list).getView(adapter(list).getCount() - 1, null, list);
    }

    private static void loadMore(ListView list) {
        footer(list).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitRows(final ListView list, final int n) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for at least n rows, not exactly n, so a page arriving during the wait
                // does not stall it.
                return rows(list) >= n;
            }
        });
        // Extra idle time lets footer and header updates that follow the data change run before
        // the caller checks them.
        idleFor(300);
    }

    /** Drags the list down past its header's height and lets go, as a pull to refresh does. */
    private static void pull(View list) {
        // All events share one timestamp; only the positions matter for the drag.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves from y=10 to y=400 in 30-pixel steps (10, 40, …, 400), fourteen moves in all.
        for (int y = 10; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // Runs the queued main-thread work so the refresh request is sent before the caller starts
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
