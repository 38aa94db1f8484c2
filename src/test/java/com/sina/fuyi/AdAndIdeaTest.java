/*
 * Drives the ad list, creative list, ad edit and targeting-plan screens under Robolectric and
 * checks each result both on screen and in the stub server's data. Tests read server.data to learn
 * names and expected values, locking it while they walk its collections. They navigate with
 * openAds and openIdeas, tap rows or dialog texts found by their shown text, and poll with
 * waitUntil until asynchronous loads land. texts and rows flatten views into bracketed strings, so
 * a whole list compares in one assertion. The data-changing tests all work on different groups.
 */
package com.sina.fuyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.fuyi.ui.ad.AdGroupListActivity;
import com.sina.fuyi.ui.ad.AdListActivity;
import com.sina.fuyi.ui.ad.DirectionalPlanActivity;
import com.sina.fuyi.ui.ad.EditAdActivity;
import com.sina.fuyi.ui.ad.IdeaListActivity;
import com.sina.fuyi.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Data;

/** The ads of an ad group, editing an ad, and the creatives of an ad (issue 5, jobs 2 and 5-7). */
public class AdAndIdeaTest extends AppTestBase {

    /**
     * Keypad order, three keys per row: a character at index i is key i % 3 of row i / 3. For
     * example, '.' at 9 is row 3, key 0, and '0' at 10 is row 3, key 1. Only these characters can
     * be typed.
     */
    private static final String KEYS = "123456789.0";

    /** Home → ad groups → the named group's ads, loaded. Each test uses its own group. */
    private static AdListActivity openAds(String group) throws Exception {
        MainActivity main = openHome("client");
        // The entry that leads to the ad groups depends on the home layout: rl_main_two_left when
        // rl_main_two is shown, otherwise rl_main_client.
        click(main, main.findViewById(R.id.rl_main_two).getVisibility() == View.VISIBLE
                ? R.id.rl_main_two_left : R.id.rl_main_client);
        AdGroupListActivity groups = next(main, AdGroupListActivity.class);
        waitForRows(groups);
        tap(groups, group);
        AdListActivity ads = next(groups, AdListActivity.class);
        waitForRows(ads);
        return ads;
    }

    private static IdeaListActivity openIdeas(Data.Ad ad) throws Exception {
        AdListActivity ads = openAds(ad.group.name);
        tap(ads, ad.name);
        IdeaListActivity ideas = next(ads, IdeaListActivity.class);
        waitForRows(ideas);
        return ideas;
    }

    /** The client's ad group of this name in the server's data. */
    private static Data.Group group(String name) {
        synchronized (server.data) {
            // Only the first client's groups are searched; a missing name fails the test with that
            // name as its message.
            for (Data.Group g : server.data.clients.get(0).groups) {
                if (g.name.equals(name)) {
                    return g;
                }
            }
        }
        throw new AssertionError(name);
    }

    private static void waitForRows(final Activity a) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty result also ends the wait, because the empty-list message then shows.
                return ((ListView) a.findViewById(R.id.lvLeftName)).getCount() > 0
                        || a.findViewById(R.id.rl_my_client_no_message).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The texts of a view tree, each in brackets. */
    private static String texts(View v) {
        // A TextView adds only its own text, and other leaf views add nothing. A row with an empty
        // text and then a name yields "[][name]", the shape the filter tests expect.
        if (v instanceof TextView) {
            return "[" + ((TextView) v).getText() + "]";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static String rows(Activity a, int list) {
        ListView lv = (ListView) a.findViewById(list);
        StringBuilder b = new StringBuilder();
        // Every adapter position gets a freshly built view from a null convertView, so rows off
        // screen are included. A list without an adapter gives an empty string.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            b.append(texts(lv.getAdapter().getView(i, null, lv)));
        }
        return b.toString();
    }

    private static void tap(Activity a, String name) {
        assertTrue(name, pick(a.findViewById(R.id.lvLeftName), name));
    }

    /** Taps the row showing the text in the first list of the view tree that has one. */
    private static boolean pick(View v, String text) {
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                // The bracketed match needs a TextView holding exactly this text. A longer name
                // that merely contains it does not match, while other texts in the same row are
                // allowed.
                if (texts(lv.getAdapter().getView(i, null, lv)).contains("[" + text + "]")) {
                    lv.performItemClick(null, i, i);
                    // Lets work posted by the click run before the caller goes on.
                    idleFor(100);
                    return true;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (pick(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the text view with this text in the latest dialog (the confirm dialogs' buttons). */
    private static void press(String text) {
        assertTrue(text, press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private static boolean press(View v, String text) {
        // Unlike pick, the whole label must equal the text, and any clickable TextView counts, not
        // only list rows.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            idleFor(100);
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (press(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens a column header's filter popup and picks the options in turn. */
    private static void columnFilter(Activity a, int column, String... options) {
        ((ViewGroup) a.findViewById(R.id.llTabContent)).getChildAt(column).performClick();
        idleFor(100);
        // The header's popup is the application's latest one. Each option is looked up in its
        // content in turn, so several options make successive choices within the same popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (String option : options) {
            assertTrue(option, pick(pop.getContentView(), option));
        }
    }

    /** Types the amount on the keypad of the latest dialog and confirms it. */
    private static Dialog keypad(String amount) {
        return keypad(ShadowDialog.getLatestDialog(), amount);
    }

    private static Dialog keypad(Dialog d, String amount) {
        ViewGroup keys = (ViewGroup) d.findViewById(R.id.KeyboardView_pay);
        for (char ch : amount.toCharArray()) {
            int i = KEYS.indexOf(ch);
            ((ViewGroup) keys.getChildAt(i / 3)).getChildAt(i % 3).performClick();
        }
        // Confirms the typed amount. The dialog is returned so a caller can switch its mode and
        // type again.
        d.findViewById(R.id.tv_ad_keyboard_change).performClick();
        idleFor(100);
        return d;
    }

    /** Waits until every row title shows the colour (grey = paused) and the server holds the statuses. */
    private static void waitForStatus(final Activity a, final int color, final Callable<Boolean> server)
            throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ListView names = (ListView) a.findViewById(R.id.lvLeftName);
                for (int i = 0; i < names.getCount(); i++) {
                    View row = names.getAdapter().getView(i, null, names);
                    if (((TextView) row.findViewById(R.id.tvTitle)).getCurrentTextColor() != color) {
                        return false;
                    }
                }
                // The server check runs only after every row shows the colour.
                return server.call();
            }
        });
    }

    /** In edit mode: selects both rows, pauses, resumes, then deletes them after the confirm dialog. */
    private static void pauseResumeDelete(final Activity a, String first, String second, final Callable<Integer> statuses)
            throws Exception {
        click(a, R.id.tvEdit);
        tap(a, first);
        tap(a, second);
        click(a, R.id.ivOpenOrClose);
        // After the first toggle the two statuses must sum to 0 with light grey titles; after the
        // second they must sum to 2 with the other colour.
        waitForStatus(a, Color.LTGRAY, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return statuses.call() == 0;
            }
        });
        click(a, R.id.ivOpenOrClose);
        waitForStatus(a, 0xb2000000, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return statuses.call() == 2;
            }
        });
        click(a, R.id.tvDel);
        press("执意删除");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // After the confirm the list must be empty and the statuses must sum to −999 × 2 =
                // −1998.
                return rows(a, R.id.lvLeftName).isEmpty() && statuses.call() == -999 * 2;
            }
        });
    }

    @Test
    public void adsArePausedResumedAndDeletedInBatch() throws Exception {
        final Data.Group g = group("品牌推广组1");
        final AdListActivity ads = openAds(g.name);
        pauseResumeDelete(ads, g.ads.get(0).name, g.ads.get(1).name, new Callable<Integer>() {
            @Override
            public Integer call() {
                return g.ads.get(0).status + g.ads.get(1).status;
            }
        });
        // The list reloads after the deletion, and the empty-message text is then checked.
        waitForRows(ads);
        assertEquals("暂无内容", text(ads, R.id.tv_no_message_txt));
    }

    @Test
    public void ideasArePausedResumedAndDeletedInBatch() throws Exception {
        final Data.Ad ad = group("品牌推广组9").ads.get(0);
        final IdeaListActivity ideas = openIdeas(ad);
        pauseResumeDelete(ideas, ad.ideas.get(0).name, ad.ideas.get(1).name, new Callable<Integer>() {
            @Override
            public Integer call() {
                return ad.ideas.get(0).status + ad.ideas.get(1).status;
            }
        });
    }

    @Test
    public void adColumnFiltersNarrowTheList() throws Exception {
        final AdListActivity ads = openAds("应用下载组2");
        Data.Ad cpc = group("应用下载组2").ads.get(0);
        Data.Ad cpm = group("应用下载组2").ads.get(1);
        // Choosing this option in column 1 must leave only the group's second ad.
        columnFilter(ads, 1, "CPM");
        waitForRows(ads);
        assertEquals("[][" + cpm.name + "]", rows(ads, R.id.lvLeftName));
        // Column 1 is reset before the filter dialog adds a fourth column, whose header texts are
        // then checked.
        columnFilter(ads, 1, "全部");
        click(ads, R.id.ivFilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.cbDeliveryResource).performClick();
        filter.findViewById(R.id.tvEnsure).performClick();
        waitForRows(ads);
        assertEquals("[消耗][出价][点击率][投放资源]", texts(ads.findViewById(R.id.llTabContent)));
        // Two successive choices in column 3 must leave only the first ad. The next assertion pins
        // that ad's server delivery resource, and its content row shows both choices joined.
        columnFilter(ads, 3, "手浪", "文字链");
        waitForRows(ads);
        assertEquals("WAP_TEXT", cpc.deliveryResource());
        assertEquals("[][" + cpc.name + "]", rows(ads, R.id.lvLeftName));
        assertTrue(rows(ads, R.id.lvContent).contains("[手浪-文字链]"));
    }

    @Test
    public void aSortTappedDuringALoadLeavesEachAdOnce() throws Exception {
        AdListActivity ads = openAds("应用下载组8");
        View cost = ((ViewGroup) ads.findViewById(R.id.llTabContent)).getChildAt(0);
        // The cost header is tapped while loads are under way; afterwards the list must still hold
        // exactly 2 rows.
        tapDuringLoads(cost, cost);
        assertEquals(2, ((ListView) ads.findViewById(R.id.lvLeftName)).getCount());
    }

    @Test
    public void selectedAdsAreRepricedByTheirBillingType() throws Exception {
        final Data.Group g = group("品牌推广组7");
        final AdListActivity ads = openAds(g.name);
        click(ads, R.id.tvEdit);
        tap(ads, g.ads.get(0).name);
        tap(ads, g.ads.get(1).name);
        click(ads, R.id.tvEditDayBudget);
        // The wait ends once the server holds 1.2 for the first ad. The dialog stays open for the
        // second price.
        Dialog d = keypad("1.2");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return g.ads.get(0).biddingPrice == 1.2;
            }
        });
        // Switching the same dialog to its CPM entry prices the second ad. The first must keep CPC
        // and 1.2.
        d.findViewById(R.id.rl_dialog_keyboard_cpm).performClick();
        keypad(d, "12");
        press("确认提交");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return g.ads.get(1).biddingPrice == 12;
            }
        });
        assertEquals("CPC", g.ads.get(0).biddingType);
        assertEquals(1.2, g.ads.get(0).biddingPrice, 0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Prices show with two decimals: 1.2 as "1.20" and 12 as "12.00".
                return rows(ads, R.id.lvContent).contains("[1.20]") && rows(ads, R.id.lvContent).contains("[12.00]");
            }
        });
    }

    @Test
    public void editAdShowsItsEstimateAndSavesTheBidAndTargetingPlan() throws Exception {
        final Data.Ad ad = group("品牌推广组3").ads.get(0);
        final AdListActivity ads = openAds(ad.group.name);
        click(ads, R.id.tvEdit);
        tap(ads, ad.name);
        click(ads, R.id.tvBottomEdit);
        final EditAdActivity edit = next(ads, EditAdActivity.class);
        // The estimate expected on screen is the server's pv for this ad, formatted by money().
        final String pv = money(serverData("client",
                "/ea-app/advert/predict", "ssoId", "2000001", "advertId", "" + ad.id).getDoubleValue("pv"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(edit, R.id.tv_activity_edit_ad_expose).equals(pv);
            }
        });
        assertEquals(ad.name, text(edit, R.id.tv_activity_edit_ad_name));
        assertEquals(ad.biddingType, text(edit, R.id.tv_activity_edit_ad_pay_mode));
        click(edit, R.id.rl_activity_edit_ad_bargain);
        keypad("11");
        press("确认提交");
        assertEquals("11元", text(edit, R.id.tv_activity_edit_ad_bargain));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any change of the shown estimate after the new bid counts as the re-estimate.
                return !text(edit, R.id.tv_activity_edit_ad_expose).equals(pv);
            }
        });

        // a plus sign inside the name stays as typed
        click(edit, R.id.tv_activity_edit_ad_name);
        EditText field = (EditText) edit.findViewById(R.id.et_edit_ad_group_name);
        // The name label follows the field as it is set. The original name is then restored and
        // confirmed, so the save below keeps it.
        field.setText("新+" + ad.name);
        assertEquals("新+" + ad.name, text(edit, R.id.tv_activity_edit_ad_name));
        field.setText(ad.name);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        click(edit, R.id.rl_activity_edit_ad_directional);
        final DirectionalPlanActivity plans;
        // The plan screen is started and its confirm tapped while this test holds the lock on
        // server.data.
        synchronized (server.data) {
            plans = next(edit, DirectionalPlanActivity.class);
            // confirming before the plans have loaded leaves the screen open
            plans.findViewById(R.id.tv_right).performClick();
            assertFalse(plans.isFinishing());
        }
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) plans.findViewById(R.id.listview_activity_directional_plan)).getCount() > 0;
            }
        });
        // Expected list: one fixed first row, then the client's plans for the ad's delivery
        // resource, in the map's order.
        Map<String, String> own = ad.group.client.plans.get(ad.deliveryResource());
        String listed = "[全选通投]";
        for (String name : own.values()) {
            listed += "[" + name + "]";
        }
        assertEquals(listed, rows(plans, R.id.listview_activity_directional_plan));
        // The plan at position 1 of the map's keys; its name is what gets tapped.
        String planId = new ArrayList<>(own.keySet()).get(1);
        String plan = own.get(planId);
        pick(plans.getWindow().getDecorView(), plan);
        plans.findViewById(R.id.tv_right).performClick();
        assertTrue(plans.isFinishing());
        // The plan screen's result is handed to the edit screen through the shadows. The list
        // screen gets the edit result the same way below.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals(plan, text(edit, R.id.tv_activity_edit_ad_directional));

        edit.findViewById(R.id.tv_right).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        // The save must reach the server with bid 11 and the chosen plan's id.
        assertEquals(11, ad.biddingPrice, 0);
        assertEquals(planId, ad.orientationId);
        shadowOf(ads).receiveResult(shadowOf(ads).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(ads, R.id.lvContent).contains("[11.00]");
            }
        });
    }

    @Test
    public void ideasAreFilteredByAuditStatus() throws Exception {
        Data.Ad ad = group("应用下载组4").ads.get(0);
        // If the first ad's first two creatives both have audit status 1, the group's second ad is
        // used instead.
        if (ad.ideas.get(0).auditStatus == 1 && ad.ideas.get(1).auditStatus == 1) {
            ad = ad.group.ads.get(1);
        }
        String passed = "";
        String rejected = "";
        String pending = "";
        // Expected rows per status, in list order, each as "[][name]": status 1 for the first
        // option, 0 for the second and 2 for the third.
        for (Data.Idea idea : ad.ideas) {
            passed += idea.auditStatus == 1 ? "[][" + idea.name + "]" : "";
            pending += idea.auditStatus == 0 ? "[][" + idea.name + "]" : "";
            rejected += idea.auditStatus == 2 ? "[][" + idea.name + "]" : "";
        }
        assertTrue(!pending.isEmpty());
        IdeaListActivity ideas = openIdeas(ad);
        // Unfiltered, the list must hold more than the status-1 rows alone.
        assertTrue(passed.length() < rows(ideas, R.id.lvLeftName).length());
        assertEquals("[消耗][审核状态][点击率]", texts(ideas.findViewById(R.id.llTabContent)));
        columnFilter(ideas, 1, "审核通过");
        waitForRows(ideas);
        assertEquals(passed, rows(ideas, R.id.lvLeftName));
        columnFilter(ideas, 1, "待审核");
        waitForRows(ideas);
        assertEquals(pending, rows(ideas, R.id.lvLeftName));
        columnFilter(ideas, 1, "审核拒绝");
        waitForRows(ideas);
        assertEquals(rejected, rows(ideas, R.id.lvLeftName));
    }
}
