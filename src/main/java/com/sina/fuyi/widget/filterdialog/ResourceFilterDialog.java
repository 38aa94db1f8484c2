/*
 * Shows a filter panel anchored to the bottom of the screen, where the user picks platforms,
 * resource types, a date range, displayed columns and bidding types for a report. On creation it
 * binds its views and installs listeners. It then loads the ReportFormFilterBean from the hosting
 * ReportFormActivity and mirrors it onto the controls in refreshCheckStates. Date choices write
 * into the bean at once, and updateDateRange turns a preset into start and end dates. All other
 * selections are written back only when ensure passes its checks, after which the bean is posted
 * on the default EventBus and the panel closes.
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
import android.view.ViewGroup;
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

public class ResourceFilterDialog extends DialogFragment {
    /**
     * Argument keys: newInstance writes both and initData reads them back, so a rename must be
     * made in both places.
     */
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_ISCHART = "isChart";

    /**
     * The fields below are filled by ButterKnife.bind in onCreateDialog and set back to null by
     * ButterKnife.unbind in onDestroyView, so they may only be touched between those two calls.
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
     * Acts as the custom-range choice. Being a TextView, it has no checked state, so its selected
     * or unselected look is set explicitly by code.
     */
    @Bind(R.id.rbAutoTime)
    TextView rbAutoTime;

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

    @Bind(R.id.rbBiddingTypeCpc)
    CheckBox rbBiddingTypeCpc;

    @Bind(R.id.rbBiddingTypeCpm)
    CheckBox rbBiddingTypeCpm;

    private Dialog dialog;
    /**
     * Built in setupListeners over the four platform and four resource boxes. Each platform box
     * change calls its updateEnabledState.
     */
    CheckBoxGroup checkGroup;
    /**
     * Read from the activity in initData. Every listener reads or writes it, and initData runs
     * before the dialog is shown, so it is set before any user tap.
     */
    ReportFormFilterBean filter;
    ReportFormActivity activity;

    /**
     * Arguments go into a Bundle rather than fields so that they survive the framework re-creating
     * the fragment. isChart later selects bean type 2 (chart) or 1 in initData.
     */
    public static ResourceFilterDialog newInstance(boolean isChart , String type) {
        Bundle args = new Bundle();
        args.putBoolean(PARAM_ISCHART, isChart);
        args.putString(PARAM_TYPE, type);
        ResourceFilterDialog fragment = new ResourceFilterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound fields. Only the four
     * platform boxes get change listeners here; the resource boxes are in checkGroup, but this
     * code does not call updateEnabledState when they change.
     */
    private void setupListeners() {

        checkGroup = new CheckBoxGroup(getActivity(), rbWap, rbApp, rbWeb, rbMob, rbFeed, rbImage, rbText,
                rbVideo);
        rbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkGroup.updateEnabledState();
            }
        });

        rbWap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkGroup.updateEnabledState();
            }
        });

        rbWeb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkGroup.updateEnabledState();
            }
        });

        rbMob.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkGroup.updateEnabledState();
            }
        });
        // Picking a preset first restores the custom-range control to its unselected look and
        // default label, and clears startDate and endDate, so a preset always replaces a custom
        // range. An id outside the five cases leaves filter.date as it was, and updateDateRange
        // then recomputes the range from that earlier value.
        mrgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_unselected_bg));
                rbAutoTime.setTextColor(Color.parseColor("#ff828282"));
                rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                rbAutoTime.setText("自定义时间");

                filter.startDate = "";
                filter.endDate = "";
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

        // Unchecks the five presets and copies the current date, startDate and endDate to the
        // activity. These copies must be taken before filter.date is switched to the date_auto
        // string. It then shows the selected look, asks the activity to open its time dialog, and
        // dismisses this panel without running ensure. Any platform, resource, column or bidding
        // changes made on the panel are therefore not written to the bean.
        rbAutoTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbDay_7.setChecked(false);
                rbDay_15.setChecked(false);
                rbDay_30.setChecked(false);
                rbToday.setChecked(false);
                rbYes.setChecked(false);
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
     * Matches filter.date against fixed codes and sets startDate and endDate from the current
     * clock. filter.date must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    private void updateDateRange() {
        Calendar calendar = Calendar.getInstance();
        switch (filter.date) {
            case "YESTERDAY":
                calendar.setTime(new Date());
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
                // End is today and start is seven days earlier. Run on day 10 of a month, end is
                // day 10 and start is day 3, which is eight calendar days counting both ends. The
                // 15- and 30-day cases follow the same pattern.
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
            // ALL clears both dates, and AUTO keeps whatever the range already holds. Any other
            // value leaves the range as the caller left it, which after the mrgTime listener means
            // both dates are empty.
            case "ALL":
                filter.endDate = "";
                filter.startDate = "";
                break;
            case "AUTO":
                break;
        }
    }

    /**
     * getActivity is cast to ReportFormActivity, so the panel can only be hosted by that activity;
     * any other host throws ClassCastException here. The bean type is set before the controls are
     * redrawn.
     */
    private void initData() {
        boolean isChart = getArguments().getBoolean(PARAM_ISCHART);
        String type = getArguments().getString(PARAM_TYPE);

        activity = (ReportFormActivity) getActivity();
        filter = activity.getFilterBean();
        if (isChart) {
            filter.setType(2);
        } else {
            filter.setType(1);
        }
        refreshCheckStates();
    }

    /**
     * Clears every control first, then checks only those whose code appears in the bean, so no
     * state lingers from earlier bean contents. Codes not listed in a switch are ignored.
     * filter.date must be non-null, and platform, resource, cols and biddingType must be non-null
     * collections, or the switch or loop throws. Checking platform boxes here also fires their
     * listeners from setupListeners.
     */
    private void refreshCheckStates() {
        rbYes.setChecked(false);
        rbToday.setChecked(false);
        rbDay_7.setChecked(false);
        rbDay_15.setChecked(false);
        rbDay_30.setChecked(false);
        rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_unselected_bg));
        rbAutoTime.setTextColor(Color.parseColor("#ff828282"));
        rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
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
            // AUTO always gets the selected look. The label changes to start, a dash, then end at
            // 12dp only when both dates are non-empty; otherwise the default label set above
            // remains.
            case "AUTO":
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_selected_bg));
                rbAutoTime.setTextColor(getResources().getColor(R.color.white));
                if (!TextUtils.isEmpty(filter.startDate) && !TextUtils.isEmpty(filter.endDate)) {
                    rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                    rbAutoTime.setText(filter.getStartDate() +"-"+ filter.getEndDate());
                }
                break;
        }
        rbWap.setChecked(false);
        rbApp.setChecked(false);
        rbWeb.setChecked(false);
        rbMob.setChecked(false);
        for (String platformId : filter.platform) {
            switch (platformId) {
                case "WAP":
                    rbWap.setChecked(true);
                    break;
                case "APP":
                    rbApp.setChecked(true);
                    break;
                // The code PC drives rbWeb, and further down ECPM drives cbCpm, so box names and
                // codes do not always match.
                case "PC":
                    rbWeb.setChecked(true);
                    break;
                case "MOB":
                    rbMob.setChecked(true);
                    break;
            }
        }
        rbFeed.setChecked(false);
        rbImage.setChecked(false);
        rbText.setChecked(false);
        rbVideo.setChecked(false);
        for (String resourceId : filter.resource) {
            switch (resourceId) {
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
        cbCost.setChecked(false);
        cbClick.setChecked(false);
        cbCtr.setChecked(false);
        cbPv.setChecked(false);
        cbCpc.setChecked(false);
        cbCpm.setChecked(false);

        for (String colId : filter.cols) {
            switch (colId) {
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
        rbBiddingTypeCpc.setChecked(false);
        rbBiddingTypeCpm.setChecked(false);

        for(String biddingType : filter.biddingType){
            switch (biddingType) {
                case "CPC":
                    rbBiddingTypeCpc.setChecked(true);
                    break;
                case "CPM":
                    rbBiddingTypeCpm.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Has the activity refill the bean with its defaults, then redraws the controls from the bean.
     * Nothing is posted, and the dialog stays open.
     */
    @OnClick(R.id.tvReset)
    public void reset() {
        activity.fillFilterDefaults(filter);
        refreshCheckStates();
    }

    /**
     * Checks run in a fixed order: columns, platforms, resource types, then bidding types. The
     * first group with no box checked shows its toast and returns, leaving the bean untouched and
     * the dialog open. For example, with neither a column nor a platform checked, only the column
     * message appears.
     */
    @OnClick(R.id.tvEnsure)
    public void ensure() {
        if (!cbCost.isChecked() && !cbPv.isChecked() && !cbCpc.isChecked()
                && !cbCpm.isChecked() && !cbClick.isChecked() && !cbCtr.isChecked()) {
            ToastUtil.show("至少选择一列");
        } else if (!rbApp.isChecked() && !rbWap.isChecked() && !rbWeb.isChecked() && !rbMob.isChecked()) {
            ToastUtil.show("至少选择一个广告平台");
        } else if (!rbVideo.isChecked() && !rbImage.isChecked() && !rbText.isChecked() && !rbFeed.isChecked()) {
            ToastUtil.show("至少选择一个资源类型");
        } else if(!rbBiddingTypeCpm.isChecked() && !rbBiddingTypeCpc.isChecked()) {
            ToastUtil.show("至少选择一种竞价模式");
        } else {

            // Each box adds its string resource to the bean when checked and removes it when not.
            // Entries that are not among these strings are left untouched.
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

            if(rbBiddingTypeCpm.isChecked()) {
                filter.biddingType.add(getResources().getString(R.string.biddingtype_cpm));
            } else {
                filter.biddingType.remove(getResources().getString(R.string.biddingtype_cpm));
            }

            if(rbBiddingTypeCpc.isChecked()) {
                filter.biddingType.add(getResources().getString(R.string.biddingtype_cpc));
            }else {
                filter.biddingType.remove(getResources().getString(R.string.biddingtype_cpc));
            }

            // The bean is posted only after all four groups are updated, then the dialog closes.
            EventBus.getDefault().post(filter);
            dismiss();
        }
    }

    /**
     * Order matters: the layout is inflated, fields are bound, then setupListeners and initData
     * run. Binding must come first, because both later steps use the fields.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyCustomDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_filter_resource, null);
        ButterKnife.bind(this, view);
        setupListeners();
        initData();
        builder.setView(view);
        dialog = builder.create();
        // Window attributes are changed after create(), which makes the panel span the full screen
        // width and sit at the bottom.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Unbinding nulls the bound fields, so nothing may touch them after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
