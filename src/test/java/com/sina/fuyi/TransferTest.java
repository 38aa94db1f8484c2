/*
 * Exercises the transfer flow: picking a client by search or from the list, filling amount and
 * memo, the success screen, the month-grouped record list with its paging footer, a
 * client-filtered record list, and the server's refusal rules posted directly over HTTP. UI tests
 * go through the activities, then check the server's ledger, the agent's money and client
 * balances, all read while holding server.data's monitor. openTransfer, loaded and awaitRecords
 * wait for asynchronous replies before a test reads views. fill, which clicks llTransfer, is the
 * step that submits a transfer.
 */
package com.sina.fuyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sina.fuyi.bean.SearchClientBean;
import com.sina.fuyi.bean.TransferAccountRecordContent;
import com.sina.fuyi.ui.main.MainActivity;
import com.sina.fuyi.ui.main.MyClientActivity;
import com.sina.fuyi.ui.main.TransferAcountActivity;
import com.sina.fuyi.ui.main.TransferAcountInfoActivity;
import com.sina.fuyi.ui.main.TransferAcountRecordActivity;
import com.sina.fuyi.ui.main.TransferAcountSuccessActivity;
import com.sina.fuyi.widget.PinnedSectionListView;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

public class TransferTest extends AppTestBase {

    @Test
    public void transferToAClientPickedByNameMovesTheMoney() throws Exception {
        TransferAcountActivity picker = openTransfer();
        picker.findViewById(R.id.mll).performClick();
        // ClientListTest's helpers search for "sun" and fetch the result ListView from inside
        // searchView.
        ClientListTest.search(picker.findViewById(R.id.transfer_account_no_message_search_view), "sun");
        final ListView found = ClientListTest.find(picker.findViewById(R.id.searchView), ListView.class);
        // Results arrive asynchronously, so the test waits until the list is visible with 5 rows
        // before reading row 1.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found.isShown() && found.getCount() == 5;
            }
        });
        // Row 1's name is asserted first, so a change in the server's search order fails here
        // rather than as a transfer to the wrong client.
        SearchClientBean client = (SearchClientBean) found.getItemAtPosition(1);
        assertEquals("上海Sun餐饮管理公司", client.name);
        shadowOf(found).performItemClick(1);
        TransferAcountInfoActivity form = loaded(next(picker, TransferAcountInfoActivity.class));
        assertEquals(client.name, text(form, R.id.tvClientName));
        assertTrue(titleBarShows(form, "转账"));
        // tv_right on the form opens the records screen and must carry this client's id as the
        // clientId extra.
        click(form, R.id.tv_right);
        assertEquals(client.id, next(form, TransferAcountRecordActivity.class).getIntent().getStringExtra("clientId"));
        // Both amounts are read before submitting, so the later asserts check deltas: 100.50
        // leaves the agent and reaches the client, within 0.001 to allow for double rounding.
        double agentMoney = money(null), clientBalance = money(client.id);

        fill(form, "100.50", "续费");
        TransferAcountSuccessActivity done = waitForNext(form, TransferAcountSuccessActivity.class);
        assertEquals("100.50", text(done, R.id.tvMoney));
        assertEquals("备注：续费", text(done, R.id.tvExt));
        assertEquals(agentMoney - 100.5, money(null), 0.001);
        assertEquals(clientBalance + 100.5, money(client.id), 0.001);
        // %,.2f groups thousands and keeps two decimals, e.g. 1234.5 becomes "1,234.50", the form
        // the success screen must show for the new balance.
        assertEquals(String.format("%,.2f", money(client.id)), text(done, R.id.tvBalance));
        assertTrue(titleBarShows(done, "转账成功"));
        click(done, R.id.tv_right);
        assertEquals(client.id, next(done, TransferAcountRecordActivity.class).getIntent().getStringExtra("clientId"));
    }

    @Test
    public void anEmptyMemoSendsNothingAndTooLargeAnAmountIsRefusedByTheServer() throws Exception {
        TransferAcountActivity picker = openTransfer();
        // Here the client is taken straight from the list without searching.
        shadowOf((ListView) picker.findViewById(R.id.lvTransferObject)).performItemClick(2);
        final TransferAcountInfoActivity form = loaded(next(picker, TransferAcountInfoActivity.class));
        // Ledger size, agent money and client 1001's balance are joined into one string, so a
        // single assertEquals later proves that neither attempt changed any of them.
        String before = ledgerSize() + "/" + money(null) + "/" + money("1001");

        // An empty memo is caught on the form: the tvExtNeed hint appears with "请填写备注" and nothing
        // is sent.
        fill(form, "100", "");
        assertTrue(form.findViewById(R.id.tvExtNeed).isShown());
        assertEquals("请填写备注", text(form, R.id.tvExtNeed));
        // 600000 passes the form's checks but is more than the agent has, so the server's refusal
        // comes back as a toast; the test first waits for any toast.
        fill(form, "600000", "续费");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The message quotes the available amount 500,000.00, which matches the limit the server
        // test below probes with 500000.01.
        assertEquals("余额不足，可用转账金额为500,000.00元",
                toast());
        // After the refusal the button still reads 确认转账 and the form is not finishing, so the user
        // can retry.
        assertEquals("确认转账", text(form, R.id.tvTransfer));
        assertFalse(form.isFinishing());
        assertEquals(before, ledgerSize() + "/" + money(null) + "/" + money("1001"));
    }

    @Test
    public void recordsAreGroupedByMonthNewestFirstAndPageOnTheFooter() throws Exception {
        TransferAcountActivity picker = openTransfer();
        assertTrue(titleBarShows(picker, "转账") && titleBarShows(picker, "转账记录"));
        click(picker, R.id.tv_right);
        final ListView records = (ListView) next(picker, TransferAcountRecordActivity.class).findViewById(R.id.transfer_listview);
        // awaitRecords counts only type 0 rows, so 20 means the first page is in; month headers
        // are not counted.
        awaitRecords(records, 20);
        // The paging footer is the last adapter position. Clicking a freshly built footer view
        // must load a second page, giving 40 data rows.
        View footer = records.getAdapter().getView(records.getCount() - 1, null, records);
        footer.performClick();
        awaitRecords(records, 40);

        // The expected order is the server's two pages of 20, fetched with the same start and
        // limit and concatenated, so data row k must match element k.
        JSONArray expected = new JSONArray();
        for (String start : new String[]{"0", "20"}) {
            expected.addAll(serverData("agent", "/ea-app/transfer/list", "start", start, "limit", "20").getJSONArray("list"));
        }
        // The footer makes the list's adapter a HeaderViewListAdapter. The wrapped adapter is the
        // one cast to PinnedSectionTypeChecker.
        Object adapter = ((android.widget.HeaderViewListAdapter) records.getAdapter()).getWrappedAdapter();
        String month = null;
        int row = 0;
        for (int i = 0; i < records.getCount(); i++) {
            Object item = records.getItemAtPosition(i);
            // Items that are not record contents, such as the footer, are skipped.
            if (!(item instanceof TransferAccountRecordContent)) {
                continue;
            }
            TransferAccountRecordContent content = (TransferAccountRecordContent) item;
            // A type 1 item is a month header. Type 1 must be pinned, and the header's text
            // becomes the month that every following record must fall in.
            if (content.type == 1) {
                assertTrue(((PinnedSectionListView.PinnedSectionTypeChecker) adapter).isItemViewTypePinned(1));
                month = ((TextView) records.getAdapter().getView(i, null, records).findViewById(R.id.tv_transfer_account_record_month)).getText().toString();
            } else {
                // row advances only on data rows, so it indexes expected in list order. The
                // pattern yyyy-M月 has no leading zero, so a record in month 3 must sit under a
                // header ending "-3月".
                JSONObject record = expected.getJSONObject(row++);
                assertEquals(record.getLongValue("date"), content.getListBean().getDate());
                assertEquals(new SimpleDateFormat("yyyy-M月").format(record.getLongValue("date")), month);
            }
        }
        // Exactly 40 data rows must have been checked, so both pages were shown and none were
        // dropped or duplicated.
        assertEquals(40, row);
    }

    @Test
    public void recordsFromAClientsOptionsShowOnlyThatClient() throws Exception {
        MainActivity main = openHome("agent2");
        click(main, R.id.rl_main_client);
        final MyClientActivity list = next(main, MyClientActivity.class);
        final ListView names = (ListView) list.findViewById(R.id.lvLeftName);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names.getCount() == 3;
            }
        });
        // Clicking a name opens an options dialog. idleFor(100) lets it show before its
        // transfer-records entry is clicked.
        shadowOf(names).performItemClick(1);
        idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.llTransferAccount).performClick();
        ListView records = (ListView) next(list, TransferAcountRecordActivity.class).findViewById(R.id.transfer_listview);
        String clientId = ((com.sina.fuyi.bean.MyClientListBean) names.getItemAtPosition(1)).getId();
        // The server's count for this clientId is the number of data rows to wait for, and every
        // shown data row must carry that client id.
        int count = serverData("agent2", "/ea-app/transfer/list", "clientId", clientId).getIntValue("count");
        awaitRecords(records, count);
        for (int i = 0; i < records.getCount(); i++) {
            Object item = records.getItemAtPosition(i);
            if (item instanceof TransferAccountRecordContent && ((TransferAccountRecordContent) item).type == 0) {
                assertEquals(clientId, ((TransferAccountRecordContent) item).getListBean().getClient_id());
            }
        }
    }

    /** The server's rules: only an agent with transfer rights, only to its own client, only what it has. */
    @Test
    public void theServerRefusesTransfersThatBreakItsRulesAndMovesNothing() throws Exception {
        String before = ledgerSize() + "/" + money(null) + "/" + money("1001");
        // Each row is user, clientId, point and memo. Client 1026 is tried by both agents. Then
        // agent tries client 1001 with just over 500000, three decimals, a negative amount and an
        // empty memo.
        String[][] refused = {
                {"agent", "1026", "10", "备注"},
                {"agent2", "1026", "10", "备注"},
                {"agent", "1001", "500000.01", "备注"},
                {"agent", "1001", "10.001", "备注"},
                {"agent", "1001", "-10", "备注"},
                {"agent", "1001", "10", ""},
        };
        for (String[] t : refused) {
            JSONObject reply = post(t[0], "/ea-app/transfer", "clientId", t[1], "point", t[2], "memo", t[3]);
            // The reply JSON is the assert message, so a wrongly accepted case shows what the
            // server returned.
            assertTrue(reply.toJSONString(), reply.getIntValue("code") != 200);
        }
        // None of the refused posts may touch the ledger or either amount.
        assertEquals(before, ledgerSize() + "/" + money(null) + "/" + money("1001"));
        // The smallest two-decimal amount, 0.01, must still pass, and the newest ledger entry for
        // 1001 must record 0.01 in banlance with zero tolerance.
        assertEquals(200, post("agent", "/ea-app/transfer", "clientId", "1001", "point", "0.01", "memo", "备注").getIntValue("code"));
        JSONObject newest = serverData("agent", "/ea-app/transfer/list", "clientId", "1001").getJSONArray("list").getJSONObject(0);
        assertEquals(0.01, newest.getDoubleValue("banlance"), 0);
    }

    /**
     * Opens home as agent, taps the transfer entry, and waits until the client list holds more
     * than 20 rows, taken as the server's list having loaded.
     */
    private static TransferAcountActivity openTransfer() throws Exception {
        MainActivity main = openHome("agent");
        click(main, R.id.ll_main_transfer_record);
        final TransferAcountActivity picker = next(main, TransferAcountActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) picker.findViewById(R.id.lvTransferObject)).getCount() > 20;
            }
        });
        return picker;
    }

    /**
     * The form is treated as ready once tvMoneyCanUse has any text; tests call this before
     * filling.
     */
    private static TransferAcountInfoActivity loaded(final TransferAcountInfoActivity form) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form, R.id.tvMoneyCanUse).length() > 0;
            }
        });
        return form;
    }

    /**
     * Sets both fields, then clicks llTransfer. It does not wait, so each caller waits for its own
     * outcome.
     */
    private static void fill(TransferAcountInfoActivity form, String amount, String memo) {
        ((EditText) form.findViewById(R.id.etMoney)).setText(amount);
        ((EditText) form.findViewById(R.id.etExt)).setText(memo);
        click(form, R.id.llTransfer);
    }

    /**
     * Recounts type 0 rows over the whole list on every poll and waits for exactly count; more
     * rows than count also keep it waiting.
     */
    private static void awaitRecords(final ListView records, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int rows = 0;
                for (int i = 0; i < records.getCount(); i++) {
                    Object item = records.getItemAtPosition(i);
                    rows += item instanceof TransferAccountRecordContent && ((TransferAccountRecordContent) item).type == 0 ? 1 : 0;
                }
                return rows == count;
            }
        });
    }

    /** The agent's money (clientId null) or a client's balance, as the server holds them. */
    private static double money(String clientId) {
        // Reads while holding server.data's monitor, as ledgerSize does, so a value is not read in
        // the middle of an update.
        synchronized (server.data) {
            return clientId == null ? server.data.user("agent").money : server.data.client(clientId).balance;
        }
    }

    private static int ledgerSize() {
        synchronized (server.data) {
            return server.data.ledger.size();
        }
    }

    /** Posts to the server as a user and returns the whole reply, whatever its code. */
    private static JSONObject post(String user, String path, String... params) throws Exception {
        // A new OkHttpClient logs in as user with password 123456. Its Set-Cookie header is sent
        // back by hand as Cookie, since OkHttp's default client keeps no cookies.
        OkHttpClient http = new OkHttpClient();
        String cookie = http.newCall(new Request.Builder().url(server.url() + "/ea-app/login")
                .post(new FormBody.Builder().add("user", user).add("pwd", "123456").build()).build()).execute().header("Set-Cookie");
        FormBody.Builder form = new FormBody.Builder();
        // params are name and value pairs in order; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // The body is parsed whatever the HTTP status, so the caller gets refusals as JSON and
        // checks their code itself.
        return JSON.parseObject(http.newCall(new Request.Builder().url(server.url() + path).header("Cookie", cookie)
                .post(form.build()).build()).execute().body().string());
    }
}
