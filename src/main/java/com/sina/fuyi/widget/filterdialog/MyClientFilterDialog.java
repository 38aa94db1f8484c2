/*
 * Shows the client-list filter as a bottom-anchored dialog for ad platforms, resource types,
 * bidding types, a date range and visible data columns. Taps edit only the working copies on the
 * filter bean (the Tmp sets, dateTmp and the Tmp dates). Column taps also rewrite a comma-joined
 * column order kept through SettingsStore. applyFilter validates, copies the working state into
 * the committed fields and dismisses; onDismiss then copies committed values back into the working
 * copies, so closing without confirming discards edits. Choosing "all time" greys out every option
 * except the cost and balance columns until another date is picked.
 */
package com.sina.fuyi.widget.filterdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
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
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.bean.MyClientFilterBean;
import com.sina.fuyi.ui.main.MyClientActivity;
import com.sina.fuyi.widget.MultiRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The host must be MyClientActivity: initFromActivity casts getActivity() to that type, so any
 * other host fails with a ClassCastException when the dialog is created.
 */
public class MyClientFilterDialog extends DialogFragment {

    /**
     * Platform boxes. rbWeb stands for the value "PC" in the filter sets; the other three stand
     * for "WAP", "APP" and "MOB".
     */
    @Bind(R.id.rbWap)
    CheckBox rbWap;
    @Bind(R.id.rbApp)
    CheckBox rbApp;
    @Bind(R.id.rbWeb)
    CheckBox rbWeb;
    @Bind(R.id.rbMob)
    CheckBox rbMob;

    /**
     * Resource-type boxes, mapped to "FEED", "IMAGE", "TEXT" and "VIDEO" in resourceTmp.
     */
    @Bind(R.id.rbFeed)
    CheckBox rbFeed;
    @Bind(R.id.rbImage)
    CheckBox rbImage;
    @Bind(R.id.rbText)
    CheckBox rbText;
    @Bind(R.id.rbVideo)
    CheckBox rbVideo;

    /**
     * Holds the fixed date choices; its checked-change listener in bindListeners sets dateTmp.
     * rbAutoTime is a TextView, and the code styles it by hand to look selected or unselected.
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
    @Bind(R.id.rbAll)
    RadioButton rbAll;
    @Bind(R.id.rbAutoTime)
    TextView rbAutoTime;

    /**
     * Column boxes. Each tap rewrites the stored column order through updateColumnSelection.
     */
    @Bind(R.id.cbCost)
    CheckBox cbCost;
    @Bind(R.id.cbClick)
    CheckBox cbClick;
    @Bind(R.id.cbCtr)
    CheckBox cbCtr;
    @Bind(R.id.cbPv)
    CheckBox cbPv;
    @Bind(R.id.cbBalance)
    CheckBox cbBalance;

    /**
     * Bidding-type boxes, mapped to "CPC" and "CPM" in biddingTypeTmp.
     */
    @Bind(R.id.rbBiddingTypeCpc)
    CheckBox rbBiddingTypeCpc;
    @Bind(R.id.rbBiddingTypeCpm)
    CheckBox rbBiddingTypeCpm;

    /**
     * Built in bindListeners over the four platform boxes and the four resource boxes. Its type is
     * switched among "TODAY", "ALL" and "" as the date choice changes, and updateEnabledState is
     * called whenever a platform box's checked state changes.
     */
    CheckBoxGroup helper;
    /**
     * Set in initFromActivity. filter is the bean returned by activity.getFilterBean(); it holds
     * both the working and the committed selections that this dialog reads and writes.
     */
    MyClientActivity activity;
    MyClientFilterBean filter;

    /**
     * The AlertDialog built in onCreateDialog.
     */
    private Dialog dialog;

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound fields. It must also run
     * before restoreSelections, whose performClick calls depend on the column listeners set here.
     * The listeners read filter only when they fire, so filter may still be null while they are
     * being attached.
     */
    private void bindListeners() {

        helper = new CheckBoxGroup(getActivity(), rbWap, rbApp, rbWeb, rbMob, rbFeed, rbImage, rbText, rbVideo);
        helper.setType("TODAY");

        // Column boxes use click listeners rather than checked-change listeners, so only a user
        // tap or performClick changes the stored column order. setChecked calls in
        // restoreSelections and disableAllOptions leave the order as it is.
        cbCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean checked = cbCost.isChecked();

                updateColumnSelection("COST", checked);


            }
        });

        cbClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean checked = cbClick.isChecked();

                updateColumnSelection("CLICK", checked);

            }
        });

        cbCtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = cbCtr.isChecked();
                updateColumnSelection("CTR", checked);
            }
        });

        cbPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = cbPv.isChecked();
                updateColumnSelection("PV", checked);
            }
        });

        cbBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = cbBalance.isChecked();
                updateColumnSelection("BALANCE", checked);
            }
        });

        // Each platform box carries two listeners. The checked-change listener fires on any state
        // change, including setChecked from code, and lets helper recompute enabled states. The
        // click listener fires only on a tap, and it is the one that edits platformTmp.
        rbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                helper.updateEnabledState();
            }
        });

        rbApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbApp.isChecked()) {
                    filter.platformTmp.add("APP");
                } else {
                    filter.platformTmp.remove("APP");
                }
            }
        });

        rbWap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                helper.updateEnabledState();
            }
        });

        rbWap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbWap.isChecked()) {
                    filter.platformTmp.add("WAP");
                } else {
                    filter.platformTmp.remove("WAP");
                }
            }
        });

        rbWeb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                helper.updateEnabledState();
            }
        });

        // The web box maps to "PC", the value that restoreSelections and refreshCheckStates match
        // back to rbWeb.
        rbWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbWeb.isChecked()) {
                    filter.platformTmp.add("PC");
                } else {
                    filter.platformTmp.remove("PC");
                }
            }
        });

        rbMob.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                helper.updateEnabledState();
            }
        });

        rbMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbMob.isChecked()) {
                    filter.platformTmp.add("MOB");
                } else {
                    filter.platformTmp.remove("MOB");
                }
            }
        });

        // Resource and bidding boxes have only a click listener: a tap adds the value to the
        // matching working set or removes it.
        rbFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbFeed.isChecked()) {
                    filter.resourceTmp.add("FEED");
                } else {
                    filter.resourceTmp.remove("FEED");
                }
            }
        });

        rbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbImage.isChecked()) {
                    filter.resourceTmp.add("IMAGE");
                } else {
                    filter.resourceTmp.remove("IMAGE");
                }
            }
        });

        rbText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbText.isChecked()) {
                    filter.resourceTmp.add("TEXT");
                } else {
                    filter.resourceTmp.remove("TEXT");
                }
            }
        });

        rbVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbVideo.isChecked()) {
                    filter.resourceTmp.add("VIDEO");
                } else {
                    filter.resourceTmp.remove("VIDEO");
                }
            }
        });

        rbBiddingTypeCpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbBiddingTypeCpc.isChecked()) {
                    filter.biddingTypeTmp.add("CPC");
                } else {
                    filter.biddingTypeTmp.remove("CPC");
                }
            }
        });

        rbBiddingTypeCpm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbBiddingTypeCpm.isChecked()) {
                    filter.biddingTypeTmp.add("CPM");
                } else {
                    filter.biddingTypeTmp.remove("CPM");
                }
            }
        });

        // Fires when a different fixed date is checked. It first drops any custom range and
        // unstyles rbAutoTime, then sets dateTmp, and last recomputes the Tmp dates in
        // updateDateRange. That call needs dateTmp to be non-null, because a switch on a null
        // String throws.
        mrgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_unselected_bg));
                rbAutoTime.setTextColor(Color.parseColor("#ff828282"));

                filter.startDateTmp = "";
                filter.endDateTmp = "";

                // Moving from "all time" to another fixed date re-enables every option.
                // refreshCheckStates refills any empty working set with the full list from the
                // string resources, so an empty platformTmp comes back with all four platform
                // values added.
                if ("ALL".equals(filter.dateTmp) && R.id.rbAll != checkedId) {
                    helper.setType("");
                    refreshCheckStates();
                }

                // dateTmp takes the text of a string resource, but updateDateRange and
                // restoreSelections switch on literals such as "TODAY" and "LAST7DAYS". A range is
                // therefore computed only when these resources hold exactly those texts.
                switch (checkedId) {
                    case R.id.rbYes:
                        filter.dateTmp = getResources().getString(R.string.date_yes);
                        break;
                    case R.id.rbToday:
                        filter.dateTmp = getResources().getString(R.string.date_today);
                        break;
                    case R.id.rbDay_15:
                        filter.dateTmp = getResources().getString(R.string.date_15);
                        break;
                    case R.id.rbDay_7:
                        filter.dateTmp = getResources().getString(R.string.date_7);
                        break;
                    case R.id.rbDay_30:
                        filter.dateTmp = getResources().getString(R.string.date_30);
                        break;
                    case R.id.rbAll:
                        filter.dateTmp = getResources().getString(R.string.date_all);
                        helper.setType("ALL");
                        disableAllOptions();
                        // colsTmp is copied into an insertion-ordered set before it is cleared,
                        // because it is refilled from that copy. The loop keeps only entries that
                        // contain "COST" or "BALANCE". Example: CLICK, COST, PV, BALANCE becomes
                        // COST, BALANCE, and a duplicated COST is added only once.
                        Set<String> set = new LinkedHashSet<String>();
                        set.addAll(filter.colsTmp);

                        filter.colsTmp.clear();

                        for (String s : set) {
                            if (s.contains("COST")) {
                                filter.colsTmp.add("COST");
                            } else if (s.contains("BALANCE")) {
                                filter.colsTmp.add("BALANCE");
                            }
                        }

                        // disableAllOptions unchecks these boxes with setChecked, which does not
                        // reach their click listeners, so they are removed from the stored column
                        // order by hand here.
                        updateColumnSelection("CLICK", false);
                        updateColumnSelection("CTR", false);
                        updateColumnSelection("PV", false);
                        break;
                }

                // For "ALL" this empties both Tmp dates; for the other fixed choices it computes
                // them from today.
                updateDateRange();
            }
        });

        // Custom time. It clears every fixed date button by hand, passes the previous date choice
        // and Tmp range to the activity, switches dateTmp to the auto value, re-enables all
        // options and calls activity.openFilter(). Then applyFilter(true) commits the working
        // state without validation and without activity.applyFilter, and dismisses the dialog.
        rbAutoTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbAll.setChecked(false);
                rbDay_7.setChecked(false);
                rbDay_15.setChecked(false);
                rbDay_30.setChecked(false);
                rbToday.setChecked(false);
                rbYes.setChecked(false);

                // Saved before dateTmp is overwritten below, so the activity receives the choice
                // that was active when the tap happened.
                activity.defaultDate = filter.dateTmp;

                activity.selectedStartDate = filter.startDateTmp;
                activity.selectedEndDate = filter.endDateTmp;

                // restoreSelections shows the custom look on the next opening only when dateTmp
                // equals the literal "AUTO".
                filter.dateTmp = getResources().getString(R.string.date_auto);

                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_selected_bg));
                rbAutoTime.setTextColor(getResources().getColor(R.color.white));

                // Needed because the previous choice may have been "all time", which left the
                // options disabled and unchecked.
                refreshCheckStates();
                activity.openFilter();

                applyFilter(true);
            }
        });
    }

    /**
     * 修改cols 列名排序
     */
    private void updateColumnSelection(String colName, boolean isChecked) {
        // The stored order is a comma-joined list with a trailing comma. split drops trailing
        // empty strings, so "COST,BALANCE," yields COST and BALANCE. An empty stored string yields
        // one empty entry, which stays at the front of the result.
        String colsTmp = SettingsStore.getMyClientColsOrderTmp(activity);

        List<String> colsTmp1 = new ArrayList<>();
        colsTmp1.addAll(Arrays.asList(colsTmp.split(",")));

        // Removing and then re-adding moves a checked column to the end. Example: "COST,BALANCE,"
        // with CLICK checked gives "COST,BALANCE,CLICK,"; unchecking COST then gives
        // "BALANCE,CLICK,". List.remove drops only the first match.
        if (colsTmp1.contains(colName)) {
            colsTmp1.remove(colName);
        }

        if (isChecked) {
            colsTmp1.add(colName);
        }

        // Every entry, the empty one included, gets a trailing comma. Starting from "" and
        // checking BALANCE therefore stores ",BALANCE,".
        String order = "";
        for (int i = 0; i < colsTmp1.size(); i++) {
            order += colsTmp1.get(i) + ",";
        }

        SettingsStore.setMyClientColsOrderTmp(activity, order);
    }

    /**
     * Sets the Tmp start and end dates from dateTmp, formatted with FormatUtil.formatDate. A value
     * with no case, the auto one included, leaves both dates unchanged; when called from mrgTime's
     * listener they have just been emptied.
     */
    private void updateDateRange() {
        Calendar instance = Calendar.getInstance();

        switch (filter.dateTmp) {
            case "YESTERDAY":
                instance.setTime(new Date());
                // Yesterday uses the same day for both start and end.
                instance.add(Calendar.DAY_OF_MONTH, -1);
                filter.endDateTmp = FormatUtil.formatDate(instance.getTime());
                filter.startDateTmp = FormatUtil.formatDate(instance.getTime());
                break;

            case "TODAY":
                instance.setTime(new Date());
                filter.endDateTmp = FormatUtil.formatDate(instance.getTime());
                filter.startDateTmp = FormatUtil.formatDate(instance.getTime());
                break;

            case "LAST7DAYS":
                instance.setTime(new Date());
                filter.endDateTmp = FormatUtil.formatDate(instance.getTime());

                // The end is today and the start is 7 days earlier, so an end on the 20th gives a
                // start on the 13th. The 15-day and 30-day cases differ only in the offset, and
                // Calendar.add rolls across month and year boundaries.
                instance.add(Calendar.DAY_OF_MONTH, -7);
                filter.startDateTmp = FormatUtil.formatDate(instance.getTime());
                break;

            case "LAST15DAYS":
                instance.setTime(new Date());
                filter.endDateTmp = FormatUtil.formatDate(instance.getTime());

                instance.add(Calendar.DAY_OF_MONTH, -15);
                filter.startDateTmp = FormatUtil.formatDate(instance.getTime());
                break;

            case "LAST30DAYS":
                instance.setTime(new Date());
                filter.endDateTmp = FormatUtil.formatDate(instance.getTime());

                instance.add(Calendar.DAY_OF_MONTH, -30);
                filter.startDateTmp = FormatUtil.formatDate(instance.getTime());
                break;

            case "ALL":
                filter.endDateTmp = "";
                filter.startDateTmp = "";
                break;

            case "AUTO":
                break;
        }
    }

    /**
     * Sets every view from the filter bean. When isReset is true, as reset calls it, it reads the
     * working sets (platformTmp, resourceTmp, colsTmp, biddingTypeTmp). When false, as on opening,
     * it reads the committed platform, resource and biddingType sets plus the saved column order.
     * The date buttons always follow dateTmp, and values that match no case are skipped.
     */
    private void restoreSelections(boolean isReset) {
        rbAll.setChecked(false);
        rbYes.setChecked(false);
        rbToday.setChecked(false);
        rbDay_7.setChecked(false);
        rbDay_15.setChecked(false);
        rbDay_30.setChecked(false);

        // rbAutoTime returns to its unselected look and default label here; the "AUTO" case at the
        // end restyles it.
        rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_unselected_bg));
        rbAutoTime.setTextColor(Color.parseColor("#ff828282"));
        rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        rbAutoTime.setText("自定义时间");

        // setChecked reaches the platform boxes' checked-change listeners, so helper is updated
        // for each box. It does not reach their click listeners, so platformTmp stays unchanged.
        rbWap.setChecked(false);
        rbApp.setChecked(false);
        rbWeb.setChecked(false);
        rbMob.setChecked(false);

        if (isReset) {
            for (String platform : filter.platformTmp) {
                switch (platform) {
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
        } else {
            for (String platform : filter.platform) {
                switch (platform) {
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
        }

        rbFeed.setChecked(false);
        rbImage.setChecked(false);
        rbText.setChecked(false);
        rbVideo.setChecked(false);

        if (isReset) {
            for (String resource : filter.resourceTmp) {
                switch (resource) {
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
        } else {
            for (String resource : filter.resource) {
                switch (resource) {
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

        cbCost.setChecked(false);
        cbClick.setChecked(false);
        cbCtr.setChecked(false);
        cbPv.setChecked(false);
        cbBalance.setChecked(false);

        // The stored column order is emptied first. On reset it is then set to "COST,BALANCE" and
        // the boxes are ticked with setChecked, which leaves that order as written.
        SettingsStore.setMyClientColsOrderTmp(activity, "");

        if (isReset) {
            SettingsStore.setMyClientColsOrderTmp(activity, "COST,BALANCE");
            for (String col : filter.colsTmp) {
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

                    case "BALANCE":
                        cbBalance.setChecked(true);
                        break;
                }
            }
        } else {

            // On opening, boxes are ticked with performClick in the saved order, so each click
            // appends its column and the working order is rebuilt to match the saved one. Only
            // columns also present in colsTmp are ticked. Because the boxes were just unchecked,
            // each click turns one on, and a column listed twice would be clicked twice and end
            // unchecked.
            String myClientColsOrder = SettingsStore.getMyClientColsOrder(activity);
            List<String> strings = Arrays.asList(myClientColsOrder.split(","));

            for (String col : strings) {
                // Skips the empty entries that split leaves for an empty saved string or one that
                // starts with a comma.
                if (!TextUtils.isEmpty(col) && filter.colsTmp.contains(col)) {
                    switch (col) {
                        case "COST":
                            cbCost.performClick();
                            break;

                        case "CLICK":
                            cbClick.performClick();
                            break;

                        case "CTR":
                            cbCtr.performClick();
                            break;

                        case "PV":
                            cbPv.performClick();
                            break;

                        case "BALANCE":
                            cbBalance.performClick();
                            break;
                    }
                }
            }
        }

        rbBiddingTypeCpc.setChecked(false);
        rbBiddingTypeCpm.setChecked(false);

        if (isReset) {
            for (String biddingType : filter.biddingTypeTmp) {
                switch (biddingType) {
                    case "CPC":
                        rbBiddingTypeCpc.setChecked(true);
                        break;

                    case "CPM":
                        rbBiddingTypeCpm.setChecked(true);
                        break;
                }
            }
        } else {
            for (String resource : filter.biddingType) {
                switch (resource) {
                    case "CPC":
                        rbBiddingTypeCpc.setChecked(true);
                        break;

                    case "CPM":
                        rbBiddingTypeCpm.setChecked(true);
                        break;
                }
            }
        }
        // Switches on dateTmp, so dateTmp must be non-null. For "ALL", the options are disabled
        // after the boxes above were restored. This unchecks them on screen, while the working
        // sets keep their values for when another date is chosen.
        switch (filter.dateTmp) {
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

            case "ALL":
                disableAllOptions();
                rbAll.setChecked(true);
                break;

            case "AUTO":
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_selected_bg));
                rbAutoTime.setTextColor(getResources().getColor(R.color.white));

                // A custom range becomes the label only when both Tmp dates are set. It is built
                // from filter.getStartDate() and getEndDate() in a smaller 12dip size; otherwise
                // the default label set above stays.
                if (!TextUtils.isEmpty(filter.startDateTmp) && !TextUtils.isEmpty(filter.endDateTmp)) {
                    rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                    rbAutoTime.setText(filter.getStartDate() + "-" + filter.getEndDate());
                }
                break;
        }
    }

    /**
     * Must run after bindListeners. restoreSelections needs both activity and filter to be set,
     * and neither is set until here.
     */
    private void initFromActivity() {
        // The cast fails with a ClassCastException if the host is any other activity.
        activity = (MyClientActivity) getActivity();
        filter = activity.getFilterBean();

        restoreSelections(false);
    }

    /**
     * Undoes disableAllOptions: it makes every option clickable, restores the selector backgrounds
     * and rechecks the boxes from the working sets. An empty working set counts as "everything"
     * and is filled with every value from the string resources before the boxes are ticked. Moving
     * away from "all time" with nothing chosen therefore shows all options selected.
     */
    private void refreshCheckStates() {
        rbFeed.setClickable(true);
        rbImage.setClickable(true);
        rbText.setClickable(true);
        rbVideo.setClickable(true);

        rbFeed.setBackgroundResource(R.drawable.radio_selector);
        rbImage.setBackgroundResource(R.drawable.radio_selector);
        rbText.setBackgroundResource(R.drawable.radio_selector);
        rbVideo.setBackgroundResource(R.drawable.radio_selector);

        rbWap.setClickable(true);
        rbApp.setClickable(true);
        rbWeb.setClickable(true);
        rbMob.setClickable(true);

        rbMob.setBackgroundResource(R.drawable.radio_selector);
        rbWeb.setBackgroundResource(R.drawable.radio_selector);
        rbApp.setBackgroundResource(R.drawable.radio_selector);
        rbWap.setBackgroundResource(R.drawable.radio_selector);

        cbCost.setClickable(true);
        cbClick.setClickable(true);
        cbCtr.setClickable(true);
        cbPv.setClickable(true);
        cbBalance.setClickable(true);

        cbCost.setBackgroundResource(R.drawable.radio_selector);
        cbClick.setBackgroundResource(R.drawable.radio_selector);
        cbCtr.setBackgroundResource(R.drawable.radio_selector);
        cbPv.setBackgroundResource(R.drawable.radio_selector);
        cbBalance.setBackgroundResource(R.drawable.radio_selector);

        rbBiddingTypeCpc.setClickable(true);
        rbBiddingTypeCpm.setClickable(true);

        rbBiddingTypeCpm.setBackgroundResource(R.drawable.radio_selector);
        rbBiddingTypeCpc.setBackgroundResource(R.drawable.radio_selector);

        rbWap.setChecked(false);
        rbApp.setChecked(false);
        rbWeb.setChecked(false);
        rbMob.setChecked(false);
        // This fills the working set itself, not only the view, so the added values remain until
        // onDismiss copies the committed set back.
        if (filter.platformTmp.size() == 0) {
            filter.platformTmp.add(getResources().getString(R.string.platform_app));
            filter.platformTmp.add(getResources().getString(R.string.platform_wap));
            filter.platformTmp.add(getResources().getString(R.string.platform_mob));
            filter.platformTmp.add(getResources().getString(R.string.platform_web));
        }
        for (String platform : filter.platformTmp) {
            switch (platform) {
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

        rbFeed.setChecked(false);
        rbImage.setChecked(false);
        rbText.setChecked(false);
        rbVideo.setChecked(false);
        if (filter.resourceTmp.size() == 0) {
            filter.resourceTmp.add(getResources().getString(R.string.resource_image));
            filter.resourceTmp.add(getResources().getString(R.string.resource_feed));
            filter.resourceTmp.add(getResources().getString(R.string.resource_text));
            filter.resourceTmp.add(getResources().getString(R.string.resource_video));
        }
        for (String resource : filter.resourceTmp) {
            switch (resource) {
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

        rbBiddingTypeCpc.setChecked(false);
        rbBiddingTypeCpm.setChecked(false);
        if (filter.biddingTypeTmp.size() == 0) {
            filter.biddingTypeTmp.add(getResources().getString(R.string.biddingtype_cpm));
            filter.biddingTypeTmp.add(getResources().getString(R.string.biddingtype_cpc));
        }
        for (String biddingType : filter.biddingTypeTmp) {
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
     * Used for "all time". It unchecks, locks and greys every platform, resource and bidding box,
     * plus the click, CTR and PV columns, so only cost and balance stay usable. It changes views
     * only; the working sets and stored order stay as they were. Unchecking the platform boxes
     * still notifies helper through their checked-change listeners.
     */
    private void disableAllOptions() {
        rbFeed.setChecked(false);
        rbImage.setChecked(false);
        rbText.setChecked(false);
        rbVideo.setChecked(false);

        rbFeed.setClickable(false);
        rbImage.setClickable(false);
        rbText.setClickable(false);
        rbVideo.setClickable(false);

        rbFeed.setBackgroundColor(0xffaaaaaa);
        rbImage.setBackgroundColor(0xffaaaaaa);
        rbText.setBackgroundColor(0xffaaaaaa);
        rbVideo.setBackgroundColor(0xffaaaaaa);

        rbWap.setChecked(false);
        rbApp.setChecked(false);
        rbWeb.setChecked(false);
        rbMob.setChecked(false);

        rbWap.setClickable(false);
        rbApp.setClickable(false);
        rbWeb.setClickable(false);
        rbMob.setClickable(false);

        rbMob.setBackgroundColor(0xffaaaaaa);
        rbWeb.setBackgroundColor(0xffaaaaaa);
        rbApp.setBackgroundColor(0xffaaaaaa);
        rbWap.setBackgroundColor(0xffaaaaaa);

        // Cost and balance are not touched here, so they keep their state and stay clickable.
        cbCtr.setChecked(false);
        cbClick.setChecked(false);
        cbPv.setChecked(false);

        cbCtr.setClickable(false);
        cbClick.setClickable(false);
        cbPv.setClickable(false);

        cbCtr.setBackgroundColor(0xffaaaaaa);
        cbClick.setBackgroundColor(0xffaaaaaa);
        cbPv.setBackgroundColor(0xffaaaaaa);

        rbBiddingTypeCpc.setChecked(false);
        rbBiddingTypeCpm.setChecked(false);

        rbBiddingTypeCpm.setClickable(false);
        rbBiddingTypeCpc.setClickable(false);

        rbBiddingTypeCpm.setBackgroundColor(0xffaaaaaa);
        rbBiddingTypeCpc.setBackgroundColor(0xffaaaaaa);
    }

    /**
     * Bound to tvEnsure by the view binder. It commits with validation and then refreshes the
     * activity.
     */
    @OnClick(R.id.tvEnsure)
    public void ensure() {
        applyFilter(false);
    }

    /**
     * When isOpen is true the selection checks and the activity refresh are skipped.
     */
    public void applyFilter(boolean isOpen) {
        // Validation runs only when isOpen is false, and it stops at the first failure with a
        // toast. It requires at least one column. Unless dateTmp is "ALL", where those boxes are
        // disabled, it also requires at least one platform, one resource type and one bidding
        // type. Example: dateTmp "ALL" with only Cost ticked passes.
        if (!isOpen && !cbCost.isChecked() && !cbBalance.isChecked() && !cbClick.isChecked() && !cbCtr.isChecked() && !cbPv.isChecked()) {
            ToastUtil.show("至少选择一列");
        } else if (!isOpen && !"ALL".equals(filter.dateTmp)
                && !rbApp.isChecked()
                && !rbWap.isChecked()
                && !rbWeb.isChecked()
                && !rbMob.isChecked()) {
            ToastUtil.show("至少选择一个广告平台");
        } else if (!isOpen && !"ALL".equals(filter.dateTmp)
                && !rbVideo.isChecked()
                && !rbImage.isChecked()
                && !rbText.isChecked()
                && !rbFeed.isChecked()) {
            ToastUtil.show("至少选择一个资源类型");
        } else if (!isOpen && !"ALL".equals(filter.dateTmp)
                && !rbBiddingTypeCpm.isChecked()
                && !rbBiddingTypeCpc.isChecked()) {
            ToastUtil.show("至少选择一种竞价模式");
        } else {
            // The committed sets are rebuilt from what the boxes show, not from the working sets,
            // using values taken from string resources.
            filter.platform.clear();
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

            filter.resource.clear();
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

            // colsTmp is rebuilt in the fixed order cost, click, CTR, PV, balance, whatever order
            // the boxes were tapped in. The tap order is kept only in the stored column order.
            filter.colsTmp.clear();


            if (cbCost.isChecked()) {
                filter.colsTmp.add(getResources().getString(R.string.col_cost));
            } else {
                filter.colsTmp.remove(getResources().getString(R.string.col_cost));
            }

            if (cbClick.isChecked()) {
                filter.colsTmp.add(getResources().getString(R.string.col_click));
            } else {
                filter.colsTmp.remove(getResources().getString(R.string.col_click));
            }

            if (cbCtr.isChecked()) {
                filter.colsTmp.add(getResources().getString(R.string.col_ctr));
            } else {
                filter.colsTmp.remove(getResources().getString(R.string.col_ctr));
            }

            if (cbPv.isChecked()) {
                filter.colsTmp.add(getResources().getString(R.string.col_pv));
            } else {
                filter.colsTmp.remove(getResources().getString(R.string.col_pv));
            }


            if (cbBalance.isChecked()) {
                filter.colsTmp.add(getResources().getString(R.string.col_balance));
            } else {
                filter.colsTmp.remove(getResources().getString(R.string.col_balance));
            }

            filter.biddingType.clear();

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

            // The date choice and the Tmp range are committed together with the columns, which are
            // copied entry by entry into cols.
            filter.date = filter.dateTmp;
            filter.startDate = filter.startDateTmp;
            filter.endDate = filter.endDateTmp;

            filter.cols.clear();
            for (String s : filter.colsTmp) {
                filter.cols.add(s);
            }


            // activity.applyFilter runs only for the confirm button. dismiss always follows a
            // successful pass, and onDismiss then resets the working sets to the committed values
            // just written.
            if (!isOpen) {
                activity.applyFilter();
            }

            dismiss();
        }
    }

    /**
     * Order matters here. ButterKnife.bind fills the view fields, bindListeners then attaches
     * listeners to them, and initFromActivity restores the views last, so its setChecked and
     * performClick calls reach those listeners.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyCustomDialog);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_filter_myclientt, null);

        ButterKnife.bind(this, layout);


        bindListeners();

        initFromActivity();

        builder.setView(layout);

        dialog = builder.create();
        Window window = dialog.getWindow();

        // Makes the dialog full width and content height, anchored to the bottom of the screen, by
        // setting the created dialog's window attributes before it is shown.
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.BOTTOM;

        window.setAttributes(layoutParams);

        return dialog;
    }

    /**
     * Sets the bound view fields to null through the view binder once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Runs on every close, whether from confirm, the custom-time path or a cancel. Copying the
     * committed values back into the working ones drops unconfirmed edits, so the next opening
     * starts from the last applied filter.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        filter.dateTmp = filter.date;
        filter.startDateTmp = filter.startDate;
        filter.endDateTmp = filter.endDate;

        filter.colsTmp.clear();
        for (String s : filter.cols) {
            filter.colsTmp.add(s);
        }

        filter.resourceTmp.clear();
        for (String s : filter.resource) {
            filter.resourceTmp.add(s);
        }

        filter.platformTmp.clear();
        for (String s : filter.platform) {
            filter.platformTmp.add(s);
        }

        filter.biddingTypeTmp.clear();
        for (String s : filter.biddingType) {
            filter.biddingTypeTmp.add(s);
        }

        super.onDismiss(dialog);
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Bound to tvReset. Defaults come from activity.loadFilterDefaults(true). refreshCheckStates
     * re-enables everything and fills empty working sets, and only then does
     * restoreSelections(true) apply the working sets, which may disable options again for "all
     * time". Nothing is committed until ensure.
     */
    @OnClick(R.id.tvReset)
    public void reset() {
        activity.loadFilterDefaults(true);
        helper.setType("");
        refreshCheckStates();
        restoreSelections(true);
    }


}
