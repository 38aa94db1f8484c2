/*
 * A bottom-anchored dialog for filtering the ad-group list by status (open or paused) and date
 * (today or history), and for choosing which columns the list shows. Choices are written to the
 * "Tmp" fields of the host activity's shared BaseAdFilterBean. Column choices also go to a
 * temporary column-order string in SettingsStore. ensure() copies the Tmp fields into the live
 * fields and notifies the activity. onDismiss copies the live fields back over the Tmp ones, so
 * unconfirmed edits are dropped. The host activity must be an AdGroupListActivity.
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
import android.view.LayoutInflater;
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
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.bean.BaseAdFilterBean;
import com.sina.fuyi.ui.ad.AdGroupListActivity;
import com.sina.fuyi.widget.MultiRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdGroupFilterDialog extends DialogFragment {
    @Bind(R.id.mrg_state) MultiRadioGroup mrg_state;
    @Bind(R.id.rb_open) RadioButton rb_open;
    @Bind(R.id.rb_pause) RadioButton rb_pause;
    @Bind(R.id.mrg_data) MultiRadioGroup mrg_data;
    @Bind(R.id.rb_today) RadioButton rb_today;
    @Bind(R.id.rb_history) RadioButton rb_history;

    @Bind(R.id.cbCost) CheckBox cbCost;
    @Bind(R.id.cb_day_bargain) CheckBox cb_day_bargain;
    @Bind(R.id.cbClick) CheckBox cbClick;
    @Bind(R.id.cbCtr) CheckBox cbCtr;
    @Bind(R.id.cbPv) CheckBox cbPv;
    @Bind(R.id.cb_intent) CheckBox cb_intent;

    private Dialog dialog;
    /**
     * The activity's filter state, shared by reference, so writes here change what the activity
     * sees.
     */
    BaseAdFilterBean filterBean;
    AdGroupListActivity listActivity;

    /**
     * The checkboxes use click listeners rather than checked-change listeners. A setChecked call
     * in restoreFilterViews therefore leaves the column-order string alone, while performClick
     * both toggles the box and runs updateColumnSelection.
     */
    private void bindListeners(){
        cbCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbCost.isChecked();
                updateColumnSelection("COST", isChecked);
            }
        });

        cbClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbClick.isChecked();
                updateColumnSelection("CLICK", isChecked);
            }
        });

        cbCtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbCtr.isChecked();
                updateColumnSelection("CTR", isChecked);
            }
        });

        cbPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbPv.isChecked();
                updateColumnSelection("PV", isChecked);
            }
        });

        cb_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cb_intent.isChecked();
                // The intent and day-budget boxes map to the column names SPREAD_GOAL and
                // DAY_BUDGET. These names must match the ones restoreFilterViews and ensure use.
                updateColumnSelection("SPREAD_GOAL", isChecked);
            }
        });

        cb_day_bargain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cb_day_bargain.isChecked();
                updateColumnSelection("DAY_BUDGET", isChecked);
            }
        });

        // Status is stored as 1 for open and 0 for paused. Any other checked id leaves statusTmp
        // unchanged.
        mrg_state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch(checkedId){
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
                switch(checkedId){
                    case R.id.rb_today:
                        // For today, the start and end dates are both the current date as
                        // formatted by FormatUtil.
                        filterBean.dateTmp = "TODAY";
                        filterBean.startDateTmp = FormatUtil.formatDate(new Date());
                        filterBean.endDateTmp = FormatUtil.formatDate(new Date());
                        break;
                    case R.id.rb_history:
                        // For history, the end date is yesterday and the start date is left empty.
                        // Calendar.add rolls across month and year boundaries, so on the first of
                        // a month the end date becomes the last day of the previous month.
                        filterBean.dateTmp = "HISTORY";
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new Date());
                        cal.add(Calendar.DATE, -1);
                        filterBean.endDateTmp = FormatUtil.formatDate(cal.getTime());
                        filterBean.startDateTmp = "";
                        break;
                }
            }
        });
    }

    /**
     * Moves a column to the end of the temporary order when it is selected and drops it when it is
     * deselected, so the order follows click order. For example, "COST,CTR," plus a CLICK
     * selection gives "COST,CTR,CLICK,", and then deselecting COST gives "CTR,CLICK,".
     */
    private void updateColumnSelection(String columnName, boolean isSelected){
        String cols = SettingsStore.getAdGroupListColsOrderTmp(listActivity);
        List<String> allShowCols = new ArrayList<>();
        // split drops trailing empty strings but not leading ones. A stored "" therefore yields
        // one empty entry, and selecting CTR then writes ",CTR,".
        allShowCols.addAll(Arrays.asList(cols.split(",")));

        if(allShowCols.contains(columnName)){
            // remove(Object) deletes only the first matching entry.
            allShowCols.remove(columnName);
        }
        if(isSelected){
            allShowCols.add(columnName);
        }

        // Each entry is followed by a comma, so the stored string always ends with a trailing
        // comma unless the list is empty.
        String colsBack = "";
        for(int i = 0; i < allShowCols.size(); i ++){
            colsBack += allShowCols.get(i) + ",";
        }
        SettingsStore.setAdGroupListColsOrderTmp(listActivity, colsBack);
    }

    /**
     * Puts the widgets back in line with the Tmp fields. A statusTmp other than 0 or 1 leaves both
     * status buttons unchecked.
     */
    private void restoreFilterViews(boolean reset){
        rb_open.setChecked(false);
        rb_pause.setChecked(false);
        switch(filterBean.statusTmp){
            case 0:
                rb_open.setChecked(false);
                rb_pause.setChecked(true);
                break;
            case 1:
                rb_open.setChecked(true);
                rb_pause.setChecked(false);
                break;
        }

        rb_today.setChecked(false);
        rb_history.setChecked(false);
        // dateTmp must not be null, because a string switch on null throws NullPointerException.
        // Any value other than TODAY or HISTORY leaves both date buttons unchecked.
        switch(filterBean.dateTmp){
            case "TODAY":
                rb_today.setChecked(true);
                break;
            case "HISTORY":
                rb_history.setChecked(true);
                break;
        }

        // These calls clear every box with setChecked, which fires no click listener. The
        // temporary order string is then emptied so the code below can rebuild it.
        cbCost.setChecked(false);
        cb_day_bargain.setChecked(false);
        cbClick.setChecked(false);
        cbCtr.setChecked(false);
        cbPv.setChecked(false);
        cb_intent.setChecked(false);

        // 通知sp中显示文件做相应修改
        SettingsStore.setAdGroupListColsOrderTmp(listActivity, "");
        // The reset path sets a fixed default order string and ticks boxes straight from colsTmp
        // with setChecked, so the ticks do not change that string.
        if(reset) {
            // 显示文件修改
            SettingsStore.setAdGroupListColsOrderTmp(listActivity, "COST,DAY_BUDGET,CTR");
            // 界面选择修改
            for (String col : filterBean.colsTmp) {
                // Names that match no case are ignored and leave every box unticked.
                switch (col) {
                    case "CLICK":
                        cbClick.setChecked(true);
                        break;
                    case "COST":
                        cbCost.setChecked(true);
                        break;
                    case "CTR":
                        cbCtr.setChecked(true);
                        break;
                    case "DAY_BUDGET":
                        cb_day_bargain.setChecked(true);
                        break;
                    case "SPREAD_GOAL":
                        cb_intent.setChecked(true);
                        break;
                    case "PV":
                        cbPv.setChecked(true);
                        break;
                }
            }
        }else{
            // 直接以options中的顺序为准
            List<String> colList = Arrays.asList(SettingsStore.getAdGroupListColsOrder(listActivity).split(","));
            // Walks the confirmed column order and clicks each column that is also in colsTmp.
            // Each box was just cleared, so the click ticks it and appends the column to the
            // temporary order. For example, a saved order "CTR,COST," gives ",CTR," and then
            // ",CTR,COST,". A column in colsTmp but missing from the saved order stays unticked.
            for(String col : colList){
                // This check skips the empty entry left by a leading comma, as well as any empty
                // entry produced by the split.
                if (!TextUtils.isEmpty(col) && filterBean.colsTmp.contains(col)) {
                    switch (col) {
                        case "CLICK":
                            cbClick.performClick();
                            break;
                        case "COST":
                            cbCost.performClick();
                            break;
                        case "CTR":
                            cbCtr.performClick();
                            break;
                        case "DAY_BUDGET":
                            cb_day_bargain.performClick();
                            break;
                        case "SPREAD_GOAL":
                            cb_intent.performClick();
                            break;
                        case "PV":
                            cbPv.performClick();
                            break;
                    }
                }
            }
        }


    }

    /**
     * The cast throws ClassCastException if the dialog is hosted by any other activity. This
     * method runs after bindListeners so the performClick calls in restoreFilterViews reach the
     * listeners.
     */
    private void initFromActivity(){
        listActivity = (AdGroupListActivity) getActivity();
        filterBean = listActivity.getFilterBean();

        restoreFilterViews(false);
    }

    @OnClick(R.id.tvReset)
    public void reset(){
        // 重置所有展示过滤
        listActivity.prepareFilter(true);
        // Reset mode restores status and date from the Tmp fields, writes the default column order
        // and ticks boxes from colsTmp.
        restoreFilterViews(true);
    }

    @OnClick(R.id.tvEnsure)
    public void ensure(){
        // If no box is ticked, nothing is committed, a toast is shown and the dialog stays open.
        if(cb_intent.isChecked() || cbCost.isChecked() || cb_day_bargain.isChecked() || cbClick.isChecked() || cbCtr.isChecked() || cbPv.isChecked()){
            // colsTmp is rebuilt from the boxes in a fixed order: cost, day budget, click, CTR,
            // PV, intent. The resource strings for cost, click, CTR and PV must equal COST, CLICK,
            // CTR and PV, or restoreFilterViews will not re-tick those boxes.
            filterBean.colsTmp.clear();

            if(cbCost.isChecked()){
                filterBean.colsTmp.add(getResources().getString(R.string.col_cost));
            }else{
                filterBean.colsTmp.remove(getResources().getString(R.string.col_cost));
            }
            if(cb_day_bargain.isChecked()){
                filterBean.colsTmp.add("DAY_BUDGET");
            }else{
                filterBean.colsTmp.remove("DAY_BUDGET");
            }
            if(cbClick.isChecked()){
                filterBean.colsTmp.add(getResources().getString(R.string.col_click));
            }else{
                filterBean.colsTmp.remove(getResources().getString(R.string.col_click));
            }
            if(cbCtr.isChecked()){
                filterBean.colsTmp.add(getResources().getString(R.string.col_ctr));
            }else{
                filterBean.colsTmp.remove(getResources().getString(R.string.col_ctr));
            }
            if(cbPv.isChecked()){
                filterBean.colsTmp.add(getResources().getString(R.string.col_pv));
            }else{
                filterBean.colsTmp.remove(getResources().getString(R.string.col_pv));
            }
            if(cb_intent.isChecked()){
                filterBean.colsTmp.add("SPREAD_GOAL");
            }else{
                filterBean.colsTmp.remove("SPREAD_GOAL");
            }

            // These lines commit the pending date and status to the live fields that the activity
            // reads.
            filterBean.date = filterBean.dateTmp;
            filterBean.startDate = filterBean.startDateTmp;
            filterBean.endDate = filterBean.endDateTmp;

            filterBean.status = filterBean.statusTmp;

            // Entries are copied from colsTmp into cols in the same order.
            filterBean.cols.clear();
            for(String col : filterBean.colsTmp){
                filterBean.cols.add(col);
            }

            // The activity is told after cols is updated. The following dismiss() triggers
            // onDismiss, which copies the now-equal live values back into the Tmp fields.
            listActivity.onColumnsChanged();
            // 关闭弹框
            dismiss();
        }else{
            ToastUtil.show("至少选择一列");
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the AlertDialog.Builder class instead of the Dialog class directly
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyCustomDialog);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated with no parent because the AlertDialog attaches it through setView.
        View view = inflater.inflate(R.layout.dialog_filter_ad_group, null);
        // Views must be bound before bindListeners and initFromActivity, which both use the
        // fields.
        ButterKnife.bind(this, view);
        bindListeners();
        initFromActivity();

        builder.setView(view);
        dialog = builder.create();

        // The dialog window is made full width and placed at the bottom of the screen. This is
        // done after create(), because the window is only available on the created dialog.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the fragment's view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * This runs on both confirm and cancel, so only values committed by ensure survive. The
     * temporary column-order string is not restored here. restoreFilterViews rebuilds it the next
     * time the dialog opens.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // 数据跟随主界面变更
        filterBean.dateTmp = filterBean.date;
        filterBean.startDateTmp = filterBean.startDate;
        filterBean.endDateTmp = filterBean.endDate;
        filterBean.statusTmp = filterBean.status;
        filterBean.colsTmp.clear();
        for(String col : filterBean.cols){
            filterBean.colsTmp.add(col);
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
