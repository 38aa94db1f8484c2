package com.sina.fuyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.ui.main.GuideActivity;
import com.sina.fuyi.ui.main.LoginActivity;
import com.sina.fuyi.ui.main.MainActivity;
import com.sina.fuyi.ui.main.SplashActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the stand-in backend for each test class and points the app at it through the
 * app.api.host setting, which the Application reads before SplashActivity runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("app.api.host", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("app.api.host");
    }

    /**
     * ButterKnife's click debouncer is static and is switched on again by a task on the main
     * looper; a test that ends before that task runs would leave every later click ignored.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper (where replies are delivered) until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The activity that {@code from} started, created and resumed as the system would. Intents
     * without a component (the storage permission request) go to the system and are passed over.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = nextWithComponent(from);
        assertNotNull("nothing was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent nextWithComponent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    protected static <T extends Activity> T waitForNext(final Activity from, Class<T> cls) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = shadowOf(from).peekNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    shadowOf(from).getNextStartedActivity();
                    return false;
                }
                return intent != null;
            }
        });
        return next(from, cls);
    }

    protected static SplashActivity startApp() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Waits until splash has recorded its login's reply (success or the refusal), then lets its delay run out. */
    protected static void awaitLoginReply(final SplashActivity splash) throws Exception {
        final Field success = SplashActivity.class.getDeclaredField("loginSuccess");
        final Field refusal = SplashActivity.class.getDeclaredField("loginErrorMessage");
        success.setAccessible(true);
        refusal.setAccessible(true);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return success.getBoolean(splash) || refusal.get(splash) != null;
            }
        });
        idleFor(2000);
    }

    /** First start: splash, guide, then the login screen. */
    protected static LoginActivity openLogin() {
        SplashActivity splash = startApp();
        idleFor(2000);
        GuideActivity guide = next(splash, GuideActivity.class);
        guide.findViewById(R.id.iv_enter).performClick();
        return next(guide, LoginActivity.class);
    }

    protected static void typeAndLogin(LoginActivity login, String user, String pwd) {
        ((EditText) login.findViewById(R.id.etName)).setText(user);
        ((EditText) login.findViewById(R.id.etPwd)).setText(pwd);
        click(login, R.id.llLogin);
    }

    /** From the app's start through the login screen to the home screen, with its data loaded. */
    protected static MainActivity openHome(String user) throws Exception {
        LoginActivity login = openLogin();
        typeAndLogin(login, user, "123456");
        final MainActivity main = waitForNext(login, MainActivity.class);
        // The figures count up from 0 once the cost reply is in; the badges are set by the count reply.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                idleFor(50);
                return !"0".equals(text(main, R.id.tv_transfer_left))
                        && text(main, R.id.tv_creativity_rejection_number).length() > 0;
            }
        });
        idleFor(1500);
        return main;
    }

    /** Asks the server directly, as the given user, for the data of one endpoint. */
    protected static JSONObject serverData(String user, String path, String... params) throws Exception {
        OkHttpClient client = new OkHttpClient();
        Response login = client.newCall(new Request.Builder().url(server.url() + "/ea-app/login")
                .post(new FormBody.Builder().add("user", user).add("pwd", "123456").build()).build()).execute();
        String cookie = login.header("Set-Cookie");
        login.close();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Response response = client.newCall(new Request.Builder().url(server.url() + path)
                .header("Cookie", cookie).post(form.build()).build()).execute();
        JSONObject body = JSON.parseObject(response.body().string());
        assertEquals(body.toJSONString(), 200, body.getIntValue("code"));
        return body.getJSONObject("data");
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts carry their text in their own view). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    protected static String money(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    /** Taps the view as a user can: only while it shows. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view != null && view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the views in turn while the server is held, so that each load starts before the one
     * before it has replied, then lets every reply in.
     */
    protected static void tapDuringLoads(View... views) throws Exception {
        synchronized (server.data) {
            for (View view : views) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        awaitReplies();
    }

    /** Waits until every request the app has sent has had its reply handed on. */
    protected static void awaitReplies() throws Exception {
        waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Whether the screen's title bar shows this text. */
    protected static boolean titleBarShows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.toolbar).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
