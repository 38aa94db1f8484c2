/*
 * Collects free-text feedback and posts it to ApiConst.API_FEED_BACK when the toolbar's right
 * action is triggered. The response is parsed as a BaseBean. Code 200 shows a thank-you toast and
 * closes the screen. Any other code, a parse failure or a request error shows a retry toast, which
 * says whether the device has no network connection.
 */
package com.sina.fuyi.ui.usercenter;

import android.util.Log;
import android.widget.EditText;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.bean.BaseBean;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FeedBackActivity extends ToolBarActivity {
    @Bind(R.id.et_feedback_content)
    EditText et_feedback_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadUserInfo() {

    }

    /**
     * The text is sent exactly as typed, including when it is empty. Each trigger starts another
     * request.
     */
    @Override
    public void onRightAction() {
        String feedContent = et_feedback_content.getText().toString();
        submitFeedback(feedContent);
    }

    /**
     * 提交feedback
     */
    private void submitFeedback(String feedContent) {
        // The request carries the session cookie through HttpUtil. The text goes in the form
        // parameter "feedback".
        HttpUtil.postWithCookie(this)
                .url(ApiConst.API_FEED_BACK)
                .addParams("feedback", feedContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("aaa", "response=" + response);
                        try {
                            BaseBean data = JSON.parseObject(response, BaseBean.class);
                            Log.i("aaa", "data.code=" + data.code);
                            // Only code 200 counts as success. Any other value leads to a retry
                            // toast.
                            if(data.code == 200) {
                                ToastUtil.show(FeedBackActivity.this, "提交成功，感谢您的反馈！", 0);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // finish() runs through runOnUiThread, and only on
                                        // success, so the screen stays open after a failure.
                                        finish();
                                    }
                                });
                            } else {
                                // The network check picks the toast text. Without a connection the
                                // user is told the network is weak; otherwise the submission is
                                // reported as failed.
                                if (!CommonUtils.isNetworkConnected(FeedBackActivity.this)) {
                                    ToastUtil.show(FeedBackActivity.this, "网络不给力，请重试！", 0);
                                } else {
                                    ToastUtil.show(FeedBackActivity.this, "提交失败，请重试！", 0);
                                }
                            }
                        } catch (Exception e) {
                            // This also catches a response that cannot be parsed and a null data
                            // from the parser, and shows the same two-way retry toast.
                            e.printStackTrace();
                            if (!CommonUtils.isNetworkConnected(FeedBackActivity.this)) {
                                ToastUtil.show(FeedBackActivity.this, "网络不给力，请重试！", 0);
                            } else {
                                ToastUtil.show(FeedBackActivity.this, "提交失败，请重试！", 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors get the same toast choice as a rejected response, so
                        // the user sees no difference between the two.
                        if (!CommonUtils.isNetworkConnected(FeedBackActivity.this)) {
                            ToastUtil.show(FeedBackActivity.this, "网络不给力，请重试！", 0);
                        } else {
                            ToastUtil.show(FeedBackActivity.this, "提交失败，请重试！", 0);
                        }
                    }
                });
    }
}
