/*
 * Shows the client that will receive a transfer, collects an amount and a required note, and
 * submits the transfer. loadClientInfo fetches the client named by the clientId intent extra and
 * stores the result in clientInfo, which both transfer and onRightAction need before they act.
 * Text watchers keep the transfer button disabled while the amount is empty and cap the note at
 * twenty characters. transfer posts its request only when none is pending and shows a rotating
 * loader while it runs. On success it opens the success screen with the parsed result and closes
 * this one.
 */
package com.sina.fuyi.ui.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sina.fuyi.R;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.TransferClientInfo;
import com.sina.fuyi.bean.TransferSuccessBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 转账第一步 转账人信息
 */

public class TransferAcountInfoActivity extends ToolBarActivity {

    @Bind(R.id.tvClientName)
    TextView tvClientName;
    @Bind(R.id.tvClientLoginName)
    TextView tvClientLoginName;
    @Bind(R.id.tvBalance)
    TextView tvBalance;
    @Bind(R.id.tvMoneyCanUse)
    TextView tvMoneyCanUse;
    @Bind(R.id.tvTransfer)
    TextView tvTransfer;
    @Bind(R.id.etMoney)
    EditText etMoney;
    @Bind(R.id.etExt)
    EditText etExt;
    @Bind(R.id.tvExtNeed)
    TextView tvExtNeed;
    @Bind(R.id.llTransfer)
    LinearLayout llTransfer;
    @Bind(R.id.ivTranserLoading)
    ImageView ivTranserLoading;

    /**
     * Stays null until the client-info request returns code 200. While it is null, transfer and
     * onRightAction show a toast asking the user to go back and retry.
     */
    TransferClientInfo clientInfo;
    /**
     * A new animator is created by each showTransferProgress call and cancelled by
     * hideTransferProgress. It is null before the first transfer attempt.
     */
    ObjectAnimator loadingAnimator;
    /**
     * Set by showTransferProgress and cleared only by hideTransferProgress. While it is true,
     * transfer returns at once, so a second tap cannot post a duplicate request.
     */
    boolean transferInProgress = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuan_zhang_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {
        tvBalance.setTypeface(FontCache.getDefaultTypeface(this));
        tvMoneyCanUse.setTypeface(FontCache.getDefaultTypeface(this));
        etMoney.setTypeface(FontCache.getDefaultTypeface(this));

        //输入框监听（控制不可点击转账按钮的背景色）
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty amount greys out llTransfer and disables it. Any text at all re-enables
                // it, because the amount is never parsed here.
                if (TextUtils.isEmpty(s.toString())) {
                    llTransfer.setBackgroundResource(R.drawable.selector_login_unclickable_bg);
                    llTransfer.setClickable(false);
                } else {
                    llTransfer.setBackgroundResource(R.drawable.selector_login_bg);
                    llTransfer.setClickable(true);
                }
            }
        });
        etExt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Typing any note hides the required-note hint that transfer reveals. Clearing the
                // note does not bring the hint back.
                if (!TextUtils.isEmpty(str)) {
                    tvExtNeed.setVisibility(View.GONE);
                }
                // Example: pasting 23 characters keeps the first 20, moves the cursor to the end
                // and shows a toast. The setText call re-enters this watcher with 20 characters,
                // which passes this check, so there is no loop. Length counts UTF-16 chars.
                if (str.length() > 20) {
                    etExt.setText(str.substring(0, 20));
                    etExt.setSelection(20);
                    ToastUtil.showOnMainThread("备注不能多于20字");
                }
            }
        });
    }

    @Override
    public void loadClientInfo() {
        String clientId = getIntent().getStringExtra("clientId");
        // A missing extra is sent as an empty clientId instead of null.
        clientId = clientId == null ? "" : clientId;
        showLoading("正在获取客户信息");
        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_TRANSFER_ACCOUNT_CLIENT_INFO)
                .addParams("clientId", clientId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        ToastUtil.showOnMainThread("获取客户信息失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The loading dialog is dismissed before parsing, so it never stays up
                        // after a reply, whatever the reply contains.
                        dismissLoading();
                        try {
                            Log.e("XXX-info", response);
                            // These checks skip the update once unbind has cleared the fields, for
                            // example when the user left the screen before the reply arrived.
                            if (tvBalance != null && tvClientLoginName != null
                                    && tvClientName != null && tvMoneyCanUse != null) {
                                JSONObject json = new JSONObject(response);
                                // Only code 200 parses data into clientInfo. Any other code shows
                                // the server's message and leaves clientInfo unchanged.
                                if (json.getInt("code") == 200) {
                                    String str = json.getString("data");
                                    clientInfo = JSON.parseObject(str, TransferClientInfo.class);
                                    tvBalance.setText("¥" + FormatUtil.formatNumber(clientInfo.balance));
                                    tvClientLoginName.setText(clientInfo.passport);
                                    tvClientName.setText(clientInfo.client_name);
                                    tvMoneyCanUse.setText("¥" + FormatUtil.formatNumber(clientInfo.money));
                                } else {
                                    ToastUtil.showOnMainThread(json.getString("message"));
                                }
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, lacks code or data, or does not map to
                            // TransferClientInfo ends up here with the same text as a network
                            // error.
                            ToastUtil.showOnMainThread("获取客户信息失败");
                        }
                    }
                });
    }

    /**
     * Marks a transfer as pending and changes the button label. It then spins ivTranserLoading one
     * full turn every 500 ms, repeating until hideTransferProgress cancels it.
     */
    public void showTransferProgress() {
        transferInProgress = true;
        tvTransfer.setText("转账中，请稍后");
        ivTranserLoading.setImageResource(R.mipmap.ic_loading);
        loadingAnimator = ObjectAnimator.ofFloat(ivTranserLoading, "rotation", 0.0F, 360.0F);
        loadingAnimator.setDuration(500);//设置动画持续时间
        //动画的重复次数
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);//动画重复模式
        loadingAnimator.start();
    }

    public void hideTransferProgress() {
        // The animator is always cancelled. If the views were already unbound, the busy flag is
        // left untouched.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        // Also requires loadingAnimator to be set, so calling this before any showTransferProgress
        // changes nothing.
        if (loadingAnimator != null && tvTransfer != null && ivTranserLoading != null) {
            transferInProgress = false;
            tvTransfer.setText("确认转账");
            ivTranserLoading.setImageResource(R.mipmap.ic_login_logo);
        }
    }

    @Override
    public void onRightAction() {
        // Opening the transfer-record list needs the client id and name, which exist only after a
        // successful load.
        if (clientInfo == null) {
            ToastUtil.showOnMainThread("客户信息不完整，请返回重试");
        } else {
            TransferAcountRecordActivity.launch(this, clientInfo.client_id, clientInfo.client_name);
        }
    }

    @OnClick(R.id.llTransfer)
    public void transfer() {
        // Drops taps while a request is pending.
        if (transferInProgress) return;
        String money = etMoney.getText().toString();
        String ext = etExt.getText().toString();
        if (TextUtils.isEmpty(money)) {
            return;
        }
        // An empty note reveals the hint and sends nothing. The amount text goes unchanged as the
        // point parameter.
        if (TextUtils.isEmpty(ext)) {
            tvExtNeed.setVisibility(View.VISIBLE);
        } else {
            if (clientInfo == null) {
                ToastUtil.showOnMainThread("客户信息不完整，请返回重试");
            } else {
                showTransferProgress();
                HttpUtil.postWithCookie(this)
                        .url(ApiConst.API_TRANSFER_ACCOUNT)
                        .addParams("clientId", clientInfo.client_id)
                        .addParams("memo", ext)
                        .addParams("point", money)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showOnMainThread("转账异常");
                                // On a network failure the loader stops and the pending flag
                                // clears, so the user can tap again.
                                hideTransferProgress();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("XXX-transfer", response);
                                // Progress is hidden before parsing, so every reply resets the
                                // button whether it succeeds or fails.
                                hideTransferProgress();
                                try {
                                    // A null tvTransfer means unbind has run, so nothing is shown
                                    // or started.
                                    if (tvTransfer != null) {
                                        JSONObject json = new JSONObject(response);
                                        if (json.getInt("code") == 200) {
                                            String str = json.getString("data");
                                            TransferSuccessBean data = JSON.parseObject(str, TransferSuccessBean.class);
                                            Intent intent = new Intent(TransferAcountInfoActivity.this, TransferAcountSuccessActivity.class);
                                            intent.putExtra("info", data);
                                            startActivity(intent);
                                            // Calling finish removes this screen, so pressing Back
                                            // from the success screen does not return to the
                                            // submitted form.
                                            finish();
                                        } else {
                                            tvTransfer.setText("确认转账");
                                            ToastUtil.showOnMainThread(json.getString("message"));
                                        }
                                    }
                                } catch (Exception e) {
                                    // A reply that cannot be parsed is reported as a transfer
                                    // error, and the button label is restored if the views still
                                    // exist.
                                    ToastUtil.showOnMainThread("转账异常");
                                    if (tvTransfer != null) {
                                        tvTransfer.setText("确认转账");
                                    }
                                }
                            }
                        });
            }
        }
    }
}
