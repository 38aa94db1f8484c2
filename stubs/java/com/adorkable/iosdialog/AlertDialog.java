/*
 * Stand-in for the unserved iOS-style dialog library: a confirm dialog built in code with a title,
 * a message and up to two buttons (b(text, l) = negative on the left, a(text, l) = positive on the
 * right). A button closes the dialog, then calls its listener.
 */
package com.adorkable.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog {
    private final Context context;
    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final View divider;
    private final LinearLayout buttons;
    private TextView negative;
    private TextView positive;

    public AlertDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackgroundDrawable(bg);
        title = text(18, 0xFF000000);
        title.setPadding(dp(15), dp(20), dp(15), 0);
        title.setVisibility(View.GONE);
        message = text(15, 0xFF333333);
        message.setPadding(dp(15), dp(10), dp(15), 0);
        message.setVisibility(View.GONE);
        divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        buttons = new LinearLayout(context);
        root.addView(title);
        root.addView(message);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.topMargin = dp(20);
        root.addView(divider, lp);
        root.addView(buttons);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Init; the dialog is already built. */
    public AlertDialog a() {
        return this;
    }

    public AlertDialog a(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog b(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog a(String text, View.OnClickListener listener) {
        positive = button(text, listener);
        positive.getPaint().setFakeBoldText(true);
        return this;
    }

    public AlertDialog b(String text, View.OnClickListener listener) {
        negative = button(text, listener);
        return this;
    }

    public AlertDialog a(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** Shows the dialog: negative button left, positive right. */
    public void b() {
        buttons.removeAllViews();
        if (negative != null) {
            buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(44), 1));
        }
        if (negative != null && positive != null) {
            View line = new View(context);
            line.setBackgroundColor(0xFFDDDDDD);
            buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (positive != null) {
            buttons.addView(positive, new LinearLayout.LayoutParams(0, dp(44), 1));
        }
        // With no button set, this stub shows no buttons and hides the divider. The library
        // instead adds a default confirm button that only closes the dialog, and it also shows a
        // default title when neither a title nor a message was set.
        divider.setVisibility(buttons.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private TextView button(String text, final View.OnClickListener listener) {
        TextView view = text(17, 0xFF037BFF);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return view;
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
