/*
 * Shows the ad list filter as a full-width panel at the bottom of the screen, where the user picks
 * an ad status, a date range and which data columns to show. While the dialog is open, choices go
 * only into the *Tmp fields of the activity's BaseAdFilterBean. ensure copies them into the
 * confirmed fields and asks the activity to reload, while onDismiss copies the confirmed values
 * back, so closing without ensure drops the edits. The order in which columns were ticked is kept
 * separately as a comma string in SettingsStore, rebuilt by updateColumn on each checkbox click.
 */
package com.sina.fuyi.widget.filterdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jarhead.common.util.ToastUtil;
import com.sina.fuyi.R;
import com.sina.fuyi.bean.BaseAdFilterBean;
import com.sina.fuyi.ui.ad.AdListActivity;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.widget.MultiRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 广告列表筛选弹框
 */
public class AdFilterDialog extends DialogFragment {
    @Bind(R.id.cbBiddingPrice)
    CheckBox cbBiddingPrice;
    @Bind(R.id.cbDeliveryResource)
    CheckBox cbDeliveryResource;
    @Bind(R.id.cbPv)
    CheckBox cbPv;
    @Bind(R.id.cbCtr)
    CheckBox cbCtr;
    @Bind(R.id.cbClick)
    CheckBox cbClick;
    @Bind(R.id.cbCost)
    CheckBox cbCost;
    private Dialog dialog;
    /**
     * Set in initData by casting the host activity, so the dialog may only be shown from an
     * AdListActivity; it supplies the filter bean and is asked to reset or reload.
     */
    AdListActivity activity;
    /**
     * Holds both the pending (*Tmp) choices edited here and the confirmed ones; until ensure, the
     * dialog writes only the *Tmp fields.
     */
    BaseAdFilterBean filterBean;
    @Bind(R.id.mrg_state)
    MultiRadioGroup mrg_state;
    @Bind(R.id.rb_open)
    RadioButton rb_open;
    @Bind(R.id.rb_pause)
    RadioButton rb_pause;
    @Bind(R.id.mrg_data)
    MultiRadioGroup mrg_data;
    @Bind(R.id.rb_today)
    RadioButton rb_today;
    @Bind(R.id.rb_history)
    RadioButton rb_history;

    /**
     * Each checkbox click passes the box's new checked state and its column key to updateColumn,
     * so the stored column order follows the order of clicks; the two radio groups write status
     * and date choices into the bean's pending fields. Must run before restoreFilter, whose
     * performClick calls depend on these listeners.
     */
    private void setListeners() {
        cbCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = cbCost.isChecked();
                updateColumn("COST", isCheck);
            }
        });
        cbClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = cbClick.isChecked();
                updateColumn("CLICK", isCheck);
            }
        });
        cbCtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = cbCtr.isChecked();
                updateColumn("CTR", isCheck);
            }
        });
        cbPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = cbPv.isChecked();
                updateColumn("PV", isCheck);
            }
        });
        cbBiddingPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = cbBiddingPrice.isChecked();
                updateColumn("BIDDING_PRICE", isCheck);
            }
        });

        cbDeliveryResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = cbDeliveryResource.isChecked();
                updateColumn("DELIVERY_RESOURCE", isCheck);
            }
        });
        // Open maps to status 1 and pause to 0; any other id leaves statusTmp unchanged.
        mrg_state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_open:
                        filterBean.statusTmp = 1;
                        break;
                    case R.id.rb_pause:
                        filterBean.statusTmp = 0;
                        break;
                }
            }
        });
        mrg_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    // Today sets both ends of the range to the current date as formatted by
                    // FormatUtil.
                    case R.id.rb_today:
                        filterBean.dateTmp = "TODAY";
                        filterBean.startDateTmp = FormatUtil.formatDate(new Date());
                        filterBean.endDateTmp = FormatUtil.formatDate(new Date());
                        break;
                    // History ends the range at yesterday: Calendar.add rolls back across month
                    // and year bounds, so on the first of a month the end date is the last day of
                    // the previous month; the start is left empty.
                    case R.id.rb_history:
                        filterBean.dateTmp = "HISTORY";
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        calendar.add(Calendar.DATE, -1);
                        filterBean.endDateTmp = FormatUtil.formatDate(calendar.getTime());
                        filterBean.startDateTmp = "";
                        break;
                }
            }
        });
    }


    /**
     * Reads the pending column order, removes s and, if the box is now checked, appends s at the
     * end, then writes the list back with a comma after every entry. Example: stored "COST,CTR,"
     * with PV checked splits to ["COST","CTR"] (split drops the trailing empty piece) and writes
     * "COST,CTR,PV,"; unchecking CTR then writes "COST,PV,". An empty stored string splits to one
     * empty entry, so checking COST writes ",COST,".
     */
    private void updateColumn(String s, boolean isCheck) {
        String colsOrder = SettingsStore.getAdListColsOrderTmp(activity);
        List<String> cols = new ArrayList<>();
        cols.addAll(Arrays.asList(colsOrder.split(",")));
        //去重
        if(cols.contains(s)){
            // List.remove(Object) drops only the first match; because this method removes a key
            // before adding it, it never creates a duplicate itself.
            cols.remove(s);
        }
        if (isCheck) {
            cols.add(s);
        }
        String newOrder = "";
        for (int i = 0; i < cols.size(); i++) {
            newOrder += cols.get(i) + ",";
        }
        SettingsStore.setAdListColsOrderTmp(activity,newOrder);
    }
    //恢复筛选
    private void restoreFilter(boolean isReset) {
        //状态
        rb_open.setChecked(false);
        // restoreFilter aligns the widgets with the bean's pending values; both status buttons are
        // cleared first, so a statusTmp other than 1 or 0 leaves neither selected.
        rb_pause.setChecked(false);
        switch (filterBean.statusTmp) {
            case 1:
                rb_open.setChecked(true);
                rb_pause.setChecked(false);
                break;
            case 0:
                rb_open.setChecked(false);
                rb_pause.setChecked(true);
                break;
        }
        //时间
        rb_today.setChecked(false);
        rb_history.setChecked(false);
        // A dateTmp other than TODAY or HISTORY leaves both date buttons unchecked.
        switch (filterBean.dateTmp) {
            case "TODAY":
                rb_today.setChecked(true);
                break;
            case "HISTORY":
                rb_history.setChecked(true);
                break;
        }
        // setChecked does not fire the click listeners, so clearing the boxes leaves the order
        // string alone; it is emptied explicitly below so the boxes and the string start from the
        // same empty state.
        cbCost.setChecked(false);
        cbBiddingPrice.setChecked(false);
        cbClick.setChecked(false);
        cbCtr.setChecked(false);
        cbPv.setChecked(false);
        cbDeliveryResource.setChecked(false);
        SettingsStore.setAdListColsOrderTmp(activity,"");
        if (isReset) {
            //重置：列顺序恢复默认
            SettingsStore.setAdListColsOrderTmp(activity,"COST,BIDDING_PRICE,CTR");
            // colsTmp is read after activity.resetFilter(true) has run in reset, so the boxes
            // follow whatever column set that call left in the bean.
            for (String col : filterBean.colsTmp) {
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
                    case "BIDDING_PRICE":
                        cbBiddingPrice.setChecked(true);
                        break;
                    case "DELIVERY_RESOURCE":
                        cbDeliveryResource.setChecked(true);
                        break;
                }
            }
        } else {
            //排列筛选列的顺序是按照之前的顺序来
            List<String> cols = Arrays.asList(SettingsStore.getAdListColsOrder(activity).split(","));
            for (String col : cols) {
                // Skips empty pieces such as the one a leading comma leaves.
                if (TextUtils.isEmpty(col))
                    continue;
                if (filterBean.colsTmp.contains(col)) {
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
                        case "BIDDING_PRICE":
                            cbBiddingPrice.performClick();
                            break;
                        case "DELIVERY_RESOURCE":
                            cbDeliveryResource.performClick();
                            break;
                    }
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are bound before setListeners, which uses them, and initData runs after it so the
        // replayed clicks reach the listeners; the window is then stretched to full width and
        // pinned to the bottom edge.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyCustomDialog);
        View dialogView = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_filter_ad, null);
        ButterKnife.bind(this, dialogView);
        setListeners();
        initData();
        builder.setView(dialogView);
        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        return dialog;
    }

    private void initData() {
        // Throws ClassCastException if the dialog is hosted by any other activity.
        activity = (AdListActivity) getActivity();
        filterBean = activity.getFilterBean();
        restoreFilter(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields that ButterKnife.bind set in onCreateDialog.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tvEnsure)
    public void ensure() {
        // With no column ticked, confirming is refused: a toast is shown, nothing is committed and
        // the dialog stays open.
        if (!cbDeliveryResource.isChecked() && !cbCost.isChecked() && !cbBiddingPrice.isChecked() && !cbClick.isChecked() && !cbCtr.isChecked() && !cbPv.isChecked()) {
            ToastUtil.show("至少选择一列");
            return;
        }
        // colsTmp is rebuilt from the boxes in a fixed order (cost, bidding price, click, CTR, PV,
        // delivery resource) whatever the click order; cost, click, CTR and PV take their keys
        // from string resources, the other two from literals.
        filterBean.colsTmp.clear();
        if (cbCost.isChecked()) {
            filterBean.colsTmp.add(getResources().getString(R.string.col_cost));
        } else {
            filterBean.colsTmp.remove(getResources().getString(R.string.col_cost));
        }
        if (cbBiddingPrice.isChecked()) {
            filterBean.colsTmp.add("BIDDING_PRICE");
        } else {
            filterBean.colsTmp.remove("BIDDING_PRICE");
        }
        if (cbClick.isChecked()) {
            filterBean.colsTmp.add(getResources().getString(R.string.col_click));
        } else {
            filterBean.colsTmp.remove(getResources().getString(R.string.col_click));
        }
        if (cbCtr.isChecked()) {
            filterBean.colsTmp.add(getResources().getString(R.string.col_ctr));
        } else {
            filterBean.colsTmp.remove(getResources().getString(R.string.col_ctr));
        }
        if (cbPv.isChecked()) {
            filterBean.colsTmp.add(getResources().getString(R.string.col_pv));
        } else {
            filterBean.colsTmp.remove(getResources().getString(R.string.col_pv));
        }
        if (cbDeliveryResource.isChecked()) {
            filterBean.colsTmp.add("DELIVERY_RESOURCE");
        } else {
            filterBean.colsTmp.remove("DELIVERY_RESOURCE");
        }

        // Commit: the pending date range, status and columns become the confirmed values before
        // the activity reloads.
        filterBean.date = filterBean.dateTmp;
        filterBean.startDate = filterBean.startDateTmp;
        filterBean.endDate = filterBean.endDateTmp;
        filterBean.status = filterBean.statusTmp;
        filterBean.cols.clear();
        for (String colsTmp : filterBean.colsTmp) {
            filterBean.cols.add(colsTmp);
        }
        // The reload runs before dismiss, and dismiss leads to onDismiss, which copies the now
        // matching confirmed values back into the pending fields.
        activity.resetAndReload();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //用已确认的值恢复filterBean的tmp值
        filterBean.dateTmp = filterBean.date;
        filterBean.startDateTmp = filterBean.startDate;
        filterBean.endDateTmp = filterBean.endDate;
        filterBean.statusTmp = filterBean.status;
        filterBean.colsTmp.clear();
        for (String cols : filterBean.cols) {
            filterBean.colsTmp.add(cols);
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The activity resets the filter first, then restoreFilter(true) reads the bean, so the
     * widgets show the values that call leaves; nothing becomes confirmed until ensure.
     */
    @OnClick(R.id.tvReset)
    public void reset() {
        //清除之前
        activity.resetFilter(true);
        //恢复初始
        restoreFilter(true);

    }
}
