package com.sina.fuyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number keypad of three keys per row, built from the given key texts. A tap reports the key's
 * index and text.
 */
public class Keyboard extends LinearLayout {

    private static final int COLUMNS = 3;
    private OnKeyClickListener keyClickListener;

    public Keyboard(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setKeyboardKeys(String[] keys) {
        removeAllViews();
        setBackgroundColor(0xffd2d5db);
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54,
                getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int index = i;
            final String value = keys[i];
            TextView key = new TextView(getContext());
            key.setText(value);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            key.setTextColor(0xff2b3851);
            key.setBackgroundColor(0xffffffff);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (keyClickListener != null) {
                        keyClickListener.onKeyClick(index, value);
                    }
                }
            });
            // One pixel gaps let the grey background draw the grid lines.
            LayoutParams params = new LayoutParams(0, keyHeight, 1);
            params.setMargins(1, 1, (i % COLUMNS == COLUMNS - 1) ? 0 : 1, 0);
            row.addView(key, params);
        }
    }

    public void setOnClickKeyboardListener(OnKeyClickListener listener) {
        this.keyClickListener = listener;
    }

    public interface OnKeyClickListener {
        void onKeyClick(int index, String value);
    }
}
