/*
 * Shows one system message. initData takes a SystemMessageListBean from the intent extra
 * "system_message" and formats its millisecond timestamp. It then fills the placeholders of the
 * asset page tip.html and loads the result into the WebView. The three bound TextViews are not
 * written here, so all visible text comes through the HTML page.
 */
package com.sina.fuyi.ui.usercenter;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.SystemMessageListBean;
import com.sina.fuyi.util.CommonUtils;

import java.io.InputStream;

public class MsgInfoActivity extends ToolBarActivity {

    @Bind(R.id.msg_info_title)
    TextView msg_info_title;
    @Bind(R.id.msg_info_time)
    TextView msg_info_time;
    @Bind(R.id.msg_info_content)
    TextView msg_info_content;
    @Bind(R.id.wv_msg_info)
    WebView wv_msg_info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_info;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        //接收传递过来的参数
        SystemMessageListBean systemMessageListBean = getIntent().getParcelableExtra("system_message");
        // If the "system_message" extra is absent, getParcelableExtra gives null and this call
        // throws a NullPointerException.
        String topic = systemMessageListBean.getTopic();
        String date = systemMessageListBean.getDate();
        String detail = systemMessageListBean.getDetail();
        // This parse is outside the try block. A null or non-numeric date throws here and ends
        // initData before the page is built.
        String dateStr = CommonUtils.formatTime(Long.parseLong(date), "yyyy-MM-dd HH:mm");
        //这里就是通过html文件获取到显示的文字多的网页
        try {
            InputStream inputStream = getAssets().open("tip.html");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // The asset bytes are decoded as GB2312. The resulting Java string is handed to the
            // WebView with a utf-8 label.
            String html = new String(buffer, "GB2312");
            // Each value is HTML-escaped before substitution, so markup in a message shows as
            // plain text. A null topic or date becomes empty, while a null detail becomes the word
            // null.
            html = html.replace("[ARTICLE_TITLE]", TextUtils.htmlEncode(topic == null ? "" : topic));
            html = html.replace("[ARTICLE_UPDATETIME]", TextUtils.htmlEncode(dateStr == null ? "" : dateStr));
            // Four tab characters are placed in front of the escaped content.
            String changeDetail = "\t\t\t\t" + TextUtils.htmlEncode(detail == null ? "null" : detail);
            html = html.replace("[ARTICLE_CONTENT]", changeDetail);
            //webView机制
            wv_msg_info.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            wv_msg_info.getSettings().setJavaScriptEnabled(true);
            wv_msg_info.setWebChromeClient(new WebChromeClient());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRightAction() {

    }
}
