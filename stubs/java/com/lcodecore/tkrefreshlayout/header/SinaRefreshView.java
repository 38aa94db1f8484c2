/*
 * Stand-in for the unserved tkrefreshlayout library: pull header built in code. It shows the
 * pull state and, below it, the string given to setRefreshingStr (the last refresh time).
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView stateText;
    private final TextView timeText;

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        addView(progress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(dp(8), 0, 0, 0);
        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateText.setText("下拉刷新");
        timeText = new TextView(context);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        timeText.setVisibility(GONE);
        texts.addView(stateText);
        texts.addView(timeText);
        addView(texts);
    }

    public void setTextColor(int color) {
        stateText.setTextColor(color);
        timeText.setTextColor(color);
    }

    /**
     * This stub shows the string under the state text as a last-update line with a fixed prefix,
     * unlike the library's SinaRefreshView, which uses it as the text shown while refreshing.
     */
    public void setRefreshingStr(String time) {
        timeText.setText("最后更新：" + time);
        timeText.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
    }

    /** Called by the layout while the user pulls; fraction 1 means a release starts a refresh. */
    public void onPull(float fraction) {
        progress.setVisibility(GONE);
        stateText.setText(fraction >= 1f ? "释放刷新" : "下拉刷新");
    }

    public void onRefreshing() {
        progress.setVisibility(VISIBLE);
        stateText.setText("正在刷新...");
    }

    public void onFinish() {
        progress.setVisibility(GONE);
        stateText.setText("刷新完成");
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
