/*
 * Screen for editing an existing ad group. loadGroupInfo fetches the group, fillFromJson writes
 * its name, spread goal, budget, speed, dates and weekday setting into the views, and
 * onRightAction reads those views back, turns labels into codes and posts them. Name, budget and
 * speed are edited in place or in child screens whose results come back through onActivityResult.
 * Dates go through a picker dialog built in initDatePicker, whose text fields and checkboxes are
 * shared with resetDateSelection and the dialog's finish button. The saved dates and committed
 * calendars must be set by a successful load before the date row or the save action will do
 * anything; until then both show an error toast.
 */
package com.sina.fuyi.ui.ad;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.stx.xhb.commontitlebar.CustomTitlebar;
import com.zhy.http.okhttp.a.c;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAdGroupActivity extends ToolBarActivity {
    @Bind(R.id.tv_spreadGoal)
    TextView tv_spreadGoal;
    @Bind(R.id.rl_activity_edit_ad_group_name)
    RelativeLayout rl_activity_edit_ad_group_name;
    @Bind(R.id.tv_activity_edit_ad_group_name)
    TextView tv_activity_edit_ad_group_name;
    @Bind(R.id.rl_activity_edit_ad_group_name_edit)
    RelativeLayout rl_activity_edit_ad_group_name_edit;
    @Bind(R.id.et_edit_ad_group_name)
    EditText et_edit_ad_group_name;
    @Bind(R.id.iv_edit_ad_group_name)
    ImageView iv_edit_ad_group_name;
    @Bind(R.id.rl_activity_edit_ad_group_bargin)
    RelativeLayout rl_activity_edit_ad_group_bargin;
    @Bind(R.id.tv_activity_edit_ad_group_bargin)
    TextView tv_activity_edit_ad_group_bargin;
    @Bind(R.id.rl_activity_edit_ad_group_speed)
    RelativeLayout rl_activity_edit_ad_group_speed;
    @Bind(R.id.tv_activity_edit_ad_group_speed)
    TextView tv_activity_edit_ad_group_speed;
    @Bind(R.id.rl_activity_edit_ad_group_date)
    RelativeLayout rl_activity_edit_ad_group_date;
    @Bind(R.id.tv_activity_edit_ad_group_date)
    TextView tv_activity_edit_ad_group_date;

    @Bind(R.id.toolbar)
    CustomTitlebar toolbar;
    /**
     * Built in initData. Its custom layout callback also supplies the dialog views held in the
     * fields below, so those stay null until initDatePicker has run.
     */
    TimePickerView timePicker;
    /**
     * True when the name field holds no text. While it is set, the budget, speed, date and save
     * actions show an empty-name toast and do nothing else.
     */
    private boolean nameEmpty = false;
    private TextView startDateView;
    private TextView endDateView;
    private TextView noLimitDateView;
    /**
     * These three boxes act as a single-choice group: each click handler checks its own box and
     * unchecks the other two.
     */
    private CheckBox allWeekBox;
    private CheckBox weekendBox;
    private CheckBox workDayBox;
    private Calendar startCalendar, endCalendar;// timePicker中原来的日历值
    private Calendar pickedStartCalendar, pickedEndCalendar;// timePicker被选起始和结束时间的日历值
    private boolean editingEndDate = true;// 是否正在编辑结束时间
    private boolean dateInitialized = false;
    private String startTime,endTime;// 原有的起始和终止时间
    /**
     * Set as soon as the name, budget, speed or date editor is opened, whether or not a value then
     * changes. confirmExit asks for confirmation only while it is true.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * Passed to the budget screen and replaced by its result; 0 stands for the unlimited label.
     */
    private double dayBudget;
    private double suggestDayBudget;
	/**
	 * Committed dialog values that resetDateSelection restores. savedStartDate stays null until a
	 * load fills it, and the reply handler in loadGroupInfo uses that null to skip the reset.
	 */
	private String savedStartDate;
	private String savedEndDate;
	/**
	 * The committed weekday label, shown on the date row and mapped to a code when saving.
	 * pendingDeliveryDayText holds the checkbox choice inside the dialog and replaces it only when
	 * the finish button accepts the dates.
	 */
	private String deliveryDayText = "全周投放";
	private String pendingDeliveryDayText = "全周投放";
	/**
	 * The committed start text. Together with endTime and deliveryDayText it is compared with the
	 * dialog contents to decide whether closing the dialog needs a confirmation.
	 */
	private String originalStartDate = "";
	/**
	 * Kept so that showNameEditor can remove the previous watcher before adding a new one. Without
	 * that, every reopening of the editor would stack another filter pass on each keystroke.
	 */
	private TextWatcher nameWatcher;

    @Override
    public int getLayoutResId() {

        return R.layout.activity_edit_ad_group;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // This builds the dialog views that fillFromJson and resetDateSelection later write into.
        initDatePicker();
    }

    /**
     * Loads the group and fills the page, then resets the date dialog. The reset is skipped when
     * no dates could be read from the reply.
     */
    @Override
    public void loadGroupInfo() {
        if (getIntent().getBooleanExtra("isNew", false)) {
            toolbar.setTilte("编辑广告组");
        } else {
            toolbar.setTilte("编辑广告组");
        }
        // Both callbacks dismiss the loading indicator before anything else, so a parse failure
        // still clears it.
        showLoading();
        HttpUtil.getWithCookie(this)
                .url(ApiConst.API_AD_GROUP_INFO)
                .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                .addParams("id", getIntent().getStringExtra("groupId"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        EditAdGroupActivity.this.dismissLoading();
                        Log.e("XXX", response);
                        try {
                            // Any JSON error, including a missing field inside fillFromJson, lands
                            // in the catch and shows one generic toast. Fields set before the
                            // failure keep their new values.
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                fillFromJson(jsonObject.getJSONObject("data"));

                            } else {
                                ToastUtil.show(EditAdGroupActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            ToastUtil.show(EditAdGroupActivity.this, "获取数据异常", Toast.LENGTH_LONG);
                        }
                        // The reset runs after the success and failure branches alike.
                        // savedStartDate is assigned only at the end of fillFromJson, so on a
                        // first load any earlier failure leaves it null and the dialog untouched.
                        EditAdGroupActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 将日期控件状态修改到正确
                                if (savedStartDate == null) {
                                    return;
                                }
                                resetDateSelection();
                                timePicker.setDate(pickedEndCalendar);// 切换到endDateView
                            }
                        });
                    }

                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        EditAdGroupActivity.this.dismissLoading();
                        ToastUtil.show(EditAdGroupActivity.this, "获取数据异常", Toast.LENGTH_LONG);
                    }
                });
    }

	/**
	 * 格式化日期到指定的String格式
	 */
	private String formatDate(Date date) {
		// Output is zero-padded year-month-day, the form parseDate accepts and the form sent as
		// startDate and endDate.
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return bartDateFormat.format(date);
	}

	/**
	 * 将字符串格式日期转化成date类型
	 */
	private Date parseDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			formatter.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only the valueOf call decides the result. It gives local midnight and throws
		// IllegalArgumentException for text not in year-month-day form, such as the no-end label.
		// The SimpleDateFormat parse above only prints a stack trace when it fails.
		return java.sql.Date.valueOf(strDate);
	}

    /**
     * 用JSON数据填充页面
     */
    private void fillFromJson(JSONObject object) throws JSONException {
        tv_activity_edit_ad_group_name.setText(object.getString("name"));
        // Budgets are kept as doubles so they can be handed to the budget screen unchanged.
        suggestDayBudget = object.getDouble("suggestDayBudget");
        dayBudget = object.getDouble("dayBudget");
        // Codes map to labels here and are mapped back in onRightAction. Spread goal 0 is
        // landing-page promotion and anything else is app download. Speed 1 is the standard label
        // and anything else is the fast label.
        if (object.getInt("spreadGoal") == 0) {
            tv_spreadGoal.setText("落地页推广");
        } else {
            tv_spreadGoal.setText("应用下载");
        }
        if (object.getInt("speed") == 1) {
            tv_activity_edit_ad_group_speed.setText("标准投放");
        } else {
            tv_activity_edit_ad_group_speed.setText("快速投放");
        }
        // A zero budget shows the unlimited label. Any other budget is printed as a double, for
        // example 300.0.
        if (object.getInt("dayBudget") == 0) {
            tv_activity_edit_ad_group_bargin.setText("不限");
        } else {
            tv_activity_edit_ad_group_bargin.setText(object.getDouble("dayBudget") + "");
        }

		// The weekday label becomes both the committed and the pending value, so the dialog opens
		// with the matching checkbox.
		deliveryDayText = deliveryDayLabel(object.getString("deliveryDay"));
		pendingDeliveryDayText = deliveryDayText;

		endTime = object.getString("endTime");
		startTime = object.getString("startTime");
		String displayStartDate = startTime;
		// parseDate yields midnight while today carries the current time. A start dated today
		// therefore already counts as past and is redisplayed as today, which changes nothing
		// visible.
		Date startDate = parseDate(startTime);
		Date endDate = parseDate(endTime);
		Date today = new Date();

		// 比较系统当前时间，如果比原来的起始时间晚则投放起始时间及结束时间处顺延为当前系统时间
		if (today.getTime() > startDate.getTime()) {
			displayStartDate = formatDate(today);
		}

		// An end date that has already passed moves to today; a future end is kept.
		if (today.getTime() > endDate.getTime()) {
			endTime = formatDate(today);
		}

		// Only the displayed start moves; startTime keeps the server value.
		originalStartDate = displayStartDate;
		startDateView.setText(displayStartDate);
		// The far-future sentinel end date stands for no end date. Both the dialog field and
		// endTime take the no-end label, so later comparisons and resetDateSelection see the label
		// rather than a date.
		if (endTime.equals("2099-12-31")) {
			endDateView.setText("不限结束日期");
			endTime = "不限结束日期";
		} else {
			endDateView.setText(endTime);
		}

        // These become the restore point for resetDateSelection. The row shows the start, a
        // full-width tilde and the end, with the weekday label on a second line.
        savedStartDate = displayStartDate;
		savedEndDate = endTime;
        tv_activity_edit_ad_group_date.setText(displayStartDate + "～" + endTime + "\n" + deliveryDayText);
    }

    /**
     * Characters in these blocks, including CJK ideographs and full-width punctuation, count
     * double toward the name length limit in the text watcher.
     */
    private boolean isChineseChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Only two codes are recognised. Every other code, including the weekday code that
     * onRightAction sends, gets the Monday-to-Friday label.
     */
    private String deliveryDayLabel(String code) {
        if(code.equals("1111111")) {
            return "全周投放";
        } else if (code.equals("0000011")) {
            return "周末投放";
        } else {
            return "周一到周五投放";
        }
    }

    /**
     * Opens the inline name editor prefilled from the name label, and wires focus, text and
     * editor-action listeners on each call. Together those listeners keep nameEmpty, the clear
     * icon and the label in step with the field.
     */
    private void showNameEditor() {
        et_edit_ad_group_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and text. Losing focus also
                // closes the editor, which is how the clearFocus calls in other handlers end
                // editing.
                if (hasFocus && !nameEmpty) {
                    iv_edit_ad_group_name.setVisibility(View.VISIBLE);
                } else {
                    iv_edit_ad_group_name.setVisibility(View.GONE);
                    if (!hasFocus) {
                        hideNameEditor();
                    }
                }
            }
        });
        // Removing the old watcher before creating a new one keeps exactly one watcher on the
        // field.
        et_edit_ad_group_name.removeTextChangedListener(nameWatcher);
        nameWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    iv_edit_ad_group_name.setVisibility(View.GONE);
                    nameEmpty = true;
                } else {
                    iv_edit_ad_group_name.setVisibility(View.VISIBLE);
                    nameEmpty = false;
                }
                // The field's full text is read here. Every setText call below re-enters this
                // watcher, and that second pass finds the text already clean and within the limit,
                // so it only updates the label and stops.
                String oldStr = et_edit_ad_group_name.getText().toString();
                // 过滤字符
                Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5,:.?!;()\"'，：。？！；、（）“”‘’_]+");
                Matcher matcher = pattern.matcher(oldStr);
                String str = matcher.replaceAll("");
                str = str.trim();
                // 判读中英文长度，超出后截取
                String allowedStr = "";
                try {
                    String content = URLDecoder.decode(str, "UTF-8");
                    int allowCount = 0;
                    int letterCount = 0;
                    // The limit is 48 units. Each character that isChineseChar accepts counts 2
                    // and any other character counts 1, and copying stops at the first character
                    // that would exceed the limit. For example, 24 ideographs use exactly 48
                    // units, so a 25th is dropped, while 20 ideographs plus 8 letters also fit.
                    for (int i = 0; i < content.length(); i++) {
                        boolean isChinese = isChineseChar(content.charAt(i));
                        if (isChinese) {
                            allowCount += 1;
                        } else {
                            letterCount += 1;
                        }

                        if (allowCount * 2 + letterCount > 48) {
                            break;
                        } else {
                            allowedStr += content.charAt(i);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    allowedStr = str;
                    e.printStackTrace();
                }

                // If the filter removed anything, the user is told why and the field is rewritten
                // with the cleaned, cut result. Otherwise the field is rewritten only when the
                // length limit cut it, so ordinary typing leaves the cursor alone.
                if (!oldStr.equals(str)) {
                    ToastUtil.showOnMainThread("名称必须为中英文字符、数字、下划线或者常见标点符号");
                    et_edit_ad_group_name.setText(allowedStr);
                    tv_activity_edit_ad_group_name.setText(allowedStr);
                    et_edit_ad_group_name.setSelection(allowedStr.length());
                } else {
                    if (!allowedStr.equals(str)) {
                        et_edit_ad_group_name.setText(allowedStr);
                        et_edit_ad_group_name.setSelection(allowedStr.length());
                    }
                    tv_activity_edit_ad_group_name.setText(allowedStr);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        et_edit_ad_group_name.addTextChangedListener(nameWatcher);
        et_edit_ad_group_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done and unspecified actions end editing. The handler returns true for
                // every action, so the keyboard's default handling never runs. An empty name keeps
                // focus and the editor stays open.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (!nameEmpty) {
                        et_edit_ad_group_name.clearFocus();
                        String nameString = et_edit_ad_group_name.getText().toString();
                        tv_activity_edit_ad_group_name.setText(nameString);
                    } else {
                        ToastUtil.showOnMainThread("广告组名称不能为空");
                    }
                }
                return true;
            }
        });

        // nameEmpty follows the label here, before the user types anything.
        rl_activity_edit_ad_group_name_edit.setVisibility(View.VISIBLE);
        String oldString = tv_activity_edit_ad_group_name.getText().toString();
        if (!TextUtils.isEmpty(oldString)) {
            nameEmpty = false;
        } else {
            nameEmpty = true;
        }
        // With an empty label the field is shown but neither filled nor focused, and no keyboard
        // is requested.
        if (!TextUtils.isEmpty(oldString)) {
            et_edit_ad_group_name.setText(oldString);
            et_edit_ad_group_name.setFocusable(true);
            et_edit_ad_group_name.setFocusableInTouchMode(true);
            et_edit_ad_group_name.requestFocus();
            // The keyboard is requested 200 ms later through the field's message queue, not right
            // after requestFocus.
            et_edit_ad_group_name.postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                }
            }, 200);
        }
    }

    /**
     * Hides the editor row at once and the keyboard 200 ms later, using the field's window token.
     * It runs whenever the field loses focus.
     */
    private void hideNameEditor() {
        rl_activity_edit_ad_group_name_edit.setVisibility(View.GONE);
        et_edit_ad_group_name.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_edit_ad_group_name.getWindowToken(), 0);
            }

        }, 200);
    }

    /**
     * Tapping the name or its edit icon opens the same editor and marks the page as changed, even
     * if the name is then left as it was.
     */
    @OnClick(R.id.tv_activity_edit_ad_group_name)
    public void tv_activity_edit_ad_group_name() {
        hasUnsavedChanges = true;
        showNameEditor();
    }

    @OnClick(R.id.iv_activity_edit_ad_group_name)
    public void iv_activity_edit_ad_group_name() {
        hasUnsavedChanges = true;
        showNameEditor();
    }

    @OnClick(R.id.iv_edit_ad_group_name)
    public void iv_edit_ad_group_name() {
        // Clearing the text fires the watcher with an empty string, which sets nameEmpty and hides
        // this icon.
        et_edit_ad_group_name.setText("");
    }

    /**
     * Request code 1 is matched in onActivityResult to read the returned budget. The current and
     * suggested budgets are passed in as doubles.
     */
    @OnClick(R.id.rl_activity_edit_ad_group_bargin)
    public void rl_activity_edit_ad_group_bargin() {
        if (!nameEmpty) {
            hasUnsavedChanges = true;
            // Clearing focus ends name editing through the focus listener before the next screen
            // opens.
            et_edit_ad_group_name.clearFocus();
            Intent intent = new Intent(EditAdGroupActivity.this, DayBargainActivity.class);
            intent.putExtra("suggestDayBudget", suggestDayBudget);
            intent.putExtra("dayBudget", dayBudget);
            startActivityForResult(intent, 1);
        } else {
            ToastUtil.showOnMainThread("广告组名称不能为空");
        }

    }

    @OnClick(R.id.rl_activity_edit_ad_group_speed)
    public void rl_activity_edit_ad_group_speed() {
        if (!nameEmpty) {
            hasUnsavedChanges = true;
            et_edit_ad_group_name.clearFocus();
            // The speed screen receives the current label text and, under request code 0, returns
            // a label that is shown as is.
            Intent intent = new Intent(EditAdGroupActivity.this, DeliverySpeedActivity.class);
            intent.putExtra("deliverySpeed", tv_activity_edit_ad_group_speed.getText().toString());
            startActivityForResult(intent, 0);
        } else {
            ToastUtil.showOnMainThread("广告组名称不能为空");
        }


    }

    @OnClick(R.id.rl_activity_edit_ad_group_date)
    public void rl_activity_edit_ad_group_date() {
        // startCalendar stays null until resetDateSelection or the finish button has run, which
        // means no group dates were loaded.
        if (startCalendar == null) {
            ToastUtil.showOnMainThread("获取数据异常");
            return;
        }
        if (!nameEmpty) {
            hasUnsavedChanges = true;
            et_edit_ad_group_name.clearFocus();
            // The reset restores the committed start, end and weekday choice in the dialog before
            // it is shown.
            if (!dateInitialized) {
                resetDateSelection();
                timePicker.setDate(pickedEndCalendar);// 切换到endDateView
            }
            timePicker.e();
        } else {
            ToastUtil.showOnMainThread("广告组名称不能为空");
        }
    }

    /**
     * Asks for confirmation only after an editor has been opened. Cancel leaves the page as it is,
     * and confirm finishes without saving.
     */
    public void confirmExit() {
        if (hasUnsavedChanges) {
            new com.adorkable.iosdialog.AlertDialog(this).a()
                    .a("您确定要退出当前页面吗？")
                    .b("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .a("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .a(true)
                    .b();
        } else {
            finish();
        }
    }

    @Override
    public void onLeftAction() {
        confirmExit();
    }

    @Override
    public void onRightAction() {
        // Saving needs the committed calendars; without a loaded group they are null and nothing
        // is sent.
        if (startCalendar == null) {
            ToastUtil.showOnMainThread("获取数据异常");
            return;
        }
        if (!nameEmpty) {
            et_edit_ad_group_name.clearFocus();
            String dayBudgetString = "";
            String speedLabel = "";
            String deliveryDay = "";
            String goalSend = tv_spreadGoal.getText().toString();
            // Labels are turned back into server codes. The unlimited budget becomes 0 and any
            // other budget text is sent as displayed; the fast speed label becomes 0 and every
            // other label becomes 1.
            if (tv_activity_edit_ad_group_bargin.getText().toString().equals("不限")) {
                dayBudgetString = "0";
            } else {
                dayBudgetString = tv_activity_edit_ad_group_bargin.getText().toString();
            }

            if (tv_activity_edit_ad_group_speed.getText().toString().equals("快速投放")) {
                speedLabel = "0";
            } else {
                speedLabel = "1";
            }

            if (!endDateView.getText().toString().equals("不限结束日期")) {
                endDateView.getText().toString();
            }

            // This uses the committed weekday label, not an unconfirmed checkbox choice left in
            // the dialog.
            switch (deliveryDayText) {
                case "全周投放":
                    deliveryDay = "1111111";
                    break;
                case "周末投放":
                    deliveryDay = "0000011";
                    break;
                default:
                    deliveryDay = "1111100";
                    break;
            }

            if(goalSend.equals("落地页推广")) {
                 goalSend = "0";
            } else {
                 goalSend = "1";
            }

            showLoading("保存中...");
            // Dates come from the committed calendars, so picks left in the dialog without
            // pressing finish are not sent. A no-end choice is stored as the far-future sentinel
            // date and is sent as that date.
            c requestBuilder = HttpUtil.postWithCookie(this)
                    .url(ApiConst.API_AD_GROUP_EDIT)
                    .addParams("spreadGoal", goalSend)
                    .addParams("ssoId", getIntent().getStringExtra("ssoId"))
                    .addParams("id", getIntent().getStringExtra("groupId"))
                    .addParams("name", tv_activity_edit_ad_group_name.getText().toString())
                    .addParams("dayBudget", dayBudgetString)
                    .addParams("speed", speedLabel)
                    .addParams("startDate", formatDate(startCalendar.getTime()))
                    .addParams("endDate", formatDate(endCalendar.getTime()))
                    .addParams("deliveryDay", deliveryDay);
            // Every parameter is logged before sending.
            Map m = requestBuilder.b();
            Iterator iter = m.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                // 不在日志中输出登录凭证
                String val = "ssoId".equals(key) ? "***" : (String) m.get(key);
                Log.i("bbb", "Key1 = " + key + ", Value1 = " + val);
            }
            requestBuilder.build().execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            EditAdGroupActivity.this.dismissLoading();
                            Log.e("XXX", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("code") == 200) {
                                    ToastUtil.show(EditAdGroupActivity.this, "保存成功", Toast.LENGTH_LONG);
                                    // Result code 2 tells the caller the group was saved.
                                    // setResult comes before finish so the caller receives it.
                                    EditAdGroupActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            EditAdGroupActivity.this.setResult(2, new Intent());
                                            finish();
                                        }
                                    });
                                } else {
                                    ToastUtil.show(EditAdGroupActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG);
                                }
                            } catch (Exception e) {
                                ToastUtil.show(EditAdGroupActivity.this, "保存数据异常", Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void onError(Call arg0, Exception arg1, int arg2) {
                            EditAdGroupActivity.this.dismissLoading();
                            ToastUtil.show(EditAdGroupActivity.this, "保存数据异常", Toast.LENGTH_LONG);
                        }
                    }

                    );
        } else {
            ToastUtil.showOnMainThread("广告组名称不能为空");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent leaves the views unchanged and also skips the superclass call.
        if (data != null) {
            if (requestCode == 0) {
                tv_activity_edit_ad_group_speed.setText(data.getStringExtra("deliverySpeed"));
            } else if (requestCode == 1) {
                // A returned budget of 0, or a missing extra that defaults to 0, shows the
                // unlimited label. Any other value is shown as a double, for example 150.0.
                if (data.getDoubleExtra("dayBudget", 0.0) == 0.0) {
                    tv_activity_edit_ad_group_bargin.setText("不限");
                    dayBudget = 0;
                } else {
                    dayBudget = data.getDoubleExtra("dayBudget", 0.0);
                    tv_activity_edit_ad_group_bargin.setText(data.getDoubleExtra("dayBudget", 0.0) + "");
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void initDatePicker() {

        // The wheel starts at the current date and can only move between today and a fixed later
        // date. Earlier start dates loaded from the server can still appear in the text field.
        Calendar startDate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        Calendar endDate = Calendar.getInstance();
        endDate.set(2039, Calendar.MARCH, 28);
        // 控件初始化
        timePicker = new TimePickerView.Builder(EditAdGroupActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                // A selection writes into whichever field is active and replaces the matching
                // picked calendar with a new object. The committed calendars stay untouched until
                // finish.
                if (editingEndDate) {
                    endDateView.setText(formatDate(date));
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    pickedEndCalendar = c;
                } else {
                    startDateView.setText(formatDate(date));
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    pickedStartCalendar = c;
                }
            }
        }).setDate(startDate).setRangDate(today, endDate)
                .setLayoutRes(R.layout.delivery_date_pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView finishView = (TextView) v.findViewById(R.id.tv_finish);
                        finishView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Date startDate = pickedStartCalendar.getTime();
                                Date endDate = pickedEndCalendar.getTime();
                                // The order check is skipped when the end shows the no-end label.
                                // Otherwise a start after the end is refused and the dialog stays
                                // open.
                                if (!endDateView.getText().toString().equals("不限结束日期") &&
                                        startDate.getTime() > endDate.getTime()) {
                                    ToastUtil.showOnMainThread("起始时间不能大于终止时间");
                                } else {
                                    // After these assignments the committed and picked calendars
                                    // are the same objects, so setting the sentinel date on
                                    // endCalendar also changes pickedEndCalendar.
                                    startCalendar = pickedStartCalendar;
                                    endCalendar = pickedEndCalendar;
									String startDateText = startDateView.getText().toString();
									String endDateText = endDateView.getText().toString();
	                                if (endDateText.equals("不限结束日期")) {
	                                    endCalendar.setTime(parseDate("2099-12-31"));
	                                }
									// At this commit point the dialog texts become both the
									// comparison baseline and the restore point, the pending
									// weekday choice becomes committed, and the date row is
									// rewritten.
									originalStartDate = startDateText;
									endTime = endDateText;

									savedStartDate = startDateText;
									savedEndDate = endDateText;
	                                deliveryDayText = pendingDeliveryDayText;
	                                tv_activity_edit_ad_group_date.setText(
	                                        startDateText + "～" + endDateText +
	                                                "\n" + deliveryDayText);
	                                timePicker.g();
                                }

                            }
                        });

                        TextView resetView = (TextView) v.findViewById(R.id.tv_reset);

                        resetView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes without a prompt only when start, end and
                                // weekday choice all match the committed values. Any difference
                                // asks first, and cancel keeps the dialog with its edits.
                                boolean needSave = false;
                                if (!originalStartDate.equals(startDateView.getText().toString()) || !endTime.equals(endDateView.getText().toString()) || !deliveryDayText.equals(pendingDeliveryDayText)) {
                                    needSave = true;
                                }
                                if (!needSave) {
                                    timePicker.g();
                                    return;
                                }
                                // 弹窗
                                new com.adorkable.iosdialog.AlertDialog(EditAdGroupActivity.this).a()
                                        .a("您确定要退出当前页面吗？")
                                        .b("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .a("确认", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                timePicker.g();
                                            }
                                        })
                                        .a(true)
                                        .b();
                            }
                        });

                        // These fields are assigned when the picker builds its custom layout, and
                        // fillFromJson and resetDateSelection rely on them being non-null.
                        startDateView = (TextView) v.findViewById(R.id.tv_dialog_delivery_date_from);
                        endDateView = (TextView) v.findViewById(R.id.tv_dialog_delivery_date_to);
                        noLimitDateView = (TextView) v.findViewById(R.id.tv_dialog_delivery_date_no_limit);
                        allWeekBox = (CheckBox) v.findViewById(R.id.cb_all_week);
                        weekendBox = (CheckBox) v.findViewById(R.id.cb_weekend);
                        workDayBox = (CheckBox) v.findViewById(R.id.cb_work_day);
                        
                        startDateView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// 当前时间往前推十年零三个月
								Date minDate = new Date();
								Calendar minCal = Calendar.getInstance();
								minCal.setTime(minDate);
								minCal.add(Calendar.MONTH, -3);
								minCal.add(Calendar.YEAR, -10);
	
								// 设置当前正在编辑起始日期
								editingEndDate = false;
								// Selecting the start field makes later wheel selections write to
								// the start, and the highlight moves to it.
								startDateView.setBackgroundResource(R.drawable.my_client_cornor_down);
								endDateView.setBackgroundResource(R.drawable.my_client_cornor_nomal);
	                            // When the picked start lies at or before that lower bound, the
	                            // wheel is set to the picked end instead of the start.
	                            if(pickedStartCalendar.getTimeInMillis() <= minCal.getTimeInMillis()) {
	                                timePicker.setDate(pickedEndCalendar);// 切换到endDateView
	                            } else {
	                                timePicker.setDate(pickedStartCalendar);
	                            }
							}
                        });

                        endDateView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editingEndDate = true;
                                startDateView.setBackgroundResource(R.drawable.my_client_cornor_nomal);
                                endDateView.setBackgroundResource(R.drawable.my_client_cornor_down);
                                timePicker.setDate(pickedEndCalendar);
                            }
                        });

                        // Only the end field's text changes; pickedEndCalendar keeps its date.
                        // Finish later sets the end to the sentinel date because of the label.
                        noLimitDateView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                endDateView.setText("不限结束日期");
                                editingEndDate = true;
                                startDateView.setBackgroundResource(R.drawable.my_client_cornor_nomal);
                                endDateView.setBackgroundResource(R.drawable.my_client_cornor_down);
                                timePicker.setDate(pickedEndCalendar);
                            }
                        });

                        // The weekday choice stays pending until finish copies it into
                        // deliveryDayText. resetDateSelection also triggers these handlers through
                        // performClick.
                        allWeekBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                weekendBox.setChecked(false);
                                workDayBox.setChecked(false);
                                allWeekBox.setChecked(true);
                                pendingDeliveryDayText = "全周投放";
                            }
                        });
                        weekendBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                weekendBox.setChecked(true);
                                workDayBox.setChecked(false);
                                allWeekBox.setChecked(false);
                                pendingDeliveryDayText = "周末投放";
                            }
                        });
                        workDayBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                weekendBox.setChecked(false);
                                workDayBox.setChecked(true);
                                allWeekBox.setChecked(false);
                                pendingDeliveryDayText = "周一到周五投放";
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .b(false)
                .a(0xFF666666)
                .a(false)

                .a(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // On ACTION_DOWN the same rule as the reset button applies: no prompt if
                        // nothing differs from the committed values, a confirmation otherwise.
                        // Returning false in every case leaves the event to default handling.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:

		                        boolean needSave = false;
		                        if (!originalStartDate.equals(startDateView.getText().toString()) || !endTime.equals(endDateView.getText().toString()) || !deliveryDayText.equals(pendingDeliveryDayText)) {
		                            needSave = true;
		                        }
		                        if (!needSave) {
		                            timePicker.g();
		                            return false;
		                        }
		                        // 弹窗
		                        new com.adorkable.iosdialog.AlertDialog(EditAdGroupActivity.this).a()
		                                .a("您确定要退出当前页面吗？")
		                                .b("取消", new View.OnClickListener() {
		                                    @Override
		                                    public void onClick(View v) {
		                                    }
		                                })
		                                .a("确认", new View.OnClickListener() {
		                                    @Override
		                                    public void onClick(View v) {
		                                        timePicker.g();
		                                    }
		                                })
		                                .a(true)
		                                .b();
	                            break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                        return false;
                    }
                })
                .build();
    }

    /**
     * Rebuilds all dialog state from savedStartDate and savedEndDate. The committed calendars get
     * the saved dates, with the sentinel date for a no-end end; the picked calendars get the same
     * dates but today for a no-end end. The checkbox matching deliveryDayText is clicked and the
     * end field becomes active. savedStartDate must be non-null and the dialog views bound.
     */
    private void resetDateSelection() {
        String defStart = savedStartDate;

        Date sStartDate = parseDate(defStart);
        Calendar parsedStartCalendar = Calendar.getInstance();
        parsedStartCalendar.setTime(sStartDate);

        String defEndDate = savedEndDate;
        Date endDate;
        Date currentDate = new Date();

        if (defEndDate.equals("不限结束日期")) {
            endDate = currentDate;
        } else {
            endDate = parseDate(defEndDate);
        }

        Calendar parsedEndCalendar = Calendar.getInstance();
        // New Calendar objects are made for all four fields, so committed and picked calendars no
        // longer share instances after an earlier finish.
        startCalendar = Calendar.getInstance();
        pickedEndCalendar = Calendar.getInstance();

        // 初始化endCalendar避免空指针
        endCalendar = Calendar.getInstance();
        pickedStartCalendar = Calendar.getInstance();

        parsedEndCalendar.setTime(endDate);
        startCalendar.setTime(parsedStartCalendar.getTime());
        pickedEndCalendar.setTime(parsedEndCalendar.getTime());
        endCalendar.setTime(parsedEndCalendar.getTime());
        if (defEndDate.equals("不限结束日期")) {
            endCalendar.setTime(parseDate("2099-12-31"));
        }
        pickedStartCalendar.setTime(startCalendar.getTime());

		// performClick runs the checkbox handlers, which also reset pendingDeliveryDayText to the
		// committed label.
		if (deliveryDayText.equals("全周投放")) {
			allWeekBox.performClick();
		} else if (deliveryDayText.equals("周末投放")) {
			weekendBox.performClick();
		} else if (deliveryDayText.equals("周一到周五投放")) {
			workDayBox.performClick();
		}

        startDateView.setText(savedStartDate);
        endDateView.setText(savedEndDate);

        startDateView.setBackgroundResource(R.drawable.my_client_cornor_nomal);
        endDateView.setBackgroundResource(R.drawable.my_client_cornor_down);
        editingEndDate = true;
    }
}
