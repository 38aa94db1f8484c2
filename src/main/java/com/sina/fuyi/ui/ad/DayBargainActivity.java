/*
 * Lets the user pick either an unlimited daily budget or a typed amount, and returns the choice to
 * the caller. dayBudgetText carries the state every method shares: "不限" for no limit, otherwise
 * the last amount parsed from the field. The two row handlers switch the visible option, and the
 * text watcher keeps dayBudgetText and the warning line in step with each edit. onRightAction
 * checks the value before setResult and finish.
 */
package com.sina.fuyi.ui.ad;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DayBargainActivity extends ToolBarActivity {
    @Bind(R.id.iv_activity_day_bargain_no_limit)
    ImageView iv_activity_day_bargain_no_limit;//不限预算  √
    @Bind(R.id.rl_activity_day_bargain_no_limit)
    RelativeLayout rl_activity_day_bargain_no_limit;//不限预算按钮
    @Bind(R.id.rl_activity_day_bargain_set)
    RelativeLayout rl_activity_day_bargain_set;//设置预算按钮
    @Bind(R.id.iv_activity_day_bargain_set)
    ImageView iv_activity_day_bargain_set;//设置预算  √
    @Bind(R.id.rl_activity_day_bargain_set_detail)
    RelativeLayout rl_activity_day_bargain_set_detail;//设置预算详情
    @Bind(R.id.tv_activity_day_bargain_less)
    TextView tv_activity_day_bargain_less;//低于建议金额
    @Bind(R.id.et_bargain_money)
    EditText et_bargain_money;//日预算金额
    /**
     * Starts as "不限", so unless initBudgetFromIntent runs before initData, initData opens on the
     * no-limit option.
     */
    private String dayBudgetText = "不限";

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_bargain;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        // The suggestion is appended as a double, so an extra of 50 shows as "建议日预算>50.0", and a
        // missing extra shows 0.0.
        tv_activity_day_bargain_less.setText("建议日预算>" + getIntent().getDoubleExtra("suggestDayBudget", 0));
        tv_activity_day_bargain_less.setTextColor(0x66000000);
        // The watcher is attached before the setText further down, so restoring an amount runs
        // through the same hint and dayBudgetText updates as typing does.
        et_bargain_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input restores the grey suggestion hint and counts as 0, which confirm
                // refuses as below 100.
                if (s.length() == 0) {
                    dayBudgetText = "0";
                    tv_activity_day_bargain_less.setVisibility(View.VISIBLE);
                    tv_activity_day_bargain_less.setText("建议日预算>" + getIntent().getDoubleExtra("suggestDayBudget", 0));
                    tv_activity_day_bargain_less.setTextColor(0x66000000);
                } else {
                    String s1 = s.toString();
                    try {
                        // With suggestDayBudget 150, typing "120" turns the line red and sets
                        // dayBudgetText to "120.0", while "200" hides the line. Text that does not
                        // parse, such as ".", hides the line and leaves dayBudgetText at its
                        // previous value.
                        double i = Double.parseDouble(s1);
                        if (i < getIntent().getDoubleExtra("suggestDayBudget", 0)) {
                            tv_activity_day_bargain_less.setVisibility(View.VISIBLE);
                            tv_activity_day_bargain_less.setText("预算金额不小于" + getIntent().getDoubleExtra("suggestDayBudget", 0));
                            tv_activity_day_bargain_less.setTextColor(0xfff75853);
                        } else {
                            tv_activity_day_bargain_less.setVisibility(View.INVISIBLE);
                        }
                        dayBudgetText = String.valueOf(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_activity_day_bargain_less.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (dayBudgetText.equals("不限")) {
            rl_activity_day_bargain_no_limit();
        } else {
            et_bargain_money.setText(dayBudgetText);
            rl_activity_day_bargain_set();
        }
    }

    @Override
    public void initBudgetFromIntent() {
        double dayBudget = getIntent().getDoubleExtra("dayBudget", 0);
        dayBudgetText = String.valueOf(dayBudget);
        // A budget of exactly 0 means no limit: performClick runs the bound handler, which
        // replaces the "0.0" just stored with "不限". Otherwise, e.g. for 300, the amount panel
        // opens and "300.0" goes into the field, which the watcher parses back into dayBudgetText.
        if (dayBudget == 0) {
            rl_activity_day_bargain_no_limit.performClick();
        } else {
            rl_activity_day_bargain_set.performClick();
            et_bargain_money.setText(dayBudgetText);
        }
    }

    @Override
    public void onRightAction() {
        Intent intent = new Intent();
        // No limit is returned under "dayBudget" as the String "0", while a set amount is returned
        // under the same key as a double.
        if (dayBudgetText.equals("不限")) {
            intent.putExtra("dayBudget", "0");
        } else {
            // The floor of 100 applies whatever the suggestion is: "99.5", or an empty field
            // (stored as "0"), shows a toast and returns without setting a result, so the screen
            // stays open.
            if (Double.parseDouble(dayBudgetText) < 100) {
                ToastUtil.showOnMainThread("预算金额不小于100");
                return;
            }
            intent.putExtra("dayBudget", Double.parseDouble(dayBudgetText));
        }
        setResult(1, intent);
        hideKeyboard();
        finish();
    }

    @OnClick(R.id.rl_activity_day_bargain_no_limit)
    public void rl_activity_day_bargain_no_limit() {
        iv_activity_day_bargain_no_limit.setVisibility(View.VISIBLE);
        iv_activity_day_bargain_set.setVisibility(View.GONE);
        rl_activity_day_bargain_set_detail.setVisibility(View.GONE);
        // Any typed amount is dropped from dayBudgetText, though the field keeps its text.
        // Switching back to the amount option and confirming without editing therefore still
        // returns no limit.
        dayBudgetText = "不限";
        hideKeyboard();

    }

    @OnClick(R.id.rl_activity_day_bargain_set)
    public void rl_activity_day_bargain_set() {
        // Selecting this option leaves dayBudgetText unchanged; it changes only when the field's
        // text changes.
        iv_activity_day_bargain_set.setVisibility(View.VISIBLE);
        rl_activity_day_bargain_set_detail.setVisibility(View.VISIBLE);
        iv_activity_day_bargain_no_limit.setVisibility(View.GONE);
        //强制显示输入键盘
        et_bargain_money.requestFocus();
        // The keyboard is toggled 200 ms later on the Timer's thread, after requestFocus has given
        // the amount field focus. toggleSoftInput shows the keyboard if it is hidden and hides it
        // if it is already shown.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from et_bargain_money, so this works both when confirming and
        // when switching to no limit, as long as that field is attached.
        if (inputMethodManager.isActive())
        {
            inputMethodManager.hideSoftInputFromWindow(et_bargain_money.getWindowToken(), 0);
        }
    }
}
