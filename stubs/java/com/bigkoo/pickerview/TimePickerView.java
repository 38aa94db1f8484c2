/*
 * Stand-in for the unserved picker-view library: a date picker shown as a full-screen overlay
 * (a dialog) with the app's custom layout at the bottom. Year, month and day wheels (NumberPickers)
 * are put into the layout's LinearLayout @id/timepicker. onTimeSelect fires each time the user
 * moves the wheels and they come to rest; setDate moves them without firing.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar rangeStart;
        private Calendar rangeEnd;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, false, false, false};
        private boolean cyclic;
        private Integer textColor;
        private boolean outsideCancel = true;
        private View.OnTouchListener outsideTouch;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            rangeStart = start;
            rangeEnd = end;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second show; only the date wheels exist here. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Whether the wheels wrap around. */
        public Builder b(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Wheel text colour. */
        public Builder a(int color) {
            textColor = color;
            return this;
        }

        /** Whether a touch outside the picker dismisses it. */
        public Builder a(boolean cancelable) {
            outsideCancel = cancelable;
            return this;
        }

        /** Receives touches on the dimmed area outside the picker. */
        public Builder a(View.OnTouchListener listener) {
            outsideTouch = listener;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final Dialog dialog;
    private final View content;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final Calendar start;
    private final Calendar end;
    private final boolean cyclic;
    private com.bigkoo.pickerview.b.b dismissListener;
    private boolean scrolling;
    private boolean changed;

    private TimePickerView(final Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        cyclic = builder.cyclic;
        start = builder.rangeStart != null ? builder.rangeStart : date(1900, 0, 1);
        end = builder.rangeEnd != null ? builder.rangeEnd : date(2100, 11, 31);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x66000000);
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (builder.outsideTouch != null) {
                    builder.outsideTouch.onTouch(v, event);
                }
                if (builder.outsideCancel && event.getAction() == MotionEvent.ACTION_DOWN) {
                    g();
                }
                return true;
            }
        });
        LinearLayout wheels = null;
        if (builder.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View found = id == 0 ? null : content.findViewById(id);
            if (found instanceof LinearLayout) {
                wheels = (LinearLayout) found;
            }
        } else {
            content = new LinearLayout(context);
            content.setBackgroundColor(0xFFFFFFFF);
        }
        if (wheels == null) {
            wheels = new LinearLayout(context);
            ((ViewGroup) content).addView(wheels);
        }
        content.setClickable(true);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        year = wheel(context, wheels, builder, "%d年", 0);
        month = wheel(context, wheels, builder, "%d月", 1);
        day = wheel(context, wheels, builder, "%d日", 2);
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setWrapSelectorWheel(cyclic);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());

        // This stub always shows the picker in a translucent full-screen Dialog. The library,
        // unless it is set up as a dialog, adds its view to the activity's decor view.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.a(TimePickerView.this);
                }
            }
        });
        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        }
    }

    /** Moves the wheels to this date (kept inside the range); does not call onTimeSelect. */
    public void setDate(Calendar date) {
        Calendar c = date;
        if (c.before(start)) {
            c = start;
        } else if (c.after(end)) {
            c = end;
        }
        year.setValue(c.get(Calendar.YEAR));
        updateRanges();
        month.setValue(c.get(Calendar.MONTH) + 1);
        updateRanges();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    /** Sets the dismiss listener. */
    public void a(com.bigkoo.pickerview.b.b listener) {
        dismissListener = listener;
    }

    /** Shows the picker. */
    public void e() {
        dialog.show();
    }

    /** Dismisses the picker. */
    public void g() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private NumberPicker wheel(Context context, LinearLayout parent, Builder builder, final String format, int typeIndex) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(format, value);
            }
        });
        if (builder.textColor != null && Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(builder.textColor);
        }
        picker.setVisibility(builder.type.length > typeIndex && builder.type[typeIndex] ? View.VISIBLE : View.GONE);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                updateRanges();
                changed = true;
                if (!scrolling) {
                    fireSelect();
                }
            }
        });
        picker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker p, int state) {
                scrolling = state != SCROLL_STATE_IDLE;
                if (!scrolling && changed) {
                    fireSelect();
                }
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fireSelect() {
        // The library calls onTimeSelect only from returnData, which its confirm button or a
        // custom layout triggers. This stub calls it each time a changed wheel comes to rest, so a
        // picker that is only dismissed may already have reported a date.
        changed = false;
        if (listener != null) {
            listener.onTimeSelect(date(year.getValue(), month.getValue() - 1, day.getValue()).getTime(), content);
        }
    }

    /** Limits months and days to the range and to the length of the chosen month. */
    private void updateRanges() {
        int y = year.getValue();
        boolean startYear = y == start.get(Calendar.YEAR);
        boolean endYear = y == end.get(Calendar.YEAR);
        setRange(month, startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        int days = date(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startMonth = startYear && m == start.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && m == end.get(Calendar.MONTH) + 1;
        setRange(day, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? Math.min(days, end.get(Calendar.DAY_OF_MONTH)) : days);
    }

    private void setRange(NumberPicker picker, int min, int max) {
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setWrapSelectorWheel(cyclic);
    }

    private static Calendar date(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d);
        return c;
    }
}
