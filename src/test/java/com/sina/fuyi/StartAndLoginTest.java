/*
 * Drives the start and login screens under Robolectric and checks them against the server's data.
 * It covers the splash route on a first and a later start, the login form's field checks and the
 * server's refusal, the password visibility toggle, the session values kept in PrefsUtils after a
 * login, and the figures and badge on home. Each test begins from an AppTestBase helper
 * (openLogin, openHome or startApp), then reads views, the shadow's next started activity or the
 * stored preferences.
 */
package com.sina.fuyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jarhead.common.util.PrefsUtils;
import com.sina.fuyi.ui.main.LoginActivity;
import com.sina.fuyi.ui.main.MainActivity;
import com.sina.fuyi.ui.main.SplashActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideOnceThenLogin() {
        // openLogin passes the first start once, so the second startApp must lead straight to
        // LoginActivity; the test fails if the guide shows again.
        openLogin();
        SplashActivity again = startApp();
        idleFor(2000);
        next(again, LoginActivity.class);
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        final LoginActivity login = openLogin();
        final TextView error = (TextView) login.findViewById(R.id.textView3);
        // Empty fields are checked on the form itself: an empty name shows the name prompt in
        // textView3, and an empty password shows the password prompt.
        typeAndLogin(login, "", "123456");
        assertEquals("请输入登录名称", error.getText().toString());
        typeAndLogin(login, "agent", "");
        assertEquals("请输入登录密码", error.getText().toString());
        // Only a filled but wrong pair reaches the server, whose reply arrives later, so waitUntil
        // polls for the refusal text instead of asserting at once.
        typeAndLogin(login, "agent", "wrong");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户名或密码错误".equals(error.getText().toString());
            }
        });
        // A refused login must start no activity at all, so the next started activity is null.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void thePasswordToggleShowsThenHidesThePassword() {
        LoginActivity login = openLogin();
        EditText pwd = (EditText) login.findViewById(R.id.etPwd);
        // The first click must switch to HideReturnsTransformationMethod (plain text) and the
        // second back to PasswordTransformationMethod, so the toggle is checked both ways.
        click(login, R.id.ivPwdVisiable);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.ivPwdVisiable);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void loginOpensHomeAndStoresTheSession() throws Exception {
        openHome("agent");
        // After a login, the account, a cookie beginning "SID=" and user info JSON whose name is
        // agent must all be stored.
        assertEquals("agent", PrefsUtils.getString(app(), PrefsUtils.KEY_ACCOUNT));
        assertTrue(PrefsUtils.getString(app(), PrefsUtils.KEY_COOKIE).startsWith("SID="));
        assertEquals("agent", JSONObject.parseObject(PrefsUtils.getString(app(), PrefsUtils.KEY_USER_INFO)).getString("name"));
    }

    @Test
    public void nextStartLogsInAgainWithTheStoredCredentials() throws Exception {
        openHome("agent");
        SplashActivity splash = startApp();
        // openHome leaves the stored account and password in place, so this splash logs in by
        // itself and must open MainActivity.
        awaitLoginReply(splash);
        next(splash, MainActivity.class);
    }

    @Test
    public void aRefusedStoredPasswordLeadsToLogin() throws Exception {
        openHome("agent");
        // Overwriting the stored password makes the splash's own login fail at the server, which
        // must lead to LoginActivity instead of home.
        PrefsUtils.putString(app(), PrefsUtils.KEY_PASSWORD, "changed");
        SplashActivity splash = startApp();
        awaitLoginReply(splash);
        next(splash, LoginActivity.class);
    }

    @Test
    public void homeShowsTheServersFiguresAndBadges() throws Exception {
        MainActivity main = openHome("agent");
        // The expected values come from the server's data for the same paths, so the test holds
        // whatever figures the server has.
        JSONObject costs = serverData("agent", "/ea-app/index/costs");
        JSONObject counts = serverData("agent", "/ea-app/index/message/count");
        // The screen splits each amount into a whole-part view and a decimal view, so the two
        // texts are joined before comparing.
        assertEquals(money(costs.getDoubleValue("money")),
                text(main, R.id.tv_transfer_left) + text(main, R.id.tv_transfer_left_decimal));
        assertEquals(money(costs.getDoubleValue("cost")),
                text(main, R.id.tv_achievement) + text(main, R.id.tv_achievement_decimal));
        assertEquals(counts.getString("recharge_note_num"), text(main, R.id.tv_charge_notice_number));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_charge_notice_number).getVisibility());
        // isShown is false when the view or any parent is hidden, so the no-data panel must be out
        // of view on a loaded home.
        assertFalse(main.findViewById(R.id.ll_main_no_data).isShown());
    }
}
