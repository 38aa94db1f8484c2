/*
 * Shows a full-screen splash for 2000 ms and then chooses the next screen. With no stored user
 * info, it opens the guide on first use and the login screen after that. With stored user info, it
 * logs in again in the background during the same delay. When the delay ends, it opens
 * MainActivity only if that login has already succeeded. The network callback and the delayed
 * runnable share state only through loginSuccess and loginErrorMessage, and onDestroy drops the
 * pending runnable.
 */
package com.sina.fuyi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.jarhead.common.util.PrefsUtils;
import com.sina.fuyi.R;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.bean.ApiConst;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 启动画面
 */
public class SplashActivity extends AppCompatActivity {
    private Handler handler;
    /**
     * Set to true only by a reply with code 200. A reply that arrives after the 2000 ms check
     * still counts as a failure, because the check has already run.
     */
    private boolean loginSuccess = false;
    /**
     * Holds the server's message or the fixed parse-failure text. It stays null on a network error
     * or a late reply, and that null selects the timeout toast.
     */
    private String loginErrorMessage = null;

    // Logs in again with the stored credentials while the splash delay runs
    private void login() {
        // Both values are read from preferences, so the stored account is replayed without asking
        // the user.
        final String user = PrefsUtils.getString(this, PrefsUtils.KEY_ACCOUNT);
        final String pwd = PrefsUtils.getString(this, PrefsUtils.KEY_PASSWORD);

        OkHttpUtils
                .e()
                .url(ApiConst.API_LOGIN)
                .addParams("user", user)
                .addParams("pwd", pwd).build().execute(new Callback<Response>() {
            @Override
            public Response parseNetworkResponse(Response response, int id) {
                try {
                    String responseContent = response.body().string();
                    // The cookie is stored before the code is checked, so even a rejected login
                    // overwrites KEY_COOKIE, and it is stored as null when the header is absent.
                    // OkHttp's get keeps only the last Set-Cookie value.
                    String cookie1 = response.headers().get("Set-Cookie");
                    // fastjson fills only code and message here. If code is missing, intValue()
                    // throws and the catch sets the generic message.
                    LoginActivity.LoginResponse loginResponse = JSON.parseObject(responseContent, LoginActivity.LoginResponse.class);
                    PrefsUtils.putString(SplashActivity.this, PrefsUtils.KEY_COOKIE, cookie1);
                    if ((loginResponse.code.intValue() == 200)) {

                        // The raw JSON text under "data" is read again with org.json and saved as
                        // user info. On the next launch, whether that value is present decides
                        // which branch onCreate takes.
                        JSONObject loginRespJO = new JSONObject(responseContent);
                        String dataObjectStr = loginRespJO.getString("data");
                        PrefsUtils.putString(SplashActivity.this, PrefsUtils.KEY_USER_INFO, dataObjectStr);
                        loginSuccess = true;
                    } else {
                        loginErrorMessage = loginResponse.message;
                        loginSuccess = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loginErrorMessage = "登入异常，请重新登录";
                    loginSuccess = false;
                }
                // The outcome is already recorded in the fields, and onResponse does nothing with
                // the returned response.
                return response;
            }

            @Override
            public void onResponse(Response response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // loginErrorMessage is left unchanged here, so a plain network error shows the
                // timeout text.
                loginSuccess = false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // The Handler is created on the main thread, so both delayed runnables run there.
        handler = new Handler();


        // With no saved user info, no login is attempted, and the splash only navigates after the
        // delay.
        if (TextUtils.isEmpty(PrefsUtils.getString(this, PrefsUtils.KEY_USER_INFO))) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The guide opens while the guide-shown preference is empty; after that, the
                    // login screen opens.
                    if (TextUtils.isEmpty(PrefsUtils.getString(SplashActivity.this, PrefsUtils.KEY_GUIDE_SHOWN))) {
                        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        // The flag reflects connectivity at the moment the delay ends, not at
                        // launch.
                        if (!CommonUtils.isNetworkConnected(SplashActivity.this)) {
                            intent.putExtra("isNetworkFail", true);
                        }
                        startActivity(intent);
                    }
                    // finish removes the splash, so pressing back from the next screen does not
                    // return to it.
                    finish();
                }
            }, 2000);


        } else {
            // This runnable is posted before login() starts, so the check fires 2000 ms after
            // onCreate however long the request takes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!loginSuccess) {
                        if (loginErrorMessage != null) {
                            ToastUtil.showOnMainThread(loginErrorMessage);
                        } else {
                            ToastUtil.showOnMainThread("登入超时，请点击登录按钮重新登录");
                        }
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        if (!CommonUtils.isNetworkConnected(SplashActivity.this)) {
                            intent.putExtra("isNetworkFail", true);
                        }
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }, 2000);

            login();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so leaving before the delay ends cancels
        // the navigation. The login request itself is not cancelled here.
        handler.removeCallbacksAndMessages(null);
    }
}
