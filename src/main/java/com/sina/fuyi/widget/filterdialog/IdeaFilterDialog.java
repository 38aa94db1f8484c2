/*
 * Lets the user filter the idea list by state, by date range and by which columns it shows, in a
 * full-width dialog pinned to the bottom of the screen. Edits go into the Tmp fields of the
 * activity's BaseAdFilterBean and into a temporary column order in SettingsStore, ordered by when
 * each box was ticked. ensure copies the Tmp fields into the committed fields and asks the
 * activity to refresh. onDismiss copies the committed fields back into the Tmp ones, so closing
 * without ensure discards the edits. onCreateDialog must bind views, then attach listeners, then
 * load the filter, because restoring the saved columns clicks boxes whose listeners write the
 * temporary order.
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
import com.sina.fuyi.ui.ad.IdeaListActivity;
import com.sina.fuyi.widget.MultiRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IdeaFilterDialog extends DialogFragment {

    private Dialog dialog;

    /**
     * Set in initFilter. The host activity must be an IdeaListActivity, or the cast there throws.
     */
    IdeaListActivity activity;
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

    @Bind(R.id.cbCost)
    CheckBox cbCost;
    @Bind(R.id.cbAuditStatus)
    CheckBox cbAuditStatus;
    @Bind(R.id.cbClick)
    CheckBox cbClick;
    @Bind(R.id.cbCtr)
    CheckBox cbCtr;
    @Bind(R.id.cbPv)
    CheckBox cbPv;
    @Bind(R.id.cbTemplateType)
    CheckBox cbTemplateType;

    /**
     * The activity's own filter bean, edited in place, so the list screen sees every change made
     * here.
     */
    BaseAdFilterBean filter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyCustomDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_filter_idea, null);
        ButterKnife.bind(this, view);
        bindListeners();
        initFilter();
        builder.setView(view);
        dialog = builder.create();
        // Full width plus bottom gravity makes the dialog span the bottom of the screen like a
        // sheet.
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
        // Clears the view fields that the binder's bind call set.
        ButterKnife.unbind(this);
    }

    private void bindListeners() {
        // Each box reports its column key on click, so the temporary order grows in the order
        // boxes are ticked. setChecked alone does not run these listeners; only taps and
        // performClick do.
        cbCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbCost.isChecked();
                updateColumn("COST", isChecked);
            }
        });
        cbClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbClick.isChecked();
                updateColumn("CLICK", isChecked);
            }
        });
        cbCtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbCtr.isChecked();
                updateColumn("CTR", isChecked);
            }
        });
        cbPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbPv.isChecked();
                updateColumn("PV", isChecked);
            }
        });
        cbAuditStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbAuditStatus.isChecked();
                updateColumn("AUDIT_STATUS", isChecked);
            }
        });
        cbTemplateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbTemplateType.isChecked();
                updateColumn("TEMPLATE_TYPE", isChecked);
            }
        });


        // Maps the state radio to filter.statusTmp: 1 for open, 0 for paused. Any other id leaves
        // it unchanged.
        mrg_state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_open:
                        filter.statusTmp = 1;
                        break;
                    case R.id.rb_pause:
                        filter.statusTmp = 0;
                        break;
                }
            }
        });

        mrg_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_today:
                        // TODAY sets both ends of the range to the current date.
                        filter.dateTmp = "TODAY";
                        filter.startDateTmp = FormatUtil.formatDate(new Date());
                        filter.endDateTmp = FormatUtil.formatDate(new Date());
                        break;
                    case R.id.rb_history:
                        // HISTORY ends the range on the previous day and leaves the start as an
                        // empty string.
                        filter.dateTmp = "HISTORY";
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        // Adding -1 days rolls back across month and year boundaries; for example,
                        // the first of a month becomes the last day of the month before.
                        calendar.add(Calendar.DATE, -1);
                        filter.endDateTmp = FormatUtil.formatDate(calendar.getTime());
                        filter.startDateTmp = "";
                        break;
                }
            }
        });

    }

    /**
     * Rebuilds the comma list of ticked columns. It removes the column wherever it sits, appends
     * it at the end if ticked, and writes the list back with a trailing comma. For example, stored
     * "COST,CTR," with CLICK ticked becomes "COST,CTR,CLICK,", and then unticking COST gives
     * "CTR,CLICK,".
     */
    private void updateColumn(String column, boolean isChecked) {
        String temp = SettingsStore.getIdeaListColsOrderTmp(activity);

        List<String> columns = new ArrayList<>();
        // split drops trailing empty strings, so the trailing comma adds no entry. An empty stored
        // value still splits into one empty entry, which stays at the front: "" plus CLICK gives
        // ",CLICK,".
        columns.addAll(Arrays.asList(temp.split(",")));

        if (columns.contains(column)) {
            columns.remove(column);
        }
        if (isChecked) {
            columns.add(column);
        }

        String newColumns = "";
        for (int i = 0; i < columns.size(); i++) {
            newColumns += columns.get(i) + ",";
        }
        SettingsStore.setIdeaListColsOrderTmp(activity, newColumns);
    }

    /**
     * Resets every control, then sets each one from the bean. With isClear, the temporary order
     * becomes the default "COST,AUDIT_STATUS,CTR" and boxes are ticked by setChecked, which leaves
     * that order as set. Otherwise the temporary order is emptied and rebuilt by clicking boxes in
     * the committed saved order.
     */
    private void restoreState(boolean isClear) {
        rb_open.setChecked(false);
        rb_pause.setChecked(false);
        // Only 0 and 1 select a button; any other status leaves both unchecked.
        switch (filter.statusTmp) {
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
        // A switch on a String throws NullPointerException when dateTmp is null, so the bean must
        // carry a date key. Values other than the two cases leave both buttons unchecked.
        switch (filter.dateTmp) {
            case "HISTORY":
                rb_history.setChecked(true);
                break;
            case "TODAY":
                rb_today.setChecked(true);
                break;
        }

        cbCost.setChecked(false);
        cbAuditStatus.setChecked(false);
        cbClick.setChecked(false);
        cbCtr.setChecked(false);
        cbPv.setChecked(false);
        cbTemplateType.setChecked(false);

        // Empties the temporary order so the clicks in the else branch rebuild it from nothing.
        SettingsStore.setIdeaListColsOrderTmp(activity, "");

        String temp;
        if (isClear) {
            SettingsStore.setIdeaListColsOrderTmp(activity, "COST,AUDIT_STATUS,CTR");

            // Ticks a box for each key in colsTmp. Keys outside the six cases are ignored.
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
                    case "AUDIT_STATUS":
                        cbAuditStatus.setChecked(true);
                        break;
                    case "TEMPLATE_TYPE":
                        cbTemplateType.setChecked(true);
                        break;
                }

            }
        } else {
            // Walks the committed order rather than colsTmp, so boxes are ticked and the temporary
            // order is refilled in the saved sequence. Columns in colsTmp that are absent from the
            // saved order stay unticked. For example, saved "CTR,COST," with both in colsTmp ticks
            // CTR then COST and leaves the temporary order as ",CTR,COST,".
            temp = SettingsStore.getIdeaListColsOrder(activity);
            String[] cols = temp.split(",");
            List<String> cols1 = Arrays.asList(cols);
            for (String col : cols1) {
                // Empty entries are skipped, as are saved columns no longer in colsTmp.
                if (!TextUtils.isEmpty(col) && filter.colsTmp.contains(col)) {
                    // performClick also records the column order through the click listeners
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
                        case "AUDIT_STATUS":
                            cbAuditStatus.performClick();
                            break;
                        case "TEMPLATE_TYPE":
                            cbTemplateType.performClick();
                            break;
                    }
                }
            }
        }
    }

    private void initFilter() {
        // restoreState(false) runs on each creation, so reopening shows the committed state that
        // onDismiss copied back.
        activity = (IdeaListActivity) getActivity();
        filter = activity.getFilterBean();
        restoreState(false);
    }

    @OnClick(R.id.tvEnsure)
    public void ensure() {
        // At least one column must stay ticked. Otherwise a toast is shown and nothing is
        // committed or dismissed.
        if (!cbTemplateType.isChecked() && !cbCost.isChecked() && !cbAuditStatus.isChecked()
                && !cbClick.isChecked() && !cbCtr.isChecked() && !cbPv.isChecked()) {
            ToastUtil.show("至少选择一列");
            return;
        }

        // colsTmp is rebuilt in the fixed box order: cost, audit status, click, CTR, PV, template
        // type. The tick order is kept only in SettingsStore.
        filter.colsTmp.clear();
        if (cbCost.isChecked()) {
            // Four columns use string resources and two use literals. restoreState matches keys
            // against the literals "COST", "CLICK", "CTR" and "PV", so these resources must hold
            // those same keys for boxes to be ticked again.
            filter.colsTmp.add(getResources().getString(R.string.col_cost));
        } else {
            filter.colsTmp.remove(getResources().getString(R.string.col_cost));
        }
        if (cbAuditStatus.isChecked()) {
            filter.colsTmp.add("AUDIT_STATUS");
        } else {
            filter.colsTmp.remove("AUDIT_STATUS");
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
        if (cbTemplateType.isChecked()) {
            filter.colsTmp.add("TEMPLATE_TYPE");
        } else {
            filter.colsTmp.remove("TEMPLATE_TYPE");
        }

        // Commits the edited date range and state; the Tmp fields keep their values.
        filter.date = filter.dateTmp;
        filter.startDate = filter.startDateTmp;
        filter.endDate = filter.endDateTmp;
        filter.status = filter.statusTmp;

        // Copies the entries rather than the list reference, so later edits to colsTmp do not
        // reach cols.
        filter.cols.clear();
        for (String col : filter.colsTmp) {
            filter.cols.add(col);
        }

        // Runs after the commit so the activity reads the new committed values.
        activity.resetFilters();

        // Dismissing runs onDismiss, which copies the committed values back into Tmp. After the
        // commit above, the two sets already match.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every close, committed or not. Any close without ensure restores Tmp from the
        // last committed values, so the next opening starts from them.
        filter.dateTmp = filter.date;
        filter.startDateTmp = filter.startDate;
        filter.endDateTmp = filter.endDate;
        filter.statusTmp = filter.status;

        filter.colsTmp.clear();
        for (String col : filter.cols) {
            filter.colsTmp.add(col);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.tvReset)
    public void reset() {
        // Lets the activity reinitialise its filter first, so that restoreState reads the values
        // it leaves in the bean.
        activity.initFilter(true);
        restoreState(true);
    }

}
