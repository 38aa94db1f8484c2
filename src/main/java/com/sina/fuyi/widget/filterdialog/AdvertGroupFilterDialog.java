/*
 * Bottom-anchored filter dialog for a report screen that edits the filter bean held by its
 * ReportFormActivity: a time preset, a custom-time entry, the metric columns and the promotion
 * goals. onCreateDialog binds the views and wires the time listeners, then loadFilter fetches the
 * bean from the activity and refreshViews copies it into the controls. Picking a preset rewrites
 * the bean's date key and date range at once. Tapping the custom-time label hands the current
 * values to the activity, opens its time picker and closes this dialog. ensure checks that at
 * least one column and one goal are ticked, writes the checkboxes back into the bean's lists and
 * posts the bean on the default EventBus, while reset refills the bean with the activity's
 * defaults and redraws.
 */
package com.sina.fuyi.widget.filterdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jarhead.common.util.ToastUtil;
import com.sina.fuyi.R;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.bean.ReportFormFilterBean;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;
import com.sina.fuyi.widget.MultiRadioGroup;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Must be hosted by ReportFormActivity, because loadFilter casts getActivity() to it; any other
 * host throws ClassCastException when the dialog is created.
 */
public class AdvertGroupFilterDialog extends DialogFragment {

    /**
     * Holds the AlertDialog built in onCreateDialog, whose window is stretched to full width at
     * the bottom of the screen.
     */
    private Dialog dialog;
    /**
     * Group of the preset time radio buttons; its change listener in initListeners is where a
     * preset turns into filter.date and a date range.
     */
    @Bind(R.id.mrgTime)
    MultiRadioGroup mrgTime;
    @Bind(R.id.rbYes)
    RadioButton rbYes;
    @Bind(R.id.rbToday)
    RadioButton rbToday;
    @Bind(R.id.rbDay_15)
    RadioButton rbDay_15;
    @Bind(R.id.rbDay_7)
    RadioButton rbDay_7;
    @Bind(R.id.rbDay_30)
    RadioButton rbDay_30;
    /**
     * A plain TextView acting as the custom-time choice. Because it sits outside the radio checks,
     * its selected and unselected look is set by hand in the group listener, in its own click
     * handler and in refreshViews.
     */
    @Bind(R.id.rbAutoTime)
    TextView rbAutoTime;
    @Bind(R.id.cbAppDownLoad)
    CheckBox cbAppDownLoad;
    @Bind(R.id.cbLadningPage)
    CheckBox cbLadningPage;
    @Bind(R.id.cbCost)
    CheckBox cbCost;
    @Bind(R.id.cbClick)
    CheckBox cbClick;
    @Bind(R.id.cbCtr)
    CheckBox cbCtr;
    @Bind(R.id.cbPv)
    CheckBox cbPv;
    @Bind(R.id.cbCpc)
    CheckBox cbCpc;
    @Bind(R.id.cbCpm)
    CheckBox cbCpm;
    ReportFormFilterBean filter;//修改筛选项在此基础上修改，点确认时发送
    /**
     * Hosting activity, set in loadFilter; it supplies the filter bean, the defaults used by reset
     * and the time picker opened from rbAutoTime.
     */
    ReportFormActivity activity;

    /**
     * isChart selects the report type written into the filter when the dialog is created;
     * pvorclick is stored under the key type in the arguments.
     */
    public static AdvertGroupFilterDialog newInstance(boolean isChart, String pvorclick) {
        Bundle args = new Bundle();
        args.putBoolean("isChart", isChart);
        args.putString("type", pvorclick);
        AdvertGroupFilterDialog fragment = new AdvertGroupFilterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyCustomDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_filter_advertgroup, null);
        // Binding must come first, because initListeners and loadFilter touch the bound fields,
        // which are null before this call.
        ButterKnife.bind(this, v);
        initListeners();
        loadFilter();
        alertDialogBuilder.setView(v);
        dialog = alertDialogBuilder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width with bottom gravity makes the dialog span the screen along its lower edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so nothing here may touch them until the next bind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both handlers write into filter, which loadFilter sets right after this call and before the
     * user can interact with the dialog.
     */
    private void initListeners() {
        mrgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any preset choice first returns the custom-time label to its unselected look and
                // clears the range, so an earlier custom range does not survive a switch back to a
                // preset.
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_unselected_bg));
                rbAutoTime.setTextColor(Color.parseColor("#ff828282"));
                rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                rbAutoTime.setText("自定义时间");
                filter.startDate = "";
                filter.endDate = "";
                // An id not listed leaves filter.date unchanged, and updateDateRange then
                // recomputes the range from whatever key it still holds.
                switch (checkedId) {

                    case R.id.rbYes:
                        filter.date = getResources().getString(R.string.date_yes);
                        break;
                    case R.id.rbToday:
                        filter.date = getResources().getString(R.string.date_today);
                        break;
                    case R.id.rbDay_7:
                        filter.date = getResources().getString(R.string.date_7);
                        break;
                    case R.id.rbDay_15:
                        filter.date = getResources().getString(R.string.date_15);
                        break;
                    case R.id.rbDay_30:
                        filter.date = getResources().getString(R.string.date_30);
                        break;
                }
                updateDateRange();

            }
        });
        rbAutoTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preset buttons are unchecked one by one because the custom-time label is not
                // part of the group's checked state.
                rbDay_7.setChecked(false);
                rbDay_15.setChecked(false);
                rbDay_30.setChecked(false);
                rbToday.setChecked(false);
                rbYes.setChecked(false);
                // The current key and range are handed to the activity before filter.date is
                // overwritten with the custom key, so the earlier choice is still available there
                // after this dialog closes.
                activity.defaultDate = filter.date;
                activity.pendingStartDate = filter.startDate;
                activity.pendingEndDate = filter.endDate;
                filter.date = getResources().getString(R.string.date_auto);
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_selected_bg));
                rbAutoTime.setTextColor(getResources().getColor(R.color.white));
                // The picker is opened on the activity and this dialog is dismissed, so ensure is
                // not reached on this path and nothing is posted from here.
                activity.showTimeDialog();
                dismiss();
            }
        });
    }

    /**
     * Fills filter.startDate and filter.endDate from filter.date, using the device clock and
     * FormatUtil.formatDate. YESTERDAY and TODAY give a one-day range. The LAST keys end today and
     * start N days back: with today as day 20, LAST7DAYS gives start day 13 and end day 20. AUTO
     * keeps the current range, ALL clears both, and any other key leaves them unchanged.
     * filter.date must not be null, since a switch on a null String throws NullPointerException.
     */
    private void updateDateRange() {
        Calendar instance = Calendar.getInstance();
        switch (filter.date) {
            case "YESTERDAY"://昨天
                instance.setTime(new Date());
                instance.add(Calendar.DAY_OF_MONTH, -1);
                filter.endDate = FormatUtil.formatDate(instance.getTime());
                filter.startDate = FormatUtil.formatDate(instance.getTime());
                break;
            case "TODAY"://今天
                instance.setTime(new Date());
                filter.endDate = FormatUtil.formatDate(instance.getTime());
                filter.startDate = FormatUtil.formatDate(instance.getTime());
                break;
            case "LAST7DAYS"://近7天
                instance.setTime(new Date());
                filter.endDate = FormatUtil.formatDate(instance.getTime());
                // The end is formatted before the subtraction because the same Calendar is then
                // moved back to produce the start.
                instance.add(Calendar.DAY_OF_MONTH, -7);
                filter.startDate = FormatUtil.formatDate(instance.getTime());
                break;
            case "LAST15DAYS"://近15天
                instance.setTime(new Date());
                filter.endDate = FormatUtil.formatDate(instance.getTime());
                instance.add(Calendar.DAY_OF_MONTH, -15);
                filter.startDate = FormatUtil.formatDate(instance.getTime());
                break;
            case "LAST30DAYS"://近30天
                instance.setTime(new Date());
                filter.endDate = FormatUtil.formatDate(instance.getTime());
                instance.add(Calendar.DAY_OF_MONTH, -30);
                filter.startDate = FormatUtil.formatDate(instance.getTime());
                break;
            case "AUTO":
                break;

            case "ALL":
                filter.endDate = "";
                filter.startDate = "";

        }
    }


    private void loadFilter() {
        //在此处需要查询上次设置的筛选项,初始化views,设置成员变量filter
        boolean isChart = getArguments().getBoolean("isChart");
        getArguments().getString("type");
        activity = (ReportFormActivity) getActivity();
        // The dialog keeps and edits whatever object getFilterBean returns, and the type is
        // written into it before any view is drawn.
        filter = activity.getFilterBean();
        if (isChart) {
            filter.setType(2);
        } else {
            filter.setType(1);
        }
        refreshViews();
    }

    /**
     * 根据filter中的内容刷新视图
     */
    private void refreshViews() {
        // Every control is reset first so that state from an earlier bean does not linger; only
        // the entries named in filter are then turned on.
        rbYes.setChecked(false);
        rbToday.setChecked(false);
        rbDay_7.setChecked(false);
        rbDay_15.setChecked(false);
        rbDay_30.setChecked(false);
        rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_unselected_bg));
        rbAutoTime.setTextColor(Color.parseColor("#ff828282"));
        rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rbAutoTime.setText("自定义时间");
        // A key with no case here, such as ALL, leaves every preset unchecked and the custom label
        // in its unselected look.
        switch (filter.date) {
            case "YESTERDAY"://昨天
                rbYes.setChecked(true);
                break;
            case "TODAY"://今天
                rbToday.setChecked(true);
                break;
            case "LAST7DAYS"://近7天
                rbDay_7.setChecked(true);
                break;
            case "LAST15DAYS"://近15天
                rbDay_15.setChecked(true);
                break;
            case "LAST30DAYS"://近30天
                rbDay_30.setChecked(true);
                break;
            case "AUTO":
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_selected_bg));
                rbAutoTime.setTextColor(getResources().getColor(R.color.white));
                // With the AUTO key but an empty start or end, the label is highlighted yet keeps
                // its default text. When both are set, it shows them joined by a hyphen at a
                // smaller size.
                if(!TextUtils.isEmpty(filter.startDate)&&!TextUtils.isEmpty(filter.endDate)){
                    rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    rbAutoTime.setText(filter.getStartDate()+"-"+filter.getEndDate());
                }
                break;
        }

        cbCost.setChecked(false);
        cbClick.setChecked(false);
        cbCtr.setChecked(false);
        cbPv.setChecked(false);
        cbCpc.setChecked(false);
        cbCpm.setChecked(false);

        // filter.cols holds column keys: unknown keys are skipped, a repeated key just checks the
        // same box again, and ECPM maps to the cbCpm box.
        for (String col : filter.cols) {
            switch (col) {
                case "COST":
                    cbCost.setChecked(true);
                    break;
                case "CLICK":
                    cbClick.setChecked(true);
                    break;
                case "CTR":
                    cbCtr.setChecked(true);
                    break;
                case "PV":
                    cbPv.setChecked(true);
                    break;
                case "CPC":
                    cbCpc.setChecked(true);
                    break;
                case "ECPM":
                    cbCpm.setChecked(true);
                    break;
            }
        }
        cbLadningPage.setChecked(false);
        cbAppDownLoad.setChecked(false);
        // Only LANDING_PAGE and APP_DOWNLOAD affect a box; any other goal key in the list is
        // ignored.
        for (String goal : filter.spreadGoal) {
            switch (goal) {
                case "LANDING_PAGE":
                    cbLadningPage.setChecked(true);
                    break;
                case "APP_DOWNLOAD":
                    cbAppDownLoad.setChecked(true);
                    break;
            }
        }

    }

    @OnClick(R.id.tvReset)
    public void reset() {
        //填充为默认值
        activity.fillFilterDefaults(filter);
        // The controls are redrawn from the bean after the activity refills it, so the screen
        // shows the defaults.
        refreshViews();
    }

    @OnClick(R.id.tvEnsure)
    public void ensure() {
        // Both checks return before any write, so a rejected confirm leaves the lists in filter
        // untouched and the dialog open.
        if (!cbCost.isChecked() && !cbPv.isChecked() && !cbCpc.isChecked() && !cbCpm.isChecked() && !cbClick.isChecked() && !cbCtr.isChecked()) {
            ToastUtil.show("至少选择一列");
            return;
        }

        if (!cbLadningPage.isChecked() && !cbAppDownLoad.isChecked()) {
            ToastUtil.show("至少选择一个推广目的");
            return;
        }

        // Each box adds its resource key to the list when checked and removes it when unchecked.
        // Goals and columns live in separate lists, so writing goals first has no effect on the
        // columns.
        if (cbLadningPage.isChecked()) {
            filter.spreadGoal.add(getResources().getString(R.string.landing_page));
        } else {
            filter.spreadGoal.remove(getResources().getString(R.string.landing_page));
        }

        if (cbAppDownLoad.isChecked()) {
            filter.spreadGoal.add(getResources().getString(R.string.app_download));
        } else {
            filter.spreadGoal.remove(getResources().getString(R.string.app_download));

        }


        if (cbCost.isChecked()) {
            filter.cols.add(getResources().getString(R.string.col_cost));
        } else {
            filter.cols.remove(getResources().getString(R.string.col_cost));
        }


        if (cbPv.isChecked()) {
            filter.cols.add(getResources().getString(R.string.col_pv));
        } else {
            filter.cols.remove(getResources().getString(R.string.col_pv));
        }
        if (cbCpc.isChecked()) {
            filter.cols.add(getResources().getString(R.string.col_cpc));
        } else {
            filter.cols.remove(getResources().getString(R.string.col_cpc));
        }
        if (cbCpm.isChecked()) {
            filter.cols.add(getResources().getString(R.string.col_cpm));
        } else {
            filter.cols.remove(getResources().getString(R.string.col_cpm));
        }
        if (cbClick.isChecked()) {
            filter.cols.add(getResources().getString(R.string.col_click));
        } else {
            filter.cols.remove(getResources().getString(R.string.col_click));
        }

        if (cbCtr.isChecked()) {
            filter.cols.add(getResources().getString(R.string.col_ctr));
        } else {
            filter.cols.remove(getResources().getString(R.string.col_ctr));
        }
        // The whole bean is posted on the default EventBus for any subscriber to
        // ReportFormFilterBean, and the dialog is dismissed only after posting.
        EventBus.getDefault().post(filter);
        dismiss();
    }


}
