package com.sina.fuyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RadioGroup whose RadioButtons may sit in nested rows. Exactly one of all the buttons, however
 * deep, stays checked, and the listener gets the checked button's id with this group.
 */
public class MultiRadioGroup extends RadioGroup {

    private final List<RadioButton> buttons = new ArrayList<>();
    private OnCheckedChangeListener listener;
    private int checkedId = View.NO_ID;
    // Set while other buttons are unchecked, so their callbacks do not report again.
    private boolean protect = false;

    private final CompoundButton.OnCheckedChangeListener buttonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protect || !isChecked) {
                return;
            }
            select((RadioButton) buttonView);
            if (listener != null) {
                listener.onCheckedChanged(MultiRadioGroup.this, checkedId);
            }
        }
    };

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Inflation adds a row after its own children, so the whole row is registered here.
        register(child);
    }

    private void register(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (buttons.contains(button)) {
                return;
            }
            buttons.add(button);
            button.setOnCheckedChangeListener(buttonListener);
            if (button.isChecked()) {
                select(button);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                register(group.getChildAt(i));
            }
        }
    }

    private void select(RadioButton checked) {
        protect = true;
        for (RadioButton button : buttons) {
            if (button != checked && button.isChecked()) {
                button.setChecked(false);
            }
        }
        protect = false;
        checkedId = checked.getId();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Kept here rather than in RadioGroup, which only knows its direct children.
        this.listener = listener;
    }

    @Override
    public int getCheckedRadioButtonId() {
        return checkedId;
    }
}
