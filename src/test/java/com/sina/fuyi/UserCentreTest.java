/*
 * Drives the home screen's drawer and the screens behind it: drawer entries, the version update
 * offer and its download, the no-data panel after a failed update check, agent and client
 * profiles, settings, message settings, feedback, the restart flag and the scan button. Tests
 * change server.data.latestVersion under its lock, and restoreServerData puts it back to 1.0.0
 * after each test, so a changed version cannot leak into the next test. Helpers find drawer
 * entries and dialog buttons by their visible text, start the app again through the splash, or log
 * in afresh as another user.
 */
package com.sina.fuyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.jarhead.common.util.PrefsUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sina.fuyi.ui.main.GuideActivity;
import com.sina.fuyi.ui.main.LoginActivity;
import com.sina.fuyi.ui.main.MainActivity;
import com.sina.fuyi.ui.main.SplashActivity;
import com.sina.fuyi.ui.main.TransferAcountRecordActivity;
import com.sina.fuyi.ui.usercenter.AboutUsActivity;
import com.sina.fuyi.ui.usercenter.ClientUserInfoActivity;
import com.sina.fuyi.ui.usercenter.FeedBackActivity;
import com.sina.fuyi.ui.usercenter.MessageSettingActivity;
import com.sina.fuyi.ui.usercenter.MessageSettingRemindActivity;
import com.sina.fuyi.ui.usercenter.MsgActivity;
import com.sina.fuyi.ui.usercenter.SettingActivity;
import com.sina.fuyi.ui.usercenter.ShowBigImageActivity;
import com.sina.fuyi.ui.usercenter.ShowBigImageViewpagerActivity;
import com.sina.fuyi.ui.usercenter.UserInfoActivity;
import com.sina.fuyi.util.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The home screen's drawer menu and the user centre reached from it. */
public class UserCentreTest extends AppTestBase {

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        MainActivity main = openHome("agent");
        // leftBtn opens the drawer. Each clickDrawer then finds an entry by title, and next checks
        // the screen it started.
        click(main, R.id.leftBtn);
        clickDrawer(main, "转账记录");
        next(main, TransferAcountRecordActivity.class);
        clickDrawer(main, "系统消息");
        next(main, MsgActivity.class);
        clickDrawer(main, "意见反馈");
        next(main, FeedBackActivity.class);
        clickDrawer(main, "设置");
        // Settings must be started for a result with request code 0. The peek leaves the intent in
        // place for next.
        assertEquals(0, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        next(main, SettingActivity.class);
    }

    @Test
    public void aNewerVersionIsDownloadedUpToTheSignatureCheckAndTheSameVersionOffersNothing() throws Exception {
        // 1.2.0 is newer than the app, so home offers an update. The download ends with the
        // failure toast, yet exactly 64 * 1024 bytes must be left in upgrade/app-1.2.0.apk and the
        // dialog closed.
        setLatestVersion("1.2.0");
        openHome("client");
        confirmUpgrade();
        awaitToast("文件下载异常，更新失败");
        assertEquals(64 * 1024, new File(Environment.getExternalStorageDirectory(), "upgrade/app-1.2.0.apk").length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        setLatestVersion("1.0.0");
        // With latestVersion back at 1.0.0 and the dialog record reset, a fresh start must show no
        // dialog at all.
        ShadowDialog.reset();
        startAgain();
        awaitReplies();
        idleFor(10);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCancelledDownloadDoesNotStopTheNext() throws Exception {
        setLatestVersion("1.2.0");
        openHome("client");
        confirmUpgrade();
        // The download is cancelled from its dialog. The sleep and idle let it wind down, and the
        // toast record is cleared so only the second attempt's toast can match.
        clickText(ShadowDialog.getLatestDialog(), "取消");
        Thread.sleep(300);
        idleFor(100);
        ShadowToast.reset();
        startAgain();
        // The second offer must download again and reach the same failure toast; the test fails if
        // the cancel left it blocked.
        confirmUpgrade();
        awaitToast("文件下载异常，更新失败");
    }

    @Test
    public void aFailedUpdateCheckShowsTheNoDataPanelForOneRoundOnly() throws Exception {
        // A null latestVersion must bring up the no-data panel, and a pull to refresh must hide it
        // again.
        setLatestVersion(null);
        final MainActivity main = openHome("agent");
        final View noData = main.findViewById(R.id.ll_main_no_data);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        ((TwinklingRefreshLayout) main.findViewById(R.id.refresh)).startRefresh();
        waitUntil(() -> noData.getVisibility() == View.GONE);
    }

    @Test
    public void profilesShowTheStoredDataAndLicencesOpenLarge() throws Exception {
        MainActivity main = openHome("agent3");
        click(main, R.id.leftBtn);
        openProfile(main);
        UserInfoActivity agent = next(main, UserInfoActivity.class);
        assertEquals("agent3", text(agent, R.id.tv_activity_user_info_username_content));
        assertEquals("华东财务代理有限公司", text(agent, R.id.tv_activity_user_info_fullname_content));

        // The second half runs as client3, whose profile opens ClientUserInfoActivity instead of
        // UserInfoActivity.
        main = loginAgainAs("client3");
        openProfile(main);
        ClientUserInfoActivity client = next(main, ClientUserInfoActivity.class);
        assertEquals("client3", text(client, R.id.tv_activity_user_info_username));
        assertEquals("2", text(client, R.id.tv_activity_user_info_all_page));
        click(client, R.id.iv_activity_user_info_business_licence);
        next(client, ShowBigImageActivity.class);
        click(client, R.id.iv_item_view_pager_user_info);
        ShowBigImageViewpagerActivity big = next(client, ShowBigImageViewpagerActivity.class);
        click(big, R.id.tv_show_big_image);
        // The test waits only for the 下载完成 toast after tapping tv_show_big_image.
        awaitToast("下载完成");
    }

    @Test
    public void settingsHelpAboutAndLogout() throws Exception {
        SettingActivity setting = openSettings("agent");
        click(setting, R.id.rl_activity_setting_clear_cache);
        // Clearing the cache must show "0M" at once, without waiting.
        assertEquals("0M", text(setting, R.id.tv_activity_setting_cache));
        click(setting, R.id.tv_activity_setting_help);
        GuideActivity guide = next(setting, GuideActivity.class);
        guide.findViewById(R.id.iv_enter).performClick();
        // Entering from a guide that was opened by help must only finish it. String.valueOf turns
        // a null next intent into "null" instead of throwing.
        assertTrue(guide.isFinishing());
        assertFalse(String.valueOf(shadowOf(guide).peekNextStartedActivity()).contains("LoginActivity"));
        click(setting, R.id.tv_activity_setting_about_us);
        next(setting, AboutUsActivity.class);
        // Logout must open login, finish settings and empty the stored user info, so the next
        // start's splash also goes to login.
        click(setting, R.id.tvLoginOut);
        next(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertEquals("", PrefsUtils.getString(app(), PrefsUtils.KEY_USER_INFO));
        Activity splash = startApp();
        idleFor(2000);
        next(splash, LoginActivity.class);
    }

    @Test
    public void messageSettingsAreKeptAndTheRemindHoursShown() throws Exception {
        SettingActivity setting = openSettings("agent");
        click(setting, R.id.tv_activity_setting_msg_setting);
        MessageSettingActivity messages = next(setting, MessageSettingActivity.class);
        CompoundButton charge = (CompoundButton) messages.findViewById(R.id.switchButton_charge_notice);
        // The charge switch starts on. After a click and a reopened screen it must read off, which
        // shows the choice was stored rather than only held in the view.
        assertTrue(charge.isChecked());
        charge.performClick();
        click(setting, R.id.tv_activity_setting_msg_setting);
        messages = next(setting, MessageSettingActivity.class);
        assertFalse(((CompoundButton) messages.findViewById(R.id.switchButton_charge_notice)).isChecked());
        click(messages, R.id.rl_remind_time);
        // The intent is kept so that, after daylight is chosen, a RESULT_CANCELED reply with no
        // data can be fed back. The label must still show daylight, so it comes from the stored
        // choice, not the result.
        Intent remindIntent = shadowOf(messages).peekNextStartedActivityForResult().intent;
        MessageSettingRemindActivity remind = next(messages, MessageSettingRemindActivity.class);
        click(remind, R.id.rl_remind_setting_daylight);
        remind.finish();
        shadowOf(messages).receiveResult(remindIntent, Activity.RESULT_CANCELED, null);
        assertEquals("白天（08:00-22:00）", text(messages, R.id.tv_remind_time));
    }

    @Test
    public void feedbackIsStoredByTheServerAndAnEmptyOneRefused() throws Exception {
        MainActivity main = openHome("agent");
        click(main, R.id.leftBtn);
        clickDrawer(main, "意见反馈");
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        // Taking the count first means the later checks need exactly one new entry at index
        // before, which also proves the empty submission added none.
        int before = server.data.feedbacks.size();
        click(feedback, R.id.tv_right);
        awaitToast("提交失败，请重试！");
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText(" 报表 很好用 ");
        click(feedback, R.id.tv_right);
        awaitToast("提交成功，感谢您的反馈！");
        assertTrue(feedback.isFinishing());
        synchronized (server.data) {
            assertEquals(before + 1, server.data.feedbacks.size());
            // The text is stored as typed, with its spaces kept.
            assertEquals(" 报表 很好用 ", server.data.feedbacks.get(before).text);
        }
    }

    @Test
    public void withTheRestartFlagLeavingByHomeOrClosingHomeEndsTheApp() throws Exception {
        MainActivity main = openHome("agent");
        // With the restart flag set, a close-system-dialogs broadcast with reason homekey must
        // finish home, kill this process and clear the flag.
        SettingsStore.setNeedReboot(app(), true);
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idleFor(100);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(SettingsStore.isNeedReboot(app()));

        // Killed pids are cleared so that the second check sees only the kill from the back press
        // and teardown.
        ShadowProcess.clearKilledProcesses();
        ActivityController<MainActivity> home = startAgain();
        SettingsStore.setNeedReboot(app(), true);
        home.get().onBackPressed();
        // The kill is asserted only after the full pause, stop and destroy that follow
        // onBackPressed.
        home.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(SettingsStore.isNeedReboot(app()));
    }

    @Test
    public void theScanButtonOpensTheScanner() throws Exception {
        MainActivity main = openHome("client");
        click(main, R.id.ibSaoma);
        next(main, CaptureActivity.class);
    }

    @After
    public void restoreServerData() {
        // latestVersion goes back to 1.0.0 after every test, including those that set it to null
        // or 1.2.0.
        synchronized (server.data) {
            server.data.latestVersion = "1.0.0";
        }
    }

    // ---- helpers ----

    private static void setLatestVersion(String version) {
        // null is a valid value here and is what the no-data test uses.
        synchronized (server.data) {
            server.data.latestVersion = version;
        }
    }

    /** The next start: splash logs in again with the stored account and opens home. */
    private static ActivityController<MainActivity> startAgain() throws Exception {
        // MainActivity is built from the splash's own intent through a controller, so callers can
        // drive its lifecycle; the method idles 1500 ms before returning.
        SplashActivity splash = startApp();
        awaitLoginReply(splash);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idleFor(1500);
        return home;
    }

    private static MainActivity loginAgainAs(String user) throws Exception {
        // Emptying KEY_USER_INFO makes the splash go to LoginActivity, as after logout, instead of
        // logging in again with the stored account.
        PrefsUtils.putString(app(), PrefsUtils.KEY_USER_INFO, "");
        Activity splash = startApp();
        idleFor(2000);
        LoginActivity login = next(splash, LoginActivity.class);
        typeAndLogin(login, user, "123456");
        MainActivity main = waitForNext(login, MainActivity.class);
        idleFor(1500);
        return main;
    }

    private static SettingActivity openSettings(String user) throws Exception {
        MainActivity main = openHome(user);
        clickDrawer(main, "设置");
        return next(main, SettingActivity.class);
    }

    private static void openProfile(MainActivity main) {
        ((RecyclerView) main.findViewById(R.id.nav_view)).getChildAt(0).performClick();
        idleFor(10);
    }

    private static void clickDrawer(MainActivity main, String label) {
        RecyclerView nav = (RecyclerView) main.findViewById(R.id.nav_view);
        // Only rows already laid out as children of nav_view are searched. A row without a tv view
        // is skipped, and no match throws AssertionError naming the label.
        for (int i = 0; i < nav.getChildCount(); i++) {
            TextView title = (TextView) nav.getChildAt(i).findViewById(R.id.tv);
            if (title != null && label.contentEquals(title.getText())) {
                nav.getChildAt(i).performClick();
                idleFor(10);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + label);
    }

    /** Waits for the update offer and accepts it. */
    private static void confirmUpgrade() throws Exception {
        // The dialog must both exist and be showing, since ShadowDialog keeps the latest dialog
        // even after it is dismissed.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog(), "确定");
    }

    private static void clickText(Dialog dialog, String label) {
        // The dialog's decor view tree is searched for the text; no match fails assertNotNull with
        // the label as its message.
        View view = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, view);
        view.performClick();
        idleFor(10);
    }

    private static View find(View view, String label) {
        // The search is depth-first with children in order, and the first match wins, so of two
        // views with the same text the earlier one is returned.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void awaitToast(String message) throws Exception {
        // Polls toast() until it equals message; a different earlier toast does not end the wait.
        waitUntil(() -> message.equals(toast()));
    }
}
