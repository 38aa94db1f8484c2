/*
 * Stand-in for the unserved iOS-style dialog library: a download progress dialog built in code.
 * a(int percent) and b() (close) may be called from any thread; they run on the main thread.
 */
package com.adorkable.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class b {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Dialog dialog;
    private final TextView title;
    private final ProgressBar bar;
    private final TextView percent;
    private final TextView cancel;

    public b(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(15), dp(15), dp(15), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackgroundDrawable(bg);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.BLACK);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        percent = new TextView(context);
        percent.setGravity(Gravity.CENTER);
        percent.setText("0%");
        cancel = new TextView(context);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancel.setTextColor(0xFF037BFF);
        cancel.setVisibility(View.GONE);
        root.addView(title);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(24)));
        root.addView(percent);
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Init; the dialog is already built. */
    public b a() {
        return this;
    }

    public b a(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public b a(String text) {
        title.setText(text);
        return this;
    }

    /** A cancel button: closes the dialog, then calls the listener. */
    public b a(String text, final View.OnClickListener listener) {
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void c() {
        dialog.show();
    }

    /** Progress 0-100; a negative value means the total length is unknown. */
    public void a(final int progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                bar.setIndeterminate(progress < 0);
                if (progress >= 0) {
                    bar.setProgress(Math.min(progress, 100));
                    percent.setText(Math.min(progress, 100) + "%");
                }
            }
        });
    }

    public void b() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
