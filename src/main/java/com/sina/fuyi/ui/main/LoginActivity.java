/*
 * Collects a login name and password, sends them to the login endpoint, and on success stores the
 * session cookie and user data before opening MainActivity. onCreate binds the views, restores the
 * saved account and password into the fields, and wires focus and text listeners. Those listeners
 * show a clear icon only for a focused, non-empty field. llLogin validates the input, saves it and
 * sends the request; the response callback updates preferences and posts screen changes back with
 * runOnUiThread. A panel of buttons, hidden in onCreate, swaps the shared ApiConst hosts between
 * environments.
 */
package com.sina.fuyi.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jarhead.common.commonwidget.LoadingDialog;
import com.jarhead.common.util.PrefsUtils;
import com.sina.fuyi.R;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.widget.BlurTransformation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends Activity {

    /**
     * Used only for the code and message members that parseNetworkResponse reads; the data payload
     * is pulled out of the raw JSON separately.
     */
    static class LoginResponse extends BaseBean {

    }

    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.ivPwdVisiable)
    ImageView ivPwdVisiable;
    /**
     * While true, the next tap on ivPwdVisiable shows the password as plain text and flips this to
     * false; the following tap masks it again. It starts true, so the first tap reveals the
     * password.
     */
    private boolean pwdVisible = true;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind((R.id.rl_auth_layout))
    RelativeLayout rl_auth_layout;
    @Bind(R.id.tv_auth_text)
    TextView tv_auth_text;
    @Bind(R.id.button_auth_test)
    Button button_auth_test;
    @Bind(R.id.button_auth_product)
    Button button_auth_product;
    @Bind(R.id.button_auth_test_14)
    Button button_auth_test_14;
    @Bind(R.id.iv_login_logo)
    ImageView iv_login_logo;
    @Bind(R.id.ivNameRemove)
    ImageView ivNameRemove;
    @Bind(R.id.ivPwdRemove)
    ImageView ivPwdRemove;

    /**
     * True only while onCreate is about to write a saved value into the field. That setText fires
     * onTextChanged, which shows the clear icon; afterTextChanged then hides it and clears the
     * flag, so a prefilled field opens without the icon. Later edits see false and leave the icon
     * to onTextChanged.
     */
    private boolean nameFieldUnedited = true;
    private boolean pwdFieldUnedited = true;
    /**
     * Track whether each field is empty; the text watchers keep them current and the focus
     * listeners read them to decide on the clear icon.
     */
    private boolean nameEmpty = true;
    private boolean pwdEmpty = true;

    /**
     * Switches the API and H5 hosts to one matching pair, then calls ApiConst.init after both are
     * set. The three environment handlers differ only in which pair and label they use.
     */
    @OnClick(R.id.button_auth_test)
    public void authTest() {
        ToastUtil.showOnMainThread("53测试环境");
        tv_auth_text.setText("点击下方按钮更换环境，当前环境是:53测试环境");
        ApiConst.API_HOST = ApiConst.API_HOST_53;
        ApiConst.H5_HOST = ApiConst.H5_HOST_53;
        ApiConst.init();
    }

    @OnClick(R.id.button_auth_test_14)
    public void authTest14() {
        ToastUtil.showOnMainThread("14测试环境");
        tv_auth_text.setText("点击下方按钮更换环境，当前环境是:14测试环境");
        ApiConst.API_HOST = ApiConst.API_HOST_14;
        ApiConst.H5_HOST = ApiConst.H5_HOST_14;
        ApiConst.init();
    }

    @OnClick(R.id.button_auth_product)
    public void authProduct() {
        ToastUtil.showOnMainThread("正式环境");
        tv_auth_text.setText("点击下方按钮更换环境，当前环境是:正式环境");
        ApiConst.API_HOST = ApiConst.API_HOST_RELEASE;
        ApiConst.H5_HOST = ApiConst.H5_HOST_RELEASE;
        ApiConst.init();
    }

    @OnClick(R.id.ivNameRemove)
    public void ivNameRemove() {
        etName.setText("");
    }

    @OnClick(R.id.ivPwdRemove)
    public void ivPwdRemove() {
        etPwd.setText("");
    }

    @OnClick(R.id.ivPwdVisiable)
    public void ivPwdVisiable() {
        if (pwdVisible) {
            pwdVisible = false;
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisiable.setImageResource(R.mipmap.ic_login_pwd_invisible);
        } else {
            pwdVisible = true;
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisiable.setImageResource(R.mipmap.ic_login_pwd_visible);
        }
    }

    @OnClick(R.id.llLogin)
    public void llLogin() {
        // Trims and then strips every space, so " a b " becomes "ab", and input of only spaces
        // becomes empty and is rejected below. The password gets the same treatment, so spaces
        // inside it are never sent.
        String user = etName.getText().toString().trim().replaceAll(" ", "");
        // Validation failures reuse textView3 as the error line and shake it; the request is not
        // sent.
        if (TextUtils.isEmpty(user)) {
            textView3.setVisibility(View.VISIBLE);
            textView3.startAnimation(shakeAnimation);
            textView3.setText("请输入登录名称");
            return;
        }
        String pwd = etPwd.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(pwd)) {
            textView3.setVisibility(View.VISIBLE);
            textView3.startAnimation(shakeAnimation);
            textView3.setText("请输入登录密码");
            return;
        }

        // The cleaned values are saved before the request, whatever its outcome, and onCreate
        // prefills the fields from them next time.
        PrefsUtils.putString(this, PrefsUtils.KEY_ACCOUNT, user);
        PrefsUtils.putString(this, PrefsUtils.KEY_PASSWORD, pwd);
        // The loading dialog is skipped while the activity is finishing, and every dismissal
        // checks the same condition.
        if (!LoginActivity.this.isFinishing()) {
            LoadingDialog.show(this, "登入中...", true);
        }
        // Sends user and pwd to API_LOGIN. onResponse is empty, so a received response is handled
        // entirely in parseNetworkResponse, while transport failures go to onError.
        OkHttpUtils.e().url(ApiConst.API_LOGIN)
                .addParams("user", user)
                .addParams("pwd", pwd)
                .build().execute(new Callback<Response>() {

            @Override
            public Response parseNetworkResponse(Response response, int id) {
                if (!LoginActivity.this.isFinishing()) {
                    LoadingDialog.dismiss();
                }
                try {
                    // The body is read once and reused both for the bean and for the raw data
                    // member.
                    String string = response.body().string();
                    String sessionCookie = response.headers().get("Set-Cookie");
                    final LoginResponse loginResponse = JSON.parseObject(string, LoginResponse.class);
                    // The Set-Cookie header is stored before the code check, so a rejected login
                    // also replaces the saved cookie with whatever header came back.
                    PrefsUtils.putString(LoginActivity.this, PrefsUtils.KEY_COOKIE, sessionCookie);
                    // Only code 200 counts as success. The data member is stored as raw JSON text
                    // under KEY_USER_INFO and is not parsed here.
                    if (loginResponse.code == 200) {
                        String jsonResult = new JSONObject(string).getString("data");
                        PrefsUtils.putString(LoginActivity.this, PrefsUtils.KEY_USER_INFO, jsonResult);

                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                LoginActivity.this.finish();
                            }
                        });
                    } else {
                        // textView3 is null once onDestroy has unbound the views, so the posted
                        // update is dropped in that case. When offline, the fixed network message
                        // replaces the server's message.
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null == textView3) return;
                                textView3.setVisibility(View.VISIBLE);
                                textView3.startAnimation(shakeAnimation);
                                if (!CommonUtils.isNetworkConnected(LoginActivity.this)) {
                                    textView3.setText("网络不给力，请重新登录");
                                } else {
                                    textView3.setText(loginResponse.message);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing ends here and shows a generic error, or
                    // the network message when offline. That includes a missing data member, or a
                    // body that yields no object so that reading code throws.
                    e.printStackTrace();
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != textView3){
                                textView3.setVisibility(View.VISIBLE);
                                textView3.startAnimation(shakeAnimation);
                                if (!CommonUtils.isNetworkConnected(LoginActivity.this)) {
                                    textView3.setText("网络不给力，请重新登录");
                                } else {
                                    textView3.setText("登入异常，请重新登录");
                                }
                            }
                        }
                    });
                }
                return response;
            }

            @Override
            public void onError(Call call, final Exception e, int id) {
                // Unlike parseNetworkResponse, this dismisses the dialog inside the task posted to
                // the UI thread, together with the error message.
                LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!LoginActivity.this.isFinishing()) {
                                    LoadingDialog.dismiss();
                                }
                                if (null != textView3){
                                    textView3.setVisibility(View.VISIBLE);
                                    textView3.startAnimation(shakeAnimation);
                                    if (!CommonUtils.isNetworkConnected(LoginActivity.this)) {
                                        textView3.setText("网络不给力，请重新登录");
                                    } else {
                                        textView3.setText("登入异常，请重新登录");
                                    }
                                }
                            }
                        }

                );
            }

            @Override
            public void onResponse(Response response, int id) {

            }
        });
    }

    /**
     * Loaded near the end of onCreate. Every use comes after that, from clicks, callbacks or the
     * network-failure check that follows the load.
     */
    private Animation shakeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the ids can be found; it fills the bound fields and
        // attaches the click handlers.
        ButterKnife.bind(this);
        // A saved value sets the matching Unedited flag, so the prefill further down does not show
        // the clear icon. With no saved value the flag stays false, and the first real keystroke
        // shows the icon.
        String user = PrefsUtils.getString(this, PrefsUtils.KEY_ACCOUNT);
        if (!TextUtils.isEmpty(user)) {
            nameFieldUnedited = true;
            nameEmpty = false;
        } else {
            nameFieldUnedited = false;
            nameEmpty = true;
        }
        String pwd = PrefsUtils.getString(this, PrefsUtils.KEY_PASSWORD);
        if (!TextUtils.isEmpty(pwd)) {
            pwdFieldUnedited = true;
            pwdEmpty = false;
        } else {
            pwdFieldUnedited = false;
            pwdEmpty = true;
        }
        // The clear icon shows only while the field has focus and holds text; losing focus always
        // hides it.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!nameEmpty)
                        ivNameRemove.setVisibility(View.VISIBLE);
                    else
                        ivNameRemove.setVisibility(View.GONE);
                } else {
                    ivNameRemove.setVisibility(View.GONE);
                }
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    ivNameRemove.setVisibility(View.GONE);
                    nameEmpty = true;
                } else {
                    ivNameRemove.setVisibility(View.VISIBLE);
                    nameEmpty = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (nameFieldUnedited) {
                    ivNameRemove.setVisibility(View.GONE);
                    nameFieldUnedited = false;
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!pwdEmpty)
                        ivPwdRemove.setVisibility(View.VISIBLE);
                    else
                        ivPwdRemove.setVisibility(View.GONE);
                } else {
                    ivPwdRemove.setVisibility(View.GONE);
                }
            }
        });
        // Unlike the name watcher, beforeTextChanged hides the icon first; onTextChanged then sets
        // it from the new length, so the result is the same.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivPwdRemove.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    ivPwdRemove.setVisibility(View.GONE);
                    pwdEmpty = true;
                } else {
                    ivPwdRemove.setVisibility(View.VISIBLE);
                    pwdEmpty = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (pwdFieldUnedited) {
                    ivPwdRemove.setVisibility(View.GONE);
                    pwdFieldUnedited = false;
                }
            }
        });
        // Must run after the watchers are attached, because this setText is the edit that consumes
        // the Unedited flags. Moved earlier, the flags would stay set, and the user's first
        // keystroke would hide the icon instead.
        if (!TextUtils.isEmpty(user)) {
            etName.setText(user);
        }
        if (!TextUtils.isEmpty(pwd)) {
            etPwd.setText(pwd);
        }
        // Loads the launcher icon into the logo view through BlurTransformation, with 10 as its
        // second argument.
        Glide.with(this)
                .load(Integer.valueOf(R.mipmap.ic_launcher))
                .transform(new BlurTransformation(this, 10))
                .into(iv_login_logo);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        Intent intent = getIntent();
        if (null != intent) {
            // The error line appears only when the caller flagged a network failure and the device
            // is still offline at this moment.
            boolean isNetworkFail = intent.getBooleanExtra("isNetworkFail", false);
            if (isNetworkFail && !CommonUtils.isNetworkConnected(this)) {
                textView3.setVisibility(View.VISIBLE);
                textView3.startAnimation(shakeAnimation);
                textView3.setText("网络不给力，请重新登录");
            }
        }
        // The environment switch panel starts hidden, and nothing in this class shows it again.
        rl_auth_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields; callbacks still in flight after this see textView3 as null and
        // skip their updates.
        ButterKnife.unbind(this);
    }
}
