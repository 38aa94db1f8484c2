/*
 * Shows a bottom-anchored dialog where the user picks report columns, ad platforms, resource
 * types, bidding types and a date range. onCreateDialog binds the views, attaches listeners and
 * then loads the host activity's filter bean into the widgets through refreshChecks. Date choices
 * are written into the bean as soon as they change, while the checkbox groups are copied into it
 * only when ensure passes its four at-least-one checks; the bean is then posted on EventBus and
 * the dialog closes. The custom-time option hands control to the activity's time dialog, and reset
 * asks the activity to refill the bean with defaults.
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
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jarhead.common.util.ToastUtil;
import com.sina.fuyi.R;
import com.sina.fuyi.util.CheckBoxGroup;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.bean.ReportFormFilterBean;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;
import com.sina.fuyi.widget.MultiRadioGroup;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AdvertFilterDialog extends DialogFragment {

    /**
     * Stores isChart and topType in the arguments bundle so they survive fragment re-creation;
     * initFilter reads isChart to choose the bean's type.
     */
    public static AdvertFilterDialog newInstance(boolean isChart, String topType) {
        Bundle args = new Bundle();
        args.putBoolean("isChart", isChart);
        args.putString("type", topType);
        AdvertFilterDialog fragment = new AdvertFilterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Platform, resource and bidding checkboxes; each group allows several boxes checked at once,
     * and ensure requires at least one per group.
     */
    @Bind(R.id.rbWap)
    CheckBox rbWap;
    @Bind(R.id.rbApp)
    CheckBox rbApp;
    @Bind(R.id.rbWeb)
    CheckBox rbWeb;
    @Bind(R.id.rbMob)
    CheckBox rbMob;
    @Bind(R.id.rbFeed)
    CheckBox rbFeed;
    @Bind(R.id.rbImage)
    CheckBox rbImage;
    @Bind(R.id.rbText)
    CheckBox rbText;
    @Bind(R.id.rbVideo)
    CheckBox rbVideo;
    @Bind(R.id.rbBiddingTypeCpc)
    CheckBox rbBiddingTypeCpc;
    @Bind(R.id.rbBiddingTypeCpm)
    CheckBox rbBiddingTypeCpm;
    /**
     * Column checkboxes; refreshChecks checks cbCpm for the bean value ECPM.
     */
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
    /**
     * Radio container for the preset ranges; its listener rewrites the bean's date code and both
     * dates on every change.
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
     * Custom-range option, styled by hand in three places to look selected or unselected.
     */
    @Bind(R.id.rbAutoTime)
    TextView rbAutoTime;

    /**
     * Filter bean taken from the host activity in initFilter; every listener and ensure write
     * straight into it, so it must be set before any date change fires.
     */
    ReportFormFilterBean filter;
    /**
     * Built in bindListeners over the eight platform and resource checkboxes; the checkbox
     * listeners call its updateEnabledState or reset.
     */
    CheckBoxGroup controller;
    /**
     * Host activity cast in initFilter; it supplies the bean, the defaults and the custom time
     * dialog, and receives the saved date values.
     */
    ReportFormActivity activity;

    private Dialog dialog;

    /**
     * Must run after ButterKnife.bind because it dereferences the bound views. Because it runs
     * before initFilter, the setChecked calls in refreshChecks already trigger these listeners.
     */
    private void bindListeners() {
        controller = new CheckBoxGroup(getActivity(),
                rbWap, rbApp, rbWeb, rbMob, rbFeed, rbImage, rbText, rbVideo);
        // Each platform box asks the controller to update enabled states on every toggle, whether
        // checked or unchecked.
        rbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                controller.updateEnabledState();
            }
        });
        rbWap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                controller.updateEnabledState();
            }
        });
        rbWeb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                controller.updateEnabledState();
            }
        });
        rbMob.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                controller.updateEnabledState();
            }
        });
        // Video, image, text and the CPM bidding box call controller.reset instead; rbFeed and
        // rbBiddingTypeCpc get no listener here.
        rbVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                controller.reset();
            }
        });
        rbImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                controller.reset();
            }
        });
        rbText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                controller.reset();
            }
        });
        rbBiddingTypeCpm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                controller.reset();
            }
        });
        // Any preset change first returns the custom option to its unselected look and clears both
        // dates, so a custom range chosen earlier does not survive a preset choice.
        mrgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_unselected_bg));
                rbAutoTime.setTextColor(Color.parseColor("#ff828282"));
                rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                rbAutoTime.setText("自定义时间");
                filter.startDate = "";
                filter.endDate = "";
                // Maps the checked id to a date code from string resources; an id not listed keeps
                // the previous code, and applyDateRange then recomputes the dates for that code.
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
                    default:

                        break;
                }
                applyDateRange();
            }
        });
        // Choosing a custom range unchecks every preset, saves the current code and dates onto the
        // activity, switches the code to date_auto and the option to its selected look, then opens
        // the activity's time dialog and closes this one.
        rbAutoTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbDay_7.setChecked(false);
                rbDay_15.setChecked(false);
                rbDay_30.setChecked(false);
                rbToday.setChecked(false);
                rbYes.setChecked(false);
                // These three saves must come before the next assignment, which overwrites
                // filter.date.
                activity.defaultDate = filter.date;
                activity.pendingStartDate = filter.startDate;
                activity.pendingEndDate = filter.endDate;
                filter.date = getResources().getString(R.string.date_auto);
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_selected_bg));
                rbAutoTime.setTextColor(getResources().getColor(R.color.white));
                activity.showTimeDialog();
                dismiss();
            }
        });
    }

    /**
     * Fills startDate and endDate from filter.date using the device's current date, formatted by
     * FormatUtil. A null date makes the string switch throw NullPointerException, and a code
     * matching no case leaves the dates as the caller left them. For LAST7DAYS, if today is day 20
     * of a month, endDate is day 20 and startDate day 13, so the range spans eight calendar days
     * counting both ends.
     */
    private void applyDateRange() {
        Calendar calendar = Calendar.getInstance();
        switch (filter.date) {
            // AUTO keeps whatever dates the bean already holds.
            case "AUTO":
                break;
            case "YESTERDAY":
                calendar.setTime(new Date());
                // Yesterday uses the same day for both bounds.
                calendar.add(Calendar.DATE, -1);
                filter.endDate = FormatUtil.formatDate(calendar.getTime());
                filter.startDate = FormatUtil.formatDate(calendar.getTime());
                break;
            case "TODAY":
                calendar.setTime(new Date());
                filter.endDate = FormatUtil.formatDate(calendar.getTime());
                filter.startDate = FormatUtil.formatDate(calendar.getTime());
                break;
            case "LAST7DAYS":
                calendar.setTime(new Date());
                filter.endDate = FormatUtil.formatDate(calendar.getTime());
                // endDate is formatted before the add, because add moves this same calendar back;
                // the 15- and 30-day cases follow the same order.
                calendar.add(Calendar.DATE, -7);
                filter.startDate = FormatUtil.formatDate(calendar.getTime());
                break;
            case "LAST15DAYS":
                calendar.setTime(new Date());
                filter.endDate = FormatUtil.formatDate(calendar.getTime());
                calendar.add(Calendar.DATE, -15);
                filter.startDate = FormatUtil.formatDate(calendar.getTime());
                break;
            case "LAST30DAYS":
                calendar.setTime(new Date());
                filter.endDate = FormatUtil.formatDate(calendar.getTime());
                calendar.add(Calendar.DATE, -30);
                filter.startDate = FormatUtil.formatDate(calendar.getTime());
                break;
            // ALL clears both dates, leaving the range unbounded.
            case "ALL":
                filter.endDate = "";
                filter.startDate = "";
                break;

        }
    }

    /**
     * The host activity must be a ReportFormActivity, or the cast throws ClassCastException. The
     * bean's type is set to 2 for a chart request and 1 otherwise, then the widgets are loaded
     * from the bean.
     */
    private void initFilter() {
        boolean isChart = getArguments().getBoolean("isChart");
        getArguments().getString("type");
        activity = (ReportFormActivity) getActivity();
        filter = activity.getFilterBean();
        if (isChart) {
            filter.setType(2);
        } else {
            filter.setType(1);
        }

        refreshChecks();
    }

    /**
     * Makes the widgets mirror the bean: each group is first fully unchecked and then checked from
     * the bean's values, so anything absent from the bean ends unchecked, unknown strings are
     * ignored and repeated values are harmless. date, cols, platform, biddingType and resource
     * must all be non-null, or the switch or loop throws.
     */
    private void refreshChecks() {
        rbYes.setChecked(false);
        rbToday.setChecked(false);
        rbDay_7.setChecked(false);
        rbDay_15.setChecked(false);
        rbDay_30.setChecked(false);
        // The custom option is reset to its unselected look before the switch, since only the AUTO
        // case restyles it.
        rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_unselected_bg));
        rbAutoTime.setTextColor(Color.parseColor("#ff828282"));
        rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rbAutoTime.setText("自定义时间");
        switch (filter.date) {
            case "YESTERDAY":
                rbYes.setChecked(true);
                break;
            case "TODAY":
                rbToday.setChecked(true);
                break;
            case "LAST7DAYS":
                rbDay_7.setChecked(true);
                break;
            case "LAST15DAYS":
                rbDay_15.setChecked(true);
                break;
            case "LAST30DAYS":
                rbDay_30.setChecked(true);
                break;
            case "AUTO":
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_selected_bg));
                rbAutoTime.setTextColor(getResources().getColor(R.color.white));
                // With both dates set, the label shows start-end at a smaller 12dip size;
                // otherwise it keeps the default label text, now in the selected colours.
                if (!TextUtils.isEmpty(filter.startDate) && !TextUtils.isEmpty(filter.endDate)) {
                    rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    rbAutoTime.setText(filter.getStartDate() + "-" + filter.getEndDate());
                }
                break;
            default:

                break;
        }

        cbCost.setChecked(false);
        cbClick.setChecked(false);
        cbCtr.setChecked(false);
        cbPv.setChecked(false);
        cbCpc.setChecked(false);
        cbCpm.setChecked(false);
        // Bean values map onto boxes here and in the loops below; ECPM checks cbCpm and PC checks
        // rbWeb.
        for (String s : filter.cols) {
            switch (s) {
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
        // Toggling these platform boxes, and the resource boxes further down, fires the listeners
        // from bindListeners, so the controller sees every change while the bean is loaded.
        rbWap.setChecked(false);
        rbApp.setChecked(false);
        rbWeb.setChecked(false);
        rbMob.setChecked(false);
        for (String s : filter.platform) {
            switch (s) {
                case "WAP":
                    rbWap.setChecked(true);
                    break;
                case "APP":
                    rbApp.setChecked(true);
                    break;
                case "PC":
                    rbWeb.setChecked(true);
                    break;
                case "MOB":
                    rbMob.setChecked(true);
                    break;
            }
        }
        rbBiddingTypeCpc.setChecked(false);
        rbBiddingTypeCpm.setChecked(false);
        for (String s : filter.biddingType) {
            switch (s) {
                case "CPC":
                    rbBiddingTypeCpc.setChecked(true);
                    break;
                case "CPM":
                    rbBiddingTypeCpm.setChecked(true);
                    break;
            }
        }
        rbFeed.setChecked(false);
        rbImage.setChecked(false);
        rbText.setChecked(false);
        rbVideo.setChecked(false);
        for (String s : filter.resource) {
            switch (s) {
                case "FEED":
                    rbFeed.setChecked(true);
                    break;
                case "IMAGE":
                    rbImage.setChecked(true);
                    break;
                case "TEXT":
                    rbText.setChecked(true);
                    break;
                case "VIDEO":
                    rbVideo.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Asks the activity to fill the bean with defaults, then redraws every widget from it; the
     * dialog stays open and nothing is posted.
     */
    @OnClick(R.id.tvReset)
    public void reset() {
        activity.fillFilterDefaults(filter);
        refreshChecks();
    }

    @OnClick(R.id.tvEnsure)
    public void ensure() {
        // Validates in the order columns, platforms, resource types, bidding types. The first
        // empty group shows a toast and returns with the dialog open and the bean's lists
        // untouched, but date edits already made through mrgTime remain in the bean.
        if (!cbCost.isChecked() && !cbPv.isChecked() &&
                !cbCpc.isChecked() && !cbCpm.isChecked() &&
                !cbClick.isChecked() && !cbCtr.isChecked()) {
            ToastUtil.show("至少选择一列");
            return;
        }
        if (!rbApp.isChecked() && !rbWap.isChecked() && !rbWeb.isChecked() && !rbMob.isChecked()) {
            ToastUtil.show("至少选择一个广告平台");
            return;
        }
        if (!rbVideo.isChecked() && !rbImage.isChecked() && !rbText.isChecked() && !rbFeed.isChecked()) {
            ToastUtil.show("至少选择一个资源类型");
            return;
        }
        if (!rbBiddingTypeCpm.isChecked() && !rbBiddingTypeCpc.isChecked()) {
            ToastUtil.show("至少选择一种竞价模式");
            return;
        }

        // Each box adds its resource string to the bean's list when checked and removes it when
        // unchecked; entries that none of these boxes covers are left in the lists as they were.
        if (rbApp.isChecked()) {
            filter.platform.add(getResources().getString(R.string.platform_app));
        } else {
            filter.platform.remove(getResources().getString(R.string.platform_app));
        }
        if (rbWap.isChecked()) {
            filter.platform.add(getResources().getString(R.string.platform_wap));
        } else {
            filter.platform.remove(getResources().getString(R.string.platform_wap));
        }
        if (rbWeb.isChecked()) {
            filter.platform.add(getResources().getString(R.string.platform_web));
        } else {
            filter.platform.remove(getResources().getString(R.string.platform_web));
        }
        if (rbMob.isChecked()) {
            filter.platform.add(getResources().getString(R.string.platform_mob));
        } else {
            filter.platform.remove(getResources().getString(R.string.platform_mob));
        }

        if (rbVideo.isChecked()) {
            filter.resource.add(getResources().getString(R.string.resource_video));
        } else {
            filter.resource.remove(getResources().getString(R.string.resource_video));
        }
        if (rbImage.isChecked()) {
            filter.resource.add(getResources().getString(R.string.resource_image));
        } else {
            filter.resource.remove(getResources().getString(R.string.resource_image));
        }
        if (rbText.isChecked()) {
            filter.resource.add(getResources().getString(R.string.resource_text));
        } else {
            filter.resource.remove(getResources().getString(R.string.resource_text));
        }
        if (rbFeed.isChecked()) {
            filter.resource.add(getResources().getString(R.string.resource_feed));
        } else {
            filter.resource.remove(getResources().getString(R.string.resource_feed));
        }

        if (rbBiddingTypeCpm.isChecked()) {
            filter.biddingType.add(getResources().getString(R.string.biddingtype_cpm));
        } else {
            filter.biddingType.remove(getResources().getString(R.string.biddingtype_cpm));
        }
        if (rbBiddingTypeCpc.isChecked()) {
            filter.biddingType.add(getResources().getString(R.string.biddingtype_cpc));
        } else {
            filter.biddingType.remove(getResources().getString(R.string.biddingtype_cpc));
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

        // Posts the bean object itself on the default EventBus, so subscribers receive this same
        // instance, and only then closes the dialog.
        EventBus.getDefault().post(filter);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind fills the view fields, bindListeners uses them, and
        // initFilter runs last so the bean is loaded through the live listeners. The layout is
        // inflated with no parent because the builder supplies the dialog's container.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyCustomDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_filter_advert, null);
        ButterKnife.bind(this, view);
        bindListeners();
        initFilter();
        builder.setView(view);
        dialog = builder.create();

        // Window attributes are changed after create, once the dialog has a window, to stretch it
        // to full width and pin it to the bottom.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so no listener or method that touches them may run after
        // the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
