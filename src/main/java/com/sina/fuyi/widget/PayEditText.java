package com.sina.fuyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the amount typed on the keypad: digits with at most one ".", or the literal "不限". It is
 * filled only through appendText, deleteLastChar and clearText.
 */
public class PayEditText extends LinearLayout {

    private TextView amountText;
    private StringBuilder text = new StringBuilder();
    private OnInputFinishedListener inputFinishedListener;

    public PayEditText(Context context) {
        super(context);
        init(context);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        amountText = new TextView(context);
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        amountText.setTextColor(0xff2b3851);
        amountText.setHintTextColor(0xffcccccc);
        amountText.setHint("请输入金额");
        amountText.setSingleLine(true);
        addView(amountText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return text.toString();
    }

    public void appendText(String value) {
        // A second decimal point would not make a number, so it is ignored.
        if (".".equals(value) && text.indexOf(".") >= 0) {
            return;
        }
        text.append(value);
        update();
    }

    public void deleteLastChar() {
        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
            update();
        }
    }

    public void clearText() {
        text.setLength(0);
        update();
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.inputFinishedListener = listener;
    }

    private void update() {
        amountText.setText(text);
        if (inputFinishedListener != null) {
            inputFinishedListener.onInputFinished(text.toString());
        }
    }

    /**
     * Told the field's text after each change. A class with a no-op method, so callers override
     * only what they need.
     */
    public static class OnInputFinishedListener {
        public void onInputFinished(String text) {
        }
    }
}
